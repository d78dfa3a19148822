/*
 * Gives typed access to the set-top box remote layout. The static inflate method inflates the
 * layout, resolves every required id through requireView and casts each result to its expected
 * widget type. It then passes all twenty-two views, in a fixed order, to the constructor, which
 * stores them in final fields. Each of the ten key buttons has a matching DIY ImageView in the
 * same order, and getRoot exposes the inflated LinearLayout for the caller to attach.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.fenmedex.oure.R;

/**
 * The set-top box remote screen of ActivityDeviceInfraredStb: its key buttons, the mark shown on
 * each key that holds a learned (DIY) code, and the number and menu key lists.
 */
public final class ActivityDeviceInfraredStbBinding {

    public final LinearLayout rootView;
    public final ImageButton buttonChannelAdd;
    public final ImageButton buttonChannelReduce;
    public final ImageButton buttonFastForward;
    public final ImageButton buttonNextPage;
    public final ImageButton buttonPlayOrPause;
    public final ImageButton buttonPower;
    public final ImageButton buttonPreviousPage;
    public final ImageButton buttonQuickRetreat;
    public final ImageButton buttonVolumeAdd;
    public final ImageButton buttonVolumeReduce;
    /**
     * There is one mark per key button above, listed in the same order. The image for a button has
     * the same name with Diy appended, for example buttonPower and imagePowerDiy.
     */
    public final ImageView imageChannelAddDiy;
    public final ImageView imageChannelReduceDiy;
    public final ImageView imageFastForwardDiy;
    public final ImageView imageNextPageDiy;
    public final ImageView imagePlayOrPauseDiy;
    public final ImageView imagePowerDiy;
    public final ImageView imagePreviousPageDiy;
    public final ImageView imageQuickRetreatDiy;
    public final ImageView imageVolumeAddDiy;
    public final ImageView imageVolumeReduceDiy;
    /**
     * Two lists, one for menu keys and one for number keys; this class sets no adapter or layout
     * manager on either.
     */
    public final RecyclerView recyclerViewMenu;
    public final RecyclerView recyclerViewNumber;

    /**
     * The parameters are positional, so the inflate call must pass views in exactly this order.
     * Because the ten buttons share one type and the ten images another, swapping two of them
     * still compiles but binds the wrong view.
     */
    public ActivityDeviceInfraredStbBinding(LinearLayout rootView, ImageButton buttonChannelAdd, ImageButton buttonChannelReduce, ImageButton buttonFastForward, ImageButton buttonNextPage, ImageButton buttonPlayOrPause, ImageButton buttonPower, ImageButton buttonPreviousPage, ImageButton buttonQuickRetreat, ImageButton buttonVolumeAdd, ImageButton buttonVolumeReduce, ImageView imageChannelAddDiy, ImageView imageChannelReduceDiy, ImageView imageFastForwardDiy, ImageView imageNextPageDiy, ImageView imagePlayOrPauseDiy, ImageView imagePowerDiy, ImageView imagePreviousPageDiy, ImageView imageQuickRetreatDiy, ImageView imageVolumeAddDiy, ImageView imageVolumeReduceDiy, RecyclerView recyclerViewMenu, RecyclerView recyclerViewNumber) {
        this.rootView = rootView;
        this.buttonChannelAdd = buttonChannelAdd;
        this.buttonChannelReduce = buttonChannelReduce;
        this.buttonFastForward = buttonFastForward;
        this.buttonNextPage = buttonNextPage;
        this.buttonPlayOrPause = buttonPlayOrPause;
        this.buttonPower = buttonPower;
        this.buttonPreviousPage = buttonPreviousPage;
        this.buttonQuickRetreat = buttonQuickRetreat;
        this.buttonVolumeAdd = buttonVolumeAdd;
        this.buttonVolumeReduce = buttonVolumeReduce;
        this.imageChannelAddDiy = imageChannelAddDiy;
        this.imageChannelReduceDiy = imageChannelReduceDiy;
        this.imageFastForwardDiy = imageFastForwardDiy;
        this.imageNextPageDiy = imageNextPageDiy;
        this.imagePlayOrPauseDiy = imagePlayOrPauseDiy;
        this.imagePowerDiy = imagePowerDiy;
        this.imagePreviousPageDiy = imagePreviousPageDiy;
        this.imageQuickRetreatDiy = imageQuickRetreatDiy;
        this.imageVolumeAddDiy = imageVolumeAddDiy;
        this.imageVolumeReduceDiy = imageVolumeReduceDiy;
        this.recyclerViewMenu = recyclerViewMenu;
        this.recyclerViewNumber = recyclerViewNumber;
    }

    public final LinearLayout getRoot() {
        return rootView;
    }

    /** Inflates R.layout.activity_device_infrared_stb without a parent; a missing view throws NullPointerException naming it. */
    public static ActivityDeviceInfraredStbBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the layout's root view comes back detached,
        // and its layout_ attributes are not turned into LayoutParams until it is added to a
        // parent.
        View rootView = inflater.inflate(R.layout.activity_device_infrared_stb, null, false);
        // Each cast throws ClassCastException if the layout declares a different widget type for
        // that id, and the layout's root itself must be a LinearLayout.
        return new ActivityDeviceInfraredStbBinding((LinearLayout) rootView,
                (ImageButton) requireView(rootView, R.id.button_channel_add),
                (ImageButton) requireView(rootView, R.id.button_channel_reduce),
                (ImageButton) requireView(rootView, R.id.button_fast_forward),
                (ImageButton) requireView(rootView, R.id.button_next_page),
                (ImageButton) requireView(rootView, R.id.button_play_or_pause),
                (ImageButton) requireView(rootView, R.id.button_power),
                (ImageButton) requireView(rootView, R.id.button_previous_page),
                (ImageButton) requireView(rootView, R.id.button_quick_retreat),
                (ImageButton) requireView(rootView, R.id.button_volume_add),
                (ImageButton) requireView(rootView, R.id.button_volume_reduce),
                (ImageView) requireView(rootView, R.id.image_channel_add_diy),
                (ImageView) requireView(rootView, R.id.image_channel_reduce_diy),
                (ImageView) requireView(rootView, R.id.image_fast_forward_diy),
                (ImageView) requireView(rootView, R.id.image_next_page_diy),
                (ImageView) requireView(rootView, R.id.image_play_or_pause_diy),
                (ImageView) requireView(rootView, R.id.image_power_diy),
                (ImageView) requireView(rootView, R.id.image_previous_page_diy),
                (ImageView) requireView(rootView, R.id.image_quick_retreat_diy),
                (ImageView) requireView(rootView, R.id.image_volume_add_diy),
                (ImageView) requireView(rootView, R.id.image_volume_reduce_diy),
                (RecyclerView) requireView(rootView, R.id.recycler_view_menu),
                (RecyclerView) requireView(rootView, R.id.recycler_view_number));
    }

    /**
     * Searches the direct and nested children of root and returns the first view with this id. A
     * missing id throws instead of yielding null, so every field of the binding is non-null after
     * inflate succeeds.
     */
    private static View requireView(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // getResourceName gives the full resource name (package, type and entry), so the
            // message names the exact id the layout lacks.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
