/*
 * Bundles many small, unrelated callbacks for charts, account screens, scene editing, infrared
 * remotes and a camera into one class. Each instance pairs a target object with a kind number, and
 * the interface method the caller invokes decides which switch runs. The branch then casts the
 * target to the type it expects and acts on it. The same kind number means different things in
 * different methods, so a handler built for one role must only be handed to the method that role
 * expects. RxJava streams, list adapters, scroll views, a letter side bar and camera callbacks all
 * call into it.
 */
package app.chart;

import androidx.viewbinding.ViewBindings;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioRecord;
import android.text.Editable;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.accountCenter.ActivityAppShareDeviceInfo;
import com.fenmedex.app.activity.deviceConfig.ActivityAppSearchingDevice;
import com.fenmedex.app.activity.deviceConfig.ActivityBluetoothConfig;
import com.fenmedex.app.activity.house.ActivityAddHouse;
import com.fenmedex.app.activity.house.ActivityAddRoom;
import com.fenmedex.app.activity.house.ActivityHouseKeeping;
import com.fenmedex.app.activity.scene.IntelAutoSelectOneTouchActivity;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActionActivity;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActivity;
import com.fenmedex.app.activity.scene.SmartSelectSubDeviceActivity;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.app.component.DeviceGroupBaseActivity;
import com.fenmedex.app.device.ActivityDeviceAlarmMsg;
import com.fenmedex.app.device.ActivityDeviceChangeSSID;
import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetCondition;
import com.fenmedex.app.device.ActivityDeviceLoopTimer;
import com.fenmedex.app.device.ActivityDeviceLoopTimerDetail;
import com.fenmedex.app.device.ActivityDeviceTimerV1;
import com.fenmedex.app.device.aromatherapy.ActivityDeviceAromatherapyK1C4SetTimer;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C14;
import com.fenmedex.app.device.c1Camera.ActivityAppPetDeviceC1Camera;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500ParamSet;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredAddControlType;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredChooseBrand;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACLearnCode;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACLearnDialog;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimer;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimerDetail;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeDetail;
import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;
import com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACKD7P2;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbChannelList;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbMyCode;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbRemoteLearning;
import com.fenmedex.app.user.UserServices;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.app.user.UserFunctions;
import com.fenmedex.app.widget.CustomHorizontalPicker;
import com.fenmedex.app.widget.SideBar;
import com.fenmedex.oure.R;
import com.pritarel.Camera;
import com.pritarel.Muxing;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.account.AccountCenterFragment;
import app.account.DialogDismissListener2;
import app.api.DeviceApi;
import app.api.WechatToken;
import app.binding.ControlPanelBinding2;
import app.binding.EditNameDialogBinding;
import app.boiler.BoilerResponseHandler;
import app.util.DebugLog;
import app.device.callback.LearnCodeResultConsumer;
import app.device.callback.LearnDialogErrorConsumer;
import app.device.config.InfraredType;
import app.device.dispatch.ChannelListErrorHandler;
import app.device.listener2.CheckedChangeListener;
import devicelisteners.SetTimerSaveClickListener;
import app.device.ui.SubdevStatusFragment;
import app.dispatch.SortComparator;
import app.event.message.DeviceEvent;
import app.event.message.KeyValueEvent;
import app.http.HttpClient;
import app.json.ActivityHelper;
import app.json.RxAdapters;
import com.orhanobut.logger.Logger;
import app.net.api.UbusClient;
import app.thermostat.function.ValueMapper;
import app.rx.RxFunctions;
import app.scene.ui.IntelAutoFragment;
import app.common.AppUtils;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.ui.widget.ToastUtil;
import app.util.ContentUtils;
import app.util.ViewUtils;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.core.MaybeTransformer;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.internal.operators.observable.ObservableOnErrorNext;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeOnErrorComplete;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeOnErrorNext;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

/**
 * A single class implements every callback interface so that one constructor can serve all of
 * them. The kind field alone picks the behaviour, and nothing stops a caller from passing a
 * handler to the wrong interface method. When that happens, the cast in the chosen branch throws
 * ClassCastException at call time.
 */
public final class DispatchHandler implements Consumer<Object>, MaybeTransformer, ObservableTransformer, Action, Function, com.chad.library.adapter.base.listener.OnItemClickListener, CustomHorizontalPicker.ValueChangeListener, Camera.videoRecordingCallback, Camera.recvVideoCallback, Camera.playBackVideoCallback, Camera.sendAudioCallback, NestedScrollView.OnScrollChangeListener, SideBar.OnTouchingLetterChangedListener, Predicate {

    /**
     * Selects the branch inside whichever interface method is called. Methods with a default
     * branch run it for any kind they do not name, so an unlisted number still does something.
     */
    public final int kind;
    /**
     * Context for the branch: a fragment, activity, binding, token, animator, listener or client.
     * Each branch casts it to its own expected type, so target and kind must be chosen together.
     */
    public final Object target;

