/*
 * Handles a long press on a row of either automation detail list, and also serves as the error
 * handler of the save requests. A long press opens a bottom sheet with delete and cancel buttons.
 * Delete is wired to an AutoDeleteClickListener for the condition list (kind 0) or the action list
 * (any other kind). As an Rx Consumer, every kind shows the failure's localized message in a
 * toast.
 */
package app.scene.ui;

import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;
import app.binding.PopupMenuBinding;
import app.chart2.DismissClickListener;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.ui.widget.ToastUtil;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;

public final class AutoItemLongClickHandler implements com.chad.library.adapter.base.listener.OnItemLongClickListener, Consumer {

    public final int kind;
    public final IntelAutoDetailActivity activity;

    public AutoItemLongClickHandler(IntelAutoDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        switch (this.kind) {
            case 0: {
                IntelAutoDetailActivity activity = this.activity;
                int n = IntelAutoDetailActivity.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                // A new menu binding and sheet are built on every long press, so each sheet's
                // delete listener holds its own row position.
                PopupMenuBinding menu = PopupMenuBinding.inflatePopupMenu(LayoutInflater.from(activity));

                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(menu.getRoot());
                dialog.show();
                // Kind 1 deletes from the condition list, and the cancel button closes the sheet.
                menu.deleteButton.setOnClickListener(new AutoDeleteClickListener(activity, position, dialog, 1));
                menu.cancelButton.setOnClickListener(new DismissClickListener(dialog,4));
            }
            break;
            default: {
                IntelAutoDetailActivity activity = this.activity;
                int n = IntelAutoDetailActivity.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                PopupMenuBinding menu = PopupMenuBinding.inflatePopupMenu(LayoutInflater.from(activity));

                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(menu.getRoot());
                dialog.show();
                // Kind 0 of the delete listener removes from the action list, the counterpart of
                // kind 1 in the condition branch.
                menu.deleteButton.setOnClickListener(new AutoDeleteClickListener(activity, position, dialog, 0));

                menu.cancelButton.setOnClickListener(new DismissClickListener(dialog,4));
            }
            break;
        }
        // Returning true consumes the long press, so the row's click listener does not fire.
        return true;
    }

    @Override
    public void accept(Object value) {
        switch (this.kind) {
            case 0: {
                IntelAutoDetailActivity activity = this.activity;
                // The value must be a Throwable; kinds 0 and 1 are the error handlers of the
                // create and update save requests and behave the same.
                Throwable e = (Throwable) value;
                int i = IntelAutoDetailActivity.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                // getLocalizedMessage returns null for a Throwable built without a message, and
                // that value is passed to the toast as it is.
                ToastUtil.show(activity, e.getLocalizedMessage());
                break;
            }
            default: {
                IntelAutoDetailActivity activity = this.activity;
                Throwable th = (Throwable) value;
                int i = IntelAutoDetailActivity.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                ToastUtil.show(activity, th.getLocalizedMessage());
            }
            break;
        }
    }
}
