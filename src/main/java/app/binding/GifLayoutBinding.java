/*
 * Holds the views of one layout and exposes several of them again under extra final names: a root
 * LinearLayout, a button, a MaterialButton, an image, a GifImageView, a RelativeLayout and a
 * message text. The constructor takes seven views and the variant and fills every field itself, so
 * a binding is complete once it is built.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import pl.droidsonroids.gif.GifImageView;

public final class GifLayoutBinding {
    public GifLayoutBinding(LinearLayout rootView, Button button, MaterialButton buttonSet, ImageView
            imageView, GifImageView mGifShit, RelativeLayout rootView2, TextView textMessage, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.button = button;
        this.buttonSet = buttonSet;
        this.imageView = imageView;
        this.mGifShit = mGifShit;
        this.rootView2 = rootView2;
        this.textMessage = textMessage;
        // Each alias copies a reference, not a view. textMessage, statusText and textLearnState
        // are one TextView, and mGifShit, statusImage and imageLearn are one GifImageView, so a
        // change made through any of these names shows under all of them.
        this.statusText = textMessage;
        this.textLearnState = textMessage;
        this.statusImage = mGifShit;
        this.imageLearn = mGifShit;
        this.closeView = imageView;
        this.retryView = button;
        this.buttonRetry = button;
        this.buttonOk = buttonSet;
        this.layoutButtons = rootView2;
    }

    public final LinearLayout rootView;

    public final Button button;

    public final MaterialButton buttonSet;

    public final ImageView imageView;

    public final GifImageView mGifShit;

    public final RelativeLayout rootView2;

    public final TextView textMessage;

    public final int variant;

    // Names the learning dialog's helpers read (both variants hold the same layout): the state
    // text and gif, the close image, the fail (retry) and finish (ok) buttons and their row.
    public final TextView statusText;
    public final TextView textLearnState;
    public final ImageView statusImage;
    public final ImageView imageLearn;
    public final ImageView closeView;
    public final Button retryView;
    public final Button buttonRetry;
    public final MaterialButton buttonOk;
    public final RelativeLayout layoutButtons;
}
