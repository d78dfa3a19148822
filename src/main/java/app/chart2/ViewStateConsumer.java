/*
 * Applies values emitted by the house chart fragment's RxJava streams to that fragment's views and
 * child fragments, one kind of update per mode. Boolean modes toggle visibility or edit state, a
 * String mode sets button text, and any mode above 5 treats the value as a Throwable and shows its
 * message. The value type must match the mode, because accept casts it without checking.
 */
package app.chart2;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import app.ui.widget.ToastUtil;
import com.fenmedex.oure.R;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Applies view state updates to the house chart screen; the mode selects which update.
 */
public final class ViewStateConsumer implements Consumer {
    public final int mode;
    public final HouseChartFragment owner;

    public ViewStateConsumer(HouseChartFragment owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void accept(Object accepted) {

        int i2;
        switch (this.mode) {
            case 0:
                HouseChartFragment houseChartFragment = this.owner;

                Boolean bool = (Boolean) accepted;

                // Modes 0 to 2 map true to View.VISIBLE (0) and false to View.GONE (8), for the
                // date button, the text view and the panel view in turn.
                if (bool.booleanValue()) {
                    i2 = 0;
                } else {
                    i2 = 8;
                }
                ((MaterialButton) houseChartFragment.binding.dateButton).setVisibility(i2);
                return;

            case 1:
                HouseChartFragment houseChartFragment2 = this.owner;

                Boolean bool2 = (Boolean) accepted;

                if (bool2.booleanValue()) {
                    i2 = 0;
                } else {
                    i2 = 8;
                }
                ((TextView) houseChartFragment2.binding.textView).setVisibility(i2);
                return;

            case 2:
                HouseChartFragment houseChartFragment3 = this.owner;

                Boolean bool3 = (Boolean) accepted;

                if (bool3.booleanValue()) {
                    i2 = 0;
                } else {
                    i2 = 8;
                }
                houseChartFragment3.binding.panelView.setVisibility(i2);
                return;

            // Mode 3: the emitted String becomes the value button's text.
            case 3:
                ((MaterialButton) this.owner.binding.valueButton).setText((String) accepted);
                return;

            case 4:
                HouseChartFragment houseChartFragment4 = this.owner;

                Boolean bool4 = (Boolean) accepted;

                // Save and edit actions are shown alternately
                Menu menu = ((MaterialToolbar) houseChartFragment4.binding.toolbar).getMenu();
                // Each item is null-checked, so a menu lacking save or edit is left as it is; true
                // shows save and hides edit.
                MenuItem findItem = menu.findItem(R.id.save);
                if (findItem != null) {
                    findItem.setVisible(bool4.booleanValue());
                }
                MenuItem findItem2 = menu.findItem(R.id.edit);
                if (findItem2 != null) {
                    findItem2.setVisible(!bool4.booleanValue());
                    return;
                }
                return;

            case 5:
                Fragment fragment = this.owner;

                Boolean bool5 = (Boolean) accepted;

                // Mode 5: the edit flag goes to the energy child and then the environmental child,
                // each found by its class-name tag and skipped if absent.
                EnergyDataFragment metricsDataFragment = (EnergyDataFragment) fragment.getChildFragmentManager().findFragmentByTag(EnergyDataFragment.class.getName());
                if (metricsDataFragment != null) {
                    metricsDataFragment.editState.setValue(bool5.booleanValue());
                }

                EnvironmentalDataFragment environmentalDataFragment = (EnvironmentalDataFragment) fragment.getChildFragmentManager().findFragmentByTag(EnvironmentalDataFragment.class.getName());
                if (environmentalDataFragment != null) {
                    environmentalDataFragment.isEdit.setValue(bool5.booleanValue());
                    return;
                }
                return;

            default:
                Fragment fragment2 = this.owner;

                Throwable th = (Throwable) accepted;

                // Default mode: shows the error's localized message as a toast on the owner's
                // activity.
                ToastUtil.show(fragment2.getActivity(), th.getLocalizedMessage());
                return;
        }

    }
}