    /**
     * Nothing is validated here; a mismatched target only fails later, when the first callback
     * casts it.
     */
    public DispatchHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Observable-to-source transformer, used through compose. Only kind 0 has its own branch;
     * every other kind just moves the work onto threads.
     */
    @Override
    public ObservableSource apply(Observable observable) {
        switch (kind) {
            case 0: {
                // Maps each emitted item through the shared cache mapper before any error handling
                // is applied.
                ObservableMap mapped = new ObservableMap<>(observable, UserFunctions.CACHE_MAPPER);
                // If the mapped stream fails, the error goes to the fallback mapper, which must
                // return the replacement source to continue with. So the error is replaced instead
                // of reaching the subscriber.
                return new ObservableOnErrorNext<>(mapped, RxFunctions.FALLBACK_MAPPER);
            }
            default:
                // Upstream work runs on the IO scheduler and results come back on the Android main
                // thread. Views can then be touched safely in the subscriber.
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Consumer entry point. Most kinds receive a Throwable and show its localized message as a
     * toast in the owning screen; the other kinds update views or state from a result.
     */
    @Override
    public void accept(Object result) {
        switch (kind) {
            case 0: {
                Button button = (Button) target;
                Editable text = ((TextViewAfterTextChangeEvent) result).getEditable();
                if (text != null) {
                    // Enables the button only when the trimmed text has at least 6 characters. For
                    // example, "  abc12 " trims to 5 characters and disables it. When the editable
                    // is null, the button keeps its current state.
                    button.setEnabled(text.toString().trim().length() >= 6);
                }
                break;
            }
            case 1:
                // The error branches call getActivity(), which returns null after the fragment
                // detaches; the toast then gets a null context.
                ToastUtil.show(((DalleRaDayFragment) target).getActivity(), ((Throwable) result).getLocalizedMessage());
                break;
            case 2:
                ToastUtil.show(((DalleRaHourFragment) target).getActivity(), ((Throwable) result).getLocalizedMessage());
                break;
            case 3:
                ToastUtil.show(((DalleRaMonthFragment) target).getActivity(), ((Throwable) result).getLocalizedMessage());
                break;
            case 4:
                ToastUtil.show(((WeekChartFragment) target).getActivity(), ((Throwable) result).getLocalizedMessage());
                break;
            case 5:
                ((Button) ((SetPasswordFragment) target).binding.buttonConfirm).setEnabled((Boolean) result);
                break;
            case 6:
                ToastUtil.show(((ThermostatDayFragment) target).getActivity(), ((Throwable) result).getLocalizedMessage());
                break;
            case 7:
                ((ThermostatHourFragment) target).postUpdate();
                break;
            case 8:
                ToastUtil.show(((ThermostatShowTempMonthFragment) target).getActivity(), ((Throwable) result).getLocalizedMessage());
                break;
            case 9:
                ToastUtil.show(((ThermostatYearFragment) target).getActivity(), ((Throwable) result).getLocalizedMessage());
                break;
            case 10:
                ToastUtil.show((ActivityAppShareDeviceInfo) target, ((Throwable) result).getLocalizedMessage());
                break;
            case 11: {
                AccountCenterFragment fragment = (AccountCenterFragment) target;
                com.fenmedex.app.user.UserInfoStore user = (com.fenmedex.app.user.UserInfoStore) result;
                ((TextView) fragment.binding.textName).setText(user.getNickname());
                // The last login time is stored in seconds. If the key is absent, the current time
                // in seconds is used, so a fresh install shows "now".
                long loginTime = UserAuthStore.Holder.INSTANCE.preferences.getLong("LoginTime", System.currentTimeMillis() / 1000L);
                // Multiplies by 1000 because Date takes milliseconds. For example, 1700000000
                // seconds becomes 1700000000000 ms.
                Date date = new Date(loginTime * 1000L);
                // The day uses the device locale's default date style, while the time is always
                // 24-hour HH:mm. The two are joined and then prefixed with the label string.
                String day = DateFormat.getDateInstance().format(date);
                String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
                ((TextView) fragment.binding.textLastLogin)
                        .setText(String.format("%s %s", fragment.getString(R.string.text_last_login_time),
                        String.format("%s %s", day, time)));
                // The default avatar is shown while the user's avatar loads. Glide then
                // cross-fades in a circle-cropped image and caches it in memory and on disk.
                Drawable drawable = UserServices.getInstance().getDefaultAvatar();
                ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(fragment)
                        .load(user.getAvatar()).placeholder(drawable)).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).circleCrop()).skipMemoryCache(false)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).into((ImageView) fragment.binding.imageView);
                break;
            }
            case 12:
                ToastUtil.show(((com.fenmedex.app.activity.accountCenter.ShareDeviceFragment) target).requireActivity(), ((Throwable) result).getLocalizedMessage());
                break;
            case 13: {
                com.fenmedex.app.activity.bluetoothConfig.BluetoothScanFragment fragment = (com.fenmedex.app.activity.bluetoothConfig.BluetoothScanFragment) target;
                String deviceId = ((DeviceEvent) result).device.deviceId;
                // The device id is used as both key and value. Repeated events for the same device
                // only overwrite one entry, so the map holds each id once.
                fragment.addressMap.put(deviceId, deviceId);
                com.fenmedex.app.activity.bluetoothConfig.BluetoothScanFragment.ScanDeviceAdapter adapter = fragment.deviceAdapter;
                // Hands the adapter the live map, not a copy, so later puts are already visible to
                // it. The full refresh then rebinds every row, since any of them may have changed.
                adapter.boundSerialNumbers = fragment.addressMap;
                adapter.notifyDataSetChanged();
                break;
            }
            case 14: {
                EditNameDialogBinding binding = (EditNameDialogBinding) target;
                Editable text = ((TextViewAfterTextChangeEvent) result).getEditable();
                if (text != null) {
                    String name = text.toString().trim();
                    // keep the name within 30 bytes
                    if (name.getBytes().length > 30) {
                        // The limit counts bytes in the platform default charset, not characters.
                        // With UTF-8, 11 three-byte characters make 33 bytes and get cut back to
                        // within 30.
                        String truncated = AppUtils.truncateToBytes(name, 30);
                        // Writing the text back can raise another text-change event. The new value
                        // already fits in 30 bytes, so that repeat leaves it unchanged.
                        binding.editName.setText(truncated);
                        // Moves the cursor to the end of the shortened text; otherwise setText
                        // would leave it at the start.
                        binding.editName.setSelection(truncated.length());
                    }
                }
                break;
            }
            case 15:
                ((ActivityAppSearchingDevice) target).deviceAdapter.notifyDataSetChanged();
                break;
            case 16:
                ((ActivityBluetoothConfig) target).deviceAdapter.notifyDataSetChanged();
                break;
            case 17: {
                ActivityAddHouse activity = (ActivityAddHouse) target;
                Throwable error = (Throwable) result;
                error.printStackTrace();
                ToastUtil.show(activity, error.getLocalizedMessage());
                break;
            }
            case 18:
                ((ActivityAddRoom) target).postUiAction();
                break;
            case 19:
                ToastUtil.show((ActivityHouseKeeping) target, ((Throwable) result).getLocalizedMessage());
                break;
            case 20:
                ToastUtil.show(((IntelAutoFragment) target).requireActivity(), ((Throwable) result).getLocalizedMessage());
                break;
            case 21:
                ((IntelAutoSelectOneTouchActivity) target).postUiAction();
                break;
            case 22: {
                SmartSelectDeviceActionActivity activity = (SmartSelectDeviceActionActivity) target;
                JsonNode node = (JsonNode) result;
                ArrayList<JsonNode> list = new ArrayList<>();
                JsonNode actions;
                // In condition-selection mode the list comes from "cdt"; otherwise it comes from
                // "act". If the key is missing, path returns a missing node of size 0 and the list
                // ends up empty.
                if (activity.selectCondition) {
                    actions = node.path("cdt");
                } else {
                    actions = node.path("act");
                }
                for (int i = 0; i < actions.size(); i++) {
                    // Deep-copies each entry so that setting default_value changes only the list
                    // item, not the response node the activity received.
                    ObjectNode item = (ObjectNode) actions.path(i).deepCopy();
                    String nameKey = item.path("name_key").asText("");
                    // preselect the value that matches the current setting
                    if (activity.config.has(nameKey)) {
                        // Example: the config holds "1" under this item's name_key and value_key
                        // is ["0","1"]. The loop matches at j = 1 and sets default_value to
                        // value[1].
                        String current = activity.config.path(nameKey).asText();
                        JsonNode values = item.path("value");
                        JsonNode valueKeys = item.path("value_key");
                        // Matches are made by comparing text, so a numeric config value matches
                        // its string form. The first match wins, and if nothing matches the item
                        // keeps whatever default it came with.
                        for (int j = 0; j < valueKeys.size(); j++) {
                            if (current.equals(valueKeys.path(j).asText(""))) {
                                item.set("default_value", values.path(j));
                                break;
                            }
                        }
                    }
                    list.add(item);
                }
                // Replaces the adapter's whole list at once, then titles the screen with the
                // device name.
                activity.adapter.setNewData(list);
                activity.getSupportActionBar().setTitle(activity.device.name);
                break;
            }
            case 23:
                ToastUtil.show((SmartSelectDeviceActivity) target, ((Throwable) result).getLocalizedMessage());
                break;
            case 24: {
                SmartSelectSubDeviceActivity activity = (SmartSelectSubDeviceActivity) target;
                // Reads att.subdev_info. If either level is missing, the loop runs zero times and
                // the adapter gets an empty list.
                JsonNode subDevices = ((JsonNode) result).path("att").path("subdev_info");
                ArrayList list = new ArrayList<>();
                for (int i = 0; i < subDevices.size(); i++) {
                    list.add(subDevices.path(i));
                }
                // Sorts the entries before display so sub-devices appear in the order the shared
                // comparator defines, not the server's order.
                Collections.sort(list, SortComparator.SUB_DEVICE_ORDER);
                activity.adapter.setNewData(list);
                break;
            }
            case 25: {
                // Copies the four credential fields from the received token into the long-lived
                // target token. Holders of the target instance then see the new values.
                WechatToken token = (WechatToken) target;
                WechatToken received = (WechatToken) result;
                token.openId = received.openId;
                token.refreshToken = received.refreshToken;
                token.unionId = received.unionId;
                token.accessToken = received.accessToken;
                break;
            }
            // Stores the event's value as the device's info string. Later requests that send
            // device.info, such as the channel call below, pick it up.
            case 26:
                ((AbstractDeviceActivity) target).device.info = ((KeyValueEvent) result).value;
                break;
            case 27:
                ToastUtil.show((DeviceGroupBaseActivity) target, ((Throwable) result).getLocalizedMessage());
                break;
            case 28:
                ToastUtil.show((ActivityDeviceAlarmMsg) target, ((Throwable) result).getLocalizedMessage());
                break;
            // Any kind not named above lands here. It expects a String result and shows it as the
            // send button's label.
            default:
                ((TextView) ((ActivityDeviceHighOrderModeSetCondition) target).binding.buttonSend).setText((String) result);
                break;
        }
    }

    /**
     * Function entry point. Each branch turns an input into display text, a flag or a follow-up
     * request. Several branches ignore the input and read everything from the target.
     */
    @Override
    public Object apply(Object result) {
        switch (kind) {
            case 4: {
                ActivityDeviceHighOrderModeSetCondition activityDeviceHighOrderModeSetCondition = (ActivityDeviceHighOrderModeSetCondition) target;
                Pair obj = (Pair) result;
                // The pair's first value is an operator code turned into text by the activity; the
                // second is the temperature. For example, second = 26 yields text ending in "26℃".
                return String.format(Locale.getDefault(), "%s %d℃", new Object[]{activityDeviceHighOrderModeSetCondition.operatorText(((Integer) obj.first).intValue()), obj.second });
            }
            case 6:
                // The count both selects the plural form and fills the number in, so 1 and 5 can
                // use different wordings.
                return ((ActivityDeviceLoopTimerDetail) target).getResources().getQuantityString(R.plurals.text_minute2, ((Integer)result).intValue(), (Integer)result);
            case 11: {
                ActivityDeviceBoilerCompanionKP1C14 activityDeviceBoilerCompanionKP1C14 = (ActivityDeviceBoilerCompanionKP1C14) target;
                // The incoming value is not used; each call starts a new request for the listened
                // serial numbers. That suits flatMap, where every upstream signal triggers a fresh
                // query.
                Maybe request = DeviceApi.getUserDevices(activityDeviceBoilerCompanionKP1C14.listenSnList);
                BoilerResponseHandler handler = new BoilerResponseHandler(activityDeviceBoilerCompanionKP1C14, 1);
                Consumer noOp = Functions.emptyConsumer();
                // MaybePeek's fourth callback runs on error, so the response handler sees any
                // failure. The success and subscribe hooks are no-ops.
                Maybe peeked = new MaybePeek<>(request, noOp, noOp, handler, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                // After the handler has seen an error, alwaysTrue turns every error into a plain
                // completion. The outer stream keeps running instead of terminating.
                return new MaybeOnErrorComplete<>(peeked, Functions.alwaysTrue());
            }
            case 20: {
                ActivityDeviceInfraredACLearnCode activityDeviceInfraredACLearnCode = (ActivityDeviceInfraredACLearnCode) target;
                Maybe request = DeviceApi.getServiceData(activityDeviceInfraredACLearnCode.device.deviceId);
                LearnCodeResultConsumer consumer = new LearnCodeResultConsumer(activityDeviceInfraredACLearnCode, 4);
                Consumer noOp = Functions.emptyConsumer();
                Maybe peeked = new MaybePeek<>(request, noOp, noOp, consumer, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                return new MaybeOnErrorComplete<>(peeked, Functions.alwaysTrue());
            }
            case 21: {
                ActivityDeviceInfraredACLearnDialog activityDeviceInfraredACLearnDialog = (ActivityDeviceInfraredACLearnDialog) target;
                Maybe request = DeviceApi.getServiceData(activityDeviceInfraredACLearnDialog.device.deviceId);
                LearnDialogErrorConsumer consumer = new LearnDialogErrorConsumer(activityDeviceInfraredACLearnDialog, 1);
                Consumer noOp = Functions.emptyConsumer();
                Maybe peeked = new MaybePeek<>(request, noOp, noOp, consumer, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                return new MaybeOnErrorComplete<>(peeked, Functions.alwaysTrue());
            }
            case 24: {
                ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = (ActivityDeviceInfraredACK5C12) target;
                // The Boolean says whether delayed shutdown is active. Remaining time is the
                // stored shutdown timestamp minus now, both in seconds.
                Boolean obj = (Boolean) result;
                // remaining delay-shutdown time as "minutes seconds"
                if (obj) {
                    // Dividing milliseconds by 1000 puts now on the same seconds scale as
                    // delayShutdown.
                    long now = new Date().getTime() / 1000L;
                    // Example: delayShutdown is now + 125, so remaining is 125, minutes 2 and
                    // seconds 5. Both parts are shown with their plural wording.
                    long remaining = activityDeviceInfraredACK5C12.delayShutdown - now;
                    if (remaining > 0L) {
                        int minutes = (int) (remaining / 60L);
                        int seconds = (int) (remaining % 60L);
                        String secondText = activityDeviceInfraredACK5C12.getResources()
                                .getQuantityString(R.plurals.text_second, seconds, Integer.valueOf(seconds));
                        // When minutes is 0, the first slot is empty, leaving a leading space
                        // before the seconds text; trim removes it. So 45 seconds remaining shows
                        // only the seconds part.
                        return String.format("%s %s",
                                minutes > 0
                                ? activityDeviceInfraredACK5C12.getResources()
                                .getQuantityString(R.plurals.text_minute, minutes, Integer.valueOf(minutes))
                                : "", secondText).trim();
                    }
                }
                // Shown when shutdown is inactive or the timestamp has already passed, so the
                // label never shows zero or negative time.
                return "--";
            }
            case 25: {
                ActivityDeviceInfraredACKD7P2 activityDeviceInfraredACKD7P2 = (ActivityDeviceInfraredACKD7P2) target;
                Long obj = (Long) result;
                // The Long input, a tick, is unused. The result is true only while the device is
                // powered on and a delayed shutdown timestamp is set.
                return activityDeviceInfraredACKD7P2.powerOn && activityDeviceInfraredACKD7P2.delayShutdown > 0L;
            }
            default: {
                ActivityDeviceInfraredACKP5C1 activityDeviceInfraredACKP5C1 = (ActivityDeviceInfraredACKP5C1) target;
                Boolean obj = (Boolean) result;
                // Unlike the branch above, an inactive or expired timer yields an empty string,
                // not "--".
                String text = "";
                if (obj) {
                    long now = new Date().getTime() / 1000L;
                    long remaining = activityDeviceInfraredACKP5C1.delayedShutdownTimestamp - now;
                    if (remaining > 0L) {
                        int minutes = (int) (remaining / 60L);
                        int seconds = (int) (remaining % 60L);
                        String secondText = activityDeviceInfraredACKP5C1.getResources()
                                .getQuantityString(R.plurals.text_second, seconds, Integer.valueOf(seconds));
                        // Both paths fill the same two-slot string resource. When minutes is 0, an
                        // empty first slot is passed and the result trimmed, as in the example of
                        // 45 seconds remaining.
                        if (minutes <= 0) {
                            text = activityDeviceInfraredACKP5C1.getString(R.string.text_delay_minute_second_shutdown, "",
                                    secondText).trim();
                        } else {
                            text = activityDeviceInfraredACKP5C1.getString(R.string.text_delay_minute_second_shutdown,
                                    activityDeviceInfraredACKP5C1.getResources()
                                    .getQuantityString(R.plurals.text_minute, minutes, Integer.valueOf(minutes)),
                                    secondText);
                        }
                    }
                }
                return text;
            }
        }
    }

    /**
     * Maybe transformer. Kinds 0 to 2 add mapping or error recovery; any other kind delegates
     * thread setup to the HttpClient held as target.
     */
    @Override
    public MaybeSource apply(Maybe upstream) {
        switch (kind) {
            case 0:
                // Maps each success through the response checker, whose behaviour on a bad
                // response is defined there.
                return new MaybeMap<>(upstream, ValueMapper.RESPONSE_CHECKER_C);
            case 1: {
                // Two mapping steps in order: first extract the result, then build the user object
                // from it. Swapping them would feed the user mapper the wrong shape.
                MaybeMap mapped = new MaybeMap<>(upstream, RxFunctions.RESULT_MAPPER);
                return new MaybeMap<>(mapped, UserFunctions.USER_MAPPER);
            }
            case 2:
                // On error, the record mapper supplies the Maybe to continue with, so the error
                // does not reach the subscriber directly.
                return new MaybeOnErrorNext<>(upstream, UserFunctions.RECORD_MAPPER);
            default:
                // The target must be an HttpClient for this default branch; it applies the
                // client's scheduler setup to the upstream.
                return HttpClient.applySchedulers((HttpClient) target, upstream);
        }
    }

    /**
     * Side bar callback for the brand list. It scrolls to the first brand whose display name
     * starts with the touched letter.
     */
    @Override
    public void onTouchingLetterChanged(String tabName) {
        ActivityDeviceInfraredChooseBrand activityDeviceInfraredChooseBrand = (ActivityDeviceInfraredChooseBrand) target;
        // Two fixed tab names, one of them "Hot", both mean the top of the list. They skip the
        // search and scroll to position 0.
        boolean equals = "Hot".equals(tabName);
        int i = -1;
        if (!equals && !"热门".equals(tabName)) {
            int index = 0;
            // Searches the current adapter data in order, so among brands sharing a first letter
            // the earliest one is chosen. This relies on the list already being grouped by letter.
            List<Pair<String, JsonNode>> data = activityDeviceInfraredChooseBrand.brandAdapter.getData();
            while (true) {
                if (index >= data.size()) {
                    break;
                } else if (tabName.equals(DebugLog.firstLetter(data.get(index).second.path("show_name").asText("")))) {
                    i = index;
                    break;
                } else {
                    index++;
                }
            }
            // When no brand matches, i stays -1 and the list does not move.
            if (i >= 0) {
                ((RecyclerView) activityDeviceInfraredChooseBrand.binding.fourthView).smoothScrollToPosition(i);
                return;
            }
            return;
        }
        ((RecyclerView) activityDeviceInfraredChooseBrand.binding.fourthView).smoothScrollToPosition(0);
    }

    /**
     * Header collapse effect for the scroll view. The header height shrinks with scroll, and the
     * two titles trade opacity over the distance equal to their height difference.
     */
    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollPosX, int scrollPosY, int oldScrollPosX, int oldScrollPosY) {
        ActivityDeviceMelnoNorSystemKP01C1530 activityDeviceMelnoNorSystemKP01C1530 = (ActivityDeviceMelnoNorSystemKP01C1530) target;
        // shrink the header and cross-fade the two titles while scrolling
        int scrollY = nestedScrollView.getScrollY();
        // Height is the maximum minus the scroll, but never below the minimum. For example, max
        // 300, min 120 and scroll 100 give 200; scroll 250 gives 120.
        int max = Math.max(activityDeviceMelnoNorSystemKP01C1530.headerMaxHeight - scrollY, activityDeviceMelnoNorSystemKP01C1530.headerMinHeight);
        ViewGroup.LayoutParams layoutParams = activityDeviceMelnoNorSystemKP01C1530.binding.headerLayout.getLayoutParams();
        layoutParams.height = max;
        activityDeviceMelnoNorSystemKP01C1530.binding.headerLayout.setLayoutParams(layoutParams);
        // This height difference is the scroll distance over which the fade happens. Both titles
        // must already be measured for it to be meaningful.
        float measuredHeight = ((float) activityDeviceMelnoNorSystemKP01C1530.binding.expandedTitle.getMeasuredHeight()) - ((float) activityDeviceMelnoNorSystemKP01C1530.binding.collapsedTitle.getMeasuredHeight());
        float f = (float) scrollY;
        // The expanded title fades linearly from 1 to 0 across that distance. With a distance of
        // 80, scroll 20 gives 0.75, and scroll 80 or more gives 0.
        float f3 = f <= measuredHeight ? 1.0f - (f / measuredHeight) : 0.0f;
        // The collapsed title stays invisible for the first half of the distance, here 40 of 80.
        float f4 = 0.5f * measuredHeight;
        float f5 = 0.0f;
        if (!(f <= f4)) {
            // The collapsed title then fades in over the second half. Scroll 60 gives (60 - 40) /
            // 40 = 0.5, and at 80 or beyond it is fully opaque.
            f5 = f < measuredHeight ? Math.min((f - f4) / f4, 1.0f) : 1.0f;
        }
        activityDeviceMelnoNorSystemKP01C1530.binding.expandedTitle.setAlpha(f3);
        activityDeviceMelnoNorSystemKP01C1530.binding.collapsedTitle.setAlpha(f5);
    }

    /**
     * List item click handler. The position i picks the adapter item, and kind picks which
     * screen's action runs.
     */
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        switch (kind) {
            case 5: {
                ActivityDeviceLoopTimer activityDeviceLoopTimer = (ActivityDeviceLoopTimer) target;
                Intent intent = new Intent();
                intent.setClass(activityDeviceLoopTimer, ActivityDeviceLoopTimerDetail.class);
                intent.putExtra("index", i);
                intent.putExtra("data", ((JsonNode) activityDeviceLoopTimer.adapter.getData().get(i)).toString());
                // Sends the row index and its JSON as a string. Request code 177 lets the activity
                // recognise the detail screen's result when it returns.
                activityDeviceLoopTimer.startActivityForResult(intent, 177);
                break;
            }
            case 8: {
                ActivityDeviceTimerV1 activityDeviceTimerV1 = (ActivityDeviceTimerV1) target;
                activityDeviceTimerV1.openTimerEditor(i);
                break;
            }
            case 10: {
                ActivityDeviceAromatherapyK1C4SetTimer activityDeviceAromatherapyK1C4SetTimer = (ActivityDeviceAromatherapyK1C4SetTimer) target;
                // Builds the timer editor by hand. The layout is inflated without a parent, and
                // each required child view is looked up in turn.
                View inflate = LayoutInflater.from(activityDeviceAromatherapyK1C4SetTimer).inflate(R.layout.view_aromatherapy_k1c4_set_timer, null, false);
                int i2 = R.id.buttonCancel;
                // Before each lookup, i2 is set to that view's id. If any lookup returns null, the
                // exception below names the first missing view.
                Button button = (Button) ViewBindings.findChildViewById(inflate, R.id.buttonCancel);
                if (button != null) {
                    i2 = R.id.buttonSave;
                    Button button2 = (Button) ViewBindings.findChildViewById(inflate, R.id.buttonSave);
                    if (button2 != null) {
                        i2 = R.id.checkBoxFriday;
                        CheckBox checkBox2 = (CheckBox) ViewBindings.findChildViewById(inflate, R.id.checkBoxFriday);
                        if (checkBox2 != null) {
                            i2 = R.id.checkBoxMonday;
                            CheckBox checkBox3 = (CheckBox) ViewBindings.findChildViewById(inflate, R.id.checkBoxMonday);
                            if (checkBox3 != null) {
                                i2 = R.id.checkBoxSaturday;
                                CheckBox checkBox4 = (CheckBox) ViewBindings.findChildViewById(inflate, R.id.checkBoxSaturday);
                                if (checkBox4 != null) {
                                    i2 = R.id.checkBoxSunday;
                                    CheckBox checkBox5 = (CheckBox) ViewBindings.findChildViewById(inflate, R.id.checkBoxSunday);
                                    if (checkBox5 != null) {
                                        i2 = R.id.checkBoxThursday;
                                        CheckBox checkBox6 = (CheckBox) ViewBindings.findChildViewById(inflate, R.id.checkBoxThursday);
                                        if (checkBox6 != null) {
                                            i2 = R.id.checkBoxTuesday;
                                            CheckBox checkBox7 = (CheckBox) ViewBindings.findChildViewById(inflate, R.id.checkBoxTuesday);
                                            if (checkBox7 != null) {
                                                i2 = R.id.checkBoxWednesday;
                                                CheckBox checkBox8 = (CheckBox) ViewBindings.findChildViewById(inflate, R.id.checkBoxWednesday);
                                                if (checkBox8 != null) {
                                                    i2 = R.id.pickerPauseTime;
                                                    NumberPicker numberPicker = (NumberPicker) ViewBindings.findChildViewById(inflate, R.id.pickerPauseTime);
                                                    if (numberPicker != null) {
                                                        i2 = R.id.pickerWorkTime;
                                                        NumberPicker numberPicker2 = (NumberPicker) ViewBindings.findChildViewById(inflate, R.id.pickerWorkTime);
                                                        if (numberPicker2 != null) {
                                                            i2 = R.id.textTitle;
                                                            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.textTitle);
                                                            if (textView != null) {
                                                                i2 = R.id.timePickerEnd;
                                                                TimePicker timePicker = (TimePicker) ViewBindings.findChildViewById(inflate, R.id.timePickerEnd);
                                                                if (timePicker != null) {
                                                                    i2 = R.id.timePickerStart;
                                                                    TimePicker timePicker2 = (TimePicker) ViewBindings.findChildViewById(inflate, R.id.timePickerStart);
                                                                    if (timePicker2 != null) {
                                                                        // The binding's field names do not describe these
                                                                        // views. The casts that follow decide what each
                                                                        // field is used as: checkboxes, time pickers, number
                                                                        // pickers, the root layout and two buttons.
                                                                        ControlPanelBinding2 controlPanelBinding2 = new ControlPanelBinding2((LinearLayout) inflate, button, button2, checkBox2, checkBox3, checkBox4, checkBox5, checkBox6, checkBox7, checkBox8, numberPicker, numberPicker2, textView, timePicker, timePicker2);
                                                                        final ArrayList arrayList = new ArrayList();
                                                                        arrayList.add((CheckBox) controlPanelBinding2.buttonC);
                                                                        arrayList.add((CheckBox) controlPanelBinding2.imageView);
                                                                        arrayList.add((CheckBox) controlPanelBinding2.lightSeekBar);
                                                                        arrayList.add((CheckBox) controlPanelBinding2.coldWarmSeekBar);
                                                                        arrayList.add((CheckBox) controlPanelBinding2.secondFrameLayout);
                                                                        arrayList.add((CheckBox) controlPanelBinding2.buttonD);
                                                                        arrayList.add((CheckBox) controlPanelBinding2.buttonE);
                                                                        // The edited entry is read by position, and its
                                                                        // start time, end time and cycle are unpacked below.
                                                                        ActivityDeviceAromatherapyK1C4SetTimer.TimerEntry timerItem = (ActivityDeviceAromatherapyK1C4SetTimer.TimerEntry) activityDeviceAromatherapyK1C4SetTimer.timerAdapter.getData().get(i);
                                                                        int startTime = timerItem.startTime;
                                                                        int endTime = timerItem.endTime;
                                                                        int cycle = timerItem.runPauseCycle;
                                                                        // bits 0-6: weekdays, bits 7-12: minute, bits 13-17: hour
                                                                        final boolean[] zArr = new boolean[7];
                                                                        // Example: startTime = (8 << 13) | (30 << 7) | 3 =
                                                                        // 69379. Bits 0 and 1 are set, so the first two
                                                                        // checkboxes are ticked, the minute is 30 and the
                                                                        // hour is 8.
                                                                        for (int i3 = 0; i3 < 7; i3++) {
                                                                            zArr[i3] = (startTime >> i3 & 1) == 1;
                                                                        }
                                                                        // The 6-bit mask keeps minutes 0 to 63 and the 5-bit
                                                                        // mask keeps hours 0 to 31. The end time uses the
                                                                        // same layout except that only its hour and minute
                                                                        // are read.
                                                                        int startMinute = startTime >> 7 & 0x3f;
                                                                        int startHour = startTime >> 13 & 0x1f;
                                                                        int endMinute = endTime >> 7 & 0x3f;
                                                                        int endHour = endTime >> 13 & 0x1f;
                                                                        // low byte and second byte of the cycle value
                                                                        int i6 = cycle & 0xff;
                                                                        // Example: cycle 0x0A05 gives 5 for the low byte and
                                                                        // 10 for the second byte. Each value goes to its own
                                                                        // number picker.
                                                                        int i7 = cycle >> 8 & 0xff;
                                                                        // The i-th checkbox in the list shows bit i of the
                                                                        // start time. Each listener writes changes back into
                                                                        // the same array that the save button later reads.
                                                                        for (int i8 = 0; i8 < arrayList.size(); i8++) {
                                                                            ((CheckBox) arrayList.get(i8)).setChecked(zArr[i8]);
                                                                            ((CheckBox) arrayList.get(i8)).setOnCheckedChangeListener(new CheckedChangeListener(zArr, i8, 1));
                                                                        }
                                                                        // Start and end pickers are preset from the unpacked
                                                                        // hour and minute before the dialog is shown.
                                                                        activityDeviceAromatherapyK1C4SetTimer.setupTimePicker((TimePicker) controlPanelBinding2.toolbar, startHour, startMinute);
                                                                        activityDeviceAromatherapyK1C4SetTimer.setupTimePicker((TimePicker) controlPanelBinding2.secondRadioGroup, endHour, endMinute);
                                                                        activityDeviceAromatherapyK1C4SetTimer.setupNumberPicker((NumberPicker) controlPanelBinding2.radioGroup, i6);
                                                                        activityDeviceAromatherapyK1C4SetTimer.setupNumberPicker((NumberPicker) controlPanelBinding2.colorSeekBar, i7);
                                                                        // The sheet shows the inflated root, then the two
                                                                        // buttons are wired. One only dismisses the sheet;
                                                                        // the other saves, using the edited bits, the
                                                                        // binding, the original entry and its position.
                                                                        ExpandedBottomSheetDialog expandedBottomSheetDialog = new ExpandedBottomSheetDialog(activityDeviceAromatherapyK1C4SetTimer);
                                                                        expandedBottomSheetDialog.setContentView((LinearLayout)controlPanelBinding2.frameLayout);
                                                                        expandedBottomSheetDialog.show();
                                                                        ((Button) controlPanelBinding2.buttonA).setOnClickListener(new DialogDismissListener2(expandedBottomSheetDialog, 19));
                                                                        ((Button) controlPanelBinding2.buttonB).setOnClickListener(new SetTimerSaveClickListener(activityDeviceAromatherapyK1C4SetTimer, controlPanelBinding2, zArr, timerItem, i, expandedBottomSheetDialog));
                                                                        // Returning here skips the throw, which is reached
                                                                        // only when some required view was missing.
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
                    }
                }
                // Fails fast with the resource name of the first missing view, as recorded in i2.
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
            }
            case 18: {
                ActivityDeviceInfraredAddControlType activityDeviceInfraredAddControlType = (ActivityDeviceInfraredAddControlType) target;
                // Marks the screen as changed so later handling knows the added list differs from
                // before.
                activityDeviceInfraredAddControlType.modified = true;
                InfraredType infraredDeviceType = (InfraredType) activityDeviceInfraredAddControlType.notAddedAdapter.getData().get(i);
                // The item is read and added before it is removed. Removing first would shift
                // positions and move the wrong entry.
                activityDeviceInfraredAddControlType.addedAdapter.addData(infraredDeviceType);
                activityDeviceInfraredAddControlType.notAddedAdapter.remove(i);
                break;
            }
            case 22: {
                ActivityDeviceInfraredACTimer activityDeviceInfraredACTimer = (ActivityDeviceInfraredACTimer) target;
                JsonNode jsonNode = (JsonNode) activityDeviceInfraredACTimer.adapter.getData().get(i);
                Intent intent2 = new Intent();
                intent2.setClass(activityDeviceInfraredACTimer, ActivityDeviceInfraredACTimerDetail.class);
                intent2.putExtra("index", i);
                intent2.putExtra("data", jsonNode.toString());
                intent2.putExtra("brand", activityDeviceInfraredACTimer.brand);
                intent2.putExtra("model", activityDeviceInfraredACTimer.model);
                // Passes index, timer JSON, brand and model. Request code 161 identifies this
                // detail screen's result.
                activityDeviceInfraredACTimer.startActivityForResult(intent2, 161);
                break;
            }
            default: {
                ActivityDeviceSelraRiaAndStbChannelList activityDeviceSelraRiaAndStbChannelList = (ActivityDeviceSelraRiaAndStbChannelList) target;
                Pair pair = (Pair) activityDeviceSelraRiaAndStbChannelList.channelAdapter.getData().get(i);
                // Both paths set a channel through the same ir_mgr call. The STB path adds the
                // device info as p_w, while the other path adds the brand as pp and the model as
                // xh.
                if ("STB".equals(activityDeviceSelraRiaAndStbChannelList.irType)) {
                    String y = activityDeviceSelraRiaAndStbChannelList.device.deviceId;
                    String etIrType = activityDeviceSelraRiaAndStbChannelList.irType;
                    String eachChannel = (String) pair.first;
                    String p_w = activityDeviceSelraRiaAndStbChannelList.device.info;
                    // The request body starts with ir_type and sn. The channel, the type-specific
                    // fields and the current user id are then added.
                    ObjectNode etBrand = ContentUtils.buildJsonNode("ir_type", etIrType, "sn", y);
                    etBrand.put("channel", eachChannel);
                    etBrand.put("p_w", p_w);
                    etBrand.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
                    // Returns a Maybe that does nothing until it is subscribed on the next line.
                    Maybe request = UbusClient.INSTANCE.call("ir_mgr", "ir_device_channel_set", etBrand);
                    // The subscription is tied to the activity's lifecycle through AutoDispose, so
                    // it is disposed when the screen ends. Success results are ignored and errors
                    // go to the channel list error handler.
                    AutoDisposeConverter converter = RxAdapters.autoDispose(activityDeviceSelraRiaAndStbChannelList);
                    ((MaybeSubscribeProxy) ((AutoDisposeConverter) converter).apply(request)).subscribe(ResultConsumer.IGNORE_NODE_21, new ChannelListErrorHandler(activityDeviceSelraRiaAndStbChannelList, 1));
                } else {
                    String y2 = activityDeviceSelraRiaAndStbChannelList.device.deviceId;
                    String str10 = activityDeviceSelraRiaAndStbChannelList.irType;
                    String str11 = (String) pair.first;
                    String str12 = activityDeviceSelraRiaAndStbChannelList.brand;
                    String str13 = activityDeviceSelraRiaAndStbChannelList.model;
                    ObjectNode etBrand2 = ContentUtils.buildJsonNode("ir_type", str10, "sn", y2);
                    etBrand2.put("channel", str11);
                    etBrand2.put("pp", str12);
                    etBrand2.put("xh", str13);
                    etBrand2.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
                    Maybe request2 = UbusClient.INSTANCE.call("ir_mgr", "ir_device_channel_set", etBrand2);
                    // Same call for other device types, bound until the activity is destroyed. The
                    // error handler variant 2 distinguishes this path.
                    AutoDisposeConverter converter2 = activityDeviceSelraRiaAndStbChannelList.bindUntilDestroy();
                    ((MaybeSubscribeProxy) ((AutoDisposeConverter) converter2).apply(request2)).subscribe(ResultConsumer.IGNORE_NODE_22, new ChannelListErrorHandler(activityDeviceSelraRiaAndStbChannelList, 2));
                }
                break;
            }
        }
    }

    /**
     * Stream filter. Items pass only while the activity holds a selected index of 0 or more; the
     * pair itself is not inspected.
     */
    @Override
    public boolean test(Object obj) {
        ActivityDeviceInfraredHighOrderModeDetail activityDeviceInfraredHighOrderModeDetail = (ActivityDeviceInfraredHighOrderModeDetail) target;
        Pair pair = (Pair) obj;
        return activityDeviceInfraredHighOrderModeDetail.index > -1;
    }

    /**
     * Recording-stop callback; it only logs the status code with the activity tag.
     */
    @Override
    public void videoRecording(int i) {
        Log.i(((ActivityAppPetDeviceC1Camera.TimerTickListener) target).outer.tag, "停止录制视频:" + i);
    }

    /**
     * Live video frame callback. Every frame is decoded for display whether or not recording is
     * on.
     */
    @Override
    public void recvVideo(byte[] bArr, long j, int i) {
        ActivityAppPetDeviceC1Camera.LiveClickListenerLand liveClickListener = (ActivityAppPetDeviceC1Camera.LiveClickListenerLand) target;
        liveClickListener.outer.decoder.videoDecodec(bArr, j);
        // Frames go to the muxer only while recording is on and the second flag is off. A null
        // muxer means the frame is simply not written.
        if (liveClickListener.outer.recording.get() && !liveClickListener.outer.recordingActive.get()) {
            Muxing muxer = liveClickListener.outer.muxer;
            if (muxer != null) {
                muxer.write(bArr, false);
            }
        }
    }

    /**
     * Action entry point, run for example on completion or disposal. Only the named kinds have
     * their own branch; every other kind goes to the remote-learning activity.
     */
    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((SubdevStatusFragment)target).statusSubject.onNext((long)0);
                break;
            case 1: {
                // Completes the bridge call with code -3 and message "cancelled", so the waiting
                // page gets an answer instead of hanging.
                wendu.dsbridge.CompletionHandler handler = (wendu.dsbridge.CompletionHandler) target;
                app.jsbridge.BridgeResult response = new app.jsbridge.BridgeResult();
                response.setCode(-3);
                response.setMessage("cancelled");
                handler.complete(response.toString());
                break;
            }
            case 2:
                ((ActivityDeviceAlarmMsg) target).runOnMainThread();
                break;
            case 3: {
                ActivityDeviceChangeSSID activityDeviceChangeSSID = (ActivityDeviceChangeSSID) target;
                activityDeviceChangeSSID.runOnMainThread();
                // Runs the activity's main-thread work first and then exits the activity, so that
                // work happens before the screen closes.
                ActivityHelper.exit(activityDeviceChangeSSID);
                break;
            }
            case 9:
                ((ObjectAnimator) target).end();
                break;
            case 16:
                ((ActivityDeviceMelnoNorSystemK01C0500ParamSet) target).runOnMainThread();
                break;
            case 28:
                ((ActivityDeviceSelraRiaAndStbMyCode) target).runOnMainThread();
                break;
            default:
                ((ActivityDeviceSelraRiaAndStbRemoteLearning) target).runOnMainThread();
                break;
        }
    }

    /**
     * Playback callback. Status 0 means a frame arrived; any other status is reported to the user
     * as a failure code.
     */
    @Override
    public void playBackVideo(int i, byte[] bArr, long j, long j2, boolean z) {
        ActivityAppPetDeviceC1Camera.PlayBackTask playBackTask = (ActivityAppPetDeviceC1Camera.PlayBackTask) target;
        // The activity's main-thread work runs on every callback, before the status is checked.
        playBackTask.outer.runOnMainThread();
        if (i == 0) {
            playBackTask.outer.decoder.videoDecodec(bArr, 0L);
            // The playback position j2 is divided by 1000 and stored as an int offset. For
            // example, 65000 becomes 65.
            playBackTask.outer.playBackOffset = (int) (j2 / 1000L);
            Logger.d(playBackTask.outer.tag + " 回放current:" + j2 + "  total :" + j);
            // Playback is logged as finished when the current position equals the total. A
            // position that jumps past the total never logs this.
            if (j == j2) {
                Logger.d(playBackTask.outer.tag, " 回放结束");
            }
        } else {
            // Shows a fixed message with the numeric failure status appended.
            ToastUtil.show(playBackTask.outer, "播放回放视频失败:" + i);
        }
    }

    /**
     * Audio send callback. The camera library passes a buffer, which is filled from the microphone
     * recorder and then sent.
     */
    @Override
    public int sendAudio(byte[] bArr) {
        ActivityAppPetDeviceC1Camera.AudioToggleListener audioToggle2Listener = (ActivityAppPetDeviceC1Camera.AudioToggleListener) target;
        Log.d(audioToggle2Listener.outer.tag, ViewUtils.newBuilderWith("send audio data length: ").append(bArr.length).toString());
        AudioRecord audioRecord = audioToggle2Listener.outer.audioRecord;
        if (audioRecord != null) {
            // AudioRecord.read fills the buffer in place. Without a recorder the buffer is left
            // untouched.
            audioRecord.read(bArr, 0, bArr.length);
        }
        // Always reports the full buffer length, whatever read returned and even when there is no
        // recorder.
        return bArr.length;
    }
}
