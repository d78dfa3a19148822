/*
 * Handles two kinds of click on the add-house screen, chosen by kind. Kind 0 acts as the back
 * button, and any other kind opens a dialog for typing a room name. The dialog's text field is fed
 * to an input limiter for as long as the activity's bindUntilDestroy converter allows. Its OK
 * button is handed to DialogClickListener, so checking the name and closing the dialog both happen
 * there.
 */
package app.house.handlers;

import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;

import com.fenmedex.app.activity.deviceConfig.InputLengthLimiter;
import com.fenmedex.app.activity.house.ActivityAddHouse;
import com.fenmedex.oure.R;

import java.util.Objects;

import app.binding.EditNameDialogBinding;
import app.chart2.DialogClickListener;
import com.jakewharton.rxbinding4.widget.RxTextView;
import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;

public final class AddHouseClickListener implements View.OnClickListener {

    // 0：返回；其他：弹出添加房间的对话框
    public final int kind;
    public final ActivityAddHouse house;

    public AddHouseClickListener(ActivityAddHouse house, int kind) {
        this.kind = kind;
        this.house = house;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                // Going through onBackPressed runs whatever back handling the activity has,
                // including callbacks registered with its back dispatcher, just as the system back
                // key would.
                ComponentActivity activity = this.house;
                activity.onBackPressed();
                return;
            }
            default: {
                ActivityAddHouse activity = this.house;
                Objects.requireNonNull(activity);
                // A fresh binding is inflated on every click, so each dialog gets its own EditText
                // and its own subscription. That subscription's disposal follows
                // activity.bindUntilDestroy(), not the dialog's closing.
                EditNameDialogBinding ui = EditNameDialogBinding.inflateEditNameDialog(LayoutInflater.from(activity));

                ((ObservableSubscribeProxy) ((AutoDisposeConverter) activity.bindUntilDestroy()).apply(
                        RxTextView.afterTextChangeEvents(ui.editText)
                ))
                        .subscribe(new InputLengthLimiter(ui, 1));

                // Both buttons get null listeners here. For Cancel, that leaves the default
                // dismiss. getButton only returns a button once show() has run, which is why the
                // OK listener is swapped after this call.
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.title_add_room))
                        .setMessage(activity.getString(R.string.text_input_room_name_1))
                        .setView(ui.getRoot())
                        .setNegativeButton(R.string.common_button_cancel, null)
                        .setPositiveButton(R.string.common_button_ok, null)
                        .show();
                // 替换确定按钮的点击事件，输入校验通过后才关闭对话框
                dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DialogClickListener(activity, ui, dialog, 2));
                return;
            }
        }
    }
}
