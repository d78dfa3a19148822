/*
 * Applies emitted values to the views and state of a KP01C1501Activity. It is an RxJava Consumer
 * whose kind, set in the constructor, selects one branch of accept. Kinds 1 and 2 ignore the
 * emitted object and step the pending value in timerOptionalState down or up through
 * ViewUtils.emitOptionalInt. ThermostatStateUpdater in this document later sends that value and
 * clears it. Most other kinds cast the object and set visibility, enabled, selected, level, color
 * or text on bound views. Kind 13 calls postUiAction. Any kind above 13 takes an ArrayList and
 * hands it, with a copy of lastStatus extended by runTime, to the chart adapter.
 */
package app.thermostat.function;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity;

import java.util.ArrayList;

import app.util.ViewUtils;
import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class ThermostatViewUpdater implements Consumer {

  /**
   * Values 0 to 13 have their own branch; anything else reaches the default branch, which casts
   * the emitted object to ArrayList.
   */
  public final int kind;

  public final KP01C1501Activity activity;

  public ThermostatViewUpdater(KP01C1501Activity activity, int code) {
    this.kind = code;
    this.activity = activity;
  }

  @Override
  public final void accept(Object obj) {
    switch (this.kind) {
      case 0:
        KP01C1501Activity activity0 = this.activity;
        // Kind 0 only reports errors: the emitted object must be a Throwable, and its localized
        // message is shown as a toast.
        Throwable result0 = (Throwable) obj;

        ToastUtil.show(activity0, result0.getLocalizedMessage());
        break;
      case 1:
        // The step starts from the pending value if one exists, otherwise from tempStatusState.
        // For example, with nothing pending, a current value of 22 and a minimum of 16, max(16,
        // 21) emits 21. With 16 pending, max(16, 15) keeps 16.
        KP01C1501Activity activity1 = this.activity;

        // one step down from the pending or current value, not below the minimum
        ViewUtils.emitOptionalInt(Math.max(activity1.tempMinState.getValue(), activity1.timerOptionalState.getValue().orElse(
            activity1.tempStatusState.getValue()) - 1), activity1.timerOptionalState);
        break;
      case 2:
        // The lower bound is read from tempMinState, but the upper bound is the fixed 35 here. For
        // example, with 24 current and nothing pending, 25 is emitted; with 35 pending, min(35,
        // 36) stays at 35.
        KP01C1501Activity activity2 = this.activity;

        // one step up from the pending or current value, at most 35
        ViewUtils.emitOptionalInt(Math.min(35, activity2.timerOptionalState.getValue().orElse(
            activity2.tempStatusState.getValue()) + 1), activity2.timerOptionalState);
        break;
      case 3:
        KP01C1501Activity activity3 = this.activity;
        Integer result3 = (Integer) obj;
        ((ImageView) activity3.binding.imageLevelState).setImageLevel(result3);
        break;
      case 4:
        KP01C1501Activity activity4 = this.activity;
        Boolean result4 = (Boolean) obj;
        ((ImageView) activity4.binding.imageIndicator).setVisibility(result4 ? View.VISIBLE : View.GONE);
        break;
      case 5:
        KP01C1501Activity activity5 = this.activity;
        // The indicator shows for any count above zero; zero or a negative count hides it.
        Integer result5 = (Integer) obj;
        ((ImageView) activity5.binding.imageCountIndicator).setVisibility(result5 > 0 ? View.VISIBLE : View.GONE);
        break;
      case 6:
        KP01C1501Activity activity6 = this.activity;
        Boolean result6 = (Boolean) obj;
        ((ImageView) activity6.binding.imageStatusIndicator).setVisibility(result6 ? View.VISIBLE : View.GONE);
        break;
      case 7:
        KP01C1501Activity activity7 = this.activity;
        Boolean result7 = (Boolean) obj;
        // A false value disables the whole control view.
        activity7.binding.viewControl.setEnabled(result7);
        break;
      case 8:
        KP01C1501Activity activity8 = this.activity;
        Boolean result8 = (Boolean) obj;
        ((ImageButton) activity8.binding.buttonSelect).setEnabled(result8);
        break;
      case 9:
        KP01C1501Activity activity9 = this.activity;
        Boolean result9 = (Boolean) obj;
        // The power button stays usable while off; its selected state shows the power.
        ((ImageButton) activity9.binding.buttonSwitch).setEnabled(true);
        ((ImageButton) activity9.binding.buttonSwitch).setSelected(result9);
        break;
      case 10:
        KP01C1501Activity activity10 = this.activity;
        // One Boolean drives both states, so a disabled level button also shows as unselected.
        Boolean result10 = (Boolean) obj;
        ((ImageButton) activity10.binding.buttonLevel).setEnabled(result10);
        ((ImageButton) activity10.binding.buttonLevel).setSelected(result10);
        break;
      case 11:
        KP01C1501Activity activity11 = this.activity;
        Integer result11 = (Integer) obj;
        // The Integer is a packed ARGB color int, and the same color goes to both layouts.
        activity11.binding.layoutColorPrimary.setBackgroundColor(result11);
        activity11.binding.layoutColorSecondary.setBackgroundColor(result11);
        break;
      case 12:
        KP01C1501Activity activity12 = this.activity;
        String result12 = (String) obj;
        activity12.binding.textLabel.setText(result12);
        activity12.binding.textLabelSecondary.setText(result12);
        break;
      case 13:
        // The emitted object is ignored. Only the BaseActivity method is called, so any emission
        // triggers it.
        BaseActivity activity13 = this.activity;

        activity13.postUiAction();
        break;
      default:
        KP01C1501Activity activity14 = this.activity;
        // Reached for every kind above 13. The emitted list becomes the adapter's new data.
        ArrayList result14 = (ArrayList) obj;

        // copy of the last status with the run time added, for the chart adapter
        var props = (ObjectNode) activity14.lastStatus.deepCopy();
        // deepCopy keeps the run_time key off lastStatus itself, so each emission starts again
        // from the stored status.
        props.put("run_time", activity14.runTime);

        activity14.adapter.setNewData(result14);
        activity14.adapter.setStatus(props);
        break;
    }
  }
}
