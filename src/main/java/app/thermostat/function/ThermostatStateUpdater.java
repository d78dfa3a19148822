/*
 * Reacts to values from reactive streams on a KP01C1501Activity. It is an RxJava Consumer whose
 * kind, set in the constructor, selects one branch of accept. Kinds 0 and 1 ignore the emitted
 * object. They send the pending value in the activity's timerOptionalState through sendSet under
 * hw_temp_set. Kinds 2 to 11 cast the object to the type their branch expects and copy it into
 * bound views. Any other kind treats the object as a Throwable and shows its message as a toast.
 * ThermostatViewUpdater in this document writes the same timerOptionalState when it steps the
 * value down or up.
 */
package app.thermostat.function;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity;

import java.util.Optional;

import app.json.JsonUtils;
import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class ThermostatStateUpdater implements Consumer {

  /**
   * Selects the branch in accept. Values 0 to 11 have their own branch, and every other value
   * falls to the error toast, so the emitted type must match the chosen branch or the cast throws
   * ClassCastException.
   */
  public final int kind;

  public final KP01C1501Activity activity;

  /**
   * The second parameter, not the first, becomes kind.
   */
  public ThermostatStateUpdater(KP01C1501Activity activity, int code) {
    this.kind = code;
    this.activity = activity;
  }

  @Override
  public final void accept(Object obj) {
    switch (this.kind) {
      case 0:
        KP01C1501Activity activity0 = this.activity;

        // send the pending temperature once, then clear it
        if (activity0.timerOptionalState.getValue().orElse(-1) != -1) {
          // With orElse(-1), an empty Optional and a stored -1 both skip the send. The get() here
          // cannot throw, because this line runs only when a value is present.
          Integer get0 = activity0.timerOptionalState.getValue().get();
          activity0.sendSet(JsonUtils.newObjectNode().put("hw_temp_set", get0));
          activity0.timerOptionalState.setValue(Optional.empty());
        }
        break;
      // Behaves like case 0 but unboxes into an int. In both cases the emitted object is never
      // read, so any emission acts only as a trigger.
      case 1:
        KP01C1501Activity activity1 = this.activity;

        if (activity1.timerOptionalState.getValue().orElse(-1) != -1) {
          int get1 = activity1.timerOptionalState.getValue().get();
          activity1.sendSet(JsonUtils.newObjectNode().put("hw_temp_set", get1));
          activity1.timerOptionalState.setValue(Optional.empty());
        }
        break;
      case 2:
        KP01C1501Activity activity2 = this.activity;
        // The same text goes to both labels. String.valueOf on a Double always keeps a decimal
        // part, so 21.0 shows as "21.0".
        Double result2 = (Double) obj;
        activity2.binding.textValue.setText(String.valueOf(result2));
        activity2.binding.textValueSecondary.setText(String.valueOf(result2));
        break;
      case 3:
        KP01C1501Activity activity3 = this.activity;
        // GONE rather than INVISIBLE, so a hidden indicator also gives up its layout space.
        Boolean result3 = (Boolean) obj;
        ((ImageView) activity3.binding.imageFlagIndicator).setVisibility(result3 ? View.VISIBLE : View.GONE);
        break;
      case 4:
        KP01C1501Activity activity4 = this.activity;
        Boolean result4 = (Boolean) obj;
        ((ImageView) activity4.binding.imageOnIndicator).setVisibility(result4 ? View.VISIBLE : View.GONE);
        break;
      case 5:
        KP01C1501Activity activity5 = this.activity;
        // This branch is inverted: the off indicator shows for false and hides for true.
        Boolean result5 = (Boolean) obj;
        ((ImageView) activity5.binding.imageOffIndicator).setVisibility(!result5 ? View.VISIBLE : View.GONE);
        break;
      case 6:
        KP01C1501Activity activity6 = this.activity;
        Boolean result6 = (Boolean) obj;
        ((ImageButton) activity6.binding.buttonAction).setEnabled(result6);
        break;
      case 7:
        KP01C1501Activity activity7 = this.activity;
        Boolean result7 = (Boolean) obj;
        ((ImageButton) activity7.binding.buttonExtra).setEnabled(result7);
        break;
      case 8:
        KP01C1501Activity activity8 = this.activity;
        // Sets the selected state, not the enabled state, so the button stays clickable and only
        // its drawable state changes.
        Boolean result8 = (Boolean) obj;
        ((ImageButton) activity8.binding.buttonSelect).setSelected(result8);
        break;
      case 9:
        KP01C1501Activity activity9 = this.activity;
        // The Integer becomes the level of the button's image drawable, which a level-list
        // drawable uses to pick its picture.
        Integer result9 = (Integer) obj;
        ((ImageButton) activity9.binding.buttonLevel).setImageLevel(result9);
        break;
      case 10:
        KP01C1501Activity activity10 = this.activity;
        String result10 = (String) obj;
        activity10.binding.textLabel.setText(result10);
        activity10.binding.textLabelSecondary.setText(result10);
        break;
      case 11:
        KP01C1501Activity activity11 = this.activity;
        Boolean result11 = (Boolean) obj;
        ((ImageView) activity11.binding.imageLevelState).setVisibility(result11 ? View.VISIBLE : View.GONE);
        break;
      default:
        // Reached for every kind outside 0 to 11. It expects a Throwable, and the toast shows its
        // localized message.
        KP01C1501Activity activity12 = this.activity;
        Throwable result12 = (Throwable) obj;

        ToastUtil.show(activity12, result12.getLocalizedMessage());
        break;
    }
  }
}
