/*
 * RxJava consumer that serves both the error and success paths of a request, depending on index.
 * Index 0 treats the item as a Throwable and shows its message in a toast. Any other index treats
 * it as a JSON reply and rebuilds the activity's function-type list: every InfraredType value
 * accepted by InfraredTypeNotInFilter for the integer codes in functype_conf, followed by EDIT.
 */
package app.device.click;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ac.kp5c9.ActivityDeviceInfraredACKP5C9ControlType;

import app.infrared.callback.InfraredTypeNotInFilter;

import app.device.config.InfraredType;

import java.util.Arrays;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.List;


import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class FunctypeConsumer implements Consumer {
    public final int index;
    public final ActivityDeviceInfraredACKP5C9ControlType device;

    public FunctypeConsumer(ActivityDeviceInfraredACKP5C9ControlType device, int index) {
        this.index=index;
        this.device = device;
    }

    @Override
    public final void accept(final Object json) {
        switch(index){
            case 0:
                // Index 0 requires the item to be a Throwable; any other type fails this cast.
                Throwable ex = (Throwable) json;
                ToastUtil.show(device, ex.getLocalizedMessage());
                break;
            default:
                JsonNode reply = (JsonNode) json;
                // A missing functype_conf gives a missing node of size 0, so the loop adds nothing
                // and the filter is built over an empty code list.
                JsonNode functypeConf = reply.path("functype_conf");

                if (functypeConf != null) {
                    ArrayList t = new ArrayList<Integer>();
                    for (int i = 0; i < functypeConf.size(); i++) {
                        // Entries that cannot be read as integers become 0; for example [3, "x"]
                        // gives the codes [3, 0].
                        t.add(functypeConf.path(i).asInt(0));
                    }

                    List<InfraredType> newData = Arrays.stream(InfraredType.values())
                            .filter(new InfraredTypeNotInFilter(t,1))
                            .collect(Collectors.toList());
                    // EDIT is added after filtering, so it comes last in the list handed to the
                    // adapter.
                    newData.add(InfraredType.EDIT);
                    //初始化功能类型列表
                    device.typeAdapter.setNewData(newData);
                }
        }
    }
}
