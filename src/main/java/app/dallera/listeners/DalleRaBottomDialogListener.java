/*
 * Handles clicks on the K1C3 device screen, with kind choosing the action. Kind 0 inflates a
 * bottom-sheet layout and checks that each expected view is present. It then shows the sheet in an
 * ExpandedBottomSheetDialog with the current mode's button marked selected, and gives each mode
 * button a listener that sends its mode to the activity and dismisses the sheet. Any other kind
 * flips the GZ switch by sending the opposite of the GZ button's selected state. Both branches
 * read the activity's lastStatus or binding and send changes through its sendSet.
 */
package app.dallera.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import app.common.AppUtils;
import app.device.dialog.DismissClickListener;
import app.json.JsonUtils;
import views.ViewFinder;
import app.ui.widget.ExpandedBottomSheetDialog;

import com.fenmedex.app.device.plants.k1c3.ActivityDeviceDalleRaK1C3;
import com.fenmedex.oure.R;

/**
 * Both fields are final, so each instance is bound to one activity and one action for its whole
 * life.
 */
public final class DalleRaBottomDialogListener implements android.view.View.OnClickListener {
    // 0: open the mode dialog, otherwise the GZ switch
    public final int kind;
    /**
     * Activity whose inflater context, binding, last reported status and sendSet every branch
     * uses; it must be non-null when a click arrives.
     */
    public final com.fenmedex.app.device.plants.k1c3.ActivityDeviceDalleRaK1C3 target;

    public DalleRaBottomDialogListener(com.fenmedex.app.device.plants.k1c3.ActivityDeviceDalleRaK1C3 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (this.kind) {
            case 0: {
                ActivityDeviceDalleRaK1C3 activity = this.target;
                // Inflated with a null parent and attachToRoot false, so the returned root is the
                // layout's own top element, which is later cast and handed to the dialog as its
                // whole content.
                View root = LayoutInflater.from(activity)
                        .inflate(R.layout.activity_device_air_cleaner_k1c3_bottom_dialog, null, false);
                // Every view of the layout is required; the first missing one is reported
                int missingId = R.id.buttonAuto;
                // Each lookup is preceded by an update of missingId, so when a lookup returns null
                // the nesting falls through to the throw with missingId naming exactly that view.
                // For example, if buttonManual is absent, buttonAuto and buttonAutoTimer were
                // found and missingId holds R.id.buttonManual.
                View buttonAuto = (Button) ViewFinder.findView(root, R.id.buttonAuto);
                if (buttonAuto != null) {
                    missingId = R.id.buttonAutoTimer;
                    View buttonAutoTimer = (Button) ViewFinder.findView(root, R.id.buttonAutoTimer);
                    if (buttonAutoTimer != null) {
                        missingId = R.id.buttonManual;
                        View buttonManual = (Button) ViewFinder.findView(root, R.id.buttonManual);
                        if (buttonManual != null) {
                            missingId = R.id.buttonTimer;
                            View buttonTimer = (Button) ViewFinder.findView(root, R.id.buttonTimer);
                            if (buttonTimer != null) {
                                missingId = R.id.imageButtonBack;
                                if ((ImageButton) ViewFinder.findView(root, R.id.imageButtonBack) != null) {
                                    missingId = R.id.layoutBack;
                                    View layoutBack = (LinearLayout) ViewFinder.findView(root, R.id.layoutBack);
                                    if (layoutBack != null) {
                                        missingId = R.id.radioAuto;
                                        if ((RadioButton) ViewFinder.findView(root, R.id.radioAuto) != null) {
                                            missingId = R.id.radioAutoTimer;
                                            if ((RadioButton) ViewFinder.findView(root, R.id.radioAutoTimer) != null) {
                                                missingId = R.id.radioGroup;
                                                if ((RadioGroup) ViewFinder.findView(root, R.id.radioGroup) != null) {
                                                    missingId = R.id.radioGroupWindow;
                                                    if ((RadioGroup) ViewFinder.findView(root, R.id.radioGroupWindow) != null) {
                                                        missingId = R.id.radioManual;
                                                        if ((RadioButton) ViewFinder.findView(root, R.id.radioManual) != null) {
                                                            missingId = R.id.radioTimer;
                                                            if ((RadioButton) ViewFinder.findView(root, R.id.radioTimer) != null) {
                                                                // The cast assumes the layout's root element is a
                                                                // RelativeLayout; any other root type would throw
                                                                // ClassCastException here, after every view check
                                                                // has passed.
                                                                RelativeLayout layout = (RelativeLayout) root;
                                                                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                                                                dialog.setContentView(layout);
                                                                // The dialog is shown before the selection and
                                                                // listeners are set. All of this runs within the
                                                                // same click callback, before control returns to the
                                                                // event loop.
                                                                dialog.show();
                                                                // Highlight the button of the current mode
                                                                int mode = activity.lastStatus.path("mode").asInt(0);
                                                                // At most one of the four buttons ends up selected;
                                                                // for example, a status of {"mode":3} selects only
                                                                // buttonAutoTimer, and a mode outside 0 to 3 selects
                                                                // none.
                                                                buttonAuto.setSelected(mode == 0);
                                                                buttonTimer.setSelected(mode == 1);
                                                                buttonManual.setSelected(mode == 2);
                                                                buttonAutoTimer.setSelected(mode == 3);
                                                                // Each button sends the mode it highlights: auto 0
                                                                // and manual 2 through DalleRaTimerListener,
                                                                // timer 1 and auto-timer 3 through
                                                                // DalleRaDialogItemListener. Each of these also
                                                                // dismisses the dialog.
                                                                buttonAuto.setOnClickListener(new DalleRaTimerListener(activity, dialog, 2));
                                                                // The kind values 2 and 3 map to different modes in
                                                                // the two listener classes, so swapping the class on
                                                                // one of these lines changes the mode that button
                                                                // sends.
                                                                buttonTimer.setOnClickListener(new DalleRaDialogItemListener(activity, dialog, 2));
                                                                buttonManual.setOnClickListener(new DalleRaTimerListener(activity, dialog, 3));
                                                                buttonAutoTimer.setOnClickListener(new DalleRaDialogItemListener(activity, dialog, 3));
                                                                layoutBack.setOnClickListener(new DismissClickListener(dialog, 13));
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only after a failed lookup; getResourceName turns the int id into its
                // full resource name for the message, and would itself throw
                // Resources.NotFoundException for an id without a name.
                String resourceName = root.getResources().getResourceName(missingId);
                // The dialog has not been created at this point, so a missing view ends the click
                // with an exception before anything is shown.
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            default: {
                ActivityDeviceDalleRaK1C3 activity = this.target;
                // Default branch, used for every kind other than 0; the GZ button is passed to
                // disableClickBriefly before its selected state is read.
                AppUtils.disableClickBriefly((Button) activity.binding.buttonGz);
                boolean selected = ((Button) activity.binding.buttonGz).isSelected();
                // Only the GZ_on field is sent, as the inverse of the selection; for example, a
                // selected button sends {"GZ_on":false}. This branch does not change the button's
                // selection itself.
                activity.sendSet(JsonUtils.newObjectNode().put("GZ_on", !selected));
                return;
            }
        }
    }
}
