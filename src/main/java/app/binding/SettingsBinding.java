/*
 * Keeps the views of a settings screen: a toolbar with a back button, a list, seven checkboxes,
 * and confirm and cancel buttons under a linear root. It finds nothing itself; whoever builds it
 * passes each view to the constructor, which stores them as given.
 */
package app.binding;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Viewbinding类
 */
public final class SettingsBinding {
    public final int variant;

    public final LinearLayout rootView;

    public final ImageButton backButton;

    public final Button cancelButton;

    public final Button confirmButton;

    public final CheckBox firstCheckBox;

    public final ListView listView;

    public final CheckBox secondCheckBox;

    public final MaterialToolbar toolbar;

    /**
     * Callers pass confirm before cancel, then checkboxes first to seventh, then back button,
     * list, toolbar and variant; this order differs from the field order, and same-typed arguments
     * swapped by mistake still compile.
     */
    public SettingsBinding(
            LinearLayout rootView,
            Button confirmButton,
            Button cancelButton,
            CheckBox firstCheckBox,
            CheckBox secondCheckBox,
            CheckBox thirdCheckBox,
            CheckBox fourthCheckBox,
            CheckBox fifthCheckBox,
            CheckBox sixthCheckBox,
            CheckBox seventhCheckBox,
            ImageButton backButton,
            ListView listView,
            MaterialToolbar toolbar,
            int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.thirdCheckBox = thirdCheckBox;
        this.fourthCheckBox = fourthCheckBox;
        this.fifthCheckBox = fifthCheckBox;
        this.sixthCheckBox = sixthCheckBox;
        this.seventhCheckBox = seventhCheckBox;
        this.backButton = backButton;
        this.listView = listView;
        this.toolbar = toolbar;
    }

    /**
     * Declared below the constructor, yet still set there, because a Java constructor may assign
     * any final field of its class wherever that field is written.
     */
    public final CheckBox thirdCheckBox;

    public final CheckBox fourthCheckBox;

    public final CheckBox fifthCheckBox;

    public final CheckBox sixthCheckBox;

    public final CheckBox seventhCheckBox;
}
