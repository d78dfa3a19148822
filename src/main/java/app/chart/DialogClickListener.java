/*
 * Handles dialog clicks for several screens, with the kind number deciding how the two untyped
 * fields are cast and used. Kind 0 checks an entry in a server list. Kinds 1 to 4 read a start and
 * an end year from two number pickers and reload a yearly chart. Every other kind dismisses the
 * dialog and requests an SMS code for a phone number. The casts succeed only when the constructor
 * received the pair of objects its kind expects.
 */
package app.chart;

import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.infrared.remote.ListenerDispatcher;
import app.json.RxAdapters;
import app.login.OpenSmsCodeConsumer;
import app.login.PhoneValidationConsumer;
import app.login.SmsInputPhoneFragment;
import app.ui.widget.ToastUtil;
import views.ViewFinder;

import com.fenmedex.app.ActivityAppSettingsGuide;
import com.fenmedex.app.fragment.FragmentDeviceElectricityDataBarChartYears;
import com.fenmedex.app.fragment.FragmentDeviceThermostatTimeBarChartYears;
import com.fenmedex.app.fragment.ThermostatYearChartFragment;
import com.fenmedex.app.fragment.YearChartFragment2;
import com.fenmedex.oure.R;

import java.util.Calendar;
import java.util.Objects;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Screen that owns the dialog; its concrete type depends on kind.
     */
    public final Object first;

    /**
     * Kind-specific data: the selected string, the picker binding, or the phone number.
     */
    public final Object second;

    public final int kind;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0: {
                ActivityAppSettingsGuide activityAppSettingsGuide = (ActivityAppSettingsGuide) this.first;
                String str = (String) this.second;
                // An item not in the adapter gives -1, which leaves the list untouched; the dialog
                // is dismissed either way.
                int indexOf = activityAppSettingsGuide.adapter.getItems().indexOf(str);
                if (indexOf >= 0) {
                    ((ListView) activityAppSettingsGuide.binding.serverList).setItemChecked(indexOf, true);
                    ((ListView) activityAppSettingsGuide.binding.serverList).setSelection(indexOf);
                }
                dialogInterface.dismiss();
                return;
            }
            case 1: {
                FragmentDeviceElectricityDataBarChartYears fragment = (FragmentDeviceElectricityDataBarChartYears) this.first;
                app.binding.ChartBinding picker = (app.binding.ChartBinding) this.second;
                int flag = FragmentDeviceElectricityDataBarChartYears.DEFAULT_FLAG;

                Objects.requireNonNull(fragment);
                // firstView holds the start year and secondView the end year, here and in kinds 2
                // to 4.
                int startYear = ((NumberPicker) picker.firstView).getValue();
                int endYear = ((NumberPicker) picker.secondView).getValue();
                // Equal years pass, so 2021 to 2021 loads one year; a start after the end shows a
                // toast and returns before anything is changed or loaded.
                if (startYear > endYear) {
                    ToastUtil.show(fragment.requireActivity(), fragment.getString(R.string.text_start_time_can_not_greater_end_time));
                    return;
                }
                // Only the YEAR field of each calendar is replaced, so month, day and time keep
                // their earlier values. The load receives seconds, e.g. 1640995200000 ms becomes
                // 1640995200.
                fragment.startCalendar.set(Calendar.YEAR, startYear);
                fragment.endCalendar.set(Calendar.YEAR, endYear);
                fragment.binding.textYearStart.setText(String.valueOf(fragment.startCalendar.get(Calendar.YEAR)));
                fragment.binding.textYearEnd.setText(String.valueOf(fragment.endCalendar.get(Calendar.YEAR)));
                fragment.loadYearsData(fragment.startCalendar.getTimeInMillis() / 1000, fragment.endCalendar.getTimeInMillis() / 1000);
                return;
            }
            case 2: {
                FragmentDeviceThermostatTimeBarChartYears fragment = (FragmentDeviceThermostatTimeBarChartYears) this.first;
                app.binding.ChartBinding picker = (app.binding.ChartBinding) this.second;
                int tab = FragmentDeviceThermostatTimeBarChartYears.DEFAULT_TAB;

                Objects.requireNonNull(fragment);
                int startYear = ((NumberPicker) picker.firstView).getValue();
                int endYear = ((NumberPicker) picker.secondView).getValue();
                if (startYear > endYear) {
                    ToastUtil.show(fragment.requireActivity(), fragment.getString(R.string.text_start_time_can_not_greater_end_time));
                    return;
                }
                // Unlike kind 1, the raw year numbers go straight to the labels and the loader,
                // with no calendar conversion.
                fragment.binding.textYearStart.setText(String.valueOf(startYear));
                fragment.binding.textYearEnd.setText(String.valueOf(endYear));
                fragment.loadYearsStatistics(startYear, endYear);
                return;
            }
            case 3: {
                ThermostatYearChartFragment fragment = (ThermostatYearChartFragment) this.first;
                app.binding.ChartBinding picker = (app.binding.ChartBinding) this.second;
                int index = ThermostatYearChartFragment.DEFAULT_INDEX;

                Objects.requireNonNull(fragment);
                int startYear = ((NumberPicker) picker.firstView).getValue();
                int endYear = ((NumberPicker) picker.secondView).getValue();
                if (startYear > endYear) {
                    ToastUtil.show(fragment.requireActivity(), fragment.getString(R.string.text_start_time_can_not_greater_end_time));
                    return;
                }
                ((TextView) fragment.binding.fifthView).setText(String.valueOf(startYear));
                ((TextView) fragment.binding.fourthView).setText(String.valueOf(endYear));
                // The labels are set before the load starts, so they show the chosen range even
                // while the data is still pending.
                fragment.loadYearData(startYear, endYear);
                return;
            }
            case 4: {
                YearChartFragment2 fragment = (YearChartFragment2) this.first;
                app.binding.ChartBinding picker = (app.binding.ChartBinding) this.second;
                int chartId = YearChartFragment2.YEAR_CHART_ID;


                Objects.requireNonNull(fragment);
                int startYear = ((NumberPicker) picker.firstView).getValue();
                int endYear = ((NumberPicker) picker.secondView).getValue();
                if (startYear > endYear) {
                    ToastUtil.show(fragment.requireActivity(), fragment.getString(R.string.text_start_time_can_not_greater_end_time));
                    return;
                }
                ((TextView) fragment.binding.switchReceiv).setText(String.valueOf(startYear));
                ((TextView) fragment.binding.contentView).setText(String.valueOf(endYear));
                fragment.loadYearData(startYear, endYear);
                return;
            }
            default: {
                SmsInputPhoneFragment smsInputPhoneFragment = (SmsInputPhoneFragment) this.first;
                String phone = (String) this.second;
                int state = SmsInputPhoneFragment.INITIAL_STATE;

                Objects.requireNonNull(smsInputPhoneFragment);
                // The dialog closes before the request is built, so it is gone even if the request
                // fails.
                dialogInterface.dismiss();
                Maybe request = ViewFinder.requestSmsCode(phone, smsInputPhoneFragment.isSignUp);
                OpenSmsCodeConsumer openSmsCodeConsumer = new OpenSmsCodeConsumer(smsInputPhoneFragment, 0);
                // The request is wrapped in a peek whose onSubscribe slot is OpenSmsCodeConsumer
                // kind 0, then in a finally action from ListenerDispatcher kind 25. AutoDispose
                // ties the subscription to the fragment's lifecycle. Success goes to
                // OpenSmsCodeConsumer kind 1 and errors go to PhoneValidationConsumer kind 0.
                Objects.requireNonNull(request);
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(smsInputPhoneFragment)).apply(new MaybeDoFinally<>(new MaybePeek<>(request, openSmsCodeConsumer, Functions.emptyConsumer(), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION), new ListenerDispatcher(smsInputPhoneFragment, 25)))).subscribe(new OpenSmsCodeConsumer(smsInputPhoneFragment, 1), new PhoneValidationConsumer(smsInputPhoneFragment, 0));
                return;
            }
        }
    }

    /**
     * Stores the pair of objects and the kind; nothing checks that the types match the kind until
     * onClick casts them.
     */
    public DialogClickListener(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }


}
