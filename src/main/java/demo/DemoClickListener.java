/*
 * Runs one of several demo actions when a view is clicked, chosen by the integer action code given
 * at construction. The target is kept as a plain Object and each branch casts it to the type that
 * branch needs, so the code and the target must agree or the cast throws ClassCastException. The
 * two connection branches read the clicked button's selected flag, which the fragments' listeners
 * set to true on open and back to false on close or failure. That flag decides whether the click
 * connects or cancels. The other branches share text, open the image picker, start phone sign-up,
 * check a phone number, or finish the hosting activity.
 */
package demo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.common.BindErrorDialog;
import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.login.ActivityAppLoginPhone;
import com.fenmedex.app.utils.websocket.DispatchingListener;
import com.fenmedex.app.utils.websocket.RpcDispatcher;
import com.fenmedex.app.utils.websocket.WebSocketClient;
import com.fenmedex.oure.R;
import app.chart.DialogClickListener;
import app.server.config.ServerAreaConfig;
import app.login.SmsInputPhoneFragment;
import app.json.ViewUtils;
import app.ui.widget.ToastUtil;

import java.time.Duration;

import java.util.Locale;
import java.util.Objects;

public final class DemoClickListener implements View.OnClickListener {

    /**
     * Codes 0 to 5 each have their own branch. Any other value falls to the default branch, which
     * treats the target as a BindErrorDialog.
     */
    public final int action;
    /**
     * The concrete type depends on action: code 0 expects a DemoShareFragment, 1 a
     * DemoUploadImageFragment, 2 a DemoWebSocketFragment, 3 a DemoWebSocketStreamFragment, 4 an
     * ActivityAppLoginPhone and 5 an SmsInputPhoneFragment.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                Fragment fragment = (DemoShareFragment) target;
                int position_default = DemoShareFragment.POSITION_DEFAULT;
                Objects.requireNonNull(fragment);
                // Shares a fixed text through the system chooser. The chooser title is null here,
                // whereas ShareClickListener action 0 sends the same text with a resource title.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "这是要分享的文本");
                fragment.startActivity(Intent.createChooser(intent, null));
                break;
            case 1:
                ((DemoUploadImageFragment) target).photoPickerLauncher.launch("image/*");
                break;
            case 2:
                DemoWebSocketFragment fragment2 = (DemoWebSocketFragment) target;
                int position_default2 = DemoWebSocketFragment.POSITION_DEFAULT;
                Objects.requireNonNull(fragment2);
                Button button = (Button) view;

                // Not selected means no open connection, so a new client is built from the URL
                // typed into the text field, with a 30-second duration, and connected. Selected
                // means open, so the current client is cancelled.
                if (!button.isSelected()) {
                    String text = ((EditText) fragment2.binding.switchReceiv).getEditableText().toString();
                    // Each connect replaces the fragment's client reference.
                    // DemoWebSocketFragment.onDestroyView cancels whichever client is stored
                    // there.
                    fragment2.webSocketClient = new WebSocketClient(text, Duration.ofSeconds(30));
                    fragment2.webSocketClient.connect(fragment2.listener);
                } else {
                    fragment2.webSocketClient.cancel();
                }

                break;
            case 3:
                DemoWebSocketStreamFragment fragment3 = (DemoWebSocketStreamFragment) target;
                int position_default3 = DemoWebSocketStreamFragment.POSITION_DEFAULT;
                Objects.requireNonNull(fragment3);
                Button button1 = (Button) view;

                if (!button1.isSelected()) {
                    String text = ((EditText) fragment3.binding.switchReceiv).getEditableText().toString();
                    // The dispatcher owns the client. DispatchingListener receives the socket
                    // events with both the dispatcher and the fragment's listener, so the button
                    // and status UI still update through that listener.
                    fragment3.webSocketStream = new RpcDispatcher(text, Duration.ofSeconds(30));
                    fragment3.webSocketStream.client.connect(
                            new DispatchingListener(fragment3.webSocketStream, fragment3.listener));
                } else {
                    fragment3.webSocketStream.client.cancel();
                }

                break;
            case 4: {
                ActivityAppLoginPhone activity = (ActivityAppLoginPhone) target;
                int defaultValue = ActivityAppLoginPhone.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                // Phone sign-up only goes ahead when the current server URL equals the server URL
                // configured for the country of Locale.SIMPLIFIED_CHINESE, which is "CN". For any
                // other server, a toast is shown and nothing is launched.
                if (!ServerAreaConfig.serverUrlForArea(
                        Locale.SIMPLIFIED_CHINESE.getCountry()
                ).equals(ServerAreaConfig.currentServerUrl())) {
                    ToastUtil.show(activity, activity.getString(R.string.text_phone_login_area_limit_prompt));
                    return;
                }
                // These flags are handed to the SmsInputPhoneFragment hosted inside
                // SimpleContainerActivity. The sign-up flag is set to true.
                Bundle args = new Bundle();
                args.putBoolean("light_toolbar", true);
                args.putBoolean("is_sign_up", true);
                args.putInt("toolbar_background_color", Color.WHITE);
                args.putBoolean("show_custom_title", true);

                Intent intent_login = SimpleContainerActivity.createIntent(
                        activity, SmsInputPhoneFragment.class, args, "");
                // The toolbar style is also put on the intent itself as extras, separate from the
                // fragment arguments.
                intent_login.putExtra("is_light_toolbar", true);
                intent_login.putExtra("toolbar_background_color", Color.WHITE);

                // The result comes back through the activity's resultLauncher, not through this
                // listener.
                activity.resultLauncher.launch(intent_login);
                break;
            }
            case 5: {
                SmsInputPhoneFragment fragment5 = (SmsInputPhoneFragment) target;
                int initialState = SmsInputPhoneFragment.INITIAL_STATE;
                /**
                 * Hide the virtual keyboard.
                 */
                ViewUtils.hideKeyboard(fragment5.requireActivity());
                /**
                 * Reset errors if any.
                 */
                ((EditText) fragment5.binding.thirdView).setError(null);
                // The number is trimmed before checking, so input made only of spaces counts as
                // empty.
                String phone_number = app.util.ViewUtils.getTrimmedText((EditText) fragment5.binding.thirdView);
                View focusView = null;
                // cancel and focusView are always set together by the checks below, so focusView
                // is non-null whenever cancel is true.
                boolean cancel = false;

