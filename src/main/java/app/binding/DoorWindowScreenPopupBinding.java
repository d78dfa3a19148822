/*
 * Holds one screen's views for whichever of six layouts built it. Each of the six public
 * constructors takes 13 views, stores them in rootView, textView and firstView..eleventhView, and
 * fixes layoutIndex from 0 to 5; some also copy slots into the named helper fields. All
 * constructors have the same number of parameters, so Java picks one by the static types of the
 * arguments, and those types decide the layoutIndex. inflate builds the door/window popup layout,
 * looks up its twelve child views in turn and fails on the first one missing; getRoot casts
 * rootView back to the root type that layoutIndex implies.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.oure.R;

import views.ViewFinder;

public final class DoorWindowScreenPopupBinding {
  // Tells which layout this binding holds the views of.
  public final int layoutIndex;

  /**
   * Typed as ViewGroup because the constructors pass a LinearLayout (layouts 0, 1, 2 and 4), a
   * ConstraintLayout (3) or a RelativeLayout (5), and getRoot casts it back.
   */
  @NonNull
  public final ViewGroup rootView;

  /**
   * Slots are plain View because the widget type differs by layout. firstView is a RelativeLayout
   * under layout 4, a LinearLayout under layout 2 and a Button under 0, 1, 3 and 5, so read
   * layoutIndex before casting a slot.
   */
  @NonNull
  public final View firstView;

  @NonNull
  public final View fifthView;

  @NonNull
  public final View sixthView;

  @NonNull
  public final View seventhView;

  @NonNull
  public final View eighthView;

  @NonNull
  public final View ninthView;

  @NonNull
  public final View tenthView;

  @NonNull
  public final View thirdView;

  @NonNull
  public final View fourthView;

  @NonNull
  public final View eleventhView;

  /**
   * The one slot typed TextView, since every constructor fills it with a TextView; under layout 5
   * it is textClose, also exposed as textMenStatus1.
   */
  @NonNull
  public final TextView textView;

  /**
   * A MaterialToolbar under layouts 0, 1 and 2, and a TextView under 3, 4 and 5.
   */
  @NonNull
  public final View secondView;

  // Names the screens' helpers read, set by the constructor of the layout they read (null under
  // the others). Layout 5 (inflate, door/window screen popup): layoutBack, layoutClass,
  // layoutMode, the root, and the open/close/stop texts for men_status 0/1/3.
  public View layoutSwitch;
  public View scrollMode;
  public View rootLayout;
  public View layoutDismiss;
  public View textMenStatus0;
  public View textMenStatus1;
  public View textMenStatus3;
  // Layout 3 (SMS code): edit_code1..6.
  public View code1;
  public View code2;
  public View code3;
  public View code4;
  public View code5;
  public View code6;
  // Layout 2 (KP1C7 arguments): the texts the activity fills with bg_cfg 0..3 and the run mode.
  public View textFirstTemp;
  public View textSecondTemp;
  public View textThirdTemp;
  public TextView textFourthTemp;
  public View textCoolHeat;

  public DoorWindowScreenPopupBinding(LinearLayout rootView, TextView textView,
      ImageView seventhView, ImageView eighthView, ImageView ninthView, ImageView tenthView,
      ImageView thirdView, ImageView fourthView, RelativeLayout firstView,
      RelativeLayout fifthView, RelativeLayout sixthView, TextView eleventhView,
      TextView secondView) {
    // Layout 4 sets no named helper fields and has no case of its own in getRoot, whose default
    // branch casts its LinearLayout root.
    this.layoutIndex = 4;
    this.rootView = rootView;
    this.textView = textView;
    this.seventhView = seventhView;
    this.eighthView = eighthView;
    this.ninthView = ninthView;
    this.tenthView = tenthView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
    this.firstView = firstView;
    this.fifthView = fifthView;
    this.sixthView = sixthView;
    this.eleventhView = eleventhView;
    this.secondView = secondView;
  }

  @NonNull
  public static DoorWindowScreenPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false the root comes back detached, so the caller must
    // attach it itself, and the root's XML layout_ attributes are not turned into LayoutParams.
    View root = inflater.inflate(R.layout.view_popupwindow_door_and_window_screen_k11c2, null, false);
    // Holds the ID of the lookup in progress, so when a check breaks out of the block the thrown
    // message names the first view in this fixed order that was not found.
    int id;
    missingId: {
      id = R.id.buttonAutoClose;
      // Each cast assumes the XML declares that widget type under the ID; a different type throws
      // ClassCastException here instead of the missing-view error.
      Button buttonAutoClose = (Button) ViewFinder.findChildViewById(root, id);
      if (buttonAutoClose == null) {
        break missingId;
      }

      id = R.id.buttonAutoOpen;
      Button buttonAutoOpen = (Button) ViewFinder.findChildViewById(root, id);
      if (buttonAutoOpen == null) {
        break missingId;
      }

      id = R.id.buttonManual;
      Button buttonManual = (Button) ViewFinder.findChildViewById(root, id);
      if (buttonManual == null) {
        break missingId;
      }

      id = R.id.buttonTimerClose;
      Button buttonTimerClose = (Button) ViewFinder.findChildViewById(root, id);
      if (buttonTimerClose == null) {
        break missingId;
      }

      id = R.id.buttonTimerOpen;
      Button buttonTimerOpen = (Button) ViewFinder.findChildViewById(root, id);
      if (buttonTimerOpen == null) {
        break missingId;
      }

      id = R.id.imageButtonBack;
      ImageButton imageButtonBack = (ImageButton) ViewFinder.findChildViewById(root, id);
      if (imageButtonBack == null) {
        break missingId;
      }

      id = R.id.layoutBack;
      LinearLayout layoutBack = (LinearLayout) ViewFinder.findChildViewById(root, id);
      if (layoutBack == null) {
        break missingId;
      }

      id = R.id.layoutClass;
      LinearLayout layoutClass = (LinearLayout) ViewFinder.findChildViewById(root, id);
      if (layoutClass == null) {
        break missingId;
      }

      id = R.id.layoutMode;
      HorizontalScrollView layoutMode = (HorizontalScrollView) ViewFinder.findChildViewById(root, id);
      if (layoutMode == null) {
        break missingId;
      }

      id = R.id.textClose;
      TextView textClose = (TextView) ViewFinder.findChildViewById(root, id);
      if (textClose == null) {
        break missingId;
      }

      id = R.id.textOpen;
      TextView textOpen = (TextView) ViewFinder.findChildViewById(root, id);
      if (textOpen == null) {
        break missingId;
      }

      id = R.id.textStop;
      TextView textStop = (TextView) ViewFinder.findChildViewById(root, id);
      if (textStop == null) {
        break missingId;
      }

      // This call resolves to the RelativeLayout-first constructor, so inflated bindings get
      // layoutIndex 5. The cast requires the layout's root to be a RelativeLayout. That root is
      // stored in fourthView and in rootView, which getRoot returns; layoutBack is layoutDismiss.
      // Slots: auto close in firstView, auto open in fifthView, manual in sixthView, timer close
      // in seventhView, timer open in eighthView, back button in ninthView, layoutClass in
      // thirdView, layoutMode in tenthView, textClose in textView, textOpen in eleventhView,
      // textStop in secondView.
      return new DoorWindowScreenPopupBinding((RelativeLayout) root, buttonAutoClose,
          buttonAutoOpen, buttonManual, buttonTimerClose, buttonTimerOpen, imageButtonBack,
          layoutBack, layoutClass, layoutMode, textClose, textOpen, textStop);
    }
    // getResourceName gives the package:type/entry form, so if buttonManual were the first absent
    // view the message would end in ":id/buttonManual".
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Each case casts to the type the matching constructor stored, so the cast holds for any binding
   * built here; cases 0, 1 and 2 repeat the default's LinearLayout cast, and case 4 reaches the
   * default.
   */
  @NonNull
  public final ViewGroup getRoot() {
    // Layouts 3 and 5 (from inflate) have a ConstraintLayout and a RelativeLayout root; the
    // others a LinearLayout.
    switch (layoutIndex) {
      case 0:
        return (LinearLayout) rootView;
      case 1:
        return (LinearLayout) rootView;
      case 2:
        return (LinearLayout) rootView;
      case 3:
        return (ConstraintLayout) rootView;
      case 5:
        return (RelativeLayout) rootView;
      default:
        return (LinearLayout) rootView;
    }
  }

  /**
   * Layout 1 holds four EditTexts in thirdView..sixthView and two TableRows in seventhView and
   * eighthView, and leaves every named helper field null.
   */
  public DoorWindowScreenPopupBinding(LinearLayout rootView, Button firstView,
      EditText thirdView, EditText fourthView, EditText fifthView, EditText sixthView,
      TableRow seventhView, TableRow eighthView, TextView textView, TextView ninthView,
      TextView tenthView, TextView eleventhView, MaterialToolbar secondView) {
    this.layoutIndex = 1;
    this.rootView = rootView;
    this.firstView = firstView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
    this.sixthView = sixthView;
    this.seventhView = seventhView;
    this.eighthView = eighthView;
    this.textView = textView;
    this.ninthView = ninthView;
    this.tenthView = tenthView;
    this.eleventhView = eleventhView;
    this.secondView = secondView;
  }

  /**
   * Layout 2 copies its texts into the named fields in crossed order: textThirdTemp comes from
   * eleventhView and textCoolHeat from tenthView. textFourthTemp is typed TextView to match its
   * source parameter.
   */
  public DoorWindowScreenPopupBinding(LinearLayout rootView, ImageView seventhView,
      LinearLayout thirdView, LinearLayout fourthView, LinearLayout firstView,
      LinearLayout fifthView, LinearLayout sixthView, TextView textView, TextView eighthView,
      TextView ninthView, TextView tenthView, TextView eleventhView, MaterialToolbar secondView) {
    this.layoutIndex = 2;
    this.rootView = rootView;
    this.seventhView = seventhView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
    this.firstView = firstView;
    this.fifthView = fifthView;
    this.sixthView = sixthView;
    this.textView = textView;
    this.eighthView = eighthView;
    this.ninthView = ninthView;
    this.tenthView = tenthView;
    this.eleventhView = eleventhView;
    this.secondView = secondView;
    this.textFirstTemp = eighthView;
    this.textSecondTemp = ninthView;
    this.textThirdTemp = eleventhView;
    this.textFourthTemp = textView;
    this.textCoolHeat = tenthView;
  }

  /**
   * Layout 3's root is a ConstraintLayout, and tenthView is another ConstraintLayout. The code
   * fields alias fourthView..ninthView in order, so code1 is fourthView and code6 is ninthView.
   */
  public DoorWindowScreenPopupBinding(ConstraintLayout rootView, Button firstView,
      MaterialButton thirdView, TextView textView, EditText fourthView, EditText fifthView,
      EditText sixthView, EditText seventhView, EditText eighthView, EditText ninthView,
      ConstraintLayout tenthView, TextView eleventhView, TextView secondView) {
    this.layoutIndex = 3;
    this.rootView = rootView;
    this.firstView = firstView;
    this.thirdView = thirdView;
    this.textView = textView;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
    this.sixthView = sixthView;
    this.seventhView = seventhView;
    this.eighthView = eighthView;
    this.ninthView = ninthView;
    this.tenthView = tenthView;
    this.eleventhView = eleventhView;
    this.secondView = secondView;
    this.code1 = fourthView;
    this.code2 = fifthView;
    this.code3 = sixthView;
    this.code4 = seventhView;
    this.code5 = eighthView;
    this.code6 = ninthView;
  }

  /**
   * Layout 0 keeps a RecyclerView in eleventhView and a MaterialToolbar in secondView, and sets no
   * named fields.
   */
  public DoorWindowScreenPopupBinding(LinearLayout rootView, Button firstView, Button fifthView,
      Button sixthView, ImageView seventhView, ImageView eighthView, ImageView ninthView,
      ImageView tenthView, LinearLayout thirdView, LinearLayout fourthView,
      RecyclerView eleventhView, TextView textView, MaterialToolbar secondView) {
    this.layoutIndex = 0;
    this.rootView = rootView;
    this.firstView = firstView;
    this.fifthView = fifthView;
    this.sixthView = sixthView;
    this.seventhView = seventhView;
    this.eighthView = eighthView;
    this.ninthView = ninthView;
    this.tenthView = tenthView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
    this.eleventhView = eleventhView;
    this.textView = textView;
    this.secondView = secondView;
  }

  /**
   * Unlike the other constructors, the parameter called rootView here is not the root. The real
   * root comes first, typed RelativeLayout, and that type is what sends inflate's call to this
   * overload.
   */
  public DoorWindowScreenPopupBinding(RelativeLayout fourthView, Button firstView,
      Button fifthView, Button sixthView, Button seventhView, Button eighthView,
      ImageButton ninthView, LinearLayout rootView, LinearLayout thirdView,
      HorizontalScrollView tenthView, TextView textView, TextView eleventhView,
      TextView secondView) {
    this.layoutIndex = 5;
    this.fourthView = fourthView;
    this.firstView = firstView;
    this.fifthView = fifthView;
    this.sixthView = sixthView;
    this.seventhView = seventhView;
    this.eighthView = eighthView;
    this.ninthView = ninthView;
    this.rootView = fourthView;
    this.thirdView = thirdView;
    this.tenthView = tenthView;
    this.textView = textView;
    this.eleventhView = eleventhView;
    this.secondView = secondView;
    // layoutSwitch is layoutClass (thirdView), scrollMode is the HorizontalScrollView layoutMode,
    // and rootLayout is the RelativeLayout root, so a helper can reach each of these views by
    // either name.
    this.layoutSwitch = thirdView;
    this.scrollMode = tenthView;
    this.rootLayout = fourthView;
    this.layoutDismiss = rootView;
    // Read by men_status: 0 gives textOpen, 1 gives textClose and 3 gives textStop.
    this.textMenStatus0 = eleventhView;
    this.textMenStatus1 = textView;
    this.textMenStatus3 = secondView;
  }
}
