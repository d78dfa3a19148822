/*
 * Bundles several callback roles into one class: RxJava Predicate, Action, Function and
 * MaybeOnSubscribe, an adapter item-click listener, a camera success callback and an
 * activity-result callback. Each instance holds a target, an argument and a tag, and every
 * callback casts target and argument to the types its role expects. apply and onItemClick branch
 * on the tag, while the other callbacks ignore it. apply chains stages by building further
 * handlers: tag 6 requests turn statistics and maps the reply through a new tag-7 handler that
 * builds charts into the same list. For camera work, subscribe connects the camera and success
 * disconnects it and settles the emitter.
 */
package app.dispatch;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.app.adapter.ChartBaseAdapter;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.app.component.DeviceInfraredTypeBaseActivity;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredChooseBrand;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbLearnMatch;
import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;
import com.fenmedex.app.device.thermostat.kp01c1520.KP01C1520Activity;
import com.fenmedex.app.login.LoginActivity;
import com.fenmedex.app.user.BaseUser;
import com.fenmedex.app.user.PhoneUser;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.app.user.UserInfoStore;
import com.fenmedex.app.user.WeChatUserService;
import com.fenmedex.oure.R;
import com.pritarel.Camera;

import app.account.CombineOperator;
import app.callback.ActionConsumer;
import app.camera.CameraPreviewFragment;
import app.camera.DeviceInfoFragment;
import app.camera.DeviceInfoOnlineCallback;
import app.chart.DispatchHandler;
import app.chart.SwitchCallback;
import app.chart2.ChartDataAction;
import app.common.TimerSetting;
import app.device.config.OptionItem;
import app.device.dispatch.FinishActivityClickListener;
import app.device.property.HeatTimeType;
import app.device.property.MetricRegistry;
import app.device.property.RunTimeType;
import app.device.ui.ErrorToastConsumer;
import app.device.ui.ResultCallback;
import app.api.DeviceApi;
import app.api.IrApi;
import app.api.MultiFunction;
import app.api.StatsApi;
import app.boiler.SumOperator;
import app.house.handlers.RoomDataConsumer;
import app.json.JsonUtils;
import app.json.ResponseCache;
import app.rx.functions.StepFunction;
import app.scene.ui.JsonNodeCollector;
import app.thermostat.function.KP01C1501EnergyConsumer;
import app.ui.handlers.AuthParams;
import app.util.ContentUtils;
import app.api.WechatToken;


import java.util.stream.Stream;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Objects;


