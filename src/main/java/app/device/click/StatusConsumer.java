/*
 * RxJava consumer for a chart data request, chosen by index. Index 0 turns the JSON reply into one
 * map per series and replaces the chart adapter's data with them. Any other index shows a
 * Throwable's message in a toast. Each map holds the SensorType matched on the series key, the
 * shared x node and the selected y values, and unknown keys fall back to SensorType.Unknown.
 */
package app.device.click;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ac.kp5c9.ActivityDeviceInfraredACKP5C9ControlType;

import java.util.ArrayList;
import java.util.HashMap;


import com.orhanobut.logger.Logger;

import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class StatusConsumer implements Consumer {
    public final int index;
    public final ActivityDeviceInfraredACKP5C9ControlType device;

    public StatusConsumer(ActivityDeviceInfraredACKP5C9ControlType device, int index) {
        this.index=index;
        this.device = device;
    }

    @Override
    public final void accept(final Object json) {
        switch(index){
            case 0:
                JsonNode reply = (JsonNode) json;
                // y holds one object per series; a missing y gives a missing node of size 0, so
                // the adapter receives an empty list.
                JsonNode jsonNode=reply.path("y");
                JsonNode jsonNode2=reply.path("x");
                if (jsonNode != null && jsonNode2!=null) {
                    ArrayList t = new ArrayList<HashMap<String, Object>>();
                    for (int i = 0; i < jsonNode.size(); i++) {
                        JsonNode chartData=jsonNode.path(i);
                        String yKey=chartData.path("key").asText();
                        JsonNode yValue;
                        // ECO2 series plot value while every other key plots value_max; for
                        // example a TVOC series takes its value_max node.
                        if(TextUtils.equals(yKey, "ECO2")) {
                            yValue = chartData.path("value");
                        }else{
                            yValue = chartData.path("value_max");
                        }

                        HashMap map=new HashMap<String,Object>();
                        // Linear search over all SensorType values, comparing getKey with the
                        // reply key; the first match wins.
                        ActivityDeviceInfraredACKP5C9ControlType.SensorType key0 = null;
                        final ActivityDeviceInfraredACKP5C9ControlType.SensorType[] valuesArray = ActivityDeviceInfraredACKP5C9ControlType.SensorType.values();
                        for (final ActivityDeviceInfraredACKP5C9ControlType.SensorType item : valuesArray) {
                            if (TextUtils.equals(item.getKey(), yKey)) {
                                key0 = item;
                                break;
                            }
                        }
                        // no sensor type matches the key
                        if (key0 == null) {
                            // An unmatched key is logged and mapped to Unknown instead of being
                            // dropped, so the number of maps always equals the size of y.
                            Logger.e("KEY状态错误");
                            key0 = ActivityDeviceInfraredACKP5C9ControlType.SensorType.Unknown;
                        }
                        map.put("key", key0);
                        // Every map references the same x node, so all series share one set of x
                        // values.
                        map.put("x", jsonNode2);
                        map.put("y", yValue);
                        t.add(map);
                    }
                    device.chartAdapter.setNewData(t);
                }
                break;
            default:
                Throwable ex = (Throwable) json;
                ToastUtil.show(device, ex.getLocalizedMessage());
        }
    }
}
