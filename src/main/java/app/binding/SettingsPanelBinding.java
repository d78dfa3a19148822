/*
 * Holds one settings-style screen's views for whichever of five layouts built it. Each constructor
 * takes fourteen views, stores them in rootView, the two buttons, firstText, secondText and the
 * numbered View slots, and fixes layoutIndex. The overloads differ only by parameter types, so the
 * static types of the arguments choose the layout. Layouts 1 and 0 also copy some slots into named
 * helper fields, and the other layouts leave those null; getRoot returns rootView whatever the
 * index.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.widget.FullRecyclerView;

public final class SettingsPanelBinding {
  // Tells which layout this binding holds the views of.
  public final int layoutIndex;

  /**
   * Typed LinearLayout under every layout. Under layout 2 it is not the constructor's first
   * argument, which is a ConstraintLayout stored in secondView.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  /**
   * A LinearLayout under layout 1 and a CheckBox under 3; under 0, 2 and 4 it is a Button, a
   * MaterialButton in the case of layout 2.
   */
  @NonNull
  public final View fourthView;

  @NonNull
  public final View firstView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final View fifthView;

  @NonNull
  public final View sixthView;

  @NonNull
  public final View seventhView;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final View secondView;

  @NonNull
  public final View eighthView;

  @NonNull
  public final View ninthView;

  // Names the screens' helpers read, set by the constructor of the layout they read (null under
  // the others). Layout 1 (high-order mode action): the fan, mode, temperature and swing rows, and
  // the texts by the value each HighOrderModeSetActionHandler/Consumer case is subscribed to:
  // textMode the power (case 4), textFan the temperature (case 6), textSwing the fan speed
  // (Consumer 1).
  public View layoutFan;
  public View layoutMode;
  public View layoutTemp;
  public View layoutSwing;
  public View textFan;
  public View textMode;
  public TextView textSwing;
  // Layout 0 (device search): layout_stop (searching), layout_complete, imageOk, the first ring.
  public View searchingLayout;
  public View resultLayout;
  public View searchingView;
  public View resultImage;

  /**
   * A MaterialToolbar under every layout but 4, where it is a TextView.
   */
  @NonNull
  public final View thirdView;

  /**
   * Layout 1 assigns layoutTemp from sixthView and layoutSwing from fifthView, out of slot order.
   * textSwing stays a TextView because it aliases firstText.
   */
  public SettingsPanelBinding(LinearLayout rootView, Button primaryButton, Button secondaryButton,
      LinearLayout firstView, LinearLayout secondView, LinearLayout fourthView,
      LinearLayout fifthView, LinearLayout sixthView, TextView firstText, TextView secondText,
      TextView seventhView, TextView eighthView, TextView ninthView, MaterialToolbar thirdView) {
    this.layoutIndex = 1;
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.firstView = firstView;
    this.secondView = secondView;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
    this.sixthView = sixthView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.seventhView = seventhView;
    this.eighthView = eighthView;
    this.ninthView = ninthView;
    this.thirdView = thirdView;
    this.layoutFan = firstView;
    this.layoutMode = secondView;
    this.layoutTemp = sixthView;
    this.layoutSwing = fifthView;
    this.textFan = ninthView;
    this.textMode = seventhView;
    this.textSwing = firstText;
  }

  /**
   * Every case returns the same field with no cast, so the switch does not change the result.
   * Under layout 2 the result is the LinearLayout passed as rootView, not the ConstraintLayout
   * held in secondView.
   */
  @NonNull
  public final LinearLayout getRoot() {
    switch (layoutIndex) {
      case 0:
        return rootView;
      case 1:
        return rootView;
      case 3:
        return rootView;
      default:
        return rootView;
    }
  }

  /**
   * Layout 4 stores three ImageViews in fifthView..seventhView and sets no named fields.
   */
  public SettingsPanelBinding(LinearLayout rootView, Button primaryButton, Button secondaryButton,
      Button fourthView, Button firstView, TextView firstText, ImageView fifthView,
      ImageView sixthView, ImageView seventhView, TextView secondText, TextView secondView,
      TextView eighthView, TextView ninthView, TextView thirdView) {
    this.layoutIndex = 4;
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.fourthView = fourthView;
    this.firstView = firstView;
    this.firstText = firstText;
    this.fifthView = fifthView;
    this.sixthView = sixthView;
    this.seventhView = seventhView;
    this.secondText = secondText;
    this.secondView = secondView;
    this.eighthView = eighthView;
    this.ninthView = ninthView;
    this.thirdView = thirdView;
  }

  /**
   * Layout 0 maps resultLayout to firstView and searchingLayout to secondView, while resultImage
   * and searchingView are the ImageViews in fifthView and sixthView. eighthView, the fourth
   * ImageView, and the RecyclerView in ninthView get no name.
   */
  public SettingsPanelBinding(LinearLayout rootView, Button primaryButton, Button secondaryButton,
      Button fourthView, ImageView fifthView, ImageView sixthView, ImageView seventhView,
      ImageView eighthView, LinearLayout firstView, LinearLayout secondView,
      RecyclerView ninthView, TextView firstText, TextView secondText, MaterialToolbar thirdView) {
    this.layoutIndex = 0;
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
    this.sixthView = sixthView;
    this.seventhView = seventhView;
    this.eighthView = eighthView;
    this.firstView = firstView;
    this.secondView = secondView;
    this.ninthView = ninthView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdView = thirdView;
    this.searchingLayout = secondView;
    this.resultLayout = firstView;
    this.searchingView = sixthView;
    this.resultImage = fifthView;
  }

  /**
   * Layout 3 takes seven CheckBoxes (firstView, secondView and fourthView..eighthView) and a
   * ListView in ninthView, and sets no named fields.
   */
  public SettingsPanelBinding(LinearLayout rootView, Button primaryButton, Button secondaryButton,
      CheckBox firstView, CheckBox secondView, CheckBox fourthView, CheckBox fifthView,
      CheckBox sixthView, CheckBox seventhView, CheckBox eighthView, ListView ninthView,
      TextView firstText, TextView secondText, MaterialToolbar thirdView) {
    this.layoutIndex = 3;
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.firstView = firstView;
    this.secondView = secondView;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
    this.sixthView = sixthView;
    this.seventhView = seventhView;
    this.eighthView = eighthView;
    this.ninthView = ninthView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdView = thirdView;
  }

  /**
   * Layout 2 alone takes MaterialButtons, a FullRecyclerView in seventhView and two plain Views in
   * eighthView and ninthView; it sets no named fields.
   */
  public SettingsPanelBinding(ConstraintLayout secondView, MaterialButton primaryButton,
      MaterialButton secondaryButton, MaterialButton fourthView, ImageView fifthView,
      ImageView sixthView, LinearLayout rootView, LinearLayout firstView,
      FullRecyclerView seventhView, TextView firstText, TextView secondText,
      MaterialToolbar thirdView, View eighthView, View ninthView) {
    this.layoutIndex = 2;
    this.secondView = secondView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
    this.sixthView = sixthView;
    this.rootView = rootView;
    this.firstView = firstView;
    this.seventhView = seventhView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdView = thirdView;
    this.eighthView = eighthView;
    this.ninthView = ninthView;
  }
}
