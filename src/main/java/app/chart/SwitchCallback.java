/*
 * Routes callbacks from many screens through one class. Each instance stores a target object and
 * an integer kind. Most interface methods switch on kind, cast the target to the type that branch
 * expects, and act on it. One class serves as an Rx consumer, action, function, bi-function,
 * predicate and Maybe transformer, and also as an adapter click, refresh, keyboard,
 * activity-result and camera-audio listener. A kind value means something only within one method,
 * so the same number picks unrelated behaviour in accept, run or apply. Instances share no state;
 * each holds only its own target.
 */
package app.chart;

import io.reactivex.rxjava3.internal.functions.Functions;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import app.account.CancelAccountCodeFragment;
import app.account.DialogDismissListener2;
import app.account.InputOldPasswordFragment;
import app.account.ShareAcceptFragment;
import app.device.ui.SubdevStatusFragment;
import app.device.ui.WebViewFragment;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import app.binding.PopupMenuBinding;
import app.chart2.DismissClickListener;
import app.chart2.EnvironmentalDataFragment;
import app.chart2.HouseChartFragment;
import app.chart2.ResultMapper;
import app.house.handlers.DialogActionListener;
import app.device.property.MetricType;
import app.scene.ui.DeviceActionClickListener;
import app.scene.ui.IntelAutoFragment;
import app.scene.ui.OneTouchListFragment;
import app.timer.listener.WorkModeOption;
import app.util.ContentUtils;

import com.google.zxing.BarcodeFormat;

import com.google.zxing.common.BitMatrix;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.ActivityAppDeviceModify;
import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.app.activity.DeviceShortcutDispatcherActivity;
import com.fenmedex.app.activity.NearbyDeviceActivity;
import com.fenmedex.app.activity.accountCenter.ActivityDiscoverShareDevice;
import com.fenmedex.app.activity.accountCenter.ShareDeviceFragment;
import com.fenmedex.app.activity.bluetoothConfig.BluetoothScanFragment;
import com.fenmedex.app.activity.deviceConfig.ActivityAPConfigDevice;
import com.fenmedex.app.activity.deviceConfig.ActivityAPConnectHotspot;
import com.fenmedex.app.activity.deviceConfig.ActivityAppDeviceConfigWarning;
import com.fenmedex.app.activity.deviceConfig.ActivityBluetoothConfig;
import com.fenmedex.app.activity.deviceConfig.HotspotClickListener;
import com.fenmedex.app.activity.deviceConfig.HotspotRetryClickListener;
import com.fenmedex.app.activity.deviceConfig.WifiConfigFragment;
import com.fenmedex.app.activity.house.ActivityAddRoom;
import com.fenmedex.app.activity.house.ActivityAddRoomDetails;
import com.fenmedex.app.activity.house.ActivityHouseKeeping;
import com.fenmedex.app.activity.scene.IntelAutoSelectOneTouchActivity;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActionActivity;
import com.fenmedex.app.activity.scene.SmartSelectSubDeviceActivity;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2Detail;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.app.component.DeviceGroupBaseActivity;
import com.fenmedex.app.component.DeviceLearningBaseActivity;
import com.fenmedex.app.device.ActivityDeviceChangeSSID;
import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetCondition;
import com.fenmedex.app.device.ActivityDeviceLoopTimer;
import com.fenmedex.app.device.ActivityDeviceLoopTimerDetail;
import com.fenmedex.app.device.ActivityDeviceTimerV1;
import com.fenmedex.app.device.ActivityDeviceTimerV1Detail;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C14;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17LinkageSet;
import com.fenmedex.app.device.c1Camera.ActivityAppPetCameraGallery;
import com.fenmedex.app.device.c1Camera.ActivityAppPetDeviceC1Camera;
import com.fenmedex.app.device.melnoNorSystem.ActivityDeviceMelnoNorSystemStrainer;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500Sensor;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5ParamSet;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5TimerDialog;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredChooseBrand;
import com.fenmedex.app.user.RequestHandler;
import com.fenmedex.app.user.UserAuthStore;
import com.pritarel.Camera;

import app.json.EventBus;
import app.json.JsonUtils;
import app.json.ViewUtils;

import listener.ResultConsumer;

import app.util.DebugLog;

import app.event.message.HouseEvent;
import app.event.message.NameEvent;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Action;

import app.callback.ResultHandler;

import app.common.AppSettings;
import app.common.PasswordErrorDialog;
import app.common.TimerSetting;
import app.common.WifiInfoProvider;

import java.util.Optional;

import com.orhanobut.logger.Logger;

import login.LoginMappers;

import mappers.ValueMappers;

import io.reactivex.rxjava3.internal.operators.maybe.MaybeOnErrorNext;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.google.zxing.qrcode.QRCodeWriter;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.tencent.bugly.crashreport.CrashReport;



import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.MaybeTransformer;


import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import app.net.api.UbusClient;

import app.ui.widget.ExpandedBottomSheetDialog;
import app.ui.widget.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;

