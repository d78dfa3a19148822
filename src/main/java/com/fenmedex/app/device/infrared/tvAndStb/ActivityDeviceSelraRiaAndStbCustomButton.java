/*
 * Lists the infrared remote keys a user can learn or test for a device, and offers to save the
 * result under a brand. onCreate builds the binding, reads the device and ir type from the
 * launching Intent, fills ButtonAdapter with a fixed key list plus type-specific extras, and
 * requests the device's TV/STB info. Taps on a row's child buttons come back through
 * onItemChildClick, which either confirms a restore, sends a study request over ubus, or sends a
 * test code through IrApi using the brand and model fields. showSaveDialog and onActivityResult
 * share dialogBinding, so a brand picked on another screen lands in the dialog that is still open;
 * onBackPressed checks dirty before leaving.
 */
package com.fenmedex.app.device.infrared.tvAndStb;

import android.app.Activity;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import app.binding.ChartBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.oure.R;

import app.account.DeviceActionClickListener;
import app.account.DialogActionConsumer;
import app.account.DialogClickDispatcher;
import app.api.IrApi;
import app.binding.PriceSetDateBinding;
import app.callback.ActionConsumer;
import app.camera.ActionClickListener;
import androidx.core.content.ContextCompat;
import io.reactivex.rxjava3.disposables.Disposable;
import autodispose2.AutoDisposeConverter;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import app.device.dispatch.ChooseBrandClickListener;
import app.device.dispatch.CustomButtonErrorHandler;
import app.device.dispatch.CustomButtonStudyHandler;
import app.device.dispatch.IrLibraryDialogListener;
import app.net.api.UbusClient;
import app.json.JsonUtils;
import views.ViewFinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's child-click listener, so every row button tap arrives at onItemChildClick
 * with the row position.
 */
