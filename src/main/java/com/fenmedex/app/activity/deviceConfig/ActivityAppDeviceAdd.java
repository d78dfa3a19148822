/*
 * Binds a device to the current user from a form holding serial number, nickname, password and
 * room, and offers a dialog for changing a device's password. onCreate inflates the layout and
 * throws if a required view is missing. It then wires the click, keyboard and text-stream handlers
 * and fills the form from intent extras: a preset serial is locked and a room id preselects the
 * room. bindDevice reads the nickname, password, serialNumber, roomId and isConfigAdd fields,
 * sends them as one device_bind request, and passes the outcome to AddDeviceConsumer 6 or
 * AddDeviceCallback 3.
 */
package com.fenmedex.app.activity.deviceConfig;

import androidx.viewbinding.ViewBindings;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.user.BaseUser;
import com.fenmedex.app.user.GuestUser;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.app.user.UserServices;
import com.fenmedex.oure.R;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.chart.ClickHandler;
import app.net.api.UbusClient;
import app.data.DeviceCache;
import app.binding.ToolbarBinding;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import app.json.JsonUtils;
import app.json.RxAdapters;
import io.reactivex.rxjava3.core.Observable;
import com.jakewharton.rxbinding4.widget.RxTextView;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.orhanobut.logger.Logger;

public class ActivityAppDeviceAdd extends BaseActivity {
    public static final int sId = 0;

    /**
     * Set each time showResetPasswordDialog inflates its layout, so they stay null until the
     * dialog is first opened.
     */
    public EditText oldPasswordView;
    public EditText newPasswordView;
    public EditText confirmPasswordView;
    /** The same three password-dialog fields under the names DeviceAddSubmitListener reads. */
    public EditText editOldPassword;
    public EditText editNewPassword;
    public EditText editConfirmPassword;
    /** Slots 1..3: the old, new and confirm fields of the password dialog (slot 0 is read by nothing). */
    public View[] fieldViews = new View[4];

    public Device device;

    /**
     * bindDevice sends these as sn, nickname and passwd; an empty or null nickname is left out of
     * the request.
     */
    public String nickname;
    public String password;
    public String serialNumber;


    /**
     * Null until onCreate fills it with four messages in a fixed order: too weak, password error,
     * too short, mismatch.
     */
    public String[] passwordErrors = null;

    /** The house whose rooms the room picker lists (a new room goes there); set when the house is loaded. */
    public int selectedIndex = -1;
    /**
     * -1 means no room is chosen, and bindDevice then leaves group_id out; onCreate sets it from
     * the room_id extra, whose default is -1.
     */
    public int roomId = -1;
    /**
     * Taken from the is_config_add extra; bindDevice sends it as change_pwd, and together with
     * showNextStepDialog it decides whether back leads home.
     */
    public boolean isConfigAdd;

    /**
     * From intent extras: the first picks the title, hints and image in onCreate, and the second,
     * when true, keeps onBackPressed from opening the home screen.
     */
    public boolean showConfiguredDeviceTitle;
    public boolean showNextStepDialog;

    /**
     * Non-null once onCreate has found every required view.
     */
    public ToolbarBinding binding;

