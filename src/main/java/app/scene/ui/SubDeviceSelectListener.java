/*
 * Plays two separate roles, depending on the activity it was built with. As a scroll listener it
 * fades a device screen's header out and its toolbar in. As an item-click listener it returns the
 * chosen sub-device to the caller. The int field is a pixel offset in the first role and a slot
 * position in the second. Each method casts the stored activity to the type it needs, so using the
 * listener in the other role throws ClassCastException.
 */
package app.scene.ui;

import android.content.Intent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.scene.SmartSelectSubDeviceActivity;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.thermostat.kp2c4.ActivityDeviceThermostatSocketKP2C4;

import java.util.Objects;

public final class SubDeviceSelectListener implements com.chad.library.adapter.base.listener.OnItemClickListener, NestedScrollView.OnScrollChangeListener {

    public final BaseActivity activity;
    public final int position;

    public SubDeviceSelectListener(BaseActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onScrollChange(NestedScrollView scrollView, int scrollPosX, int scrollPosY, int oldScrollPosX, int oldScrollPosY) {
        ActivityDeviceThermostatSocketKP2C4 deviceActivity = (ActivityDeviceThermostatSocketKP2C4) this.activity;
        int offset = this.position;
        int defaultValue = ActivityDeviceThermostatSocketKP2C4.defaultValue;
        Objects.requireNonNull(deviceActivity);

        int scrollY = scrollView.getScrollY();
        int measuredHeight = deviceActivity.binding.headerView.getMeasuredHeight();
        float scroll = scrollY;
        float height = measuredHeight;
        // Example with a 200 px header: halfHeight is 100, so scrollY 50 gives a header alpha of
        // 0.5, and any scrollY of 100 or more gives 0.
        float halfHeight = 0.5F * height;
        // Header fades out over the first half of its height
        float headerAlpha = scroll <= halfHeight ? 1.0F - scroll / halfHeight : 0.0F;
        // Toolbar fades in after 40% of the header height has scrolled by
        float toolbarAlpha = !(scrollY <= measuredHeight * 0.4)
                ? scrollY < measuredHeight - offset
                        ? Math.min((scroll - 0.4F * height) / (height * 0.6F - offset), 1.0F) : 1.0F
                : 0.0F;
        // Toolbar example with a 200 px header and offset 20: alpha is 0 up to scrollY 80. At 130
        // it is (130 - 80) / (120 - 20) = 0.5, and from 180, the height minus the offset, it stays
        // at 1.
        deviceActivity.binding.headerView.setAlpha(headerAlpha);
        deviceActivity.binding.toolbarView.setAlpha(toolbarAlpha);
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int index) {

        SmartSelectSubDeviceActivity subDeviceActivity = (SmartSelectSubDeviceActivity) this.activity;

        // 位置
        int position = this.position;
        // Reads the chosen device's "IEEE_addr"; a missing field yields the empty string, which is
        // still returned.
        JsonNode device = subDeviceActivity.adapter.getData().get(index);
        Intent intent = new Intent();
        intent.putExtra("position", position);
        JsonNode addressNode = device.path("IEEE_addr");
        String address = addressNode.asText("");

        intent.putExtra("IEEEAddr", address);
        // -1 is Activity.RESULT_OK. The caller gets back the slot position it supplied and the
        // address, and then this screen closes.
        subDeviceActivity.setResult(-1, intent);
        subDeviceActivity.finish();
    }
}