/** Shared callback whose behaviour is selected by {@code kind}. */
public final class SwitchCallback implements Consumer<Object>, Action, com.chad.library.adapter.base.listener.OnItemClickListener, ActivityResultCallback,
        OnRefreshListener, Function, com.chad.library.adapter.base.listener.OnItemLongClickListener, KeyboardVisibilityEventListener, BiFunction, Predicate, Camera.recvAudioCallback,
        MaybeTransformer {

    /**
     * Selects the branch inside each switching method. Numbers are local to a method. Any value a
     * method does not list falls to that method's default branch, which casts target to its own
     * type, so a kind paired with the wrong target fails with a ClassCastException at the cast.
     */
    public final int kind;
    /**
     * The object each branch acts on: an activity, fragment, adapter, dialog, file, JSON node,
     * string or bridge handler, depending on the method and kind.
     */
    public final Object target;

    /**
     * Both fields are final, so an instance keeps the same behaviour for its whole lifetime; each
     * target and branch pairing needs its own instance.
     */
    public SwitchCallback(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Ignores kind and always treats the target as the WiFi config fragment. When the keyboard
     * becomes visible (arg true) the fifth view is set GONE, and it becomes VISIBLE again when the
     * keyboard hides.
     */
    @Override
    public void onVisibilityChanged(final boolean arg) {
        WifiConfigFragment it = (WifiConfigFragment) this.target;
        ((ImageView) it.binding.fifthView).setVisibility(arg ? View.GONE : View.VISIBLE);
    }

    /**
     * Consumes values from Rx streams or events. The runtime type of arg depends on kind: a
     * Throwable in the error-toast branches, a Long tick in the two scan countdowns, a list or
     * JSON node for data loads, a Boolean for the seek-bar toggle.
     */
    @Override
    public void accept(final Object arg) {
        switch (this.kind) {
            case 0:
                final ActivityAppDeviceModify activityAppDeviceModify = (ActivityAppDeviceModify) this.target;
                ViewUtils.hideKeyboard(activityAppDeviceModify);
                activityAppDeviceModify.postUiAction();
                return;
            case 1:
                final ThermostatDayFragment fragment0 = (ThermostatDayFragment) this.target;
                fragment0.postUpdate();
                return;
            case 2:
                final ThermostatHourFragment fragment = (ThermostatHourFragment) this.target;
                // Error branch: the Throwable's localized message is shown as a toast on the
                // fragment's host activity.
                final Throwable throwable0 = (Throwable) arg;
                ToastUtil.show(fragment.getActivity(), throwable0.getLocalizedMessage());
                return;
            case 3:
                final ThermostatShowTempMonthFragment fragment2 = (ThermostatShowTempMonthFragment) this.target;
                fragment2.postUpdate();
                return;
            case 4:
                ((ThermostatYearFragment) this.target).postUpdate();
                return;
            case 5:
                final ActivityAppHome activityAppHome0 = (ActivityAppHome) this.target;
                // The activity's existing list object is cleared and refilled rather than
                // replaced, so anything holding a reference to houses sees the new contents.
                final ArrayList<House> list = (ArrayList<House>) arg;
                activityAppHome0.houses.clear();
                activityAppHome0.houses.addAll(list);

                // Finds the first house flagged expanded, makes it the selected house, broadcasts
                // it as a HouseEvent and checks its row. The break stops at the first match: with
                // [A, B expanded, C expanded] only B at index 1 is selected. If no house is
                // expanded, the current selection is left unchanged.
                for (int int0 = 0; int0 < activityAppHome0.houses.size(); int0++) {
                    if (activityAppHome0.houses.get(int0).expanded) {
                        final House house3 = activityAppHome0.houses.get(int0);
                        activityAppHome0.selectedHouse.update(house3);
                        EventBus.instance.post(new HouseEvent(house3));
                        ((ListView) activityAppHome0.binding.houseList).setItemChecked(int0, true);
                        break;
                    }
                }

                // Runs whether or not a house was selected, so the list always redraws with the
                // new data.
                activityAppHome0.houseAdapter.notifyDataSetChanged();
                return;
            case 6:
                ((NearbyDeviceActivity) this.target).handleDeviceInfo((JsonNode) arg);
                return;
            case 7:
                ActivityDiscoverShareDevice activityDiscoverShareDevice0 =
                        (ActivityDiscoverShareDevice) this.target;
                // arg is the share code. It is shown as text and appended to a fixed share-link
                // prefix, and the QR image encodes that full link, not the bare code.
                String string = (String) arg;
                ((TextView) activityDiscoverShareDevice0.viewBinding.firstView).setText(string);
                activityDiscoverShareDevice0.deviceSn =
                        "https://m.share.example/link/app/share?code=" + string;
                // Dark modules are painted opaque black from this value. Light modules use -1,
                // which as an ARGB int is 0xFFFFFFFF, opaque white.
                int int2 = Color.parseColor("#000000");
                Bitmap bitmap0;

                try {
                    EnumMap hints = QRCodeEncoder.HINTS;
                    // Encodes the link into a 500 by 500 matrix using the shared encoder hints.
                    BitMatrix qrcode =
                            new QRCodeWriter()
                                    .encode(
                                            activityDiscoverShareDevice0.deviceSn,
                                            BarcodeFormat.QR_CODE,
                                            500,
                                            500,
                                            hints);
                    // Holds one int per pixel, 500 × 500 = 250000, filled row-major: pixel x=4,
                    // y=2 lands at index 2 × 500 + 4 = 1004.
                    int[] ints0 = new int[250000];

                    for (int int3 = 0; int3 < 500; int3++) {
                        for (int int4 = 0; int4 < 500; int4++) {
                            // BitMatrix.get takes x first and then y, so int4 is the column and
                            // int3 the row, matching the row-major index written below.
                            if (qrcode.get(int4, int3)) {
                                ints0[int3 * 500 + int4] = int2;
                            } else {
                                ints0[int3 * 500 + int4] = -1;
                            }
                        }
                    }

                    // setPixels reads the array with a stride of 500, one row per 500 entries,
                    // starting at (0,0) and covering the whole bitmap.
                    bitmap0 = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
                    bitmap0.setPixels(ints0, 0, 500, 0, 0, 500, 500);
                } catch (Exception e) {
                    // On any encoding failure the bitmap is null, so the image view below is
                    // cleared instead of keeping an older code.
                    bitmap0 = null;
                    e.printStackTrace();
                }

                ((ImageView) activityDiscoverShareDevice0.viewBinding.fourthView).setImageBitmap(bitmap0);
                return;
            case 8:
                final ShareAcceptFragment shareAcceptFragment =
                        (ShareAcceptFragment) this.target;
                final Throwable throwable1 = (Throwable) arg;
                ToastUtil.show(shareAcceptFragment.requireActivity(), throwable1.getLocalizedMessage());
                return;
            case 9:
                ((ShareDeviceFragment) this.target).deviceAdapter.setNewData((List<Device>) arg);
                return;
            case 10:
                InputOldPasswordFragment fragment3 = (InputOldPasswordFragment) this.target;
                TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) arg;
                // Enables the button only when the trimmed text has more than four characters:
                // "abcd" keeps it disabled, " abcde " enables it. A null editable counts as too
                // short.
                boolean boolean0 = event.getEditable() != null && event.getEditable().toString().trim().length() > 4;
                ((MaterialButton) fragment3.binding.firstView).setEnabled(boolean0);
                return;
            case 11:
                BluetoothScanFragment bluetoothScanFragment =
                        (BluetoothScanFragment) this.target;
                // arg is the tick count from a timer stream. Nothing changes until it reaches 29;
                // then the search stops and the result view is chosen.
                long long1 = (Long) arg;
                if (long1 >= 29L) {
                    bluetoothScanFragment.stopSearch();
                    // With at least one found device, only the searching image and text are
                    // hidden. Otherwise the image switches to the empty-result drawable and the
                    // no-device text appears.
                    if (bluetoothScanFragment.deviceAdapter.getData().size() > 0) {
                        ((ImageView) bluetoothScanFragment.binding.searchImage).setVisibility(View.GONE);
                        ((TextView) bluetoothScanFragment.binding.searchingText).setVisibility(View.GONE);
                    } else {
                        ((ImageView) bluetoothScanFragment.binding.searchImage)
                                .setImageResource(
                                        com.fenmedex.oure.R.drawable.bluetooth_image_searching_none);
                        ((TextView) bluetoothScanFragment.binding.searchingText).setVisibility(View.GONE);
                        ((TextView) bluetoothScanFragment.binding.noDeviceText)
                                .setVisibility(View.VISIBLE);
                    }
                }
                return;
            case 12:
                ActivityAPConfigDevice activityAPConfigDevice =
                        (ActivityAPConfigDevice) this.target;
                Throwable throwable2 = (Throwable) arg;
                ToastUtil.show(activityAPConfigDevice, throwable2.getLocalizedMessage());
                return;
            case 13:
                final ActivityBluetoothConfig activityBluetoothConfig =
                        (ActivityBluetoothConfig) this.target;
                // Uses the same 29-tick cutoff as the fragment scan. The countdown text at the end
                // of this branch is updated on every tick, including the last.
                final long long0 = (Long) arg;
                if (long0 >= 29L) {
                    // Once the cutoff is reached, the countdown is hidden, the finish icon shown
                    // and all three animators paused, whether or not devices were found.
                    activityBluetoothConfig.stopScan();
                    activityBluetoothConfig.binding.countdownText.setVisibility(View.GONE);
                    ((ImageView) activityBluetoothConfig.binding.finishImage).setVisibility(View.VISIBLE);
                    activityBluetoothConfig.scanAnimator.pause();
                    activityBluetoothConfig.rotateAnimator.pause();
                    activityBluetoothConfig.fadeAnimator.pause();
                    // If devices were found, the searching layout is swapped for the result
                    // layout. If none were found, the warning screen opens with the
                    // configDeviceType extra forwarded (-1 when this screen received none), and
                    // this screen finishes.
                    if (activityBluetoothConfig.deviceAdapter.getData().size() > 0) {
                        ((LinearLayout) activityBluetoothConfig.binding.searchingLayout).setVisibility(View.GONE);
                        ((LinearLayout) activityBluetoothConfig.binding.resultLayout).setVisibility(View.VISIBLE);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(activityBluetoothConfig, ActivityAppDeviceConfigWarning.class);
                        intent.putExtra(
                                "configDeviceType",
                                activityBluetoothConfig
                                        .getIntent()
                                        .getIntExtra("configDeviceType", -1));
                        activityBluetoothConfig.startActivity(intent);
                        activityBluetoothConfig.finish();
                    }
                }

                // Shows the remaining seconds as two digits: tick 5 gives "25s", tick 29 gives
                // "01s".
                activityBluetoothConfig.binding.countdownText.setText(String.format(Locale.getDefault(), "%02ds", 30L - long0));
                return;
            case 14:
                ActivityAddRoom activityAddRoom =
                        (ActivityAddRoom) this.target;
                Throwable throwable3 = (Throwable) arg;
                ToastUtil.show(activityAddRoom, throwable3.getLocalizedMessage());
                return;
            case 15:
                IntelAutoFragment.AutoListAdapter autoListAdapter =
                        (IntelAutoFragment.AutoListAdapter) this.target;
                Throwable throwable4 = (Throwable) arg;
                // Here the target is a list adapter, so the toast uses the activity of the
                // fragment the adapter holds.
                ToastUtil.show(autoListAdapter.activity.requireActivity(), throwable4.getLocalizedMessage());
                return;
            case 16:
                IntelAutoSelectOneTouchActivity intelAutoSelectOneTouchActivity =
                        (IntelAutoSelectOneTouchActivity) this.target;
                Throwable throwable5 = (Throwable) arg;
                ToastUtil.show(intelAutoSelectOneTouchActivity, throwable5.getLocalizedMessage());
                return;
            case 17:
                SmartSelectSubDeviceActivity smartSelectSubDeviceActivity =
                        (SmartSelectSubDeviceActivity) this.target;
                Throwable throwable6 = (Throwable) arg;
                // Unlike the other error branches, this one also prints the stack trace before
                // showing the toast.
                throwable6.printStackTrace();
                ToastUtil.show(smartSelectSubDeviceActivity, throwable6.getLocalizedMessage());
                return;
            case 18:
                final AbstractDeviceActivity abstractDeviceActivity =
                        (AbstractDeviceActivity) this.target;
                final NameEvent nameEvent = (NameEvent) arg;
                // The password dialog appears only when this activity has a device and the event's
                // name equals that device's id. Events about other devices, or arriving while
                // device is null, are ignored.
                if (abstractDeviceActivity.device != null
                        && abstractDeviceActivity.device.deviceId.equals(nameEvent.name)) {
                    PasswordErrorDialog.showDialog(
                            abstractDeviceActivity.getSupportFragmentManager(), abstractDeviceActivity.device);
                }
                return;
            case 19:
                DeviceGroupBaseActivity deviceGroupBaseActivity =
                        (DeviceGroupBaseActivity) this.target;
                JsonNode jsonNode34 = (JsonNode) arg;
                // An empty JSON payload is logged and dropped before any further work.
                if (jsonNode34.size() == 0) {
                    Logger.d("数据为空");
                    return;
                }

                // A conversion failure is logged, shown as a toast, printed and sent to the crash
                // reporter. It is not rethrown, so the branch still runs to its end.
                try {
                    JsonUtils.valueToTree(jsonNode34);
                } catch (Exception e) {
                    Logger.e("Error:refreshStatus");
                    ToastUtil.show(deviceGroupBaseActivity, e.getLocalizedMessage());
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                }

                if (jsonNode34.has("info")) {
                    JsonNode jsonNode = jsonNode34.path("info");
                }

                return;
            case 20:
                TimerSetting timerSetting = (TimerSetting) this.target;
                // The sound plays only while the app setting has sound enabled; otherwise the
                // event does nothing.
                if (AppSettings.isSoundEnabled()) timerSetting.play();
                return;
            case 21:
                DeviceLearningBaseActivity deviceLearningBaseActivity =
                        (DeviceLearningBaseActivity) this.target;
                Throwable throwable7 = (Throwable) arg;
                ToastUtil.show(deviceLearningBaseActivity, throwable7.getLocalizedMessage());
                return;
            case 22:
                ActivityDeviceLoopTimerDetail activityDeviceLoopTimerDetail =
                        (ActivityDeviceLoopTimerDetail) this.target;
                String string1 = (String) arg;
                ((TextView) activityDeviceLoopTimerDetail.binding.timeText).setText(string1);
                return;
            case 23:
                ActivityDeviceBoilerCompanionKP1C17 activityDeviceBoilerCompanionKP1C17 =
                        (ActivityDeviceBoilerCompanionKP1C17) this.target;
                JsonNode jsonNode35 = (JsonNode) arg;
                // Logs the full response. Jackson's path returns a missing node rather than null
                // when "dev" is absent, so the adapter always receives a non-null node.
                Logger.d("boiler sub rsp:" + jsonNode35.toString());
                JsonNode jsonNode36 = jsonNode35.path("dev");
                activityDeviceBoilerCompanionKP1C17.adapter.snInfo = jsonNode36;
                // Rebinds every row so each one picks up the new device info.
                activityDeviceBoilerCompanionKP1C17.adapter.notifyDataSetChanged();
                return;
            case 24:
                ActivityDeviceMelnoNorSystemStrainer
                        activityDeviceMelnoNorSystemStrainer =
                                (ActivityDeviceMelnoNorSystemStrainer) this.target;
                Throwable throwable8 = (Throwable) arg;
                ToastUtil.show(activityDeviceMelnoNorSystemStrainer, throwable8.getLocalizedMessage());
                return;
            case 25:
                final ActivityDeviceMelnoNorSystemK01C0500Sensor activityDeviceMelnoNorSystemK01C0500Sensor =
                        (ActivityDeviceMelnoNorSystemK01C0500Sensor) this.target;
                final Throwable throwable = (Throwable) arg;
                ToastUtil.show(activityDeviceMelnoNorSystemK01C0500Sensor, throwable.getLocalizedMessage()
                );
                return;
            case 26:
                ActivityDeviceMelnoNorSystemK9C5ParamSet
                        activityDeviceMelnoNorSystemK9C5ParamSet =
                                (ActivityDeviceMelnoNorSystemK9C5ParamSet) this.target;
                Throwable throwable9 = (Throwable) arg;
                ToastUtil.show(
                        activityDeviceMelnoNorSystemK9C5ParamSet, throwable9.getLocalizedMessage()
                );
                return;
            case 27:
                ActivityDeviceMelnoNorSystemK9C5TimerDialog activityDeviceMelnoNorSystemK9C5TimerDialog =
                        (ActivityDeviceMelnoNorSystemK9C5TimerDialog) this.target;
                // The flag enables or disables both seek bars together, so start and end always
                // share the same editable state.
                if ((Boolean) arg) {
                    ((SeekBar) activityDeviceMelnoNorSystemK9C5TimerDialog.binding.startSeekBar).setEnabled(true);
                    ((SeekBar) activityDeviceMelnoNorSystemK9C5TimerDialog.binding.endSeekBar).setEnabled(true);
                } else {
                    ((SeekBar) activityDeviceMelnoNorSystemK9C5TimerDialog.binding.startSeekBar).setEnabled(false);
                    ((SeekBar) activityDeviceMelnoNorSystemK9C5TimerDialog.binding.endSeekBar).setEnabled(false);
                }

                return;
            case 28:
                ActivityDeviceInfraredChooseBrand
                        activityDeviceInfraredChooseBrand =
                                (ActivityDeviceInfraredChooseBrand) this.target;
                Throwable throwable10 = (Throwable) arg;
                ToastUtil.show(
                        activityDeviceInfraredChooseBrand, throwable10.getLocalizedMessage()
                );
                return;
            default:
                // Every kind not listed above lands here: the target must be an AlertDialog, which
                // is shown while arg is ignored.
                final AlertDialog dialog3 = (AlertDialog) this.target;
                dialog3.show();
        }
    }

    /**
     * Pull-to-refresh handler. Kind 11 reloads the automation list; every other kind refreshes the
     * one-touch list. The refresh layout argument is not used.
     */
    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        switch (this.kind) {
            case 11:
                IntelAutoFragment intelAutoFragment = (IntelAutoFragment) this.target;
                intelAutoFragment.loadAutoList();
                return;
            default:
                OneTouchListFragment oneTouchListFragment = (OneTouchListFragment) this.target;
                oneTouchListFragment.refreshList();
        }
    }

    /**
     * Ignores kind. A click has effect only in edit mode. The clicked item's device id then
     * becomes the selected device and is handed to the chart owner together with the current
     * metric name, and the adapter highlights the new position.
     */
    @Override
    public void onItemClick(
            final BaseQuickAdapter quickAdapter, final View view, final int position
    ) {
        final EnvironmentalDataFragment environmentalDataFragment =
                (EnvironmentalDataFragment) this.target;
        // isEdit holds a Boolean. When it is false the click is dropped and nothing changes.
        if (!(Boolean) environmentalDataFragment.isEdit.current()) return;
        final String deviceId =
                ((EnvironmentalDataFragment.ChartItem) environmentalDataFragment.adapter.getData().get(position)).deviceId;
        // The selection is stored as an Optional, so the same holder can also carry an empty
        // value.
        environmentalDataFragment.selectedDevice.update(Optional.of(deviceId));
        final EnvironmentalDataFragment.ClickListener clickListener0 = environmentalDataFragment.itemClickListener;
        if (clickListener0 != null) {
            final String string =
                    ((MetricType) environmentalDataFragment.metric.current()).getName();
            // The listener is cast to ResultMapper to reach its owning chart fragment. That
            // fragment receives the device id as its environment source and the metric name as its
            // config, and its energy config is reset to an empty array.
            final HouseChartFragment chartFragment = ((ResultMapper) clickListener0).owner;
            chartFragment.envSn = deviceId;
            chartFragment.envConf = string;
            chartFragment.energyConf = new String[0];
        }

        final EnvironmentalDataFragment.ChartAdapter chartAdapter = environmentalDataFragment.adapter;
        chartAdapter.selectedPosition = position;
        // Notifies every item with a "payload" marker, so RecyclerView passes the payload to each
        // row's bind call. Both the previously selected row and the new one are covered.
        chartAdapter.notifyItemRangeChanged(0, chartAdapter.getItemCount(), "payload");
    }

    /**
     * A long press opens a bottom sheet with delete and cancel buttons. Kind 10 returns true,
     * marking the press as handled. Kind 23 and the default return false.
     */
    @Override
    public boolean onItemLongClick(final BaseQuickAdapter quickAdapter, final View view, final int position) {
        switch (this.kind) {
            case 10:
                ActivityHouseKeeping activityHouseKeeping = (ActivityHouseKeeping) this.target;
                // Only houses with an id of 1 or more get the menu. For ids of 0 or below nothing
                // is shown, yet the press is still reported as handled.
                if (((House) activityHouseKeeping.adapter.getData().get(position)).id >= 1) {
                    PopupMenuBinding popupMenuBinding4 = PopupMenuBinding.inflatePopupMenu(LayoutInflater.from(activityHouseKeeping));
                    final ExpandedBottomSheetDialog dialog2 = new ExpandedBottomSheetDialog(activityHouseKeeping);
                    dialog2.setContentView(popupMenuBinding4.getRoot());
                    dialog2.show();
                    // The delete listener receives this row's position and the sheet; the cancel
                    // listener receives only the sheet.
                    popupMenuBinding4.deleteButton.setOnClickListener(new DialogActionListener(activityHouseKeeping, dialog2, position, 0));
                    popupMenuBinding4.cancelButton.setOnClickListener(new DismissClickListener(dialog2, 1));
                }
                return true;
            case 23:
                ActivityDeviceLoopTimer activityDeviceLoopTimer = (ActivityDeviceLoopTimer) this.target;
                // Same menu for a loop timer, with no id check, so every row gets it.
                PopupMenuBinding loopTimerMenu = PopupMenuBinding.inflatePopupMenu(LayoutInflater.from(activityDeviceLoopTimer));
                ExpandedBottomSheetDialog loopTimerDialog = new ExpandedBottomSheetDialog(activityDeviceLoopTimer);
                loopTimerDialog.setContentView(loopTimerMenu.getRoot());
                loopTimerDialog.show();
                loopTimerMenu.deleteButton.setOnClickListener(new DeviceActionClickListener(activityDeviceLoopTimer, position, loopTimerDialog, 1));
                loopTimerMenu.cancelButton.setOnClickListener(new DialogDismissListener2(loopTimerDialog, 17));
                return false;
            default:
                // Every other kind builds the same sheet for a timer row, with that row's position
                // passed to the delete listener.
                ActivityDeviceTimerV1 activityDeviceTimerV1 = (ActivityDeviceTimerV1) this.target;
                PopupMenuBinding timerMenu = PopupMenuBinding.inflatePopupMenu(LayoutInflater.from(activityDeviceTimerV1));
                ExpandedBottomSheetDialog timerDialog = new ExpandedBottomSheetDialog(activityDeviceTimerV1);
                timerDialog.setContentView(timerMenu.getRoot());
                timerDialog.show();
                timerMenu.deleteButton.setOnClickListener(new DialogActionListener(activityDeviceTimerV1, position, timerDialog, 6));
                timerMenu.cancelButton.setOnClickListener(new DismissClickListener(timerDialog, 28));
                return false;
        }
    }

    /**
     * Single-argument Rx mapper. Depending on kind, it returns a follow-up request, a posted JSON
     * node or a display string.
     */
    @Override
    public Object apply(final Object o) {
        switch (this.kind) {
            case 9:
                ActivityAddRoomDetails fragment = (ActivityAddRoomDetails) this.target;
                JsonNode jsonNode0 = (JsonNode) o;
                // Takes the group's id from the previous response, defaulting to 0 when the field
                // is missing or not numeric.
                int int1 = jsonNode0.path("group_id").asInt(0);
                ArrayList<String> deviceIds = fragment.selectedDevices;
                ObjectNode objectNode = JsonUtils.newObjectNode();
                ArrayNode arrayNode0 = JsonUtils.newArrayNode();

                // Copies the selected device ids, in order, into the devices array. An empty
                // selection sends an empty array.
                for (String string : deviceIds) {
                    arrayNode0.add(string);
                }

                objectNode.set("devices", arrayNode0);
                objectNode.put("group_id", int1);
                objectNode.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
                // Chains into the next call: the result is whatever the client returns for
                // group_add_device on group_conf, carrying devices, group_id and the stored user
                // id.
                return UbusClient.INSTANCE.call("group_conf", "group_add_device", objectNode);
            case 14:
                // The target node is changed in place. Each call overwrites its onetouch_id with
                // the incoming id before posting, so one node is reused for every emitted id.
                ObjectNode oneTouchNode = (ObjectNode) this.target;
                Integer integer0 = (Integer) o;
                oneTouchNode.put("onetouch_id", integer0);
                return DebugLog.post(oneTouchNode);
            case 22:
                ActivityDeviceHighOrderModeSetCondition activityDeviceHighOrderModeSetCondition =
                        (ActivityDeviceHighOrderModeSetCondition) this.target;
                Pair<Integer, Integer> pair =
                        (Pair<Integer, Integer>) o;
                // Joins a condition name and a temperature: name "X" with 25 gives "X 25℃",
                // formatted in the default locale.
                return String.format(
                        Locale.getDefault(),
                        "%s %d℃",
                        activityDeviceHighOrderModeSetCondition.getConditionName(pair.first),
                        pair.second
                );
            case 25:
                ActivityDeviceTimerV1Detail activityDeviceTimerV1Detail =
                        (ActivityDeviceTimerV1Detail) this.target;
                Integer integer1 = (Integer) o;
                // 0 maps to the open-power text; any other value maps to the close-power text.
                return activityDeviceTimerV1Detail.getString(
                        integer1 == 0 ? com.fenmedex.oure.R.string.text_open_power :
                                com.fenmedex.oure.R.string.text_close_power
                );
            default:
                ActivityDeviceBoilerCompanionKP1C17LinkageSet boiler =
                        (ActivityDeviceBoilerCompanionKP1C17LinkageSet) this.target;
                Integer mode = (Integer) o;
                // 0 selects the automatic-mode label; any other value selects the manual one.
                return boiler.getString(
                        mode == 0
                                ? com.fenmedex.oure.R.string.mode_sport_auto
                                : com.fenmedex.oure.R.string.mode_sport_manual
                );
        }
    }

    @Override
    public Object apply(final Object o, final Object o1) {
        // This ignores kind and the second argument. It is true only when the power is above 1 and
        // the mode offers a temperature range. An empty mode passes null as the mode.
        ActivityDeviceTimerV2Detail timerDetail = (ActivityDeviceTimerV2Detail) this.target;
        Integer count = (Integer) o;
        // The current mode Optional is unwrapped to null when empty. The stored minimum and
        // maximum temperatures bound the range the presenter returns.
        List range = (List) ContentUtils.orElseEmptyList(timerDetail.presenter.getStateValueRange(
                (WorkModeOption) ((Optional) timerDetail.modeOption.current()).orElse(null),
                timerDetail.tempMin,
                timerDetail.tempMax));
        // Count 2 with a three-entry range gives true; count 1, or an empty range, gives false.
        return count > 1 && range.size() > 0;
    }

    /**
     * Composes operators onto a Maybe for use with compose. Each kind wraps the upstream in a
     * different mapping or error-recovery step.
     */
    @Override
    public MaybeSource apply(final Maybe request) {
        switch (this.kind) {
            case 0:
                // Maps the success value with a login mapper; errors and empty completion pass
                // through unchanged.
                return new MaybeMap<>(request, LoginMappers.qqUserMapper);
            case 1:
                // Two maps in sequence: the value mapper runs first, and its output is what the
                // check sees.
                final MaybeMap mappedRequest0 = new MaybeMap<>(request, ValueMappers.valueMapper);
                return new MaybeMap<>(mappedRequest0, RequestHandler.weixinErrorCheck);
            case 2:
                // On error, the extractor's function supplies a replacement Maybe instead of
                // forwarding the error.
                return new MaybeOnErrorNext<>(request, RequestHandler.resultErrorExtractor);
            case 3:
                // On error, the upstream is replaced by the source the nullToInvalid function
                // returns.
                return new MaybeOnErrorNext<>(request, ValueMappers.nullToInvalid);
            case 4:
                // Maps through the result filter, then peeks. The only non-empty hook is the error
                // slot, so logAccessDenied runs when an error passes, and the error still reaches
                // downstream.
                final MaybeMap mappedRequest1 = new MaybeMap<>(request, RequestHandler.resultFilter);
                final Consumer noOp = Functions.emptyConsumer();
                return new MaybePeek<>(mappedRequest1, noOp, noOp, ResultConsumer.logAccessDenied, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
            default:
                // Default: the target is a String, passed with 1 into a new ResultHandler that
                // supplies the fallback Maybe on error.
                final String string0 = (String) this.target;
                final ResultHandler resultHandler0 = new ResultHandler(string0, 1);
                return new MaybeOnErrorNext<>(request, resultHandler0);
        }
    }

    /**
     * Rx filter predicate. Neither branch reads arg; each decides from the target's state alone.
     */
    @Override
    public boolean test(final Object arg) {
        switch (this.kind) {
            case 18:
                final SubdevStatusFragment subdevStatusFragment = (SubdevStatusFragment) this.target;
                // Lets items through only while the fragment is not hidden.
                return !subdevStatusFragment.isHidden();
            default:
                final ActivityDeviceBoilerCompanionKP1C14 deviceBoilerCompanion =
                        (ActivityDeviceBoilerCompanionKP1C14) this.target;
                // Passes only when a last status has been stored and at least one serial is being
                // listened to.
                return deviceBoilerCompanion.lastStatus.size() != 0 && deviceBoilerCompanion.listenSnList.size() > 0;
        }
    }

    /**
     * Activity-result callback. arg is a Boolean grant for kind 6 and the default, and an
     * ActivityResult for kind 19.
     */
    @Override
    public void onActivityResult(Object arg) {
        switch (this.kind) {
            case 6:
                ActivityAPConnectHotspot activityAPConnectHotspot =
                        (ActivityAPConnectHotspot) this.target;
                boolean hasPermission = (boolean) arg;
                // If the permission is denied, any current dialog is closed and a non-cancelable
                // tip says location permission is required, with OK wired to the retry listener.
                if (!hasPermission) {
                    // Every prompt path first dismisses the dialog stored on the activity and then
                    // stores the new one. At most one of these prompts is visible, and the field
                    // tracks it.
                    if (activityAPConnectHotspot.dialog != null
                            && activityAPConnectHotspot.dialog.isShowing()) {
                        activityAPConnectHotspot.dialog.dismiss();
                    }

                    AlertDialog.Builder promoteDialog1 =
                            new AlertDialog.Builder(activityAPConnectHotspot);
                    promoteDialog1.setTitle(com.fenmedex.oure.R.string.dialog_title_tips);
                    promoteDialog1.setMessage(
                            activityAPConnectHotspot.getString(
                                    com.fenmedex.oure.R.string.text_location_permission_is_required
                            ));
                    promoteDialog1.setNegativeButton(android.R.string.cancel, null);
                    promoteDialog1.setPositiveButton(
                            android.R.string.ok,
                            new HotspotRetryClickListener(activityAPConnectHotspot, 0)
                    );
                    promoteDialog1.setCancelable(false);
                    activityAPConnectHotspot.dialog = promoteDialog1.show();
                } else {
                    WifiManager wifiManager0 =
                            (WifiManager)
                                    activityAPConnectHotspot
                                            .getApplicationContext()
                                            .getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo0 = wifiManager0.getConnectionInfo();
                    ConnectivityManager connectivityManager0 =
                            (ConnectivityManager)
                                    activityAPConnectHotspot
                                            .getApplicationContext()
                                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    // An IP of 0 means the WiFi interface has no address. Together with the
                    // enabled check, the phone counts as connected only when WiFi is on and has an
                    // address.
                    int int2 =
                            wifiInfo0 == null
                                    ? 0
                                    : wifiInfo0.getIpAddress();
                    Pair<Boolean, String> wifiInfo;
                    // If not connected, the prompt asks the user to connect to WiFi first, and the
                    // pair records failure with an empty SSID.
                    if (!(wifiManager0.isWifiEnabled() && int2 != 0)) {
                        if (activityAPConnectHotspot.dialog != null
                                && activityAPConnectHotspot.dialog.isShowing()) {
                            activityAPConnectHotspot.dialog.dismiss();
                        }

                        AlertDialog.Builder wifiDialog =
                                new AlertDialog.Builder(activityAPConnectHotspot);
                        wifiDialog.setTitle(com.fenmedex.oure.R.string.dialog_title_tips);
                        wifiDialog.setMessage(
                                activityAPConnectHotspot.getString(
                                        com.fenmedex.oure.R.string.text_please_connect_wifi_first
                                ));
                        wifiDialog.setNegativeButton(android.R.string.cancel, null);
                        wifiDialog.setPositiveButton(
                                activityAPConnectHotspot.getString(
                                        com.fenmedex.oure.R.string.text_connected
                                ),
                                new HotspotRetryClickListener(activityAPConnectHotspot, 1)
                        );
                        wifiDialog.setCancelable(false);
                        activityAPConnectHotspot.dialog = wifiDialog.show();
                        wifiInfo = Pair.create(false, "");
                    } else {
                        String ssid = new WifiInfoProvider(activityAPConnectHotspot).getSsid();
                        // If connected but the SSID reads as empty, the tip asks the user to turn
                        // on location services, and the pair records failure.
                        if (TextUtils.isEmpty(ssid)) {
                            if (activityAPConnectHotspot.dialog != null
                                    && activityAPConnectHotspot.dialog.isShowing()) {
                                activityAPConnectHotspot.dialog.dismiss();
                            }

                            AlertDialog.Builder ondevice2 =
                                    new AlertDialog.Builder(activityAPConnectHotspot);
                            ondevice2.setTitle(com.fenmedex.oure.R.string.dialog_title_tips);
                            ondevice2.setMessage(
                                    activityAPConnectHotspot.getString(
                                            com.fenmedex.oure.R.string.text_please_open_location_service
                                    ));
                            ondevice2.setNegativeButton(android.R.string.cancel, null);
                            ondevice2.setPositiveButton(
                                    activityAPConnectHotspot.getString(
                                            com.fenmedex.oure.R.string.text_opened
                                    ),
                                    new HotspotClickListener(activityAPConnectHotspot, 1)
                            );
                            ondevice2.setCancelable(false);
                            activityAPConnectHotspot.dialog = ondevice2.show();
                            wifiInfo = Pair.create(false, "");
                        } else {
                            // Only this path marks the pair as successful, carrying the SSID that
                            // was read.
                            wifiInfo = Pair.create(true, ssid);
                        }
                    }

                    // A false pair means a prompt is already showing, so nothing more happens
                    // here.
                    if (wifiInfo.first) {
                        String string = wifiInfo.second;
                        // An SSID counts as a match only when it starts with one of two fixed
                        // prefixes. Then the ssid and password from this screen's intent go to the
                        // AP config screen, with the password under the key ssid_password.
                        if (!TextUtils.isEmpty(string)
                                && (string.startsWith("iKERF") || string.startsWith("iEN"))) {
                            Intent intent2 = activityAPConnectHotspot.getIntent();
                            String string2 = intent2.getStringExtra("ssid");
                            String string3 = intent2.getStringExtra("password");
                            Intent intent3 =
                                    new Intent(
                                            activityAPConnectHotspot, ActivityAPConfigDevice.class
                                    );
                            intent3.putExtra("ssid", string2);
                            intent3.putExtra("ssid_password", string3);
                            activityAPConnectHotspot.startActivity(intent3);
                        } else {
                            // Any other SSID shows a "not connected" tip with the current SSID
                            // inserted into the connect message, and a positive button wired to
                            // HotspotClickListener.
                            if (activityAPConnectHotspot.dialog != null
                                    && activityAPConnectHotspot.dialog.isShowing()) {
                                activityAPConnectHotspot.dialog.dismiss();
                            }

                            AlertDialog.Builder promoteDialog2 =
                                    new AlertDialog.Builder(activityAPConnectHotspot);
                            promoteDialog2.setTitle(com.fenmedex.oure.R.string.title_hotspot_is_not_connected);
                            promoteDialog2.setMessage(
                                    String.format(
                                            activityAPConnectHotspot.getString(
                                                    com.fenmedex.oure.R.string.text_connect_tips
                                            ),
                                            wifiInfo.second
                                    ));
                            promoteDialog2.setNegativeButton(android.R.string.cancel, null);
                            promoteDialog2.setPositiveButton(
                                    activityAPConnectHotspot.getString(
                                            com.fenmedex.oure.R.string.alert_wifi
                                    ),
                                    new HotspotClickListener(activityAPConnectHotspot, 0)
                            );
                            promoteDialog2.setCancelable(false);
                            activityAPConnectHotspot.dialog = promoteDialog2.show();
                        }
                    }
                }

                return;
            case 19:
                final WebViewFragment webViewFragment =
                        (WebViewFragment) this.target;
                // Kind 19 answers a WebView file-chooser request started by the fragment.
                final ActivityResult activityResult = (ActivityResult) arg;
                // With no pending chooser callback there is nothing to answer, so the result is
                // dropped.
                if (webViewFragment.filePathCallback == null) return;

                Uri[] uris;
                // A cancelled or failed result delivers null, which WebView treats as no file
                // chosen.
                if (activityResult.getResultCode() != Activity.RESULT_OK) uris = null;
                else if (activityResult.getData() == null
                        || activityResult.getData().getData() == null) if (webViewFragment
                        .captureUri != null) {
                    // When the result carries no data URI but a capture URI was prepared, that URI
                    // becomes the selection. It is cleared so a later chooser cannot reuse it.
                    uris = new Uri[]{webViewFragment.captureUri};
                    webViewFragment.captureUri = null;
                } else uris =
                        WebChromeClient.FileChooserParams.parseResult(
                                activityResult.getResultCode(), activityResult.getData()
                        );
                else uris =
                        WebChromeClient.FileChooserParams.parseResult(
                                activityResult.getResultCode(), activityResult.getData()
                        );

                // The callback is answered once and then cleared; WebView expects one
                // onReceiveValue call per chooser request.
                webViewFragment.filePathCallback.onReceiveValue(uris);
                webViewFragment.filePathCallback = null;
                return;
            default:
                ActivityAppPetCameraGallery activityAppPetCameraGallery =
                        (ActivityAppPetCameraGallery) this.target;
                // Default: a Boolean grant for the gallery's permission request.
                boolean bool0 = (boolean) arg;
                // If denied, a long toast appears (duration 1 equals Toast.LENGTH_LONG) and the
                // gallery finishes. If granted, media loading starts with argument 0.
                if (!bool0) {
                    Toast.makeText(
                                    activityAppPetCameraGallery,
                                    com.fenmedex.oure.R.string.app_exception_permission_denied,
                                    1
                            )
                            .show();
                    activityAppPetCameraGallery.finish();
                } else {
                    activityAppPetCameraGallery.loadMedia(0);
                }
        }
    }

    /**
     * Ignores kind. Writes each received audio buffer in full to the camera activity's AudioTrack,
     * reached through the listener's outer reference. Buffers that arrive while the track is null
     * are dropped, and the timestamp is unused.
     */
    @Override
    public void recvAudio(byte[] bytes, long timestamp) {
        ActivityAppPetDeviceC1Camera.RecvVoiceClickListener param =
                (ActivityAppPetDeviceC1Camera.RecvVoiceClickListener) this.target;
        if (param.outer.audioTrack != null) {
            param.outer.audioTrack.write(bytes, 0, bytes.length);
        }
    }

    /**
     * No-argument Rx action. Each kind performs one follow-up step, such as hiding a progress
     * indicator, finishing an activity, restoring a button, deleting a file or answering a bridge
     * call.
     */
    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                ThermostatHourFragment thermostatHourFragment =
                        (ThermostatHourFragment) this.target;
                thermostatHourFragment.postHideHud();
                return;
            case 1:
                ((DeviceShortcutDispatcherActivity) this.target).finish();
                return;
            case 2:
                // Restores the second button's label from a string resource and enables it again.
                final ActivityDiscoverShareDevice activityDiscoverShareDevice0 =
                        (ActivityDiscoverShareDevice) this.target;
                ((MaterialButton) activityDiscoverShareDevice0.viewBinding.secondView).setText(
                        activityDiscoverShareDevice0.getString(com.fenmedex.oure.R.string.renovate)
                );
                ((MaterialButton) activityDiscoverShareDevice0.viewBinding.secondView).setEnabled(true);
                return;
            case 3:
                ((File) this.target).delete();
                return;
            case 4:
                final CancelAccountCodeFragment cancelAccountCodeFragment =
                        (CancelAccountCodeFragment) this.target;
                cancelAccountCodeFragment.postHideHud();
                return;
            case 8:
                ((ActivityAddRoom) this.target).hideRoomProgress();
                return;
            case 13:
                ((IntelAutoSelectOneTouchActivity) this.target).hideListProgress();
                return;
            case 15:
                ((SmartSelectDeviceActionActivity) this.target).hideActionProgress();
                return;
            case 17:
                final DeviceLearningBaseActivity deviceLearningBaseActivity =
                        (DeviceLearningBaseActivity) this.target;
                // Calls schedulePoll with 4000 as its argument.
                deviceLearningBaseActivity.schedulePoll(4000L);
                return;
            case 20:
                // Answers a pending JS bridge call with a result whose code is -3 and message
                // "cancelled", sent as the result's string form.
                final wendu.dsbridge.CompletionHandler callback = (wendu.dsbridge.CompletionHandler) this.target;
                final app.jsbridge.BridgeResult result = new app.jsbridge.BridgeResult();
                result.setCode(-3);
                result.setMessage("cancelled");
                callback.complete(result.toString());
                return;
            // Every kind not listed above, such as 5, 9 or 11, hides the SSID progress on an
            // SSID-change activity.
            default:
                ((ActivityDeviceChangeSSID) this.target).hideSsidProgress();
        }
    }

}
