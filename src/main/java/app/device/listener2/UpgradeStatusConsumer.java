/*
 * Handles the result and the error of an upgrade status request for DeviceConnectFragment. Mode 0
 * reads the entry under the device id and branches on upgrade_status. Status 0 shows the
 * up-to-date view; status 1 shows the new version with its log and upgrade button; status 2
 * records the version and starts polling. Other modes turn an error into a toast, with a timeout
 * given its own message.
 */
package app.device.listener2;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import app.ui.widget.ToastUtil;
import com.fenmedex.app.utils.JSONRpc.exception.RequestTimeoutException;
import com.fenmedex.oure.R;

import java.util.concurrent.TimeoutException;
import io.reactivex.rxjava3.functions.Consumer;

public final class UpgradeStatusConsumer implements Consumer {
    public final int mode;
    public final DeviceConnectFragment fragment;

    @Override
    public final void accept(Object upgradeStatus) {
        switch (mode) {
            case 0: {
                JsonNode result = (JsonNode) upgradeStatus;
                // A result ends the check, so the second animator stops and the checking layout is
                // hidden for every status.
                fragment.secondPulseAnimator.end();
                ((LinearLayout) fragment.binding.checkingLayout).setVisibility(View.GONE);
                JsonNode deviceStatus = result.path(fragment.device.deviceId);
                // A missing status reads as -1, which matches no branch, so only the checking
                // layout is hidden.
                int status = deviceStatus.path("upgrade_status").asInt(-1);
                String currentVersion = deviceStatus.path("fw").asText("");
                // 0 shows the up-to-date view, 1 shows an available update, and 2 starts polling.
                // Any other value changes nothing further.
                if (status != 0) {
                    if (status != 1) {
                        if (status == 2) {
                            // Status 2 stores the version and starts polling without touching the
                            // visible layouts.
                            fragment.latestVersion = deviceStatus.path("upgrade_version").asText("");
                            fragment.startPolling();
                        }
                    } else {
                        // 有新版本可升级
                        fragment.latestVersion = deviceStatus.path("upgrade_version").asText("");
                        String updateLog = deviceStatus.path("upgrade_msg").asText("");
                        ((LinearLayout) fragment.binding.versionInfoLayout).setVisibility(View.VISIBLE);
                        ((LinearLayout) fragment.binding.upgradingLayout).setVisibility(View.GONE);
                        ((TextView) fragment.binding.alreadyLatestText).setVisibility(View.GONE);
                        ((TextView) fragment.binding.latestVersionText).setVisibility(View.VISIBLE);
                        ((TextView) fragment.binding.updateLogText).setVisibility(View.VISIBLE);
                        ((Button) fragment.binding.upgradeButton).setVisibility(View.VISIBLE);
                        ((TextView) fragment.binding.currentVersionText).setText(String.format(fragment.getString(R.string.text_current_version), currentVersion));
                        ((TextView) fragment.binding.latestVersionText).setText(String.format(fragment.getString(R.string.text_latest_version), fragment.latestVersion));
                        // An empty upgrade_msg leaves the log view's previous text in place, even
                        // though the view is made visible.
                        if (!TextUtils.isEmpty(updateLog)) {
                            ((TextView) fragment.binding.updateLogText).setText(String.format("%s\n%s", fragment.getString(R.string.text_update_log), updateLog));
                        }
                        ((Button) fragment.binding.upgradeButton)
                                .setText(String.format(fragment.getString(R.string.text_update_to_the_latest_version), fragment.latestVersion));
                    }
                } else {
                    // 已是最新版本
                    ((LinearLayout) fragment.binding.versionInfoLayout).setVisibility(View.VISIBLE);
                    ((LinearLayout) fragment.binding.upgradingLayout).setVisibility(View.GONE);
                    ((TextView) fragment.binding.alreadyLatestText).setVisibility(View.VISIBLE);
                    ((TextView) fragment.binding.latestVersionText).setVisibility(View.GONE);
                    ((TextView) fragment.binding.updateLogText).setVisibility(View.GONE);
                    ((TextView) fragment.binding.currentVersionText).setText(String.format(fragment.getString(R.string.text_current_version), currentVersion));
                }
                return;
            }
            default: {
                Throwable error = (Throwable) upgradeStatus;
                // A TimeoutException shows RequestTimeoutException's message. Any other error
                // shows its own localized message.
                if (error instanceof TimeoutException) {
                    ToastUtil.show(fragment.getActivity(), new RequestTimeoutException().getLocalizedMessage());
                } else {
                    ToastUtil.show(fragment.getActivity(), error.getLocalizedMessage());
                }
                return;
            }
        }
    }

    public UpgradeStatusConsumer(DeviceConnectFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
