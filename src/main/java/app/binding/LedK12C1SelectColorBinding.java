/*
 * Holds the colour selection screen's views in final fields and does no inflation or lookup of its
 * own, so every field is whatever the activity passes in. Besides the 21 views the constructor
 * takes, 20 more fields are second names for the same objects: the circles, the edit and disable
 * images, and the colour and picture layouts. Nothing is copied, so a change made through one
 * name, such as hiding a view, shows through every other name for that view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import com.fenmedex.app.widget.PictureColorPicker;
import com.fenmedex.app.widget.RingColorPicker;
import me.songning.library.CircleView;

/**
 * The views of R.layout.activity_device_led_k12c1_select_color that
 * ActivityDeviceLedK12C1SelectColor looks up; it constructs this binding itself.
 */
public final class LedK12C1SelectColorBinding {

    public final LinearLayout root;
    public final CircleView circleView1;
    public final CircleView circleView2;
    public final CircleView circleView3;
    public final CircleView circleView4;
    public final ImageView imageAlbum;
    public final ImageView imageCamera;
    public final ImageView imageDisable1;
    public final ImageView imageDisable2;
    public final ImageView imageDisable3;
    public final ImageView imageDisable4;
    public final ImageView imageEdit1;
    public final ImageView imageEdit2;
    public final ImageView imageEdit3;
    public final ImageView imageEdit4;
    public final LinearLayout layout;
    public final RelativeLayout layoutColor;
    public final RelativeLayout layoutPicture;
    public final PictureColorPicker pictureColorPicker;
    public final RadioGroup radioGroup;
    public final RingColorPicker ringColorPicker;

    // Names the screen's helpers read: the four colour circles, the edit mark on the selected one,
    // the disabled mark each popup option shows or hides, and the two flipping pages (the colour
    // ring in front, the picture behind).
    public final View viewColor1;
    public final View viewColor2;
    public final View viewColor3;
    public final View viewColor4;
    public final View selectedMark1;
    public final View selectedMark2;
    public final View selectedMark3;
    public final View selectedMark4;
    /**
     * colorCheck1 to colorCheck4 and colorSlot1 to colorSlot4 are both set to imageDisable1 to
     * imageDisable4. So colorCheck2 and colorSlot2, for example, are one and the same ImageView.
     */
    public final View colorCheck1;
    public final View colorCheck2;
    public final View colorCheck3;
    public final View colorCheck4;
    public final View colorSlot1;
    public final View colorSlot2;
    public final View colorSlot3;
    public final View colorSlot4;
    /**
     * colorRingView and viewFlipFront both hold layoutColor, and pictureView and viewFlipBack both
     * hold layoutPicture. The flip pair and the plain names address the same two RelativeLayouts.
     */
    public final View colorRingView;
    public final View pictureView;
    public final View viewFlipFront;
    public final View viewFlipBack;

    /**
     * Stores every argument without checks, then derives the 20 alias fields from them; a null
     * argument leaves its aliases null as well.
     */
    public LedK12C1SelectColorBinding(LinearLayout root, CircleView circleView1, CircleView circleView2, CircleView circleView3, CircleView circleView4, ImageView imageAlbum, ImageView imageCamera, ImageView imageDisable1, ImageView imageDisable2, ImageView imageDisable3, ImageView imageDisable4, ImageView imageEdit1, ImageView imageEdit2, ImageView imageEdit3, ImageView imageEdit4, LinearLayout layout, RelativeLayout layoutColor, RelativeLayout layoutPicture, PictureColorPicker pictureColorPicker, RadioGroup radioGroup, RingColorPicker ringColorPicker) {
        this.root = root;
        this.circleView1 = circleView1;
        this.circleView2 = circleView2;
        this.circleView3 = circleView3;
        this.circleView4 = circleView4;
        this.imageAlbum = imageAlbum;
        this.imageCamera = imageCamera;
        this.imageDisable1 = imageDisable1;
        this.imageDisable2 = imageDisable2;
        this.imageDisable3 = imageDisable3;
        this.imageDisable4 = imageDisable4;
        this.imageEdit1 = imageEdit1;
        this.imageEdit2 = imageEdit2;
        this.imageEdit3 = imageEdit3;
        this.imageEdit4 = imageEdit4;
        this.layout = layout;
        this.layoutColor = layoutColor;
        this.layoutPicture = layoutPicture;
        this.pictureColorPicker = pictureColorPicker;
        this.radioGroup = radioGroup;
        this.ringColorPicker = ringColorPicker;
        // The aliases take the same parameter references that were just stored, so each alias and
        // its source field always match.
        this.viewColor1 = circleView1;
        this.viewColor2 = circleView2;
        this.viewColor3 = circleView3;
        this.viewColor4 = circleView4;
        // selectedMark1 to selectedMark4 hold imageEdit1 to imageEdit4 in the same index order, so
        // mark n belongs with circle n.
        this.selectedMark1 = imageEdit1;
        this.selectedMark2 = imageEdit2;
        this.selectedMark3 = imageEdit3;
        this.selectedMark4 = imageEdit4;
        this.colorCheck1 = imageDisable1;
        this.colorCheck2 = imageDisable2;
        this.colorCheck3 = imageDisable3;
        this.colorCheck4 = imageDisable4;
        this.colorSlot1 = imageDisable1;
        this.colorSlot2 = imageDisable2;
        this.colorSlot3 = imageDisable3;
        this.colorSlot4 = imageDisable4;
        this.colorRingView = layoutColor;
        this.pictureView = layoutPicture;
        this.viewFlipFront = layoutColor;
        this.viewFlipBack = layoutPicture;
    }

    /**
     * Returns the LinearLayout passed as root, which no alias field refers to.
     */
    public final LinearLayout getRoot() {
        return root;
    }
}
