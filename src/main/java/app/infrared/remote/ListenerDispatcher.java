/*
 * Routes many unrelated callbacks (UI clicks, RxJava functions and actions, activity results, SDK
 * callbacks) through one class. Each interface method casts target to the type it needs, and the
 * methods with several branches switch on kind to choose among them. The two-argument apply,
 * onProgressChanged, subscribe, get, onFailure and searchDeviceInfo ignore kind and depend only on
 * target's type. A kind with no matching case falls into that method's default branch, so target
 * must be of the type that branch casts to or a ClassCastException is thrown. Instances keep no
 * state beyond the two final fields, and every effect lands on target.
 */
package app.infrared.remote;

import io.reactivex.rxjava3.internal.functions.Functions;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.app.adapter.ChartBaseAdapter;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStb;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStbChoseOperator;
import com.fenmedex.app.device.infrared.tvAndStb.tv.ActivityDeviceSelraRia;
import com.fenmedex.app.device.kp1c1800.KP1C1800Activity;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810;
import com.fenmedex.app.device.kp1c8812.ActivityDeviceKP1C8812;
import com.fenmedex.app.device.led.ActivityDeviceLedK12C1;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400Timer;
import com.fenmedex.app.device.socket.ActivityDeviceSocket;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKD7P1;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100PowerSet;
import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Msg;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6MsgDetail;
import com.fenmedex.app.fragment.FragmentDeviceElectricityDataBarChartMonth;
import com.fenmedex.app.fragment.FragmentDeviceElectricityDataBarChartYears;
import com.fenmedex.app.fragment.SubDeviceFragment;
import com.fenmedex.app.login.ActivityAppLoginPhone;
import com.fenmedex.app.login.SetPasswordActivity;
import com.fenmedex.app.user.QQLoginObserver;
import com.fenmedex.app.user.QQUser;
import com.fenmedex.app.widget.ColdWarmColorSeekBar;
import com.fenmedex.app.widget.LightVerticalSeekBar;
import com.fenmedex.app.widget.MyColorSeekBar;
import com.pritarel.Camera;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import io.reactivex.rxjava3.functions.Consumer;
import app.api.DeviceApi;
import app.data.AlarmMessage;
import app.data.AlarmMessageDatabase;
import app.device.property.MetricRegistry;
import app.device.ui2.DeviceSearchFragment;
import app.device.ui2.SearchResultConsumer;
import app.http.HttpClient;
import app.json.JsonUtils;
import app.json.RemoteCache;
import app.ui.handlers.AuthorizationHeaderMap;
import app.ui.widget.FilterState;
import app.update2.AppUtils;
import app.util.ContentUtils;
import app.login.SmsInputCodeFragment;
import app.login.SmsInputPhoneFragment;
import io.reactivex.rxjava3.core.ObservableEmitter;
import demo.DemoRemoteConfigFragment;
import demo.DemoUploadImageFragment;
import demo.MediaStoreDemoFragment;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeOnErrorComplete;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;
import io.reactivex.rxjava3.core.ObservableSource;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import okhttp3.Response;
import com.orhanobut.logger.Logger;
import androidx.core.util.Supplier;
import com.huawei.hmf.tasks.OnFailureListener;

