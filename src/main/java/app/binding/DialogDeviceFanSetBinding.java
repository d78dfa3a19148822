/*
 * Holds four buttons of a dialog layout under fan field names and builds that holder from an
 * inflated layout. inflate asks ViewFinder for the auto, one, three and two buttons in that order
 * and throws with the resource name of the first one missing. Otherwise it passes the buttons on
 * with variant 0.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.fenmedex.oure.R;
import views.ViewFinder;

public final class DialogDeviceFanSetBinding {
  // Tells which of the layouts sharing this class the instance was built for.
  public final int variant;

  public final @NonNull LinearLayout rootView;

  public final @NonNull Button fanAutoButton;

  public final @NonNull Button fanOneButton;

  public final @NonNull Button fanThreeButton;

  public final @NonNull Button fanTwoButton;

  /**
   * The variant comes from the caller. Parameters are positional, so the auto, one, three and two
   * buttons must be given in that order to land in fanAutoButton, fanOneButton, fanThreeButton and
   * fanTwoButton.
   */
  public DialogDeviceFanSetBinding(@NonNull LinearLayout rootView, @NonNull Button buttonAuto,
      @NonNull Button buttonOne, @NonNull Button buttonThree, @NonNull Button buttonTwo,
      int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.fanAutoButton = buttonAuto;
    this.fanOneButton = buttonOne;
    this.fanThreeButton = buttonThree;
    this.fanTwoButton = buttonTwo;
  }

  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull DialogDeviceFanSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root's own layout attributes have no parent to build
    // parameters from, and the caller attaches the root.
    View rootView = inflater.inflate(R.layout.view_dialog_device_fan_set, null, false);
    int id;
    missingId: {
      id = R.id.button_auto;
      Button buttonAuto = (Button) ViewFinder.findChildViewById(rootView, id);
      if (buttonAuto == null) {
        break missingId;
      }

      id = R.id.button_one;
      Button buttonOne = (Button) ViewFinder.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = R.id.button_three;
      Button buttonThree = (Button) ViewFinder.findChildViewById(rootView, id);
      if (buttonThree == null) {
        break missingId;
      }

      id = R.id.button_two;
      Button buttonTwo = (Button) ViewFinder.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and the 0 sets variant; no other value reaches the
      // constructor from here.
      return new DialogDeviceFanSetBinding((LinearLayout) rootView, buttonAuto, buttonOne,
          buttonThree, buttonTwo, 0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
