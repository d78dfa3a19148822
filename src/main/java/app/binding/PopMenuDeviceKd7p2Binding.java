/*
 * Holds the four MaterialButtons of a pop-up menu layout and builds the holder from an inflated
 * layout. inflate asks ViewFinder for text_cancel, text_channel_set, text_custom_button and
 * text_remote_leaning in that order and throws with the resource name of the first one missing.
 * Otherwise it wraps the buttons with variant 2.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.oure.R;
import views.ViewFinder;

public final class PopMenuDeviceKd7p2Binding {
  // Tells which of the layouts sharing this class the instance was built for.
  public final int variant;

  public final @NonNull LinearLayout rootView;

  public final @NonNull MaterialButton textCancel;

  public final @NonNull MaterialButton textChannelSet;

  public final @NonNull MaterialButton textCustomButton;

  public final @NonNull MaterialButton textRemoteLeaning;

  /**
   * Takes the variant from the caller; inflate fixes it at 2. The buttons must arrive in cancel,
   * channel set, custom button and remote leaning order, since all four parameters share one type.
   */
  public PopMenuDeviceKd7p2Binding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton textCancel, @NonNull MaterialButton textChannelSet,
      @NonNull MaterialButton textCustomButton, @NonNull MaterialButton textRemoteLeaning,
      int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.textCancel = textCancel;
    this.textChannelSet = textChannelSet;
    this.textCustomButton = textCustomButton;
    this.textRemoteLeaning = textRemoteLeaning;
  }

  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull PopMenuDeviceKd7p2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the returned root carries no layout parameters from a
    // container and is not attached to one.
    View rootView = inflater.inflate(R.layout.view_pop_menu_device_kd7p2_tv, null, false);
    int id;
    missingId: {
      id = R.id.text_cancel;
      MaterialButton textCancel = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.text_channel_set;
      MaterialButton textChannelSet = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (textChannelSet == null) {
        break missingId;
      }

      id = R.id.text_custom_button;
      MaterialButton textCustomButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (textCustomButton == null) {
        break missingId;
      }

      id = R.id.text_remote_leaning;
      MaterialButton textRemoteLeaning = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (textRemoteLeaning == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout, and the 2 becomes the
      // variant.
      return new PopMenuDeviceKd7p2Binding((LinearLayout) rootView, textCancel, textChannelSet,
          textCustomButton, textRemoteLeaning, 2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
