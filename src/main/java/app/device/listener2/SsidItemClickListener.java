/*
 * Fills the SSID field with the access point picked from a popup list, then closes that popup.
 */
package app.device.listener2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.fenmedex.app.device.ActivityDeviceChangeSSID;

// 修改 SSID：点击列表中的 SSID 填入输入框并关闭弹窗
public final class SsidItemClickListener implements AdapterView.OnItemClickListener {
    public final ActivityDeviceChangeSSID activity;

    public final PopupWindow popup;

    public SsidItemClickListener(ActivityDeviceChangeSSID activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int i, long j) {
        // Position i indexes apList directly, so the popup's adapter must list items in apList's
        // order. Any earlier error on the field is cleared before its text is replaced.
        ActivityDeviceChangeSSID changeSsidActivity = this.activity;
        PopupWindow popupWindow = this.popup;

        ((EditText) changeSsidActivity.binding.thirdView).setError(null);
        ((EditText) changeSsidActivity.binding.thirdView).setText(changeSsidActivity.apList.get(i));
        popupWindow.dismiss();
    }
}
