/*
 * Navigation listener for the infrared AC learn-code screen. Kind 0 moves to the next candidate in
 * the activity's codeList and resets the screen to the power-on test, or toasts once the last code
 * is reached. Any other kind sends the current code with IrApi mode 4096. On success,
 * LearnCodeCallback kind 3 shows the next-step layout and marks the power-off test row as
 * selected.
 */
package app.device.callback;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.functions.Consumer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACLearnCode;
import com.fenmedex.oure.R;

import java.util.Locale;
import java.util.Objects;

import app.api.IrApi;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import app.json.RxAdapters;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;
import app.ui.widget.ToastUtil;

public final class LearnCodeNavigateListener implements View.OnClickListener {
    public final int kind;
    public final ActivityDeviceInfraredACLearnCode activity;

    public LearnCodeNavigateListener(ActivityDeviceInfraredACLearnCode activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View p1) {
      switch (this.kind) {
            case 0: {
              ActivityDeviceInfraredACLearnCode activity = this.activity;
              // The index only advances while a later code exists. For example, with 5 codes and
              // codeIndex 3, it moves to 4 and shows "5/5". A further click only shows the
              // last-code toast.
              if (activity.codeIndex < activity.codeList.size() - 1) {
                  int index = ++activity.codeIndex;
                  String code = activity.codeList.get(index);
                  // Only the last four characters are shown, so each code needs at least four
                  // characters or substring throws.
                  activity.currentCode = code;
                  ((TextView) activity.binding.textCode).setText(code.substring(code.length() - 4));
                  ((TextView) activity.binding.textIndex)
                          .setText(String.format(Locale.getDefault(), "%d/%d", Integer.valueOf(activity.codeIndex + 1),
                          Integer.valueOf(activity.codeList.size())));
                  ((LinearLayout) activity.binding.layoutPowerOnTest).setVisibility(View.VISIBLE);
                  ((LinearLayout) activity.binding.layoutPowerOffTest).setVisibility(View.GONE);
                  ((LinearLayout) activity.binding.layoutNext).setVisibility(View.INVISIBLE);
                  ((LinearLayout) activity.binding.layoutPowerOnTest).setSelected(false);
                  ((TextView) activity.binding.textStatusTips).setText(R.string.text_learn_success_status_tips);
                  // Returning to page 0 makes LearnCodeClickListener's next step switch to the
                  // power-off test again for this code.
                  activity.pageIndex = 0;
              } else {
                  ToastUtil.show(activity, activity.getString(R.string.text_the_last_code_library));
              }
              return;
            }
            default: {
              ActivityDeviceInfraredACLearnCode activity2 = this.activity;
              Device device = activity2.device;
              Maybe call = IrApi.setIrCodeDataWithMode(device.deviceId, device.info, activity2.irType, activity2.brand, activity2.currentCode, 4096);
              // Kind 2 runs postUiAction on subscription.
              LearnCodeCallback onSubscribe = new LearnCodeCallback(activity2, 2);
              Objects.requireNonNull(call);
              Consumer empty = Functions.emptyConsumer();
              MaybePeek subscribeStep = new MaybePeek<>(call, onSubscribe, empty, empty, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
              // Used as a finally Action, so only run(), which is runOnMainThread, executes. The
              // set_AC_ir_lib handling of kind 1's accept does not run here.
              LearnCodeCallback onFinally = new LearnCodeCallback(activity2, 1);
              // Success goes to LearnCodeCallback kind 3, and errors are toasted by
              // LearnCodeResultConsumer kind 1.
              MaybeDoFinally finallyStep = new MaybeDoFinally<>(subscribeStep, onFinally);
              ((MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(activity2)).apply(finallyStep))
                      .subscribe(new LearnCodeCallback(activity2, 3), new LearnCodeResultConsumer(activity2, 1));
              return;
            }
      }
    }
}
