/*
 * Collects several small callbacks for the KP01C1501 thermostat screen in one object that holds
 * only the activity reference: an activity-result handler that forwards returned settings and a
 * timezone, a scroll listener that resizes and fades the header, two RxJava functions that build a
 * display string and an enable flag, an action that calls the activity's runOnMainThread, and a
 * predicate on the timer state. Each method works on its own, and they share nothing but the
 * fields of the activity they read or write.
 */
package app.thermostat.function;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.widget.NestedScrollView;

import app.api.StatsApi;
import app.selraria.ErrorLogConsumer;
import app.json.JsonUtils;
import app.json.RxAdapters;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity;

import java.util.Optional;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Function3;
import io.reactivex.rxjava3.functions.Function;

/**
 * The interfaces are implemented raw, so every argument arrives as Object and is cast inside each
 * method; an argument of the wrong runtime type ends in ClassCastException.
 */
public final class KP01C1501Callbacks implements ActivityResultCallback, NestedScrollView.OnScrollChangeListener, Function3, Function, Predicate, Action {

    public final KP01C1501Activity activity;

    public KP01C1501Callbacks(KP01C1501Activity kP01C1501Activity) {
        this.activity = kP01C1501Activity;
    }

    @Override
    public void onActivityResult(Object obj) {
        KP01C1501Activity kP01C1501Activity = this.activity;
        ActivityResult activityResult = (ActivityResult) obj;
        // -1 is Activity.RESULT_OK; any other result code, a cancel included, leaves the device
        // untouched.
        if (activityResult.getResultCode() == -1) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                String stringExtra = intent.getStringExtra("param_data");
                try {
                    // An absent or empty param_data extra skips the send. Otherwise the text must
                    // parse to a JSON object, because the tree is cast to ObjectNode. A parse
                    // error is only printed, so the timezone step below still runs.
                    if (!TextUtils.isEmpty(stringExtra)) {
                        kP01C1501Activity.sendSet((ObjectNode) JsonUtils.readTree(stringExtra).deepCopy());
                    }
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                // The timezone goes to StatsApi only when the extra exists. Hours and minutes each
                // default to 0 when missing, and autoDispose ties the subscription to the
                // activity's lifecycle.
                if (intent.hasExtra("timezone")) {
                    StatsApi.setTimezone(kP01C1501Activity.device.deviceId, intent.getIntExtra("timezone", 0), intent.getIntExtra("timezone_mins", 0)).to(RxAdapters.autoDispose(kP01C1501Activity)).subscribe(ErrorLogConsumer.PRINT_TRACE_T, new ThermostatViewUpdater(kP01C1501Activity, 0));
                }
            }
        }
    }

    // Shrinks the header image and cross-fades the header and toolbar while scrolling.
    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollPosX, int scrollPosY, int oldScrollPosX, int oldScrollPosY) {
        KP01C1501Activity kP01C1501Activity = this.activity;
        int scrollY = nestedScrollView.getScrollY();
        // The header loses one pixel of height per pixel scrolled but never drops below
        // headerMinHeight. For example, with max 600 and min 200, scrollY 150 gives 450 and
        // scrollY 500 gives 200.
        int iMax = Math.max(kP01C1501Activity.headerMaxHeight - scrollY, kP01C1501Activity.headerMinHeight);
        ViewGroup.LayoutParams layoutParams = ((ImageView) kP01C1501Activity.binding.headerImage).getLayoutParams();
        layoutParams.height = iMax;
        ((ImageView) kP01C1501Activity.binding.headerImage).setLayoutParams(layoutParams);
        // The fade distance is the header height minus the toolbar height. With a distance of 400,
        // header alpha falls linearly from 1 at scrollY 0 to 0 at 400, giving 0.75 at scrollY 100,
        // and it stays 0 beyond that.
        float measuredHeight = kP01C1501Activity.binding.headerLayout.getMeasuredHeight() - kP01C1501Activity.binding.toolbarLayout.getMeasuredHeight();
        float f = scrollY;
        float f2 = 0.0f;
        float f3 = f <= measuredHeight ? 1.0f - (f / measuredHeight) : 0.0f;
        float f4 = measuredHeight * 0.5f;
        // The toolbar stays invisible over the first half of the fade distance and fades in over
        // the second half. With distance 400, scrollY 300 gives (300 - 200) / 200 = 0.5, and 400
        // or more gives 1.
        if (f <= f4) {
            f2 = 0.0f;
        } else if (f < measuredHeight) {
            f2 = Math.min((f - f4) / f4, 1.0f);
        } else {
            f2 = 1.0f;
        }
        kP01C1501Activity.binding.headerLayout.setAlpha(f3);
        kP01C1501Activity.binding.toolbarLayout.setAlpha(f2);
    }

    @Override
    public Object apply(Object obj) {
        // An empty Optional yields an empty string. Otherwise the wrapped Integer goes through
        // KP01C1501ValueFunction action 0, which adds temp_set_f read as tenths, so 22 with
        // temp_set_f 5 becomes "22.5".
        KP01C1501Activity kP01C1501Activity = this.activity;
        Optional optional = (Optional) obj;
        return (String) optional.map(new KP01C1501ValueFunction(kP01C1501Activity, 0)).orElse("");
    }

    @Override
    public Object apply(Object obj, Object obj2, Object obj3) {
        // The result is true only when the flag is set, the integer is below 35 and the mode is
        // not AC_AERATION. For example, (true, 34, another mode) is true, while 35 or the aeration
        // mode gives false. All three values are unboxed, so a null argument throws
        // NullPointerException.
        Boolean bool = (Boolean) obj;
        Integer num = (Integer) obj2;
        Integer num2 = (Integer) obj3;
        return bool.booleanValue() && num.intValue() < 35 && num2.intValue() != KP01C1501Activity.WorkMode.AC_AERATION.value;
    }

    @Override
    public void run() {
        this.activity.runOnMainThread();
    }

    @Override
    public boolean test(Object obj) {
        // The test passes only while the activity's timerOptionalState holds an empty Optional.
        KP01C1501Activity kP01C1501Activity = this.activity;
        return !((Optional) kP01C1501Activity.timerOptionalState.getValue()).isPresent();
    }
}
