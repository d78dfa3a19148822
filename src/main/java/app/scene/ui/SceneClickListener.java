/*
 * Handles clicks on the automation detail screen by kind. Kind 0 goes back, and kinds 1 and 2 open
 * the add-condition menu. Kind 3 drops down a popup for choosing how conditions combine, and any
 * other kind opens a bottom sheet for choosing weekdays. The weekday sheet is seeded from the
 * activity's week state, and its confirm button is handed the binding and the sheet.
 */
package app.scene.ui;

import app.device.dialog.DismissClickListener;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;
import app.binding.WeekConfigDialogBinding;
import app.chart2.DialogClickListener;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class SceneClickListener implements View.OnClickListener {

    public final int kind;

    public final IntelAutoDetailActivity activity;

    public SceneClickListener(IntelAutoDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                IntelAutoDetailActivity activity = this.activity;
                int i = IntelAutoDetailActivity.DEFAULT_VALUE;
                activity.onBackPressed();
                break;
            }
            case 1: {
                IntelAutoDetailActivity activity = this.activity;
                int i = IntelAutoDetailActivity.DEFAULT_VALUE;
                activity.showAddConditionMenu();
                break;
            }
            case 2: {
                IntelAutoDetailActivity activity = this.activity;
                int i = IntelAutoDetailActivity.DEFAULT_VALUE;
                activity.showAddConditionMenu();
                break;
            }
            case 3: {
                IntelAutoDetailActivity activity = this.activity;
                int i = IntelAutoDetailActivity.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                // The layout is inflated without a parent, and its root must be a CardView, since
                // it is cast to one before being given to the popup.
                View contentView = android.view.LayoutInflater.from(activity).inflate(R.layout.view_auto_select_condition_type, null, false);

                // Both option views are required; a missing one is reported by its resource name.
                int itemCount = R.id.text_cdt_all;
                TextView cdt_all = (TextView) ViewBindings.findChildViewById(contentView, R.id.text_cdt_all);
                if (cdt_all != null) {
                    // itemCount always holds the id currently being looked up, so the exception
                    // below names the missing view: text_cdt_all if the first lookup fails,
                    // text_cdt_one if the second does.
                    itemCount = R.id.text_cdt_one;
                    TextView cdt_one = (TextView) ViewBindings.findChildViewById(contentView, R.id.text_cdt_one);
                    if (cdt_one != null) {
                        CardView cardView = (CardView) contentView;
                        // Both sizes are -2, which is WRAP_CONTENT, and the true flag makes the
                        // window focusable while shown.
                        PopupWindow popupWindow = new PopupWindow(cardView, -2, -2, true);
                        popupWindow.setBackgroundDrawable(new ColorDrawable());
                        TextView relationTextView2 = (TextView) activity.binding.textUpdateLog;
                        // Anchored below the relation text view, the same view that
                        // AutoItemClickHandler kind 0 writes the relation text into.
                        popupWindow.showAsDropDown(relationTextView2);
                        // cdt_one goes to an ActionClickListener of kind 3 and cdt_all to a
                        // PopupClickListener of kind 2; both hold the popup window as well as the
                        // activity.
                        cdt_one.setOnClickListener(new app.chart.ActionClickListener(activity, popupWindow,3));
                        cdt_all.setOnClickListener(new app.account.PopupClickListener(activity, popupWindow,2));
                        break;
                    }
                }
                String resourceName = contentView.getResources().getResourceName(itemCount);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            default: {
                IntelAutoDetailActivity activity = this.activity;
                // Week state is a JSON array of day numbers, 0 for Sunday through 6 for Saturday,
                // in the order of the list below. Every entry must lie in 0 to 6, since it indexes
                // the seven-slot array directly; a missing or non-numeric entry reads as 0.
                JsonNode o = (JsonNode) activity.weekState.getValue();
                // For example, [1, 3] marks Monday and Wednesday; a duplicate sets the same slot
                // again, and an empty array leaves every day unchecked.
                boolean[] dayState = new boolean[7];
                for (int i = 0; i < o.size(); ++i)
                    dayState[o.path(i).asInt(0)] = true;

                WeekConfigDialogBinding binding = WeekConfigDialogBinding.inflateWeekConfig(LayoutInflater.from(activity));

                ExpandedBottomSheetDialog sheetDialog = new ExpandedBottomSheetDialog(activity);
                sheetDialog.setContentView(binding.getRootLinear());
                sheetDialog.show();

                List<String> week = new ArrayList<>();
                week.add(activity.getString(R.string.label_sunday_long));
                week.add(activity.getString(R.string.label_monday_long));
                week.add(activity.getString(R.string.label_tuesday_long));
                week.add(activity.getString(R.string.label_wednesday_long));
                week.add(activity.getString(R.string.label_thursday_long));
                week.add(activity.getString(R.string.label_friday_long));
                week.add(activity.getString(R.string.label_saturday_long));
                ((ListView) binding.toolbar).setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(activity, R.layout.view_list_item_week, R.id.text1, week);

                ((ListView) binding.toolbar).setAdapter(arrayAdapter);
                // Check states are applied after the adapter is set, position by position, so list
                // position i is day i.
                for (int i = 0; i < dayState.length; ++i) {
                    ((ListView) binding.toolbar).setItemChecked(i, dayState[i]);
                }
                // groupView's listener gets only the sheet; frameRoot's listener receives the
                // activity, the binding and the sheet.
                binding.groupView.setOnClickListener(new app.chart2.DismissClickListener(sheetDialog,5));

                binding.frameRoot.setOnClickListener(new DialogClickListener(activity, binding, sheetDialog,3));
            }
        }
    }
}
