/*
 * Holds the device-setup guide screen's views in final fields, set once by the constructor. To
 * know which view a field holds, go by the layout id in the field's doc comment rather than by the
 * field name.
 */
package app.binding;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * The views of R.layout.activity_config_device_guide that ConfigDeviceGuideActivity looks up; it
 * constructs this binding itself. Fields keep the names the activity reads them under.
 */
public final class ActivityConfigDeviceGuideBinding {

    public final LinearLayout rootLayout;
    /** button_change */
    public final ImageButton holidayView;
    /** button_next */
    public final Button cancelButton;
    /** check_box */
    public final CheckBox messageView;
    /** image_anim */
    public final ImageView paramView;
    /** layout_button */
    public final LinearLayout devInfoView;
    /** text_message */
    public final TextView shareView;
    /** toolbar */
    public final MaterialToolbar smartView;

    /**
     * Each argument slot has its own view type, except rootLayout and devInfoView, which are both
     * LinearLayouts. Swapping those two still compiles, while any other misordering fails to
     * compile.
     */
    public ActivityConfigDeviceGuideBinding(LinearLayout rootLayout, ImageButton holidayView, Button cancelButton,
            CheckBox messageView, ImageView paramView, LinearLayout devInfoView, TextView shareView,
            MaterialToolbar smartView) {
        this.rootLayout = rootLayout;
        this.holidayView = holidayView;
        this.cancelButton = cancelButton;
        this.messageView = messageView;
        this.paramView = paramView;
        this.devInfoView = devInfoView;
        this.shareView = shareView;
        this.smartView = smartView;
    }

    /**
     * Returns rootLayout, not devInfoView, even though both are LinearLayouts.
     */
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
