/*
 * A Consumer for the learn-code requests. Kind 3 caches the limit-function JSON fetched by
 * LearnCodeCallback kind 1 in the "RemoteControl" preferences. Kinds 0, 1 and 2 and any value
 * above 3 toast an error's localized message. The error kinds line up with their requests: 0 for
 * set_AC_ir_lib, 1 for the mode 4096 send, 2 for the mode 24 send, and the default is not created
 * by the listeners and callbacks here.
 */
package app.device.callback;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACLearnCode;

import java.util.Objects;

import io.reactivex.rxjava3.functions.Consumer;
import com.orhanobut.logger.Logger;
import app.util.ViewUtils;
import app.ui.widget.ToastUtil;

public final class LearnCodeResultConsumer implements Consumer {
    public final int kind;
    public final ActivityDeviceInfraredACLearnCode activity;

    public LearnCodeResultConsumer(ActivityDeviceInfraredACLearnCode activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object p1) {
      switch (this.kind) {
            case 0: {
              ActivityDeviceInfraredACLearnCode activity = this.activity;
              Throwable e = (Throwable) p1;
              int i = ActivityDeviceInfraredACLearnCode.INITIAL_TYPE;
              Objects.requireNonNull(activity);
              // The error's localized message is shown as-is, with no fallback text.
              ToastUtil.show(activity, e.getLocalizedMessage());
              return;
            }
            case 1: {
              ActivityDeviceInfraredACLearnCode activity2 = this.activity;
              Throwable e2 = (Throwable) p1;
              int i2 = ActivityDeviceInfraredACLearnCode.INITIAL_TYPE;
              Objects.requireNonNull(activity2);
              ToastUtil.show(activity2, e2.getLocalizedMessage());
              return;
            }
            case 2: {
              ActivityDeviceInfraredACLearnCode activity3 = this.activity;
              Throwable e3 = (Throwable) p1;
              int i3 = ActivityDeviceInfraredACLearnCode.INITIAL_TYPE;
              Objects.requireNonNull(activity3);
              ToastUtil.show(activity3, e3.getLocalizedMessage());
              return;
            }
            case 3: {
              ActivityDeviceInfraredACLearnCode activity4 = this.activity;
              JsonNode node = (JsonNode) p1;
              int i4 = ActivityDeviceInfraredACLearnCode.INITIAL_TYPE;
              // The preferences file is opened in private mode, so only this app can read it.
              SharedPreferences sharedPreferences = activity4.getSharedPreferences("RemoteControl", Context.MODE_PRIVATE);
              // The JSON is written under the device id and under "remote" only when it differs from
              // the string kept under the device id.
              if (!sharedPreferences.getString(activity4.device.deviceId, "").equals(node.toString())) {
                  // Only changed JSON is logged, prefixed with "getDeviceFunction:".
                  Logger.d(ViewUtils.newBuilderWith("getDeviceFunction:").append(node.toString()).toString());
                  SharedPreferences.Editor edit = sharedPreferences.edit();
                  // The per-device key keeps each device's copy. "remote" is overwritten by
                  // whichever device was written last.
                  edit.putString(activity4.device.deviceId, node.toString());
                  edit.putString("remote", node.toString());
                  // apply() updates the in-memory preferences at once and writes to disk in the
                  // background, with no result reported back.
                  edit.apply();
              }
              return;
            }
            default: {
              // Any kind above 3 falls through to this error toast.
              ActivityDeviceInfraredACLearnCode activity5 = this.activity;
              Throwable e5 = (Throwable) p1;
              int i5 = ActivityDeviceInfraredACLearnCode.INITIAL_TYPE;
              Objects.requireNonNull(activity5);
              ToastUtil.show(activity5, e5.getLocalizedMessage());
              return;
            }
      }
    }
}