    public final static int ZERO = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With ADJUST_RESIZE the window shrinks above the soft keyboard instead of being covered
        // by it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_app_device_add, null, false);
        // 依次查找布局中必需的控件，缺失时抛出异常
        int missingId = R.id.button_add;
        // missingId is moved on before each lookup, so the exception below names the first view
        // that is absent; for example, a layout without the header stops here with missingId at
        // R.id.header.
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
                                missingId = R.id.image_add;
                                ImageView imageAdd = (ImageView) ViewBindings.findChildViewById(view, R.id.image_add);
                                if (imageAdd != null) {
                                    missingId = R.id.image_clear;
                                    ImageView imageClear = (ImageView) ViewBindings.findChildViewById(view, R.id.image_clear);
                                    if (imageClear != null) {
                                        missingId = R.id.toolbar;
                                        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                        if (toolbar != null) {
                                            // Reached only after all nine lookups returned a view.
                                            this.binding = new ToolbarBinding((LinearLayout) view, buttonAdd,
                                                    editLocation, editName, editPassword, editSn, header,
                                                    imageAdd, imageClear, toolbar);
                                            setContentView(this.binding.getRoot());

                                            // The inputs are checked and stored in fields at click
                                            // time; bindDevice and the password dialog read only
                                            // these fields, the values from the last add click.
                                            this.binding.button.setOnClickListener(new ClickHandler(this, 13));

                                            ((ImageView) this.binding.imageEdit2).setOnClickListener(V -> ((EditText) this.binding.editNewPwd).setText(""));

                                            // Registers AddDeviceCallback 0 for this activity's
                                            // keyboard show and hide events.
                                            KeyboardVisibilityEvent.setEventListener(this, new AddDeviceCallback(this, 0));

                                            // Editor actions on the field that gets the device
                                            // name go to AddDeviceConsumer 0. bindUntilDestroy
                                            // ends the subscription when the activity is
                                            // destroyed, and the empty error handler keeps a
                                            // stream error from going to RxJava's global error
                                            // handler.
                                            Observable nameText$ = RxTextView.editorActionEvents((EditText) this.binding.editNewDevicePwd);
                                            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(nameText$)).subscribe(new AddDeviceConsumer(this, 0), e -> {
                                            });
                                            // afterTextChangeEvents is an InitialValueObservable,
                                            // so AddDeviceConsumer 1 gets one event with the
                                            // field's current text as soon as it subscribes,
                                            // before any typing.
                                            InitialValueObservable name$ = RxTextView.afterTextChangeEvents((EditText) this.binding.editNewDevicePwd);
                                            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(name$)).subscribe(new AddDeviceConsumer(this, 1), e -> {
                                            });

                                            ((EditText) this.binding.editTitle).setOnClickListener(new DeviceAddClickListener(this, 1));
                                            //初始化新手试图
                                            if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("guide_view_device_add_show", false)) {
                                                ((EditText) this.binding.editNewPwd).post(() -> this.newGuideView().show(this));
                                            }
                                            // Resolved once here so later checks can pick a
                                            // message by index without another resource lookup.
                                            this.passwordErrors = new String[]{
                                                    this.getString(R.string.dialog_text_too_weak),
                                                    this.getString(R.string.dialog_text_password_errer),
                                                    this.getString(R.string.dialog_text_password_too_short),
                                                    this.getString(R.string.dialog_text_password_inconformity)
                                            };

