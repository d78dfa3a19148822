/*
 * Adds a camera from a form holding serial, name, password and room. onCreate inflates the layout
 * and throws if a required view is missing, then wires the add click, the keyboard listeners, the
 * name and password text streams and the room field, and locks a serial passed in as dev_id.
 * loadCameraDevice runs the connection attempt through CameraConnectHelper 0 with retries and
 * passes the result to DeviceAddCameraConsumer 7 or the error to DeviceAddCameraCallback 3. The
 * password dialog's OK runs loadCameraDevice again, and onDestroy disconnects and releases any
 * camera that was kept.
 */
package com.fenmedex.app.activity.deviceConfig;

import androidx.viewbinding.ViewBindings;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;
import com.pritarel.Camera;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.binding.ThermostatPopupBinding;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import app.json.RxAdapters;
import io.reactivex.rxjava3.core.Observable;
import com.jakewharton.rxbinding4.widget.RxTextView;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import com.jakewharton.rxbinding4.InitialValueObservable;
import io.reactivex.rxjava3.core.Maybe;
import com.orhanobut.logger.Logger;

public class ActivityAppDeviceAddCamera extends BaseActivity {

    /**
     * Set each time showResetPasswordDialog inflates its layout; null until then.
     */
    public EditText oldPasswordView;
    public EditText newPasswordView;
    public EditText confirmPasswordView;
    /** The same three password-dialog fields under the names MultiClickListener 2 reads. */
    public EditText editOldPassword;
    public EditText editNewPassword;
    public EditText editConfirmPassword;
    /** Slots 1..3: the old, new and confirm fields of the password dialog (slot 0 is read by nothing). */
    public View[] inputViews = new View[4];

    /**
     * onDestroy disconnects, releases and clears it; null means there is nothing to tear down.
     */
    public Camera camera;

    public Device device;
    /**
     * Inputs captured at add-click time, which later connect attempts rely on.
     */
    public String nickname;
    public String password;
    public String serialNumber;


    /**
     * Null until onCreate fills it with four messages: too weak, password error, too short,
     * mismatch.
     */
    public String[] passwordErrors = null;


    /** The house whose rooms the room picker lists (a new room goes there); set when the house is loaded. */
    public int selectedIndex = -1;
    /**
     * -1 means no room is chosen.
     */
    public int roomId = -1;

    public ThermostatPopupBinding binding;

