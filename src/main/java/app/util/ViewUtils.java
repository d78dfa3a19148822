/*
 * Static helpers for device screens and view state. They build the device detail intent, check a
 * handler's properties against a metric and turn its status code into a label. They also convert
 * between Android view visibility and a one-based state code shared by applyVisibility,
 * visibilityToState, getViewState and getVisibilityName. The rest are small string, number, JSON,
 * tab and ObservableValue helpers plus name lookups for integer codes. No fields are kept. The
 * final block only delegates, and this class and ContentUtils call each other for division,
 * remainder, string building and the empty-list fallback.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.tabs.TabLayout;
import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.utils.JSONRpc.exception.InternalErrorException;
import com.fenmedex.oure.R;

import app.device.listener2.DeviceDetailFragment;

import app.device.type.DeviceTypeHandler;

import app.chart2.DeviceFilter;

import app.device.property.MetricType;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.timer.listener.TimerOptionsProvider;

import app.device.options.ClimateOptionProvider;
import app.device.options.DeviceOptionProvider;

import app.ui.widget.ToastUtil;

import state.ObservableValue;

public final class ViewUtils {

    public static Intent createDeviceInfoIntent(Context __context, Bundle __bundle) {

        // The title string is read from the context at call time, and the bundle is passed through
        // to the container activity unchanged.
        return SimpleContainerActivity.createIntent(__context, DeviceDetailFragment.class, __bundle, __context.getString(R.string.title_device_info));
    }

    public static boolean containsMatch(DeviceTypeHandler __handler, MetricType __metric, int __code, JsonNode __property) {

        // An empty Optional from getProperties becomes an empty list, giving false. Otherwise the
        // result is true when at least one property passes a DeviceFilter built from the metric
        // and 2.
        return ((List) ContentUtils.orElseEmptyList(__handler.getProperties(__code, __property))).stream()
                .filter(new DeviceFilter(__metric, 2))
                .count() > 0L;
    }

    public static String getStatusText(DeviceTypeHandler __handler, Context __context, JsonNode __property) {
        // Status 0 means offline, 1 on and 2 off. Any other code returns an empty string rather
        // than throwing.
        switch (__handler.getStatusCode(__property)) {
            case 0:
                return __context.getString(R.string.label_status_offline);
            case 2:
                return __context.getString(R.string.label_status_off);
            case 1:
                return __context.getString(R.string.label_status_on);
            default:
                return "";
        }
    }

    // state is one-based: 1 removes the view, 2 shows it, 3 hides it as GONE, 4 as INVISIBLE
    public static final void applyVisibility(int state, View view) {
        // State 0 throws NullPointerException via throw null. Values below 0 or above 4 match no
        // case and leave the view untouched.
        if (state == 0) {
            throw null;
        }
        switch (state - 1) {
            case 0:
                // A view without a parent is left alone. Verbose logs are written only when the
                // FragmentManager tag is loggable at level 2, Log.VERBOSE.
                ViewGroup container = (ViewGroup) view.getParent();
                if (container != null) {
                    if (Log.isLoggable("FragmentManager", 2)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + container);
                    }
                    container.removeView(view);
                    break;
                }
                break;
            case 1:
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
                }

                view.setVisibility(View.VISIBLE);
                break;
            case 2:
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
                }

                view.setVisibility(View.GONE);
                break;
            case 3:
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
                }

                view.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * This is the inverse of applyVisibility for states 2–4; nothing maps to 1, the removed state.
     * Any other int throws, e.g. 5 gives the message Unknown visibility 5.
     */
    public static int visibilityToState(int visibility) {
        switch (visibility) {
            case View.VISIBLE:
                return 2;
            case View.INVISIBLE:
                return 4;
            case View.GONE:
                return 3;
            default:
                throw new IllegalArgumentException(ContentUtils.concatInt("Unknown visibility ", visibility));
        }
    }

    /**
     * A VISIBLE view with alpha exactly 0 counts as invisible (4). With alpha 0.5, the same view
     * gives 2.
     */
    public static int getViewState(View view) {
        return view.getAlpha() == 0.0f && view.getVisibility() == View.VISIBLE
                ? 4
                : visibilityToState(view.getVisibility());
    }

    /**
     * Stores the decimal string of value, so the list holds e.g. "7" rather than an Integer. The
     * returned int sum wraps on overflow.
     */
    public static int addAndSum(int value, java.util.List list, int first, int second) {
        list.add(String.valueOf(value));
        return first + second;
    }

    public static Integer divideInteger(Integer m, int param) {
        // Unboxes m, so null throws NullPointerException, and param 0 throws ArithmeticException.
        // The quotient truncates toward zero: -7 / 2 is -3.
        return m / param;
    }

    /**
     * Reads the field and adds amount without changing c and without rolling over. For example,
     * MONTH 11 plus 2 returns 13.
     */
    public static Integer addCalendarField(Calendar c, int field, int amount) {
        return c.get(field) + amount;
    }

    public static String getTrimmedText(EditText editText) {
        // trim removes leading and trailing whitespace and control characters, so input of only
        // spaces yields an empty string.
        return editText.getText().toString().trim();
    }

    public static String concatTwo(String s1, String s2) {
        return s1 + s2;
    }

    public static String concatThree(String s1, String s2, String s3) {
        return s1 + s2 + s3;
    }

    public static String appendTwo(StringBuilder sb, String s1, String s2) {
        sb.append(s1);
        sb.append(s2);
        // Like appendClassName, this returns the whole builder content, including anything sb held
        // before.
        return sb.toString();
    }

    public static StringBuilder newBuilderWith(String s) {
        return new StringBuilder().append(s);
    }

    public static StringBuilder newBuilderWithPair(String s1, String s2) {
        return new StringBuilder().append(s1).append(s2);
    }

    public static void emitOptionalInt(int value, ObservableValue target) {
        // The int is wrapped in Optional before setting, so observers receive an Optional rather
        // than a bare Integer.
        target.setValue(Optional.of(value));
    }

    public static void showInternalError(FragmentActivity activity) {
        ToastUtil.show(activity, new InternalErrorException().getLocalizedMessage());
    }

    public static void putIntFromPath(JsonNode root, String path, int defaultValue, Intent intent, String key) {
        // If path is missing, defaultValue is stored, so the extra under key is present after
        // every call.
        intent.putExtra(key, root.path(path).asInt(defaultValue));
    }

    /**
     * The int is passed to setText(int), which treats it as a string resource id. The tab is
     * appended at the end, and setSelected decides whether it becomes selected.
     */
    public static void addTabAt(TabLayout tabLayout, int index, boolean setSelected) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(index);
        tabLayout.addTab(tab, setSelected);
    }

    /**
     * Codes outside 1–5 return the text null.
     */
    public static String getMergeModeName(int value) {
        switch (value) {
            case 1:
                return "MERGE";
            case 2:
                return "ADD";
            case 3:
                return "SUBTRACT";
            case 4:
                return "INTERSECT";
            case 5:
                return "EXCLUDE_INTERSECTIONS";
        }
        return "null";
    }

    /**
     * Codes outside 1–3 return the text null.
     */
    public static String getStepName(int value) {
        switch (value) {
            case 1:
                return "INITIALIZE";
            case 2:
                return "SWITCH_TO_SOURCE_SERVICE";
            case 3:
                return "DECODE_DATA";
        }
        return "null";
    }

    public static DeviceOptionProvider createDeviceTask(Device device) {
        return new ClimateOptionProvider(device, 0);
    }

    public static DeviceOptionProvider createDeviceTaskAlt(Device device) {
        return new TimerOptionsProvider(device, 0);
    }

    /**
     * Codes 1–3 give false and 4–5 give true. Any other code throws NullPointerException via throw
     * null.
     */
    public static boolean isStateSet(int state) {
        switch (state) {
            case 1:
                return false;
            case 2:
                return false;
            case 3:
                return false;
            case 4:
                return true;
            case 5:
                return true;
        }
        throw null;
    }

    /**
     * Maps 1 to 40, falling by 10 per step down to 5 to 0; for example, 3 gives 20. Other codes
     * throw NullPointerException.
     */
    public static int levelToValue(int state) {
        switch (state) {
            case 1:
                return 40;
            case 2:
                return 30;
            case 3:
                return 20;
            case 4:
                return 10;
            case 5:
                return 0;
        }
        throw null;
    }

    /**
     * Only 1 and 2 are accepted, and each maps to itself. Every other code throws
     * NullPointerException.
     */
    public static int levelToIndex(int state) {
        switch (state) {
            case 1:
                return 1;
            case 2:
                return 2;
        }
        throw null;
    }

    public static void checkNull(Object data) {
        if (data != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Uses the same one-based state codes as applyVisibility. Other values return the text null.
     */
    public static String getVisibilityName(int value) {
        switch (value) {
            case 1:
                return "REMOVED";
            case 2:
                return "VISIBLE";
            case 3:
                return "GONE";
            case 4:
                return "INVISIBLE";
        }
        return "null";
    }

    // The same helpers under the other names that callers use.

    public static String getText(EditText editText) {
        return getTrimmedText(editText);
    }

    public static String textOf(EditText editText) {
        return getTrimmedText(editText);
    }

    public static String getDefaultStatusText(DeviceTypeHandler handler, Context context, JsonNode property) {
        return getStatusText(handler, context, property);
    }

    public static Integer getFieldWithOffset(Calendar c, int field, int amount) {
        return addCalendarField(c, field, amount);
    }

    public static String concat(String s1, String s2) {
        return concatTwo(s1, s2);
    }

    public static String join(String s1, String s2, String s3) {
        return concatThree(s1, s2, s3);
    }

    public static void reportMissingData(FragmentActivity activity) {
        showInternalError(activity);
    }

    public static void postValue(int value, ObservableValue target) {
        emitOptionalInt(value, target);
    }

    public static void setOptionalValue(int value, ObservableValue target) {
        emitOptionalInt(value, target);
    }

    public static Integer quotient(Integer m, int param) {
        // Division uses the local helper, while remainder below calls
        // ContentUtils.remainderInteger; both unbox m.
        return divideInteger(m, param);
    }

    public static Integer remainder(Integer m, int interval) {
        return ContentUtils.remainderInteger(m, interval);
    }
}
