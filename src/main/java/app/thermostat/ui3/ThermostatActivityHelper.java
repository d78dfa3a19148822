/*
 * Bundles several small callbacks for the thermostat screen into one class: a mapper that turns an
 * Optional into display text, a combiner and a predicate over temperature state, and the scroll
 * listener that collapses the header. The scroll handler shrinks a top spacer and cross-fades the
 * header and toolbar as the content scrolls.
 */
package app.thermostat.ui3;

import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.fenmedex.app.device.thermostat.kp01c1520.KP01C1520Activity;

import app.thermostat.function.KP01C1501ValueFunction;

import java.util.Optional;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;


public final class ThermostatActivityHelper implements BiFunction, Function, Predicate, NestedScrollView.OnScrollChangeListener {

    public final KP01C1520Activity activity;

    public ThermostatActivityHelper(KP01C1520Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object apply(Object obj) {
        Optional optional = (Optional) obj;

        // An empty Optional maps to an empty string rather than null.
        return (String) optional.map(new KP01C1501ValueFunction(activity, 1)).orElse("");
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollPosX, int scrollPosY, int oldScrollPosX, int oldScrollPosY) {
        float scrollY = nestedScrollView.getScrollY();

        // the spacer shrinks with the scroll, but never below the minimum height
        int i = Math.max(activity.expandedHeight - (int) scrollY, activity.minHeight);
        ViewGroup.LayoutParams layoutParams = activity.binding.topSpacer.getLayoutParams();
        layoutParams.height = i;
        activity.binding.topSpacer.setLayoutParams(layoutParams);
        float measuredHeight = activity.binding.headerView.getMeasuredHeight() - activity.binding.toolbarView.getMeasuredHeight();
        // The header fades linearly over a range of header height minus toolbar height; e.g. with
        // a 200 px range, scrollY 50 gives alpha 0.75.
        float headerAlpha = scrollY <= measuredHeight ? 1.0f - (scrollY / measuredHeight) : 0.0f;
        float half = 0.5f * measuredHeight;
        // The toolbar stays hidden for the first half of that range, then fades in: with range
        // 200, scrollY 150 gives (150 - 100) / 100 = 0.5.
        float toolbarAlpha = scrollY <= half ? 0.0f : scrollY < measuredHeight ? Math.min((scrollY - half) / half, 1.0f) : 1.0f;
        activity.binding.headerView.setAlpha(headerAlpha);
        activity.binding.toolbarView.setAlpha(toolbarAlpha);
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        // True only when the flag is set and the value is below 35, the same upper limit the
        // temperature steppers clamp to.
        return (Boolean) obj && ((Integer) obj2).intValue() < 35;
    }

    @Override
    public boolean test(Object obj) {
        // Passes only while no temporary override temperature is held.
        return !((Optional) activity.tempOverride.getValue()).isPresent();
    }
}
