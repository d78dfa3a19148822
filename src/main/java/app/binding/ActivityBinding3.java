/*
 * Holds the smart switch screen's views in final fields, set once by the constructor. These are
 * the all-on, all-off, delay and timer buttons, the key buttons and pair images of three gang
 * panels (viewSub2, viewSub3, viewSub5), and textRecent. A second set of names points at the same
 * key buttons and images, so consumers subscribed per switch can reach a key by its switch number
 * within its panel.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;

/**
 * The views of R.layout.activity_device_smart_switch_kp04c0400 that
 * ActivityDeviceSmartSwitchKP04C0400 looks up; it constructs this binding itself.
 */
public final class ActivityBinding3 {

    public final LinearLayout root;
    public final Button buttonAllOff;
    public final MaterialButton buttonAllOn;
    public final Button buttonDelay;
    public final MaterialButton buttonSub21;
    public final MaterialButton buttonSub22;
    public final MaterialButton buttonSub23;
    public final MaterialButton buttonSub31;
    public final MaterialButton buttonSub32;
    public final MaterialButton buttonSub33;
    public final MaterialButton buttonSub34;
    public final MaterialButton buttonSub51;
    public final MaterialButton buttonSub52;
    public final MaterialButton buttonSub53;
    public final MaterialButton buttonSub54;
    public final MaterialButton buttonSub55;
    public final MaterialButton buttonSub56;
    public final Button buttonTimer;
    public final ImageView imageSub31;
    public final ImageView imageSub32;
    public final ImageView imageSub51;
    public final ImageView imageSub52;
    public final ImageView imageSub53;
    public final TextView textRecent;
    public final ConstraintLayout viewSub2;
    public final ConstraintLayout viewSub3;
    public final ConstraintLayout viewSub5;

    // Names the switch consumers use, by the switch each case is subscribed to: textOptionN are
    // the three-gang keys (viewSub2), textLineN the six-gang keys (viewSub5) and textLineMirrorN
    // the four-gang keys (viewSub3) of switch N; imageIndicator1/2 are the four-gang pair images
    // (switches 1+3, 2+4), imageIndicator3..5 the six-gang ones (1+4, 2+5, 3+6).
    public final MaterialButton textOption1;
    public final MaterialButton textOption2;
    public final MaterialButton textOption3;
    /**
     * Six-gang keys: textLine1 to textLine6 are buttonSub51 to buttonSub56, so switch N maps to
     * buttonSub5N.
     */
    public final MaterialButton textLine1;
    public final MaterialButton textLine2;
    public final MaterialButton textLine3;
    public final MaterialButton textLine4;
    public final MaterialButton textLine5;
    public final MaterialButton textLine6;
    /**
     * Four-gang keys: textLineMirror1 to textLineMirror4 are buttonSub31 to buttonSub34.
     */
    public final MaterialButton textLineMirror1;
    public final MaterialButton textLineMirror2;
    public final MaterialButton textLineMirror3;
    public final MaterialButton textLineMirror4;
    /**
     * Indicator numbering runs on across panels: imageIndicator1 and imageIndicator2 are
     * imageSub31 and imageSub32, while imageIndicator3 to imageIndicator5 are imageSub51 to
     * imageSub53. So imageIndicator3 is the first six-gang image, not a third four-gang one.
     */
    public final ImageView imageIndicator1;
    public final ImageView imageIndicator2;
    public final ImageView imageIndicator3;
    public final ImageView imageIndicator4;
    public final ImageView imageIndicator5;

    /**
     * Arguments are matched by position, and the thirteen key arguments are all MaterialButtons. A
     * swap among them still compiles but moves a key to another switch or panel.
     */
    public ActivityBinding3(LinearLayout root, Button buttonAllOff, MaterialButton buttonAllOn, Button buttonDelay, MaterialButton buttonSub21, MaterialButton buttonSub22, MaterialButton buttonSub23, MaterialButton buttonSub31, MaterialButton buttonSub32, MaterialButton buttonSub33, MaterialButton buttonSub34, MaterialButton buttonSub51, MaterialButton buttonSub52, MaterialButton buttonSub53, MaterialButton buttonSub54, MaterialButton buttonSub55, MaterialButton buttonSub56, Button buttonTimer, ImageView imageSub31, ImageView imageSub32, ImageView imageSub51, ImageView imageSub52, ImageView imageSub53, TextView textRecent, ConstraintLayout viewSub2, ConstraintLayout viewSub3, ConstraintLayout viewSub5) {
        this.root = root;
        this.buttonAllOff = buttonAllOff;
        this.buttonAllOn = buttonAllOn;
        this.buttonDelay = buttonDelay;
        this.buttonSub21 = buttonSub21;
        this.buttonSub22 = buttonSub22;
        this.buttonSub23 = buttonSub23;
        this.buttonSub31 = buttonSub31;
        this.buttonSub32 = buttonSub32;
        this.buttonSub33 = buttonSub33;
        this.buttonSub34 = buttonSub34;
        this.buttonSub51 = buttonSub51;
        this.buttonSub52 = buttonSub52;
        this.buttonSub53 = buttonSub53;
        this.buttonSub54 = buttonSub54;
        this.buttonSub55 = buttonSub55;
        this.buttonSub56 = buttonSub56;
        this.buttonTimer = buttonTimer;
        this.imageSub31 = imageSub31;
        this.imageSub32 = imageSub32;
        this.imageSub51 = imageSub51;
        this.imageSub52 = imageSub52;
        this.imageSub53 = imageSub53;
        this.textRecent = textRecent;
        this.viewSub2 = viewSub2;
        this.viewSub3 = viewSub3;
        this.viewSub5 = viewSub5;
        // Each alias is assigned from the same argument as its source field, so the two names hold
        // one view; a new alias must be added here, because the fields are final.
        this.textOption1 = buttonSub21;
        this.textOption2 = buttonSub22;
        this.textOption3 = buttonSub23;
        this.textLine1 = buttonSub51;
        this.textLine2 = buttonSub52;
        this.textLine3 = buttonSub53;
        this.textLine4 = buttonSub54;
        this.textLine5 = buttonSub55;
        this.textLine6 = buttonSub56;
        this.textLineMirror1 = buttonSub31;
        this.textLineMirror2 = buttonSub32;
        this.textLineMirror3 = buttonSub33;
        this.textLineMirror4 = buttonSub34;
        this.imageIndicator1 = imageSub31;
        this.imageIndicator2 = imageSub32;
        this.imageIndicator3 = imageSub51;
        this.imageIndicator4 = imageSub52;
        this.imageIndicator5 = imageSub53;
    }

    /**
     * Returns root, the object passed first to the constructor.
     */
    public final LinearLayout getRoot() {
        return root;
    }
}
