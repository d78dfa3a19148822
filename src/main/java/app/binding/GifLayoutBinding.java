package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import pl.droidsonroids.gif.GifImageView;

/**
 * Plain holder with no inflation or lookup. The caller supplies every view and the variant, and
 * each field is set once. rootView2 is a separate RelativeLayout, not the root.
 */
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
    }

    public final LinearLayout rootView;

    public final Button button;

    public final MaterialButton buttonSet;

    public final ImageView imageView;

    public final GifImageView mGifShit;

    public final RelativeLayout rootView2;

    public final TextView textMessage;

    public final int variant;
}