                /*
                  Validate the mobile phone number.
                 */
                if (TextUtils.isEmpty(phone_number)) {
                    ((EditText) fragment5.binding.thirdView).setError(fragment5.getString(R.string.msg_error_cannot_be_empty));
                    focusView = (EditText) fragment5.binding.thirdView;
                    cancel = true;
                } else if (phone_number.length() != 11) {
                    ((EditText) fragment5.binding.thirdView).setError(fragment5.getString(R.string.msg_error_invalid_phone_number));
                    focusView = (EditText) fragment5.binding.thirdView;
                    cancel = true;
                }

                if (cancel) {
                    /*
                      There was an error; don't attempt to log in and focus the first form field with an error.
                     */
                    focusView.requestFocus();
                } else {
                    /*
                      Ask the user to confirm the number.
                     */
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment5.requireContext());
                    builder.setTitle(R.string.confirm_the_mobile_number);
                    builder.setMessage(fragment5.getString(
                            R.string.sms_verification_code_will_be_sent_to, phone_number));
                    // The dialog cannot be dismissed by back or by tapping outside, so the user
                    // has to choose Cancel or OK.
                    builder.setCancelable(false);
                    builder.setNegativeButton(android.R.string.cancel, null);
                    // OK hands the fragment and the checked number to DialogClickListener with
                    // code 5. Cancel just closes the dialog.
                    builder.setPositiveButton(android.R.string.ok, new DialogClickListener(fragment5, phone_number, 5));
                    builder.show();
                }
                break;
            }
            default:
                ((BindErrorDialog) target).requireActivity().finish();
                break;
        }
    }

    /**
     * The parameter order is (target, action).
     */
    public DemoClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }


}