import com.github.mikephil.charting.data.LineDataSet;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeFlatten;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public final class TaggedHandler implements
        Predicate,
        com.chad.library.adapter.base.listener.OnItemClickListener,
        MaybeOnSubscribe,
        Action,
        Function,
        Camera.successCallback,
        ActivityResultCallback {

    /**
     * Only apply and onItemClick read the tag. run, success, subscribe, test and onActivityResult
     * behave the same for every tag.
     */
    public final int tag;
    public final Object target;
    public final Object argument;

    /**
     * The constructor takes the tag last, after target and argument.
     */
    public TaggedHandler(final Object target, final Object argument, final int tag) {
        this.tag = tag;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Applies this function to the given argument.
     *
     * @param value the function argument
     * @return the function result
     */
    @Override
    public final Object apply(Object value) {
        // Boxed seed for the Double reductions in case 9.
        Double zero = 0.0;
        Object result;
        switch (this.tag) {
            case 5:
                ActivityDeviceSelraRiaAndStbLearnMatch activity = (ActivityDeviceSelraRiaAndStbLearnMatch) this.target;
                ProgressDialog dialog = (ProgressDialog) this.argument;
                Long elapsed = (Long) value;

                // The progress dialog is closed before the result dialog is shown, so the two
                // never overlap.
                dialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.dialog_title_tips);
                String message = activity.getString(R.string.text_button_learn_success);

                builder.setMessage(message);
                // With cancel disabled, the only way out is the positive button, whose listener is
                // handed this activity.
                builder.setCancelable(false);
                builder.setPositiveButton(activity.getString(R.string.text_i_got_it), new FinishActivityClickListener(activity, 1));
                builder.show();

                result = null;
                break;

            case 6:
                AbstractDeviceActivity runTimeActivity = (KP01C1501Activity) this.target;
                Calendar runTimeDate = (Calendar) this.argument;
                ArrayList runTimeCharts = (ArrayList) value;

                // Calendar.get(1), get(2) and get(5) read year, month and day of month. The month
                // field is zero-based, so a date in March reads 2 and is sent as 3.
                Maybe runTimeRequest = StatsApi.getTurnInfo(runTimeActivity.device.deviceId, runTimeDate.get(1), runTimeDate.get(2) + 1, runTimeDate.get(5), -1, -1);

                // The caller gets a Maybe that maps the statistics JSON through tag 7, which fills
                // runTimeCharts and emits the same list.
                result = new MaybeMap<>(runTimeRequest,
                        new TaggedHandler(runTimeActivity, runTimeCharts, 7));

                break;

            case 7:
                KP01C1501Activity speedActivity = (KP01C1501Activity) this.target;
                ArrayList speedCharts = (ArrayList) this.argument;
                JsonNode speedData = (JsonNode) value;

                // The reply must hold an "x" array and a "y" object with "low", "mid" and "high"
                // arrays. If "x" is absent, path returns a missing node and this cast throws.
                ArrayNode speedX = (ArrayNode) speedData.path("x");
                JsonNode speedY = speedData.path("y");
                ArrayList<ILineDataSet> speedDataSets = new ArrayList<>();
                JsonNode low = speedY.path("low");
                ArrayList<Entry> lowEntries = new ArrayList<>();

                LineDataSet lowSet;
                // Each element's text is parsed as a float and its index becomes the x coordinate.
                // Text that is not a number throws NumberFormatException.
                for (int index = 0; index < low.size(); ++index) {
                    float lowValue = Float.parseFloat(low.path(index).asText());
                    lowEntries.add(new Entry(index, lowValue));
                }

                lowSet = new LineDataSet(lowEntries, speedActivity.getString(R.string.low_speed));
                ContentUtils.setParsedColor("#2DFF6C", lowSet);
                lowSet.setDrawCircleHole(false);
                lowSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                lowSet.setDrawValues(false);
                speedDataSets.add(lowSet);
                JsonNode mid = speedY.path("mid");
                ArrayList<Entry> midEntries = new ArrayList<>();

                LineDataSet midSet;
                for (int index = 0; index < mid.size(); ++index) {
                    float midValue = Float.parseFloat(mid.path(index).asText());
                    midEntries.add(new Entry(index, midValue));
                }

                midSet = new LineDataSet(midEntries, speedActivity.getString(R.string.intermediate_speed));
                ContentUtils.setParsedColor("#00A5F0", midSet);
                midSet.setDrawCircleHole(false);
                midSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                midSet.setDrawValues(false);
                speedDataSets.add(midSet);
                JsonNode high = speedY.path("high");
                ArrayList<Entry> highEntries = new ArrayList<>();

                for (int index = 0; index < high.size(); ++index) {
                    float highValue = Float.parseFloat(high.path(index).asText());
                    highEntries.add(new Entry(index, highValue));
                }

                LineDataSet highSet = new LineDataSet(highEntries, speedActivity.getString(R.string.text_high_speed));
                ContentUtils.setParsedColor("#FF406D", highSet);
                highSet.setDrawCircleHole(false);
                highSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                highSet.setDrawValues(false);
                speedDataSets.add(highSet);
                // All three speed series go into one chart item under the RunTimeType metric, with
                // the x array as labels.
                speedCharts.add(new ChartBaseAdapter.ChartItem(MetricRegistry.get(RunTimeType.class), speedX, speedDataSets));
                // runTime is zeroed before the element consumers below run over the low, mid and
                // high values.
                speedActivity.runTime = 0.0;
                low.elements().forEachRemaining(new KP01C1501EnergyConsumer(speedActivity, 0));
                mid.elements().forEachRemaining(new RoomDataConsumer(speedActivity, 3));
                high.elements().forEachRemaining(new KP01C1501EnergyConsumer(speedActivity, 1));

                result = speedCharts;
                break;

            case 8:
                // Same date-based statistics request as case 6, but for this activity type, mapped
                // through ChartDataAction with tag 10 instead.
                AbstractDeviceActivity turnActivity = (KP01C1510Activity) this.target;
                Calendar turnDate = (Calendar) this.argument;
                ArrayList turnCharts = (ArrayList) value;

                Maybe turnRequest = StatsApi.getTurnInfo(turnActivity.device.deviceId, turnDate.get(1), turnDate.get(2) + 1, turnDate.get(5), -1, -1);

                result = new MaybeMap<>(turnRequest,
                        new ChartDataAction(turnActivity, turnCharts, 10));

                break;

            case 9:
                KP01C1520Activity heatActivity = (KP01C1520Activity) this.target;
                ArrayList heatCharts = (ArrayList) this.argument;
                JsonNode heatData = (JsonNode) value;

                ArrayNode heatX = (ArrayNode) heatData.path("x");
                JsonNode heatY = heatData.path("y");
                ArrayList<ILineDataSet> heatDataSets = new ArrayList<>();
                JsonNode heatLow = heatY.path("low");
                // Running totals are written into a copy, so heatLow itself keeps the raw values.
                ArrayNode accumulated = (ArrayNode) heatLow.deepCopy();
                ArrayList lowValues = new ArrayList<>();
                heatLow.elements().forEachRemaining(new JsonNodeCollector(lowValues, 6));
                // The current hour of day (0 to 23) caps how many leading entries become running
                // totals.
                int count = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

                // Each hour up to the current one shows the running total of the values so far
                for (int i = 0; i < heatLow.size() && i <= count; ) {
                    Stream stream = lowValues.stream();
                    int limit = i + 1;
                    // Each pass re-streams from the start and sums the first i+1 values. For
                    // example, with values [1.0, 2.0, 3.0] at hour 1, the result is [1.0, 3.0,
                    // 3.0]: index 2 lies past the hour and keeps its raw value.
                    accumulated.set(i, JsonUtils.valueToTree(Double.valueOf(((Double) stream.limit(limit).reduce(zero, SumOperator.DOUBLE_SUM_4)).doubleValue())));
                    i = limit;
                }

                ArrayList<Entry> heatEntries = new ArrayList<>();

                LineDataSet heatSet;
                for (int index = 0; index < accumulated.size(); ++index) {
                    float heatValue = Float.parseFloat(accumulated.path(index).asText());
                    heatEntries.add(new Entry(index, heatValue));
                }

                // The single cumulative series is built the same way as the speed series, from
                // each accumulated element's text.
                heatSet = new LineDataSet(heatEntries, heatActivity.getString(R.string.low_speed));
                ContentUtils.setParsedColor("#2DFF6C", heatSet);
                heatSet.setDrawCircleHole(false);
                heatSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                heatSet.setDrawValues(false);

                heatDataSets.add(heatSet);
                heatCharts.add(new ChartBaseAdapter.ChartItem(MetricRegistry
                        .get(HeatTimeType.class), heatX, heatDataSets));

                // heatTime is the sum of all low values, whatever the hour. For [1.0, 2.0, 3.0] it
                // is 6.0.
                heatActivity.heatTime = (Double) lowValues.stream().reduce(zero, CombineOperator.doubleSumD);
                result = heatCharts;

                break;

            case 10:
                Device cameraDevice = (Device) this.target;
                String newPassword = (String) this.argument;
                Boolean confirmed = (Boolean) value;

                // This branch returns the password-change request directly instead of going
                // through result.
                return DeviceApi.changeCameraPassword(cameraDevice.deviceId, cameraDevice.info, newPassword);

            default:
                WeChatUserService service = (WeChatUserService) this.target;
                String[] secretHolder = (String[]) this.argument;
                String code = (String) value;
                String appId = service.client.appId;
                // The secret is read from the first slot of the holder array when this function
                // runs.
                String secret = secretHolder[0];
                WechatToken tokenHolder = new WechatToken();

                AuthParams params = new AuthParams(appId, secret, code);
                // The appId, secret and authorization code are sent as parameters to the
                // access-token endpoint through the shared response cache.
                Maybe tokenRequest = ResponseCache.instance.fetch("https://api.weixin.qq.com/sns/oauth2/access_token", params);

                Consumer emptyAction = Functions.emptyConsumer();
                // The reply is mapped by FUNC_0, and the DispatchHandler in MaybePeek's on-success
                // slot receives the mapped value before ACTION_29 flattens it. The final map
                // through CallbackDispatcher gets the same tokenHolder, so both handlers work on
                // one shared holder.
                MaybeFlatten tokenHandled = new MaybeFlatten<>(new MaybePeek<>(new MaybeMap<>(tokenRequest,
                        MultiFunction.FUNC_0), emptyAction, new DispatchHandler(tokenHolder, 25), emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION), StepFunction.ACTION_29);
                result = new MaybeMap<>(tokenHandled,
                        new CallbackDispatcher(tokenHolder, 27));
        }

        return result;
    }

    @Override
    public final void onActivityResult(Object value) {
        BaseUser user = (PhoneUser) this.target;
        ResultCallback callback = (ResultCallback) this.argument;
        ActivityResult activityResult = (ActivityResult) value;
        // -1 is Activity.RESULT_OK, so only a successful result with data is parsed.
        if (activityResult.getResultCode() == -1) {
            Intent data = activityResult.getData();
            if (data != null) {
                try {
                    JsonNode node = JsonUtils.readTree(data.getStringExtra("result_string"));
                    // Missing fields fall back to empty strings, and login time falls back to 0.
                    user.saveSession(node.path("user_id").asText(""), node.path("session").asText(""));
                    String userName = node.path("user_name").asText("");
                    String phone = node.path("phone").asText("");
                    long loginTime = node.path("login_time").asLong(0L);
                    UserInfoStore userInfo = UserInfoStore.UserInfoHolder.INSTANCE;
                    // An empty user name is replaced by the phone number, so a display name is set
                    // whenever a phone is present.
                    userInfo.setUserName(TextUtils.isEmpty(userName) ? phone : userName);
                    userInfo.setPhone(phone);
                    UserAuthStore.Holder.INSTANCE.setLoginTime(loginTime);
                    // callback is the login screen's listener (GenericMarker).
                    callback.onSuccess(node);
                    return;
                } catch (Exception exception) {
                    // Any failure in parsing or storing goes to onFailure, and onSuccess is not
                    // called.
                    callback.onFailure(exception);
                    return;
                }
            }
        }
        // A result that was not OK or carried no data invokes neither callback method. Only a null
        // callback throws here.
        Objects.requireNonNull(callback);
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (this.tag) {
            case 1:
                DeviceInfraredTypeBaseActivity irActivity = (DeviceInfraredTypeBaseActivity) this.target;
                TimerSetting settingHolder = (TimerSetting) this.argument;
                String keyName = ((OptionItem) irActivity.adapter.getData().get(position)).title;

                // A key is sent only when the clicked option has a non-empty title and is
                // selected. Otherwise the click does nothing.
                if (!TextUtils.isEmpty(keyName) && ((OptionItem) irActivity.adapter.getData().get(position)).selected) {
                    Device device = irActivity.device;

                    Maybe apiRequest = IrApi.sendIrKey(device.deviceId, device.info, irActivity.irType, keyName);

                    Consumer emptyAction = Functions.emptyConsumer();
                    // SwitchCallback sits in MaybePeek's on-subscribe slot, so it runs when the
                    // request is subscribed, before any reply.
                    Maybe serviceRequest = new MaybePeek<>(apiRequest, new SwitchCallback(settingHolder, 20), emptyAction, emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);

                    ((MaybeSubscribeProxy) ((AutoDisposeConverter) irActivity.bindUntilDestroy()).apply(serviceRequest))
                            .subscribe(ActionConsumer.ACTION_13, new ErrorToastConsumer(irActivity, 0));
                }

                break;

            default:
                ActivityDeviceInfraredChooseBrand brandActivity = (ActivityDeviceInfraredChooseBrand) this.target;
                Device selectedDevice = (Device) this.argument;
                // The clicked pair holds the brand name first and its JSON details second, and
                // "xh_list" from those details is sent as a string.
                Pair brand = (Pair) brandActivity.brandAdapter.getData().get(position);
                JsonNode models = ((JsonNode) brand.second).path("xh_list");

                Intent intent = new Intent();
                intent.putExtra("brand", (String) brand.first);
                intent.putExtra("model", models.toString());
                intent.putExtra("device", selectedDevice);
                intent.putExtra("ir_type", brandActivity.irType);

                // The chooser hands brand, model list, device and IR type back to its caller with
                // RESULT_OK and closes.
                brandActivity.setResult(-1, intent);
                brandActivity.finish();

                break;
        }

    }

    @Override
    public final void run() {
        CameraPreviewFragment fragment = (CameraPreviewFragment) this.target;
        Camera camera = (Camera) this.argument;

        // Both animators are ended and the update button is restored before the camera is
        // released.
        fragment.topAlphaAnimator.end();
        fragment.bottomAlphaAnimator.end();
        ((Button) fragment.binding.buttonUpdate).setEnabled(true);
        ((Button) fragment.binding.buttonUpdate)
                .setText(String.format(fragment.getString(R.string.text_update_to_the_latest_version), fragment.statusText));
        camera.release();
    }

    @Override
    public final void success(boolean succeeded) {
        Camera camera = (Camera) this.target;
        MaybeEmitter emitter = (MaybeEmitter) this.argument;
        // The camera is disconnected and released before the emitter is settled, so it is freed
        // whatever the outcome.
        camera.disconnect();
        camera.release();
        if (succeeded) {
            ((MaybeEmitter) emitter).onSuccess(Boolean.TRUE);
        } else {
            ((MaybeEmitter) emitter).onError(new Throwable("\u4fee\u6539\u5bc6\u7801\u5931\u8d25"));
        }
    }

    @Override
    public final void subscribe(MaybeEmitter emitter) {
        // The connect call passes "admin", the device's info string and 0.
        // DeviceInfoOnlineCallback receives the emitter, so it is the one that settles this Maybe.
        DeviceInfoFragment fragment = (DeviceInfoFragment) this.target;
        ((Camera) this.argument).connect("admin", fragment.device.info, 0, new DeviceInfoOnlineCallback(fragment, emitter));
    }

    @Override
    public final boolean test(Object value) {
        // Treats the argument as a lower bound. The test passes when the target comparator ranks
        // value equal to or after it; a comparison of 0 passes.
        return ((Comparator) this.target).compare(value, this.argument) >= 0;
    }
}
