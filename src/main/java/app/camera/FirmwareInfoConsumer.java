package app.camera;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.oure.R;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * The camera upgrade screen's states, as the device upgrade screen shows them
 * (app.device.listener2.UpgradeStatusConsumer / UpgradeCallback). Kind 0: the version check's
 * result, the server's reply with the camera's firmware number merged in as "f_w"; the server's
 * "version" is the latest one, kept in statusText for the button label. Kind 1: the upgrade
 * started (subscribed): pulses and a disabled button until TaggedHandler 3 restores them.
 */
public final class FirmwareInfoConsumer implements Consumer {

    public final CameraPreviewFragment fragment;
    public final int kind;

    public FirmwareInfoConsumer(CameraPreviewFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0: {
                JsonNode result = (JsonNode) value;
                String latest = result.path("version").asText("");
                String current = result.path("f_w").asText("");
                fragment.statusText = latest;
                fragment.binding.checkingLayout.setVisibility(View.GONE);
                fragment.binding.versionInfoLayout.setVisibility(View.VISIBLE);
                fragment.binding.upgradingLayout.setVisibility(View.GONE);
                ((TextView) fragment.binding.currentVersionText).setText(String.format(fragment.getString(R.string.text_current_version), current));
                if (latest.isEmpty() || latest.equals(current)) {
                    // 已是最新版本
                    fragment.binding.alreadyLatestText.setVisibility(View.VISIBLE);
                    fragment.binding.latestVersionText.setVisibility(View.GONE);
                    fragment.binding.updateLogText.setVisibility(View.GONE);
                } else {
                    // 有新版本可升级
                    fragment.binding.alreadyLatestText.setVisibility(View.GONE);
                    fragment.binding.latestVersionText.setVisibility(View.VISIBLE);
                    ((TextView) fragment.binding.latestVersionText).setText(String.format(fragment.getString(R.string.text_latest_version), latest));
                    fragment.binding.upgradeButton.setVisibility(View.VISIBLE);
                    ((Button) fragment.binding.upgradeButton).setText(String.format(fragment.getString(R.string.text_update_to_the_latest_version), latest));
                }
                return;
            }
            default: {
                fragment.binding.versionInfoLayout.setVisibility(View.GONE);
                fragment.binding.upgradingLayout.setVisibility(View.VISIBLE);
                fragment.topAlphaAnimator.start();
                fragment.bottomAlphaAnimator.start();
                ((Button) fragment.binding.upgradeButton).setEnabled(false);
                ((Button) fragment.binding.upgradeButton).setText(fragment.getString(R.string.text_updating_upgrade));
            }
        }
    }
}
