/*
 * Click handler for the shared-device QR screen, whose kind picks the action: kind 0 opens a
 * dialog for typing a sharing code by hand, and any other kind finishes the activity. The dialog's
 * OK button starts disabled, and text changes in the field are observed for as long as the
 * activity lives. A click on OK goes to ActionClickListener with the activity and the dialog
 * binding.
 */
package app.chart;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.binding.EditNameDialogBinding;
import app.json.RxAdapters;
import views.ViewFinder;

import com.fenmedex.app.AddShareDeviceQRCodeActivity;
import com.fenmedex.oure.R;

import java.util.Objects;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import com.jakewharton.rxbinding4.widget.RxTextView;

public final class ShareCodeClickListener implements View.OnClickListener {
    public final AddShareDeviceQRCodeActivity activity;
    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                final AddShareDeviceQRCodeActivity addShareDeviceQRCodeActivity = this.activity;
                int flag = AddShareDeviceQRCodeActivity.INIT_FLAG;

                Objects.requireNonNull(addShareDeviceQRCodeActivity);
                AlertDialog.Builder builder = new AlertDialog.Builder(addShareDeviceQRCodeActivity);
                builder.setTitle(R.string.manual_input_sharing_code);
                View inflate = LayoutInflater.from(addShareDeviceQRCodeActivity).inflate(R.layout.share_device_input_code, null, false);
                int id = R.id.edit_text;
                // The layout must contain edit_text; if it does not, the NullPointerException at
                // the end names the missing resource.
                EditText editText = (EditText) ViewFinder.findChildViewById(inflate, R.id.edit_text);
                if (editText != null) {
                    EditNameDialogBinding editNameDialogBinding = new EditNameDialogBinding((LinearLayout) inflate, editText, 0);
                    editText.setHint(addShareDeviceQRCodeActivity.getString(R.string.please_enter_the_shared_code));
                    // A null listener is enough here because the real handler is attached to the
                    // button after the dialog is shown. A listener set that way replaces the
                    // dialog's own, so clicking OK does not close the dialog by itself.
                    builder.setPositiveButton(addShareDeviceQRCodeActivity.getString(R.string.common_button_ok), null);
                    builder.setView(editNameDialogBinding.getRoot());

                    // The button is fetched from the dialog that builder.show() returns. Text changes
                    // in editText go to a DispatchHandler that holds this button, and errors print
                    // their stack trace.
                    final View positiveButton = builder.show().getButton(android.content.DialogInterface.BUTTON_POSITIVE);

                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(addShareDeviceQRCodeActivity)).apply(RxTextView.afterTextChangeEvents(editText))).subscribe(new DispatchHandler(positiveButton, 0), ResultConsumer.PRINT_STACK_0);
                    // This runs after subscribing, and RxBinding's afterTextChangeEvents emits a
                    // first event at once, so the button ends up disabled at this point whatever
                    // that first event did.
                    positiveButton.setEnabled(false);
                    positiveButton.setOnClickListener(new ActionClickListener(addShareDeviceQRCodeActivity, editNameDialogBinding, 0));
                    return;
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
            }
            default: {
                Activity owner = this.activity;
                int flag = AddShareDeviceQRCodeActivity.INIT_FLAG;
                // Any non-zero kind simply closes the screen.
                owner.finish();
                return;
            }
        }
    }

    public ShareCodeClickListener(AddShareDeviceQRCodeActivity activity1, int kind1) {
        this.kind = kind1;
        this.activity = activity1;
    }


}
