/*
 * An RxJava Consumer for loading the infrared high-order mode screen, with the branch chosen by
 * kind. Kind 0 toasts an error. Kind 1 runs postUiAction on the activity when it receives a
 * subscription Disposable. Any other kind reads a loaded JSON node into the activity's modeValue
 * and adapter.
 */
package app.device.callback;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderMode;

import java.util.Objects;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import app.ui.widget.ToastUtil;

public final class HighOrderModeLoadConsumer implements Consumer {
    public final int kind;
    public final ActivityDeviceInfraredHighOrderMode mode;

    public HighOrderModeLoadConsumer(ActivityDeviceInfraredHighOrderMode model, int kind) {
        this.kind = kind;
        this.mode = model;
    }

    @Override
    public final void accept(Object p1) {
      switch (this.kind) {
            case 0: {
              ActivityDeviceInfraredHighOrderMode activity = mode;
              Throwable e = (Throwable) p1;
              int i = ActivityDeviceInfraredHighOrderMode.DEFAULT_INDEX;
              Objects.requireNonNull(activity);
              ToastUtil.show(activity, e.getLocalizedMessage());
              return;
            }
            case 1: {
              BaseActivity activity2 = mode;
              Disposable resultEvent = (Disposable) p1;
              int i2 = ActivityDeviceInfraredHighOrderMode.DEFAULT_INDEX;
              activity2.postUiAction();
              return;
            }
            default: {
              ActivityDeviceInfraredHighOrderMode activity3 = mode;
              JsonNode node = (JsonNode) p1;
              int i3 = ActivityDeviceInfraredHighOrderMode.DEFAULT_INDEX;
              Objects.requireNonNull(activity3);
              // path never returns null. A missing key gives a node whose asInt(0) yields 0, so
              // modeValue falls back to 0.
              JsonNode noConfAct = node.path("no_conf_act");
              int i4 = 0;
              int asInt = noConfAct.asInt(0);
              activity3.modeValue.setValue(asInt);
              JsonNode advanceConf = node.path("advce_conf");
              if (advanceConf != null) {
                  // When "advce_conf" is missing, its size is 0 and nothing is added.
                  for (; i4 < advanceConf.size(); i4++) {
                      JsonNode item = advanceConf.path(i4);
                      // The adapter is not cleared first, so the loaded items are appended after
                      // any entries it already holds.
                      activity3.adapter.addData(item);
                  }
              }
              return;
            }
      }
    }
}