// One listener shared by many screens: kind selects which callback runs, target is the screen or object it acts on.
public final class ListenerDispatcher implements com.chad.library.adapter.base.listener.OnItemChildClickListener, com.chad.library.adapter.base.listener.OnItemClickListener,
        ActivityResultCallback, Function, LightVerticalSeekBar.ProgressChangeListener, Action, BiFunction,
        Supplier, MaybeOnSubscribe, OnFailureListener, Camera.searchDeviceInfoCallback {
    /**
     * Cast afresh in every callback, so its runtime type must match the branch that kind (or the
     * method itself) expects.
     */
    public final Object target;
    public final int kind;

    public ListenerDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Merges a sub-device response o into a copy of the current state o2. When the response has an
     * "info" field, that node is saved as protect messages for the fragment's device and also set
     * on the result. Otherwise the result is just the state copy. The state must be a JSON object
     * or the ObjectNode cast throws.
     */
    @Override
    public Object apply(Object o, Object o2) {
        SubDeviceFragment value = ((SubDeviceFragment) target);
        JsonNode info = (JsonNode) o;
        JsonNode state = (JsonNode) o2;
        int defaultValue = SubDeviceFragment.ZERO_VALUE;
        Objects.requireNonNull(value);
        // A deep copy keeps the caller's state node unchanged, so the merge only affects the
        // returned object.
        ObjectNode retValue = (ObjectNode) state.deepCopy();
        if (info.has("info")) {
            Logger.d("kp5c3 subdev rsp msg save:" + info);
            JsonNode rootNode = info.path("info");
            // The same "info" node is both saved and copied into the result, so what is stored and
            // what flows on match.
            AppUtils.insertProtectMsgs(value.requireContext(), value.device.deviceId, rootNode);
            retValue.set("info", rootNode);
        }
        return retValue;
    }

    /**
     * Meaning depends on kind. Kind 5 turns each tick into a service-data request. Kinds 11 and 12
     * turn a flag into delayed-shutdown countdown text. Kind 14 computes a clamped temperature and
     * selection pair. Kind 4 builds chart items from JSON. Any other kind treats o as an HTTP
     * response, checks it and passes it on.
     */
    @Override
    public Object apply(Object o) {
        switch (kind) {
            case 5:
                DeviceSearchFragment value0 = (DeviceSearchFragment) target;
                Long aLong = (Long) o;
                // The Long value only triggers the call; each emission starts a fresh request for
                // this fragment's device.
                Maybe request = DeviceApi.getServiceData(value0.device.deviceId);
                SearchResultConsumer c;
                c = new SearchResultConsumer(value0, 1);
                Objects.requireNonNull(request);
                Consumer emptyAction;
                // MaybePeek's fourth argument is the error hook, so SearchResultConsumer kind 1
                // sees any error while the other hooks do nothing. MaybeOnErrorComplete with
                // alwaysTrue then turns every error into plain completion, which is the same as
                // doOnError followed by onErrorComplete. A failed request therefore yields an
                // empty Maybe instead of an error.
                return new MaybeOnErrorComplete<>(new MaybePeek<>(request, emptyAction = Functions.emptyConsumer(), emptyAction, c, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION), Functions.alwaysTrue());
            default:
                HttpClient value1 = (HttpClient) target;
                Response deviceStatusBundle = (Response) o;
                // The response is returned unchanged after checkResponse has seen it, so the next
                // step in the chain still gets the full response.
                HttpClient.checkResponse(value1, deviceStatusBundle);
                return deviceStatusBundle;
            case 11:
                ActivityDeviceSocket value2 = ((ActivityDeviceSocket) target);
                Boolean aBoolean = (Boolean) o;
                int defaultValue0 = ActivityDeviceSocket.DEFAULT_VALUE;
                String s = "";
                Objects.requireNonNull(value2);
                // Countdown text is built only when the flag is true; false returns the empty
                // string.
                if (aBoolean) {
                    // Current time in whole seconds. Because it is subtracted from
                    // delayShutdownSeconds, that field is read as an absolute time in epoch
                    // seconds.
                    long tNow = new Date().getTime() / 1000;
                    long delayTime = value2.delayShutdownSeconds - tNow;
                    // A deadline already reached or passed (delayTime 0 or less) leaves the text
                    // empty.
                    if (delayTime > 0) {
                        // Example: delayTime 125 gives minute 2 and second 5, and delayTime 45
                        // gives minute 0 and second 45. The int casts are safe for any delay under
                        // about 4000 years.
                        int minute = (int) (delayTime / 60);
                        int second = (int) (delayTime % 60);
                        String time = value2.getResources().getQuantityString(
                                com.fenmedex.oure.R.plurals.text_second, second, second);
                        // With no whole minutes, the minute slot of the format gets an empty
                        // string and the result is trimmed, so whitespace at either end is
                        // dropped. Otherwise the minute and second plural strings fill both slots.
                        s = minute <= 0
                                ? value2.getString(com.fenmedex.oure.R.string.text_delay_minute_second_shutdown,
                                "", time).trim()
                                : value2.getString(com.fenmedex.oure.R.string.text_delay_minute_second_shutdown,
                                value2.getResources().getQuantityString(com.fenmedex.oure.R.plurals.text_minute,
                                        minute, minute), time);
                    }
                }
                return s;
            // Same countdown formatting as kind 11, read from the KD7P1 screen's own
            // delayShutdownSeconds.
            case 12:
                ActivityDeviceSocketKD7P1 value3 = ((ActivityDeviceSocketKD7P1) target);
                Boolean aBoolean7 = (Boolean) o;
                int defaultValue1 = ActivityDeviceSocketKD7P1.REQUEST_CODE_NONE;
                String s7 = "";
                Objects.requireNonNull(value3);
                if (aBoolean7) {
                    long tNow = new Date().getTime() / 1000;
                    long delayTime = value3.delayShutdownSeconds - tNow;
                    if (delayTime > 0) {
                        int minute = (int) (delayTime / 60);
                        int second = (int) (delayTime % 60);
                        String time = value3.getResources().getQuantityString(
                                com.fenmedex.oure.R.plurals.text_second, second, second);
                        s7 = minute <= 0
                                ? value3.getString(com.fenmedex.oure.R.string.text_delay_minute_second_shutdown,
                                "", time).trim()
                                : value3.getString(com.fenmedex.oure.R.string.text_delay_minute_second_shutdown,
                                value3.getResources().getQuantityString(com.fenmedex.oure.R.plurals.text_minute,
                                        minute, minute), time);
                    }
                }
                return s7;
            case 14: {
                ActivityDeviceThermostatK5C6 value4 = (ActivityDeviceThermostatK5C6) target;
                FilterState.FilterItem item = (FilterState.FilterItem) o;

                // The selected item's value is subtracted from the target temperature, and results
                // below 5 become 5. Example: targetTemp 20 with value 18 gives 2, which is raised
                // to 5; value 10 gives 10. The pair carries that number and the item's selected
                // flag.
                int v = value4.targetTemp - item.value;
                return Pair.create(v < 5 ? 5 : v, item.selected);
            }
            case 4: {
                // target is the list that receives the chart items. It is filled in place and
                // returned, except when "x" is missing.
                ArrayList<ChartBaseAdapter.ChartItem> mItems = (ArrayList<ChartBaseAdapter.ChartItem>) target;
                JsonNode data = (JsonNode) o;
                int defaultValue3 = KP1C1800Activity.INITIAL_FLAG;
                List<Entry> entries;
                // Without "x" the list stays empty. "x" must be an array, and each "y" element a
                // "value" array, or the ArrayNode casts throw.
                JsonNode keys = data.path("y");
                // get returns null for an absent "x", which is what the check below tests.
                ArrayNode xAxis = (ArrayNode) data.get("x");
                if (keys == null || xAxis == null) {
                    // With no "x", target is left untouched and a new empty list is returned
                    // instead.
                    mItems = new ArrayList<>();
                } else {
                    // path gives a missing node, not null, for an absent "y". Its size is 0, so
                    // the loop then adds nothing.
                    for (int j = 0; j < keys.size(); j++) {
                        JsonNode sKeyRes = keys.get(j);
                        // Each element of "y" is one series: its "key" names the metric and its
                        // "value" array holds the points.
                        ArrayNode element = (ArrayNode)sKeyRes.path("value");
                        String key = sKeyRes.path("key").asText();
                        entries = new ArrayList<>();
                        for (int k = 0; k < element.size(); k++) {
                            // Point k gets x = k, its index, rather than a value taken from "x".
                            // Elements that can't be read as a number become 0.
                            double v = element.get(k).asDouble(0);
                            entries.add(new Entry(k, (float) v));
                        }
                        ArrayList<ILineDataSet> chartDataEntrySets = new ArrayList<>();
                        // Each series gets its own single-line chart, drawn as a smooth cubic
                        // curve with no point circles and no value labels.
                        LineDataSet set = new LineDataSet(entries, "");
                        ContentUtils.setParsedColor("#5AD8A6", set);
                        set.setDrawCircles(false);
                        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                        set.setDrawValues(false);
                        chartDataEntrySets.add(set);
                        // Every item gets the same "x" array node, so all charts in the list share
                        // one set of x labels. The metric is looked up by the series key.
                        mItems.add(new ChartBaseAdapter.ChartItem(MetricRegistry.forKey(key, 0), xAxis, chartDataEntrySets));
                    }
                }
                return mItems;
            }
        }
    }

    @Override
    public void searchDeviceInfo(Camera.searchDeviceInfo[] searchDeviceInfos) {
        // target must be an emitter, so this callback feeds an Observable that is being created.
        ObservableEmitter searchTarget = (ObservableEmitter) target;

        // A null result is reported as an empty search.
        if (searchDeviceInfos == null) {
            searchDeviceInfos = new Camera.searchDeviceInfo[0];
        }
        // Each callback emits exactly one array and then completes, so subscribers see a single
        // result per search.
        searchTarget.onNext(searchDeviceInfos);
        searchTarget.onComplete();
    }

    /**
     * Kind 0 drives ActivityDeviceInfraredStb and any other kind drives ActivityDeviceSelraRia. In
     * both, only clicks on the button1 child send a key; other child views are ignored.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (kind){
            default:
                ActivityDeviceSelraRia value6 = (ActivityDeviceSelraRia) target;
                int defaultValue4 = ActivityDeviceSelraRia.ZERO_INDEX;
                Objects.requireNonNull(value6);
                if (view.getId() == com.fenmedex.oure.R.id.button1) {
                    // position indexes numberAdapter's data, so it must lie within that list or
                    // get throws.
                    value6.sendKey(value6.numberAdapter.getData().get(position).key);
                }
                break;
            case 0:
                ActivityDeviceInfraredStb value7 = (ActivityDeviceInfraredStb) target;
                int defaultValue5 = ActivityDeviceInfraredStb.DEFAULT_TYPE;
                Objects.requireNonNull(value7);
                if (view.getId() == com.fenmedex.oure.R.id.button1) {
                    // Same as the default branch, but it sends through the set-top-box screen's
                    // sendKeyCode.
                    value7.sendKeyCode(value7.numberAdapter.getData().get(position).key);
                }
                break;
        }
    }

    /**
     * Kind 1 marks the tapped operator as selected, and kind 10 opens the timer at position. Any
     * other kind handles a tap on an alarm message: it marks the message read and opens its detail
     * screen.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (kind){
            case 1:
                ActivityDeviceInfraredStbChoseOperator value13 = (ActivityDeviceInfraredStbChoseOperator) target;
                value13.operatorAdapter.selectedPosition = position;
                // notifyDataSetChanged rebinds every row, so both the previously selected row and
                // the new one are redrawn.
                value13.operatorAdapter.notifyDataSetChanged();
                value13.modified = true;
                break;
            case 10:
                ActivityDeviceSmartSwitchKP04C0400Timer value9 = (ActivityDeviceSmartSwitchKP04C0400Timer) target;
                int defaultValue6 = ActivityDeviceSmartSwitchKP04C0400Timer.INIT_VALUE;
                // The list position is passed as is, so it must match the timer screen's own
                // ordering.
                value9.openTimerDetail(position);
                break;
            default:
                ActivityDeviceThermostatKP1C6Msg value8 = (ActivityDeviceThermostatKP1C6Msg) target;
                // The adapter data must hold AlarmMessage objects, or the cast throws.
                AlarmMessage item = (AlarmMessage) value8.adapter.getData().get(position);
                // The item is marked read in memory and its row redrawn at once, before the
                // database write below.
                item.unread = false;
                value8.adapter.notifyItemChanged(position);

                int type = item.type;
                SQLiteDatabase db = AlarmMessageDatabase.getInstance(value8).getReadableDatabase();
                String[] args = {String.valueOf(item.id)};
                ContentValues values = new ContentValues();
                values.put("unread", 0);
                // The tapped message's row (by its id) is marked read; the database is closed right
                // after.
                db.update("alarm_msg_kp1c6", values, "id=?", args);
                db.close();

                // The detail screen gets the message's sn as "title", its title as "content", its
                // timestamp as "t" and the device. It is started for a result with request code
                // 177.
                Intent intent = new Intent();
                intent.setClass(value8, ActivityDeviceThermostatKP1C6MsgDetail.class);
                intent.putExtra("title", item.sn);
                intent.putExtra("content", item.title);
                intent.putExtra("t", item.timestamp);
                intent.putExtra("device", value8.device);
                value8.startActivityForResult(intent, 177);
                break;
        }
    }

    /**
     * pro is a percentage applied as HSV brightness, keeping hue and saturation. For example, pro
     * 50 sets V to 0.5. colorMode 2 takes its base color from the cold/warm bar, other modes from
     * the color bar.
     */
    // The name LightVerticalSeekBar calls on the cast listener.
    public void applyBrightness(int pro) {
        onProgressChanged(pro);
    }

    @Override
    public void onProgressChanged(int pro) {
        ActivityDeviceLedK12C1 value8 = (ActivityDeviceLedK12C1) target;
        int color = 0;
        // Only mode 2 reads the cold/warm bar; every other mode value reads the color bar.
        if (value8.mode == 2) {
            color = ((ColdWarmColorSeekBar) value8.binding.coldWarmSeekBar).getCurrentColor();
        } else {
            color = ((MyColorSeekBar) value8.binding.colorSeekBar).getCurrentColor();
        }
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Only V is replaced. pro 100 gives full brightness 1.0, and pro 0 gives black whatever
        // the hue, since V 0 is always black in HSV.
        hsv[2] = pro * 0.01f;
        color = Color.HSVToColor(hsv);
        ((FrameLayout) value8.binding.colorPreview).setBackgroundColor(color);
    }

    /**
     * kind picks the branch. Kinds 9, 6, 7 and 3 forward edited settings from a returned screen to
     * the device screen. Kind 19 receives a Boolean and kind 21 a Uri instead of an
     * ActivityResult. Any other kind continues phone login to the password screen.
     */
    @Override
    public final void onActivityResult(Object o) {
        switch (kind) {
            case 9: {
                ActivityDeviceSmartSwitchKP04C0400 value14 = ((ActivityDeviceSmartSwitchKP04C0400) target);
                ActivityResult result3 = (ActivityResult) o;
                int defaultValue8 = ActivityDeviceSmartSwitchKP04C0400.ZERO_INDEX;
                Objects.requireNonNull(value14);
                Intent data2 = result3.getData();
                // The "param" extra must be an ObjectNode, or the cast throws.
                if (data2 != null && result3.getResultCode() == Activity.RESULT_OK) {
                    ObjectNode getNode = (ObjectNode) (data2.getSerializableExtra("param"));
                    value14.sendSet(getNode);
                }
                break;
            }
            case 6:
                ActivityDeviceKP1C8810 value15 = ((ActivityDeviceKP1C8810) target);
                ActivityResult result4 = (ActivityResult) o;
                int defaultValue9 = ActivityDeviceKP1C8810.DEFAULT_INT;
                Objects.requireNonNull(value15);
                // Only RESULT_OK with data is handled; a cancelled result sends nothing.
                if (result4.getResultCode() == Activity.RESULT_OK) {
                    Intent data2 = result4.getData();
                    if (data2 != null) {
                        try {
                            // The "data" extra is parsed as JSON and must be an object. qj_mode is
                            // forced to 0 before sending. A parse failure is only printed, and
                            // nothing is sent.
                            ObjectNode val = (ObjectNode) JsonUtils.readTree(data2.getStringExtra("data"));
                            val.put("qj_mode", 0);
                            value15.sendSet(val);
                        } catch (JsonProcessingException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 7:
                ActivityDeviceKP1C8812 value16 = ((ActivityDeviceKP1C8812) target);
                ActivityResult result5 = (ActivityResult) o;
                Objects.requireNonNull(value16);
                if (result5.getResultCode() == Activity.RESULT_OK) {
                    Intent data2 = result5.getData();
                    if (data2 != null) {
                        try {
                            // Same handling as kind 6, sent through the KP1C8812 screen.
                            ObjectNode val = (ObjectNode) JsonUtils.readTree(data2.getStringExtra("data"));
                            val.put("qj_mode", 0);
                            value16.sendSet(val);
                        } catch (JsonProcessingException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 3:
                KP1C1800Activity value17 = ((KP1C1800Activity) target);
                ActivityResult result6 = (ActivityResult) o;
                int defaultValue11 = KP1C1800Activity.INITIAL_FLAG;
                Objects.requireNonNull(value17);
                if (result6.getResultCode() == Activity.RESULT_OK) {
                    Intent data2 = result6.getData();
                    if (data2 != null) {
                        try {
                            // Unlike kinds 6 and 7, the parsed object is sent as is, without
                            // setting qj_mode.
                            ObjectNode val = (ObjectNode) JsonUtils.readTree(data2.getStringExtra("data")).deepCopy();
                            value17.sendSet(val);
                        } catch (JsonProcessingException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                ActivityAppLoginPhone value18 = ((ActivityAppLoginPhone) target);
                ActivityResult result7 = (ActivityResult) o;
                int defaultValue12 = ActivityAppLoginPhone.DEFAULT_VALUE;
                Objects.requireNonNull(value18);
                if (result7.getResultCode() == Activity.RESULT_OK) {
                    Intent data2 = result7.getData();
                    if (data2 != null) {
                        // The phone number and SMS code returned by the previous step are passed
                        // on to the password screen.
                        Intent intent = new Intent(value18, SetPasswordActivity.class);
                        intent.putExtra("phone", data2.getStringExtra("phone"));
                        intent.putExtra("sms_code", data2.getStringExtra("sms_code"));
                        value18.startActivity(intent);
                    }
                }
                break;
            case 19:
                MediaStoreDemoFragment value25 = (MediaStoreDemoFragment) target;
                // o is a Boolean grant result here and must not be null, or unboxing throws.
                boolean isPermitted = (boolean) o;
                int defaultValue19 = MediaStoreDemoFragment.defaultFlag;
                Objects.requireNonNull(value25);
                if (!isPermitted) {
                    Toast.makeText(value25.requireContext(), com.fenmedex.oure.R.string.app_exception_permission_denied, Toast.LENGTH_LONG).show();
                } else {
                    try {
                        // Any exception while inserting the screenshot is shown as a short toast
                        // instead of propagating. The list is refreshed only when the insert
                        // succeeds.
                        value25.items.add(value25.insertScreenshot());
                        value25.adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Toast.makeText(value25.requireContext(), e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 21:
                DemoUploadImageFragment value26 = (DemoUploadImageFragment) target;
                Uri val = (Uri) o;
                int defaultValue20 = DemoUploadImageFragment.POSITION_DEFAULT;
                Objects.requireNonNull(value26);
                // A null Uri leads to no upload.
                if (val != null) {
                    value26.uploadImage(val);
                }
                break;
        }
    }

    /**
     * Requests the QQ user info with the stored QQ token. The outcome reaches loginResult through
     * QQLoginObserver.
     */
    @Override
    public final void subscribe(MaybeEmitter loginResult) {
        QQUser user  = (QQUser) target;
        int defaultValue4 = QQUser.userType;
        Context context = user.context;
        com.tencent.tauth.Tencent tencent = user.tencent;
        // The null check guards the direct field access below.
        Objects.requireNonNull(tencent);
        com.tencent.open.log.SLog.i("openSDK_LOG.Tencent", "getQQToken()");
        // The token is read straight from the SDK instance's auth object and paired with the
        // stored context to build the user-info request.
        com.tencent.connect.auth.QQToken qqToken = tencent.mQQAuth.mQQToken;
        com.tencent.connect.UserInfo userInfo = new com.tencent.connect.UserInfo(context, qqToken);
        userInfo.getUserInfo(new QQLoginObserver(loginResult));
    }

    @Override
    public final Object get() {
        RemoteCache param = (RemoteCache)target;
        RemoteCache instance = RemoteCache.instance;
        Objects.requireNonNull(param);
        return new AuthorizationHeaderMap();
    }

    @Override
    public final void onFailure(Exception exc) {
        DemoRemoteConfigFragment param = (DemoRemoteConfigFragment)target;
        ((TextView)param.binding.fifthView).setText(exc.getLocalizedMessage());
    }

    /**
     * Kinds 25, 16 and 17 hide the progress HUD, and so do all kinds not listed. Kind 22 closes
     * the stream, and an IOException from close propagates to the caller. Kind 13 reports the
     * request as complete.
     */
    @Override
    public final void run() throws IOException {
        switch (kind){
            case 25:
                SmsInputPhoneFragment param1 = (SmsInputPhoneFragment)target;
                int defaultValue0 = SmsInputPhoneFragment.INITIAL_STATE;
                param1.postHideHud();
                break;
            default:
                SmsInputCodeFragment param2 = (SmsInputCodeFragment)target;
                int defaultValue1 = SmsInputCodeFragment.DEFAULT_INDEX;
                param2.postHideHud();
                break;
            case 22:
                ((InputStream)target).close();
                break;
            case 13:
                ((ActivityDeviceSocketKP03C0100PowerSet)target).runOnMainThread();
                break;
            case 16:
                FragmentDeviceElectricityDataBarChartMonth value27 = (FragmentDeviceElectricityDataBarChartMonth) target;
                int defaultValue21 = FragmentDeviceElectricityDataBarChartMonth.DEFAULT_FLAG;
                value27.postHideHud();
                break;
            case 17:
                FragmentDeviceElectricityDataBarChartYears value28 = (FragmentDeviceElectricityDataBarChartYears) target;
                int defaultValue22 = FragmentDeviceElectricityDataBarChartYears.DEFAULT_FLAG;
                value28.postHideHud();
                break;
        }
    }
}
