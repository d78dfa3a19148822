/*
 * Bundles several callbacks for the device detail fragment into one class, where the kind given at
 * construction picks the branch that accept and onSelect take. onSelect reacts to a chosen list
 * action by copying the device ID, starting a user-detail request or opening the SSID change
 * screen. Errors from that request come back into a new handler of kind 2, whose accept toasts the
 * message. onActivityResult and run ignore kind: the first writes a returned firmware version into
 * the info list, and the second hides the loading indicator.
 */
package app.device.listener2;

import androidx.activity.result.ActivityResultCallback;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import app.account.DialogActionConsumer;
import com.fenmedex.app.adapter.DeviceInfoAdapter;
import app.api.DeviceApi;
import com.fenmedex.app.application.App;
import com.fenmedex.app.device.ActivityDeviceChangeSSID;
import app.device.ui.BaseFragment;
import app.ui.widget.ToastUtil;
import com.fenmedex.oure.R;

import java.util.List;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;

// 设备详情 Fragment 的回调处理
public final class DeviceActionHandler implements ActivityResultCallback, DeviceInfoAdapter.OnSelectListener, Action, Consumer {
    /**
     * Selects the branch in accept and onSelect; onActivityResult and run behave the same whatever
     * its value.
     */
    public final int kind;

    public final DeviceDetailFragment fragment;

    public DeviceActionHandler(DeviceDetailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * Kinds 0 to 2 expect a Throwable and toast its localized message, and only kind 0 also prints
     * the stack trace. Any other kind expects an Disposable and calls postUpdate.
     */
    @Override
    public final void accept(Object obj) {
        // Case 1 uses requireActivity, which throws if the fragment is detached, while cases 0 and
        // 2 pass getActivity, which is null in that state.
        switch (kind) {
            case 0:
                DeviceDetailFragment fragment = this.fragment;
                Throwable throwable = (Throwable) obj;
                throwable.printStackTrace();
                ToastUtil.show(fragment.getActivity(), throwable.getLocalizedMessage());
                break;

            case 1:
                DeviceDetailFragment fragment1 = this.fragment;
                Throwable throwable1 = (Throwable) obj;
                ToastUtil.show(fragment1.requireActivity(), throwable1.getLocalizedMessage());
                break;

            case 2:
                DeviceDetailFragment fragment2 = this.fragment;
                Throwable throwable2 = (Throwable) obj;
                ToastUtil.show(fragment2.getActivity(), throwable2.getLocalizedMessage());
                break;

            default:
                BaseFragment fragment3 = this.fragment;
                Disposable disposable = (Disposable) obj;
                fragment3.postUpdate();
                break;
        }
    }

    // 固件升级返回后，更新列表中 "fw" 项的版本号
    @Override
    public final void onActivityResult(Object obj) {
        DeviceDetailFragment fragment = this.fragment;
        ActivityResult activityResult = (ActivityResult) obj;
        Intent intent = activityResult.getData();
        // Both a non-null result Intent and RESULT_OK are required, so a cancelled return or one
        // without data leaves the list unchanged.
        if (intent != null) {
            if (activityResult.getResultCode() == Activity.RESULT_OK) {
                // getStringExtra gives null when the extra is absent, and that null is then
                // written as the subtitle.
                String stringExtra = intent.getStringExtra("version");
                List<DeviceInfoAdapter.InfoItem> data = fragment.infoAdapter.getData();
                // Scans for the first item keyed "fw" and stops there, so later items with the
                // same key are left as they were; if none matches, nothing is refreshed.
                loop:
                for (int i = 0; i < data.size(); i = i + 1) {
                    DeviceInfoAdapter.InfoItem infoItem = data.get(i);
                    if ("fw".equals(infoItem.key)) {
                        infoItem.subtitle = stringExtra;
                        infoItem.iconVisible = false;
                        // Refreshes only the changed row, not the whole list.
                        fragment.infoAdapter.notifyItemChanged(i);
                        break loop;
                    }
                }
            }
        }
    }

    // 设备详情->操作（复制 SN、发起请求、修改 WiFi）
    @Override
    public void onSelect(int action) {
        // The action index is passed on only in kind 2, to the success consumer; kind 1 and the
        // default branch ignore it.
        switch (kind) {
            case 1:
                // 复制sn
                DeviceDetailFragment fragment = this.fragment;
                ClipboardManager clipboardManager = (ClipboardManager) fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the device's deviceId under the clip label "sn".
                ClipData clipData = ClipData.newPlainText("sn", fragment.device.deviceId);
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(App.context, R.string.text_copy_to_clipboard, Toast.LENGTH_SHORT).show();
                break;

            case 2:
                DeviceDetailFragment fragment2 = this.fragment;
                // The request goes through the fragment's bindUntilDestroy converter before
                // subscribing. Success is handled by a DialogActionConsumer that carries the
                // chosen action, and failure by a kind-2 handler that toasts the error.
                Maybe apiRequest = DeviceApi.getUserDetail();
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) fragment2.bindUntilDestroy()).apply(apiRequest)).subscribe(new DialogActionConsumer(fragment2, action, 2), new DeviceActionHandler(fragment2, 2));
                break;

            default:
                // 修改 WiFi
                DeviceDetailFragment fragment1 = this.fragment;
                Intent intent = new Intent(fragment1.getActivity(), ActivityDeviceChangeSSID.class);
                // The device object travels to the SSID screen as the "device" extra, so its type
                // must be storable in an Intent.
                intent.putExtra("device", fragment1.device);
                fragment1.startActivity(intent);
                break;
        }
    }

    // 隐藏加载提示
    @Override
    public void run() {
        // This is the RxJava Action entry point, and every kind does the same thing here.
        BaseFragment fragment = this.fragment;
        fragment.postHideHud();
    }
}