public class ActivityDeviceSelraRiaAndStbCustomButton extends BaseActivity
        implements com.chad.library.adapter.base.listener.OnItemChildClickListener {
    public static final int DEFAULT_IR_TYPE = 0;

    public PriceSetDateBinding binding;
    public Disposable learnDisposable;

    public Device device;

    public ButtonAdapter buttonAdapter;

    /**
     * Both start empty and are passed unchanged to IrApi.setIrCodeData when a key is tested.
     */
    public String brand = "";
    public String model = "";

    /**
     * Read in onCreate with a default of 2; it picks which extra keys are listed and is sent with
     * both study and test requests.
     */
    public int irType;
    /**
     * Null until the first save dialog opens; after that it always points at the most recently
     * created dialog.
     */
    public ChartBinding dialogBinding;
    /**
     * When true, onBackPressed shows a save prompt instead of leaving.
     */
    public boolean dirty;

    @Override
    public final boolean showHomeAsUp() {
        return false;
    }

    @Override
    public final void onToolbarReady() {
        // Light status-bar icons need API 23, so older devices get a half-translucent bar colour
        // instead of a transparent one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(this.getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * A fresh dialog binding is created on each call and kept in the field, so onActivityResult
     * can write the chosen brand into the dialog now open.
     */
    // The name DialogClickDispatcher 20 (the "yes" of the back prompt) calls.
    public final void saveButtons() {
        showSaveDialog();
    }

    /**
     * The positive button goes to IrLibraryDialogListener(this, 1) and the cancel button only
     * closes the dialog.
     */
    public final void showSaveDialog() {
        this.dialogBinding = ChartBinding.inflateCodeNameDialog(LayoutInflater.from(this));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.text_save_control_code);
        builder.setView(this.dialogBinding.getRoot());
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(getString(R.string.text_bluetooth_save), new IrLibraryDialogListener(this, 1));
        Dialog dialog = builder.create();
        ((TextView) this.dialogBinding.secondView).setOnClickListener(new ChooseBrandClickListener(this, 1));
        dialog.show();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold: a cancelled result, missing data or any other request
        // code leaves the dialog unchanged.
        if (resultCode == Activity.RESULT_OK
                && data != null
                && requestCode == 209) {
            String name = data.getStringExtra("brand");
            // If no save dialog has been opened yet, the returned brand is dropped.
            if (this.dialogBinding != null) {
                ((TextView) this.dialogBinding.secondView).setText(name);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // The "no" answer goes to IrLibraryDialogListener(this, 0) and "yes" to
        // DialogClickDispatcher(this, 20); with no changes the default back handling runs.
        if (this.dirty) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.text_save_custom_button)
                    .setNegativeButton(R.string.text_no, new IrLibraryDialogListener(this, 0))
                    .setPositiveButton(R.string.text_yes, new DialogClickDispatcher(this, 20))
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_infrerad_tv_and_stb_custom_button, null, false);
        // missingId is advanced before each lookup, so when a view is absent the exception names
        // it; for example a missing recycler_view stops the chain with missingId already set to
        // R.id.recycler_view.
        int missingId = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.findChildViewById(view, R.id.button_save);
            if (buttonSave != null) {
                missingId = R.id.recycler_view;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler_view);
                if (recyclerView != null) {
                    missingId = R.id.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                    if (toolbar != null) {
                        this.binding = new PriceSetDateBinding((LinearLayout) view, buttonCancel, buttonSave,
                                recyclerView, toolbar, 5);
                        setContentView(this.binding.getRoot());
                        ((Button) binding.buttonComplete).setOnClickListener(new ActionClickListener(this, 21));
                        ((Button) binding.buttonCancel).setOnClickListener(new ChooseBrandClickListener(this, 0));

                        Intent intent = getIntent();
                        // The Device must be present: the info request below and both study and
                        // test requests read device.deviceId without a null check.
                        device = (Device) intent.getParcelableExtra("device");
                        this.irType = intent.getIntExtra("ir_type", 2);

                        ((RecyclerView) binding.datePickerEnd).setLayoutManager(new LinearLayoutManager(((RecyclerView) binding.datePickerEnd).getContext()));
                        // Row clicks are routed back to this activity, which indexes the adapter's
                        // data by the reported position.
                        buttonAdapter = new ButtonAdapter();
                        ((RecyclerView) binding.datePickerEnd).setAdapter(buttonAdapter);
                        buttonAdapter.setOnItemChildClickListener(this);

                        List<ButtonItem> buttons = new ArrayList<>();
                        buttons.add(new ButtonItem("top", getString(R.string.text_home), R.drawable.icon_home_page_normal));
                        buttons.add(new ButtonItem("up", getString(R.string.text_up_key), R.drawable.icon_arrow_up_white));
                        buttons.add(new ButtonItem("left", getString(R.string.text_left_key), R.drawable.icon_arrow_left_white));
                        buttons.add(new ButtonItem("down", getString(R.string.text_down_key), R.drawable.icon_bottom_normal));
                        buttons.add(new ButtonItem("right", getString(R.string.text_right_key), R.drawable.icon_right_normal));
                        buttons.add(new ButtonItem("mute", getString(R.string.text_mute), R.drawable.icon_mute_normal));
                        buttons.add(new ButtonItem("OK", getString(R.string.text_ok), R.drawable.icon_ok_normal));
                        buttons.add(new ButtonItem("back", getString(R.string.text_back), R.drawable.icon_back_normal));
                        buttons.add(new ButtonItem("menu", getString(R.string.text_menu), R.drawable.icon_menu_normal));
                        buttons.add(new ButtonItem("power", getString(R.string.button_power), R.drawable.icon_switch_normal));
                        buttons.add(new ButtonItem("vol+", getString(R.string.text_volume) + " +", R.drawable.icon_add_normal));
                        buttons.add(new ButtonItem("vol-", getString(R.string.text_volume) + " -", R.drawable.icon_reduce_normal));
                        buttons.add(new ButtonItem("ch+", getString(R.string.text_channel) + " +", R.drawable.icon_add_normal));
                        buttons.add(new ButtonItem("ch-", getString(R.string.text_channel) + " -", R.drawable.icon_reduce_normal));

                        // Type 2 adds one extra key (signal), type 3 adds five playback and paging
                        // keys, and any other type adds none. That gives 26 keys in total by
                        // default, 27 for type 2 and 31 for type 3.
                        if (this.irType == 2) {
                            buttons.add(new ButtonItem("signal", getString(R.string.text_signal_source), R.drawable.air_conditioner_socket_icon_button_signal_source_normal));
                        } else if (this.irType == 3) {
                            buttons.add(new ButtonItem("play", getString(R.string.text_play), R.drawable.air_conditioner_socket_icon_button_play_or_pause_normal));
                            buttons.add(new ButtonItem("forward", getString(R.string.text_fast_forward), R.drawable.air_conditioner_socket_icon_button_fast_forward_normal));
                            buttons.add(new ButtonItem("backward", getString(R.string.text_backwards), R.drawable.air_conditioner_socket_icon_button_backward_white));
                            buttons.add(new ButtonItem("pagedown", getString(R.string.text_page_down), R.drawable.air_conditioner_socket_icon_button_next_page_normal));
                            buttons.add(new ButtonItem("pageup", getString(R.string.text_page_up), R.drawable.air_conditioner_socket_icon_button_page_up_white));
                        }

                        // Number keys pass icon 0, which ButtonAdapter treats as no icon; each
                        // label is the "key" text followed by its symbol, for example "<key text>
                        // 1".
                        buttons.add(new ButtonItem("1", String.format("%s 1", getString(R.string.text_key)), 0));
                        buttons.add(new ButtonItem("2", String.format("%s 2", getString(R.string.text_key)), 0));
                        buttons.add(new ButtonItem("3", String.format("%s 3", getString(R.string.text_key)), 0));
                        buttons.add(new ButtonItem("4", String.format("%s 4", getString(R.string.text_key)), 0));
                        buttons.add(new ButtonItem("5", String.format("%s 5", getString(R.string.text_key)), 0));
                        buttons.add(new ButtonItem("6", String.format("%s 6", getString(R.string.text_key)), 0));
                        buttons.add(new ButtonItem("7", String.format("%s 7", getString(R.string.text_key)), 0));
                        buttons.add(new ButtonItem("8", String.format("%s 8", getString(R.string.text_key)), 0));
                        buttons.add(new ButtonItem("9", String.format("%s 9", getString(R.string.text_key)), 0));
                        buttons.add(new ButtonItem("0", String.format("%s 0", getString(R.string.text_key)), 0));
                        buttons.add(new ButtonItem("-/--", String.format("%s - -", getString(R.string.text_key)), 0));
                        buttons.add(new ButtonItem("cancel", String.format("%s ←", getString(R.string.text_key)), 0));

                        // Every ButtonItem starts with enabled false, so all rows first draw
                        // dimmed and disabled.
                        buttonAdapter.setNewData(buttons);

                        // The navigation icon is removed, so leaving the screen goes through the
                        // buttons or onBackPressed.
                        getToolbar().setNavigationIcon(null);

                        // The info request is wrapped so that CustomButtonStudyHandler(this, 0)
                        // runs both when it is subscribed and when it finishes. A success goes to
                        // CustomButtonStudyHandler(this, 1) and an error goes to
                        // CustomButtonErrorHandler(this, 2).
                        Maybe infoTask = IrApi.getTvStbInfo(device.deviceId);
                        CustomButtonStudyHandler onSubscribe = new CustomButtonStudyHandler(this, 0);
                        Consumer emptyAction = Functions.emptyConsumer();
                        // Of MaybePeek's hooks, only onSubscribe is set; the success, error,
                        // complete, after-terminate and dispose hooks are all no-ops.
                        MaybePeek peek = new MaybePeek<>(infoTask, onSubscribe, emptyAction, emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                        CustomButtonStudyHandler onTap = new CustomButtonStudyHandler(this, 0);
                        // MaybeDoFinally runs its action after success, error or disposal.
                        MaybeDoFinally tap = new MaybeDoFinally<>(peek, onTap);
                        ((MaybeSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(tap))
                                .subscribe(new CustomButtonStudyHandler(this, 1), new CustomButtonErrorHandler(this, 2));
                        return;
                    }
                }
            }
        }
        // Reached only when one of the required views was not found; the chain above returns as
        // soon as every view is bound.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // Restore asks for confirmation first; only OK hands the row position to
        // DeviceActionClickListener(this, position, 1).
        if (id == R.id.button_restore_factory) {
            // 恢复出厂设置
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.text_button_restore_factory)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new DeviceActionClickListener(this, position, 1))
                    .create();
            dialog.show();
            return;
        }

        // Study sends the row's key with the device id, device.info as p_w, the current ir type
        // and the signed-in user id to ir_mgr's tv_stb_study_set ubus method.
        if (id == R.id.button_restart) {
            // 学习
            ButtonItem item = buttonAdapter.getData().get(position);
            String sn = device.deviceId;
            String pw = device.info;
            int irType = this.irType;
            String key = item.key;

            ObjectNode setStudyFunction = JsonUtils.newObjectNode();
            setStudyFunction.put("ir_type", irType);
            setStudyFunction.put("sn", sn);
            // The study flag is always 1 here; this branch only ever starts learning.
            setStudyFunction.put("ir_tv_stb_study", 1);
            setStudyFunction.put("p_w", pw);
            setStudyFunction.put("key", key);
            setStudyFunction.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());

            // The success consumer DialogActionConsumer(this, position, 3) gets the row position,
            // so it can act on that row; failures go to CustomButtonErrorHandler(this, 1).
            Maybe studyTask = UbusClient.INSTANCE.call("ir_mgr", "tv_stb_study_set", setStudyFunction);
            AutoDisposeConverter converter = bindUntilDestroy();
            ((MaybeSubscribeProxy) ((AutoDisposeConverter) converter).apply(studyTask))
                    .subscribe(new DialogActionConsumer(this, position, 3), new CustomButtonErrorHandler(this, 1));

        } else if (id == R.id.button_name) {
            // 测试
            ButtonItem item1 = buttonAdapter.getData().get(position);
            // Testing sends the row's key together with the brand and model fields; success goes
            // to the shared ActionConsumer.ON_TEST_SENT.
            Maybe testResult = IrApi.setIrCodeData(
                    device.deviceId, device.info, irType, brand, model, item1.key);
            AutoDisposeConverter testConverter = bindUntilDestroy();
            ((MaybeSubscribeProxy) ((AutoDisposeConverter) testConverter).apply(testResult))
                    .subscribe(ActionConsumer.ON_TEST_SENT, new CustomButtonErrorHandler(this, 0));
        }
    }

    /**
     * One remote key row: key is the code sent to the device, label is the text shown, and iconRes
     * is a drawable id, where 0 means none.
     */
    public static final class ButtonItem {
        public String key;
        public String label;
        public boolean enabled;
        public int iconRes;

        public ButtonItem(String key, String label, int iconRes) {
            this.key = key;
            this.label = label;
            this.iconRes = iconRes;
            // Rows start disabled; ButtonAdapter dims the text and icon and disables the name
            // button until enabled is set to true.
            this.enabled = false;
        }
    }

    /**
     * Each row inflates view_recycler_item_custom_button, and the constructor passes null as the
     * initial data, so the list stays empty until setNewData runs.
     */
    public final class ButtonAdapter extends BaseQuickAdapter<ButtonItem, BaseViewHolder> {
        public ButtonAdapter() {
            super(R.layout.view_recycler_item_custom_button, null);
        }

        @Override
        public final void convert(BaseViewHolder holder, ButtonItem item) {
            // Listeners are set on every bind. The position is read at click time, minus header
            // rows, so it stays a valid index into getData() after rows move.
            holder.getView(R.id.button_restore_factory).setOnClickListener(v -> setOnItemChildClick(v, holder.getBindingAdapterPosition() - getHeaderLayoutCount()));
            holder.getView(R.id.button_restart).setOnClickListener(v -> setOnItemChildClick(v, holder.getBindingAdapterPosition() - getHeaderLayoutCount()));
            holder.getView(R.id.button_name).setOnClickListener(v -> setOnItemChildClick(v, holder.getBindingAdapterPosition() - getHeaderLayoutCount()));

            Button button = holder.getView(R.id.button_name);
            button.setText(item.label);
            // An item with no icon clears any drawable left over from a recycled row that had one.
            if (item.iconRes != 0) {
                Drawable drawable = ContextCompat.getDrawable(getBaseContext(), item.iconRes);
                if (drawable != null) {
                    // mutate() gives this row its own drawable state, so its alpha does not change
                    // other buttons that share the same resource.
                    drawable = drawable.mutate();
                    // 0x4C is 76 of 255, about 30% opacity, which matches the 0x4c alpha of the
                    // disabled text colour below.
                    drawable.setAlpha(item.enabled ? 0xFF : 0x4C);
                }
                button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            button.setTextColor(Color.parseColor((item.enabled ? "#ffffff" : "#4cffffff")));
            button.setEnabled(item.enabled);
        }
    }
}
