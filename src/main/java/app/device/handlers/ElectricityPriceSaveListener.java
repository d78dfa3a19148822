/*
 * Handles two buttons of ActivityDeviceElectricityPriceConfig, chosen by the action value. Action
 * 0 adds a time segment to the first price period, using the pickerHh radio group and period 0.
 * Any other action validates the whole form and packs dates, segments and prices into a fixed
 * 26-slot JSON array under fgp_p. It sends that array with the device address through
 * DeviceApi.setElectricityPrice. The request is bound to the activity's lifetime: a success value
 * goes to ElectricityPriceConfigListener and an error goes to ElectricityPriceListeners.
 */
package app.device.handlers;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceConfig;
import com.fenmedex.oure.R;

import app.api.DeviceApi;
import extras.IntentExtras;
import app.json.JsonUtils;
import app.util.ViewUtils;
import app.ui.widget.ToastUtil;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Objects;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;

public final class ElectricityPriceSaveListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceElectricityPriceConfig config;

    public ElectricityPriceSaveListener(ActivityDeviceElectricityPriceConfig config, int i) {
        this.action = i;
        this.config = config;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        int i2 = 0;
        switch (i) {
            case 0: {
                ActivityDeviceElectricityPriceConfig priceConfig = this.config;

                int peak = priceConfig.peakSegments.size();
                int flat = priceConfig.flatSegments.size();
                // The first period holds at most nine segments across its flat and peak lists.
                // This bound also keeps them within slots 2 to 10 of the array built on save.
                if ((peak + flat) >= 9) {
                    ToastUtil.show(priceConfig, priceConfig.getString(R.string.text_time_reach_upper_limit));
                } else {
                    // Valley maps to level 1, flat to 2 and peak to 3. With no button checked the
                    // id is -1 and the tap does nothing.
                    int checkedRadioButtonId = ((RadioGroup) priceConfig.binding.pickerHh).getCheckedRadioButtonId();
                    if (checkedRadioButtonId != R.id.radioButtonFlat) {
                        if (checkedRadioButtonId != R.id.radioButtonPeak) {
                            if (checkedRadioButtonId == R.id.radioButtonValley) {
                                priceConfig.showTimeDialog(0, 1, -1);
                                return;
                            }
                            return;
                        }
                        priceConfig.showTimeDialog(0, 3, -1);
                        return;
                    }
                    priceConfig.showTimeDialog(0, 2, -1);
                    return;
                }
                return;
            }
            default: {
                ActivityDeviceElectricityPriceConfig priceConfig = this.config;
                String trimmedText;
                // Checks run in a fixed order and stop at the first failure, each with its own
                // toast. The order is: the date range, then the three main prices, then at least
                // one flat or peak segment.
                if (priceConfig.startMonth == -1 || priceConfig.startDay == -1 || priceConfig.endMonth == -1 || priceConfig.endDay == -1) {
                    ToastUtil.show(priceConfig, priceConfig.getString(R.string.text_date_no_config));
                    return;
                }
                trimmedText = ViewUtils.getTrimmedText((EditText) priceConfig.binding.editPeakPrice);
                // The main prices only need non-empty text. Unlike the second-period prices below,
                // they are not checked for being above zero.
                if (TextUtils.isEmpty(trimmedText)) {
                    ToastUtil.show(priceConfig, priceConfig.getString(R.string.text_peak_price_not_config));
                    return;
                }
                String trimmedText2 = ViewUtils.getTrimmedText((EditText) priceConfig.binding.editValleyPrice);
                if (TextUtils.isEmpty(trimmedText2)) {
                    ToastUtil.show(priceConfig, priceConfig.getString(R.string.text_valley_price_not_config));
                    return;
                }
                String trimmedText3 = ViewUtils.getTrimmedText((EditText) priceConfig.binding.editFlatPrice);
                if (TextUtils.isEmpty(trimmedText3)) {
                    ToastUtil.show(priceConfig, priceConfig.getString(R.string.text_flat_price_not_config));
                    return;
                }
                int flat2 = priceConfig.flatSegments.size();
                int peak2 = priceConfig.peakSegments.size();
                if ((flat2 + peak2) == 0) {
                    ToastUtil.show(priceConfig, priceConfig.getString(R.string.text_time_not_config));
                    return;
                }
                String trimmedText4 = ViewUtils.getTrimmedText((EditText) priceConfig.binding.editPeakPriceOther);

                String trimmedText5 = ViewUtils.getTrimmedText((EditText) priceConfig.binding.editValleyPriceOther);

                String trimmedText6 = ViewUtils.getTrimmedText((EditText) priceConfig.binding.editFlatPriceOther);
                // Second-period prices and segments are required only when useOtherPeriod is
                // false. Then each price must be non-empty and above zero, and at least one valley
                // or other segment must exist.
                if (!priceConfig.useOtherPeriod) {

                    // Because || short-circuits, parseFloat runs only on non-empty text.
                    if (TextUtils.isEmpty(trimmedText4) ||
                            Float.parseFloat(trimmedText4) <= 0.0f) {
                        ToastUtil.show(priceConfig, priceConfig.getString(R.string.text_other_time_peak_not_config));
                        return;
                    }
                    if ((TextUtils.isEmpty(trimmedText5) || Float.parseFloat(trimmedText5) <= 0.0f)) {
                        ToastUtil.show(priceConfig, priceConfig.getString(R.string.text_other_time_valley_price_not_config));
                        return;
                    } else if ((TextUtils.isEmpty(trimmedText6) ||
                            Float.parseFloat(trimmedText6) <= 0.0f)) {
                        ToastUtil.show(priceConfig, priceConfig.getString(R.string.text_other_time_flat_price_not_config));
                        return;
                    } else {
                        int valley = priceConfig.valleySegments.size();
                        int other = priceConfig.otherSegments.size();
                        if ((valley + other) == 0) {
                            ToastUtil.show(priceConfig, priceConfig.getString(R.string.text_other_time_price_no_set));
                            return;
                        }
                    }
                }
                // 26 slots: start and end date, then time segments and prices of both periods
                ArrayNode fgp_p = JsonUtils.newArrayNode();
                // Filling every slot with 0 first lets the set calls below address any index,
                // since ArrayNode.set only replaces an existing element. It also leaves unused
                // slots at 0.
                for (int i3 = 0; i3 < 26; i3++) {
                    fgp_p.insert(i3, JsonUtils.valueToTree(0));
                }
                // Calendar.getInstance starts from the current moment, so only month and day
                // change; the year and time of day stay those of now. The month drops by one
                // because Calendar months are 0-based.
                Calendar startTime = Calendar.getInstance();
                startTime.set(Calendar.MONTH, priceConfig.startMonth - 1);

                startTime.set(Calendar.DAY_OF_MONTH, priceConfig.startDay);
                // Dividing milliseconds by 1000 stores Unix seconds, truncated.
                fgp_p.set(0, JsonUtils.valueToTree(startTime.getTimeInMillis() / 1000));
                Calendar endTime = Calendar.getInstance();
                endTime.set(Calendar.MONTH, priceConfig.endMonth - 1);
                endTime.set(Calendar.DAY_OF_MONTH, priceConfig.endDay);
                fgp_p.set(1, JsonUtils.valueToTree(endTime.getTimeInMillis() / 1000));
                // Flat segments fill from slot 2 and peak segments follow directly. With 3 flat
                // and 2 peak, flat takes slots 2 to 4 and peak takes slots 5 and 6.
                for (int i4 = 0; i4 < priceConfig.flatSegments.size(); i4++) {
                    fgp_p.set(i4 + 2, JsonUtils.valueToTree(priceConfig.flatSegments.get(i4)));
                }
                for (int i5 = 0; i5 < priceConfig.peakSegments.size(); i5++) {
                    fgp_p.set(priceConfig.flatSegments.size() + 2 + i5, JsonUtils.valueToTree(priceConfig.peakSegments.get(i5)));
                }
                // BigDecimal turns prices into hundredths without float rounding, and intValue
                // drops any remaining fraction: "0.58" gives 58, and "0.585" gives 58.5, stored as
                // 58.
                int peakPrice = new BigDecimal(trimmedText).multiply(new BigDecimal(100)).intValue();
                int flatPrice = new BigDecimal(trimmedText3).multiply(new BigDecimal(100)).intValue();
                // Main-period prices go valley in slot 11 and flat in slot 12. Peak is handed with
                // slot 13 to IntentExtras.setInt.
                fgp_p.set(11, JsonUtils.valueToTree(Integer.valueOf(new BigDecimal(trimmedText2).multiply(new BigDecimal(100)).intValue())));
                fgp_p.set(12, JsonUtils.valueToTree(flatPrice));
                IntentExtras.setInt(peakPrice, fgp_p, 13);
                // The same layout repeats for the second period from slot 14. Valley segments,
                // then other segments, take up to nine slots, 14 to 22; then come the valley, flat
                // and peak prices at 23, 24 and 25. When useOtherPeriod is true this block is
                // skipped and slots 14 to 25 stay 0.
                if (!priceConfig.useOtherPeriod) {
                    for (int i6 = 0; i6 < priceConfig.valleySegments.size(); i6++) {
                        fgp_p.set(i6 + 14, JsonUtils.valueToTree(priceConfig.valleySegments.get(i6)));
                    }
                    int sz = priceConfig.otherSegments.size();
                    while (i2 < sz) {
                        fgp_p.set(priceConfig.valleySegments.size() + 14 + i2, JsonUtils.valueToTree(priceConfig.otherSegments.get(i2)));
                        i2 += 1;
                    }
                    int peakPrice2 = new BigDecimal(trimmedText4).multiply(new BigDecimal(100)).intValue();
                    int flatPrice2 = new BigDecimal(trimmedText6).multiply(new BigDecimal(100)).intValue();

                    fgp_p.set(23, JsonUtils.valueToTree(Integer.valueOf(new BigDecimal(trimmedText5).multiply(new BigDecimal(100)).intValue())));
                    fgp_p.set(24, JsonUtils.valueToTree(flatPrice2));
                    IntentExtras.setInt(peakPrice2, fgp_p, 25);
                }
                ObjectNode args = JsonUtils.newObjectNode();
                args.set("fgp_p", fgp_p);
                // dev_addr is the address extra of the intent that started the activity.
                args.put("dev_addr", priceConfig.getIntent().getStringExtra("address"));
                Device device = priceConfig.device;
                Maybe request = DeviceApi.setElectricityPrice(device.deviceId, device.info, args);
                // The AutoDispose converter from bindUntilDestroy wraps the request, so its
                // subscription is disposed when that scope ends.
                AutoDisposeConverter scheduler = priceConfig.bindUntilDestroy();
                Objects.requireNonNull(request);
                MaybeSubscribeProxy observable = (MaybeSubscribeProxy) ((AutoDisposeConverter) scheduler).apply(request);
                ElectricityPriceConfigListener electricityPriceConfigListener = new ElectricityPriceConfigListener(priceConfig, 4);
                ElectricityPriceListeners electricityPriceListeners = new ElectricityPriceListeners(priceConfig, 4);
                // With two consumers, the first gets a success value and the second any error. An
                // empty completion reaches neither.
                observable.subscribe(electricityPriceConfigListener, electricityPriceListeners);
                return;
            }
        }
    }
}
