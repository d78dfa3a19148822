/*
 * Reacts to a tap on a discovered gateway sub-device by opening the naming screen with that
 * device's IEEE address and a suggested name, and, as an RxJava Action, reloads the sub-device
 * list.
 */
package gateway;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.kp5c3Gateway.ActivityDeviceInfraredGatewayKP5C3SearchDevice;
import com.fenmedex.app.device.infrared.kp5c3Gateway.ActivityDeviceInfraredGatewayPerfectSubdevInfo;

import app.device.config.SecurityDeviceType;
import io.reactivex.rxjava3.functions.Action;

public final class SearchDeviceListener implements com.chad.library.adapter.base.listener.OnItemClickListener, Action {

    public final ActivityDeviceInfraredGatewayKP5C3SearchDevice searchDevice;

    public SearchDeviceListener(ActivityDeviceInfraredGatewayKP5C3SearchDevice searchDevice) {
        this.searchDevice = searchDevice;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The tapped row is looked up by position in the adapter's current data, so i must be
        // within that list.
        JsonNode item = searchDevice.deviceAdapter.getData().get(i);

        Intent intent = new Intent(searchDevice, ActivityDeviceInfraredGatewayPerfectSubdevInfo.class);
        intent.putExtra("device", searchDevice.device);
        intent.putExtra("IEEE_addr", item.path("IEEE_addr").asText(""));

        String devName = item.path("name").asText("");
        if (TextUtils.isEmpty(devName)) {
            // With no reported name, the zone type code supplies a type name; a missing zonetype
            // is read as 0.
            devName = SecurityDeviceType.fromCode(item.path("zonetype").asInt(0)).getName();
        }

        intent.putExtra("dev_name", devName);
        searchDevice.startActivity(intent);
    }

    @Override
    public void run() {
        searchDevice.loadSubdevices();
    }
}