    public static final int ZERO = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With ADJUST_RESIZE the window shrinks above the soft keyboard instead of being covered
        // by it.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_app_device_add_camera, null, false);
        // 依次查找布局中必需的控件，缺失时抛出异常
        int missingId = R.id.button_add;
        // missingId is moved on before each lookup, so the exception below names the first absent
        // view; for example, without image_clear it reports R.id.image_clear.
        Button buttonAdd = (Button) ViewBindings.findChildViewById(view, R.id.button_add);
        if (buttonAdd != null) {
            missingId = R.id.edit_device_location;
            EditText editLocation = (EditText) ViewBindings.findChildViewById(view, R.id.edit_device_location);
            if (editLocation != null) {
                missingId = R.id.edit_device_name;
                EditText editName = (EditText) ViewBindings.findChildViewById(view, R.id.edit_device_name);
                if (editName != null) {
                    missingId = R.id.edit_device_passwd;
                    EditText editPassword = (EditText) ViewBindings.findChildViewById(view, R.id.edit_device_passwd);
                    if (editPassword != null) {
                        missingId = R.id.edit_device_sn;
                        EditText editSn = (EditText) ViewBindings.findChildViewById(view, R.id.edit_device_sn);
                        if (editSn != null) {
                            missingId = R.id.header;
                            LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(view, R.id.header);
                            if (header != null) {
                                missingId = R.id.image_clear;
                                ImageView imageClear = (ImageView) ViewBindings.findChildViewById(view, R.id.image_clear);
                                if (imageClear != null) {
                                    missingId = R.id.toolbar;
                                    MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                    if (toolbar != null) {
                                        // Reached only after all eight lookups returned a view.
                                        this.binding = new ThermostatPopupBinding((LinearLayout) view, buttonAdd,
                                                editLocation, editName, editPassword, editSn, header, imageClear,
                                                toolbar);
                                        this.setContentView(this.binding.getRoot());

                                        // Values are checked and stored at click time;
                                        // loadCameraDevice and the dialog retry both rely on
                                        // these fields.
                                        ((Button) this.binding.hhmmPickerView).setOnClickListener(new DeviceAddCameraClickListener(this, 0));
                                        // Registers CameraConnectHelper 0 for this activity's
                                        // keyboard show and hide events.
                                        KeyboardVisibilityEvent.setEventListener(this, new CameraConnectHelper(this, 0));
                                        // Editor actions on this field go to
                                        // DeviceAddCameraConsumer 0. The subscription ends on
                                        // destroy, and the empty error handler keeps a stream
                                        // error from reaching RxJava's global error handler.
                                        Observable nameText$ = RxTextView.editorActionEvents((EditText) this.binding.gpsLayoutView);
                                        ((ObservableSubscribeProxy) ((AutoDisposeConverter) this.bindUntilDestroy()).apply(nameText$)).subscribe(new DeviceAddCameraConsumer(this, 0), e -> {
                                        });
                                        // As an InitialValueObservable it emits the field's
                                        // current text once at subscribe, so
                                        // DeviceAddCameraConsumer 1 runs before any typing.
                                        InitialValueObservable name$ = RxTextView.afterTextChangeEvents((EditText) this.binding.gpsLayoutView);
                                        ((ObservableSubscribeProxy) ((AutoDisposeConverter) this.bindUntilDestroy()).apply(name$)).subscribe(new DeviceAddCameraConsumer(this, 1), e -> {
                                        });
                                        // textChanges also emits the current text at subscribe,
                                        // then one event per change, so DeviceAddCameraConsumer 2
                                        // sees every keystroke.
                                        InitialValueObservable passwordView$ = RxTextView.textChanges((EditText) this.binding.relativeLayoutView4);
                                        ((ObservableSubscribeProxy) ((AutoDisposeConverter) this.bindUntilDestroy()).apply(passwordView$)).subscribe(new DeviceAddCameraConsumer(this, 2),
                                                e -> {
                                                });
                                        //房间选择跳转
                                        ((EditText) this.binding.relativeLayoutView6).setOnClickListener(new DeviceAddCameraClickListener(this, 1));
                                        // A second keyboard listener, CameraConnectHelper 1, is
                                        // registered on the same activity.
                                        KeyboardVisibilityEvent.setEventListener(this, new CameraConnectHelper(this, 1));
                                        //初始化新手试图
                                        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("guide_view_device_add_show", false)) {
                                            ((EditText) this.binding.relativeLayoutView3).post(() -> this.newGuideView().show(this));
                                        }
                                        // Resolved once here so later checks can pick a message by
                                        // index.
                                        this.passwordErrors = new String[]{
                                                this.getString(R.string.dialog_text_too_weak),
                                                this.getString(R.string.dialog_text_password_errer),
                                                this.getString(R.string.dialog_text_password_too_short),
                                                this.getString(R.string.dialog_text_password_inconformity)
                                        };
                                        // A dev_id extra locks the serial field: the filters are
                                        // cleared so no layout length limit cuts the value, and a
                                        // null key listener stops typing. Without the extra the
                                        // field keeps the input rules set in its layout.
                                        Bundle bundle = this.getIntent().getExtras();
                                        if (bundle != null && bundle.getString("dev_id") != null) {
                                            String devId = bundle.getString("dev_id");
                                            Logger.i("add %s", devId);
                                            ((EditText) this.binding.relativeLayoutView3).setFilters(new InputFilter[]{});
                                            ((EditText) this.binding.relativeLayoutView3).setText(devId);
                                            ((EditText) this.binding.relativeLayoutView3).setKeyListener(null);
                                        }
                                        // The normal exit; the throw below is reached only when a
                                        // lookup fails.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the id in package:id/name form for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onToolbarReady() {
        // The status bar colour is set the same way on every API level.
        this.getWindow().setStatusBarColor(this.getResources().getColor(R.color.color_translate_half));
    }

    @Override
    public void onDestroy() {
        // The camera is disconnected before it is released, and clearing the field afterwards
        // makes the null check skip any later teardown.
        if (camera != null) {
            camera.disconnect();
            camera.release();
            camera = null;
        }
        // The camera is torn down before the base class finishes destroying the activity.
        super.onDestroy();
    }

    // 创建配网引导提示框
    private com.blog.www.guideview.Guide newGuideView() {
        // First step of the guide chain: the serial field; PasswordGuideListener records the
        // "guide_view_device_add_show" flag when it is shown and chains the next steps.
        com.blog.www.guideview.GuideBuilder builder = new com.blog.www.guideview.GuideBuilder();
        builder.setTargetView((EditText) binding.relativeLayoutView3);
        builder.setAlpha(150);
        builder.setHighTargetCorner(20);
        builder.setHighTargetPadding(10);
        builder.setOverlayTarget(false);
        builder.setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new PasswordGuideListener(this));
        builder.addComponent(new app.guide.DeviceGuidePage(1));
        return builder.createGuide();
    }

    /** Error highlight of a form field: focus, as the add click does after setError. */
    public void highlightError(View field) {
        field.requestFocus();
    }

    public boolean isPasswordTooShort(String str) {
        // A string with fewer than 4 characters is too short: "abc" fails and "abcd" passes; a
        // null string throws NullPointerException.
        return str.length() < 4;
    }

    /**
     * Asks for the old, new and confirmed passwords. OK closes the dialog and runs
     * loadCameraDevice again, while cancel only closes it.
     */
    public void showResetPasswordDialog(String msg) {
        //加载修改设备密码的弹窗Layout
        View view = View.inflate(this, R.layout.device_resetpassword_dialog, null);
        //旧密码输入框
        oldPasswordView = (EditText) view.findViewById(R.id.oldPassword);
        //新密码输入框
        newPasswordView = (EditText) view.findViewById(R.id.newPassword);
        //确认密码输入框
        confirmPasswordView = (EditText) view.findViewById(R.id.newPassword2);
        // Both name sets point at this dialog's views, so readers of either name see the same
        // fields.
        editOldPassword = oldPasswordView;
        editNewPassword = newPasswordView;
        editConfirmPassword = confirmPasswordView;
        // Rebuilt each time the dialog opens, so slots 1..3 point at the views of the current
        // dialog.
        inputViews = new View[]{null, oldPasswordView, newPasswordView, confirmPasswordView};
        // 只允许数字及字母
        newPasswordView.addTextChangedListener(newPasswordWatcher);
        confirmPasswordView.addTextChangedListener(confirmPasswordWatcher);
        // OK is handled through the builder's listener, so each OK click closes the dialog before
        // loadCameraDevice runs; another wrong password means opening the dialog again.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_text_reminder);
        builder.setMessage(msg);
        //自定义弹窗Layout
        builder.setView(view);
        //不能通过背景部分点击取消弹窗
        builder.setCancelable(false);
        //确定按钮
        builder.setPositiveButton(getString(R.string.button_ok), (dialogInterface, i) -> this.loadCameraDevice());
        builder.setNegativeButton(getString(R.string.button_cancel), (dialogInterface, i) -> {
        });
        //创建弹窗
        if (!isFinishing()) {
            // Shown only while the activity is not finishing, so no dialog window is attached to
            // an activity that is closing.
            builder.create().show();
        }
    }

    /**
     * Keeps only ASCII letters and digits in the new-password field.
     */
    public final TextWatcher newPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // For example, "pa ss#9" becomes "pass9", which differs from the typed text, so the
            // field is rewritten.
            String str = charSequence.toString();
            String regEx = "[^a-zA-Z0-9]";
            Pattern p = Pattern.compile(regEx);
            Matcher matcher = p.matcher(str);
            String repl = matcher.replaceAll("").trim();
            if (!str.equals(repl)) {
                // setText runs this watcher again with already-clean text, which passes unchanged
                // and ends the loop; the caret is moved to the end because setText resets the
                // selection.
                newPasswordView.setText(repl);
                newPasswordView.setSelection(repl.length());
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * The same letter-and-digit filter for the confirm field; for example, "a_b" becomes "ab".
     */
    public final TextWatcher confirmPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            String str = charSequence.toString();
            String regEx = "[^a-zA-Z0-9]";
            Pattern p = Pattern.compile(regEx);
            Matcher matcher = p.matcher(str);
            String repl = matcher.replaceAll("").trim();
            if (!str.equals(repl)) {
                // The rewrite runs this watcher again; the clean text passes unchanged, which
                // stops the loop, and the caret returns to the end.
                confirmPasswordView.setText(repl);
                confirmPasswordView.setSelection(repl.length());
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /** After a new room is created (DeviceAddCameraConsumer 4) the camera is added, as the add click does with a room chosen. */
    public void startConnect() {
        loadCameraDevice();
    }

    public void loadCameraDevice() {
        // postUiAction runs before the subscription. Maybe.create runs CameraConnectHelper 0 on
        // each subscription, and retry(2) resubscribes up to twice after an error, so the helper
        // runs at most three times before DeviceAddCameraCallback 3 gets the error. A success goes
        // to DeviceAddCameraConsumer 7, and bindUntilDestroy disposes a pending attempt when the
        // activity is destroyed.
        postUiAction();

        ((MaybeSubscribeProxy) Maybe.create(new CameraConnectHelper(this, 0))
                .retry(2L)
                .compose(new RxAdapters.IoTransformer<>())
                .to(bindUntilDestroy()))
                .subscribe(new DeviceAddCameraConsumer(this, 7), new DeviceAddCameraCallback(this, 3));
    }

}