                                            // Missing extras read as false, so a plain launch gets
                                            // the normal add title, change_pwd false and an
                                            // ordinary back.
                                            Intent intent = this.getIntent();
                                            this.showConfiguredDeviceTitle = intent.getBooleanExtra("show_add_configured_device_title", false);
                                            this.isConfigAdd = intent.getBooleanExtra("is_config_add", false);
                                            this.showNextStepDialog = intent.getBooleanExtra("is_show_next_step_dialog", false);
                                            // Normal add shows hints for a custom name and
                                            // password. The configured-device mode changes the
                                            // title, the password hint and the image, and leaves
                                            // the name field's hint as laid out.
                                            if (!this.showConfiguredDeviceTitle) {
                                                this.setTitle(R.string.action_add_device);
                                                ((EditText) this.binding.editNewDevicePwd2).setHint(R.string.text_custom_device_password);
                                                ((ImageView) this.binding.imageEdit).setImageResource(R.drawable.config_add_device_image_add);
                                                ((EditText) this.binding.editNewDevicePwd).setHint(R.string.text_customize_device_name);
                                            } else {
                                                this.setTitle(R.string.title_add_networked_device);
                                                ((EditText) this.binding.editNewDevicePwd2).setHint(this.getString(R.string.text_init_password_tips));
                                                ((ImageView) this.binding.imageEdit).setImageResource(R.drawable.config_add_device_icon_perfect);
                                            }
                                            Bundle bundle = intent.getExtras();
                                            // A dev_id extra means the serial is already known.
                                            // The filters are cleared so no length limit from the
                                            // layout cuts the value, and a null key listener stops
                                            // typing, which leaves the field read-only.
                                            if (bundle != null && bundle.getString("dev_id") != null) {
                                                String devId = bundle.getString("dev_id");
                                                Logger.i("add %s", devId);
                                                ((EditText) this.binding.editNewPwd).setFilters(new InputFilter[]{});
                                                ((EditText) this.binding.editNewPwd).setText(devId);
                                                ((EditText) this.binding.editNewPwd).setKeyListener(null);
                                                // A device already in the cache gives its name to
                                                // the name field ahead of any dev_name extra.
                                                Device d = DeviceCache.DeviceLookup.findDevice(devId);

                                                if (d != null) {
                                                    ((EditText) this.binding.editNewDevicePwd).setText(d.name);
                                                } else {
                                                    // The extra is only a fallback; when it is empty or
                                                    // absent the name field stays blank.
                                                    String dev_name = bundle.getString("dev_name");
                                                    if (!TextUtils.isEmpty(dev_name)) {
                                                        ((EditText) this.binding.editNewDevicePwd).setText(dev_name);
                                                    }
                                                }
                                            } else {
                                                ((EditText) this.binding.editNewPwd).setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                                                ((EditText) this.binding.editNewPwd).setInputType(EditorInfo.TYPE_CLASS_NUMBER);
                                            }
                                            // With no room_id extra this stays -1 and the room
                                            // field keeps its layout text.
                                            this.roomId = intent.getIntExtra("room_id", -1);
                                            if (this.roomId != -1) {
                                                String roomName = intent.getStringExtra("room_name");
                                                ((EditText) this.binding.editTitle).setText(roomName);
                                            }
                                            // The normal exit; code only falls out of the nested
                                            // checks to the throw below when a lookup fails.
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
        // getResourceName returns the id in package:id/name form, which makes the message name the
        // missing view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onToolbarReady() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23 and draws the status-bar icons dark over
        // the transparent bar; older versions get the color_translate_half colour instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            this.getWindow().setStatusBarColor(this.getResources().getColor(R.color.color_translate_half));
        }
    }

    // 创建配网引导提示框
    private com.blog.www.guideview.Guide newGuideView() {
        // Shown from a post() on editSn in onCreate so it runs after layout and can anchor to the
        // serial field.
        // First step of the guide chain: the serial field; DeviceAddGuideListener records the
        // "guide_view_device_add_show" flag when it is shown and chains the next steps.
        com.blog.www.guideview.GuideBuilder builder = new com.blog.www.guideview.GuideBuilder();
        builder.setTargetView((EditText) binding.editNewPwd);
        builder.setAlpha(150);
        builder.setHighTargetCorner(20);
        builder.setHighTargetPadding(10);
        builder.setOverlayTarget(false);
        builder.setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new DeviceAddGuideListener(this));
        builder.addComponent(new app.guide.DeviceGuidePage(1));
        return builder.createGuide();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed has already finished this screen. Home opens only in the config-add
        // flow without the next-step dialog: isConfigAdd true with showNextStepDialog false goes
        // home, and any other pair just goes back.
        if (this.isConfigAdd && !this.showNextStepDialog) {
            this.navigateHome();
        }
    }

    public void navigateHome() {
        Intent intent = new Intent(this, ActivityAppHome.class);
        this.startActivity(intent);
        // Finishing keeps this form from staying under the home screen in the back stack.
        finish();
    }

    /**
     * Only the length rule applies: "abc" is invalid and "abcd" passes.
     */
    public boolean isInvalidPassword(String str) {
        return isPasswordTooShort(str);
    }

    /** Error highlight of a form field: focus, as the add forms do after setError. */
    public void markInvalid(View field) {
        field.requestFocus();
    }

    /** After a new room is created (AddDeviceConsumer 3) the bind goes on, as ClickHandler 13 does with a room already chosen. */
    public void refreshRoom() {
        bindDevice();
    }

    /**
     * "Continue network config" of the next-step dialog: close this screen and go back to the
     * config flow (what back does when the next-step dialog is in use, see onBackPressed).
     */
    public void continueSetup() {
        finish();
    }

    public boolean isPasswordTooShort(String str) {
        // A string with fewer than 4 characters counts as too short; a null string throws
        // NullPointerException.
        return str.length() < 4;
    }

    /**
     * Asks for old, new and confirmed passwords. OK (DeviceAddSubmitListener 1) checks them and
     * changes the bound device's password, then ends the form as a bind does.
     */
    public void showResetPasswordDialog(String msg) {
        //加载修改设备密码的弹窗Layout
        View view = View.inflate(this, R.layout.device_resetpassword_dialog, null);
        //旧密码输入框
        oldPasswordView = view.findViewById(R.id.oldPassword);
        //新密码输入框
        newPasswordView = view.findViewById(R.id.newPassword);
        //确认密码输入框
        confirmPasswordView = view.findViewById(R.id.newPassword2);
        // Both name sets point at this dialog's views, so readers of either name see the same
        // fields.
        editOldPassword = oldPasswordView;
        editNewPassword = newPasswordView;
        editConfirmPassword = confirmPasswordView;
        // Rebuilt each time the dialog opens, so slots 1..3 point at the views of the current
        // dialog rather than an earlier one.
        fieldViews = new View[]{null, oldPasswordView, newPasswordView, confirmPasswordView};
        // 只允许数字及字母
        newPasswordView.addTextChangedListener(newPasswordWatcher);
        confirmPasswordView.addTextChangedListener(confirmPasswordWatcher);
        // The positive button gets a null listener in the builder only so that the button exists;
        // its real listener is attached after show().
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_text_reminder);
        builder.setMessage(msg);
        //自定义弹窗Layout
        builder.setView(view);
        //不能通过背景部分点击取消弹窗
        builder.setCancelable(false);
        //确定按钮
        builder.setPositiveButton(getString(R.string.button_ok), null);
        //取消按钮，点击取消直接关闭弹窗不做任何操作
        builder.setNegativeButton(getString(R.string.button_cancel), (dialogInterface, i) -> {
        });
        //创建弹窗
        if (!isFinishing()) {
            // Reached only while the activity is not finishing, so no dialog window is attached to
            // an activity that is closing.
            AlertDialog dialog = builder.create();
            // getButton returns the button only after show() has built the dialog's views, so the
            // listener is attached after this call.
            dialog.show();
            // The button's own listener keeps the dialog open, so a failed check shows its error
            // there; a change that succeeds ends the form and the dialog with it.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                    v -> new DeviceAddSubmitListener(this, 1).onClick(dialog, DialogInterface.BUTTON_POSITIVE));
        }
    }

    /**
     * Keeps only ASCII letters and digits in the new-password field.
     */
    public final TextWatcher newPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            // For example, "ab c!1" becomes "abc1", which differs from the typed text, so the
            // field is rewritten.
            String text = s.toString();
            String regEx = "[^a-zA-Z0-9]";
            Pattern pattern = Pattern.compile(regEx);
            Matcher matcher = pattern.matcher(text);
            String newText = matcher.replaceAll("").trim();
            if (!text.equals(newText)) {
                // setText runs this watcher again with the cleaned text, which now equals itself,
                // so the second pass changes nothing and the loop stops. The caret is moved to the
                // end because setText resets the selection.
                newPasswordView.setText(newText);
                newPasswordView.setSelection(newText.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * The same letter-and-digit filter for the confirm field; for example, "x-1 2" becomes "x12".
     */
    public final TextWatcher confirmPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            String text = s.toString();
            String regEx = "[^a-zA-Z0-9]";
            Pattern pattern = Pattern.compile(regEx);
            Matcher matcher = pattern.matcher(text);
            String newText = matcher.replaceAll("").trim();
            if (!text.equals(newText)) {
                // Rewriting the text runs this watcher again; the cleaned value passes unchanged,
                // which ends the loop, and the caret goes back to the end.
                confirmPasswordView.setText(newText);
                confirmPasswordView.setSelection(newText.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Copies the stored inputs into a JSON request for the db_agent2 device_bind call.
     * AddDeviceConsumer 4 runs on subscribe, DeviceCreator maps the reply and also runs in
     * doFinally, and autoDispose ties the Maybe to this activity. Success goes to
     * AddDeviceConsumer 6 and errors go to AddDeviceCallback 3.
     */
    public void bindDevice() {
        String serialNumber = this.serialNumber;
        String nickname = this.nickname;
        String password = this.password;
        // change_pwd is true only in the config-add flow, as read from the is_config_add extra.
        boolean changePassword = this.isConfigAdd;
        int roomId = this.roomId;
        ObjectNode node = JsonUtils.newObjectNode();
        // The user id comes from the auth store, while the guest flag below comes from the current
        // user object.
        node.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        node.put("passwd", password);
        BaseUser user = UserServices.getCurrent();
        // With no current user this throws NullPointerException before any request is built or
        // sent.
        Objects.requireNonNull(user);
        // guest is true only when the current user is a GuestUser.
        node.put("guest", user instanceof GuestUser);
        node.put("sn", serialNumber);
        // Only a non-empty nickname is sent; null or "" leaves the key out.
        if (!TextUtils.isEmpty(nickname)) {
            node.put("nickname", nickname);
        }
        node.put("change_pwd", changePassword);
        // group_id is sent only for a chosen room; roomId 5 adds group_id 5, and -1 adds nothing.
        if (roomId != -1) {
            node.put("group_id", roomId);
        }
        ((MaybeSubscribeProxy) UbusClient.INSTANCE.call("db_agent2", "device_bind", node)
                .doOnSubscribe(new AddDeviceConsumer(this, 4))
                .map(new DeviceCreator(this))
                .doFinally(new DeviceCreator(this))
                .to(RxAdapters.autoDispose(this)))
                .subscribe(new AddDeviceConsumer(this, 6), new AddDeviceCallback(this, 3));
    }
}
