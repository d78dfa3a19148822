/*
 * Turns a device's price reply and the user's edits into state on the price configuration screen,
 * with the constructor's id choosing what each callback does. As an RxJava consumer, id 0 unpacks
 * the fgp_p array into the activity's dates, segment lists, adapters and price fields, ids 1 to 3
 * tidy text typed into a price field, and any other id closes the activity. As a long-click
 * listener, id 0 edits a first-period segment and any other id a second-period one. All state is
 * read from and written to the activity's public fields and view binding.
 */
package app.device.handlers;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceConfig;
import com.fenmedex.oure.R;

import java.util.Calendar;
import java.util.Locale;
import io.reactivex.rxjava3.functions.Consumer;
import com.jakewharton.rxbinding4.widget.TextViewTextChangeEvent;

/**
 * 设备设置 - 电价设置
 */
public final class ElectricityPriceConfigListener implements com.chad.library.adapter.base.listener.OnItemLongClickListener, Consumer {

    public final int id;
    public final ActivityDeviceElectricityPriceConfig activity;

    public ElectricityPriceConfigListener(ActivityDeviceElectricityPriceConfig activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        // The item is cast to match the id, so id 0 must be fed a JsonNode and ids 1 to 3
        // text-change events; the default branch ignores the item and only finishes the activity.
        switch (id) {
            case 0:
                onPriceConfig((JsonNode) o);
                return;
            case 1:
                onFlatPriceChanged((TextViewTextChangeEvent) o);
                return;
            case 2:
                onPeakPriceChanged((TextViewTextChangeEvent) o);
                return;
            case 3:
                onValleyPriceOtherChanged((TextViewTextChangeEvent) o);
                return;
            default:
                activity.finish();
                return;
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // The kind code comes from the checked radio button: 2 for flat, 3 for peak and 1 for
        // valley, in both periods. If no listed button is checked, for example
        // getCheckedRadioButtonId returns -1, nothing is edited. Both branches return false,
        // reporting the long press as not consumed.
        switch (id) {
            case 0: {
                int checkedId = ((RadioGroup) activity.binding.radioGroupType).getCheckedRadioButtonId();
                if (checkedId == R.id.radioButtonFlat) {
                    activity.editSegment(0, 2, position);
                } else if (checkedId == R.id.radioButtonPeak) {
                    activity.editSegment(0, 3, position);
                } else if (checkedId == R.id.radioButtonValley) {
                    activity.editSegment(0, 1, position);
                }
                return false;
            }
            default: {
                // Second-period edits happen only while useOtherPeriod is false; onPriceConfig
                // sets it true for a range of exactly 1 January to 31 December.
                if (!activity.useOtherPeriod) {
                    int checkedId = ((RadioGroup) activity.binding.radioGroupTypeOther).getCheckedRadioButtonId();
                    if (checkedId == R.id.radioButtonFlatOther) {
                        activity.editSegment(1, 2, position);
                    } else if (checkedId == R.id.radioButtonPeakOther) {
                        activity.editSegment(1, 3, position);
                    } else if (checkedId == R.id.radioButtonValleyOther) {
                        activity.editSegment(1, 1, position);
                    }
                }
                return false;
            }
        }
    }

    /**
     * Each check tests the event's trimmed text, not the field after an earlier setText, so a
     * later check can overwrite an earlier one: ".123" is first set to "0." and then to ".12".
     */
    private void onFlatPriceChanged(TextViewTextChangeEvent textChangeEvent) {
        String content = textChangeEvent.getText().toString();
        String contentTrim = content.trim();
        // A leading dot is replaced by "0." with the cursor after it, so ".5" becomes "0.".
        if (contentTrim.startsWith(".")) {
            ((EditText) activity.binding.editFlatPrice).setText("0.");
            ((EditText) activity.binding.editFlatPrice).setSelection(2);
        }
        // A leading zero may only be followed by a dot: "05" is cut back to "0", while "0.5"
        // passes. The length test keeps substring(1, 2) in range.
        if (contentTrim.startsWith("0") && contentTrim.length() > 1) {
            if (!contentTrim.substring(1, 2).equals(".")) {
                ((EditText) activity.binding.editFlatPrice).setText(contentTrim.subSequence(0, 1));
                ((EditText) activity.binding.editFlatPrice).setSelection(1);
            }
        }
        // More than two digits after the first dot are cut to two: in "1.234" the dot is at 1 and
        // 5 - 1 - 1 = 3 > 2, so the text becomes subSequence(0, 4), "1.23".
        if (contentTrim.contains(".") && contentTrim.length() - 1 - contentTrim.indexOf(".") > 2) {
            CharSequence charSequence = contentTrim.subSequence(0, contentTrim.indexOf(".") + 3);
            ((EditText) activity.binding.editFlatPrice).setText(charSequence);
            ((EditText) activity.binding.editFlatPrice).setSelection(charSequence.length());
        }
    }

    /**
     * Same three rules as the flat handler, applied to editPeakPrice.
     */
    private void onPeakPriceChanged(TextViewTextChangeEvent textChangeEvent) {
        String content = textChangeEvent.getText().toString();
        String contentTrim = content.trim();
        if (contentTrim.startsWith(".")) {
            ((EditText) activity.binding.editPeakPrice).setText("0.");
            ((EditText) activity.binding.editPeakPrice).setSelection(2);
        }
        if (contentTrim.startsWith("0") && contentTrim.length() > 1) {
            if (!contentTrim.substring(1, 2).equals(".")) {
                ((EditText) activity.binding.editPeakPrice).setText(contentTrim.subSequence(0, 1));
                ((EditText) activity.binding.editPeakPrice).setSelection(1);
            }
        }
        if (contentTrim.contains(".") && contentTrim.length() - 1 - contentTrim.indexOf(".") > 2) {
            CharSequence charSequence = contentTrim.subSequence(0, contentTrim.indexOf(".") + 3);
            ((EditText) activity.binding.editPeakPrice).setText(charSequence);
            ((EditText) activity.binding.editPeakPrice).setSelection(charSequence.length());
        }
    }

    /**
     * Same three rules, applied to editValleyPrice.
     */
    private void onValleyPriceOtherChanged(TextViewTextChangeEvent textChangeEvent) {
        String content = textChangeEvent.getText().toString();
        String contentTrim = content.trim();
        if (contentTrim.startsWith(".")) {
            ((EditText) activity.binding.editValleyPrice).setText("0.");
            ((EditText) activity.binding.editValleyPrice).setSelection(2);
        }
        if (contentTrim.startsWith("0") && contentTrim.length() > 1) {
            if (!contentTrim.substring(1, 2).equals(".")) {
                ((EditText) activity.binding.editValleyPrice).setText(contentTrim.subSequence(0, 1));
                ((EditText) activity.binding.editValleyPrice).setSelection(1);
            }
        }
        if (contentTrim.contains(".") && contentTrim.length() - 1 - contentTrim.indexOf(".") > 2) {
            CharSequence charSequence = contentTrim.subSequence(0, contentTrim.indexOf(".") + 3);
            ((EditText) activity.binding.editValleyPrice).setText(charSequence);
            ((EditText) activity.binding.editValleyPrice).setSelection(charSequence.length());
        }
    }

    /**
     * fgp_p layout: [0] and [1] are start and end in epoch seconds. [2..10] are first-period
     * segments and [11..13] are first-period valley, flat and peak prices in hundredths. [14..22]
     * are second-period segments and [23..25] are second-period prices.
     */
    private void onPriceConfig(JsonNode json) {
        // A missing fgp_p gives a missing node, and every element then reads as the default 0:
        // dates are left alone, no segment is added and all six prices show zero.
        JsonNode fgpRang = json.path("fgp_p");
        if (fgpRang != null) {
            long startSeconds = fgpRang.path(0).asLong(0);
            long endSeconds = fgpRang.path(1).asLong(0);
            if (startSeconds != 0 || endSeconds != 0) {
                // 解析显示收到的日期
                Calendar startCalendar = Calendar.getInstance();
                // The values are epoch seconds, multiplied by 1000 as longs for milliseconds and
                // read back in the default time zone.
                startCalendar.setTimeInMillis(startSeconds * 1000);
                Calendar endCalendar = Calendar.getInstance();
                endCalendar.setTimeInMillis(endSeconds * 1000);
                // Calendar.MONTH counts from 0, hence the +1: January is stored as 1.
                activity.startMonth = startCalendar.get(Calendar.MONTH) + 1;
                activity.startDay = startCalendar.get(Calendar.DAY_OF_MONTH); //  一个月的第几天
                activity.endMonth = endCalendar.get(Calendar.MONTH) + 1;
                activity.endDay = endCalendar.get(Calendar.DAY_OF_MONTH);

                activity.useOtherPeriod = (activity.startMonth == 1) && (activity.startDay == 1) && (activity.endMonth == 12) && (activity.endDay == 31);

                activity.refreshViews();
            }

            // Slots 2 to 10 each pack one segment: bits 0 to 7 are the kind, bits 8 to 15 the
            // start, bits 16 to 23 the end. For example 0x0C0801 gives kind 1, start 8 and end 12.
            for (int i = 0; i < 9; i++) {
                final int map = (fgpRang.path((i + 2)).asInt(0));
                int type = (map & 0xFF);
                int hh_mm_start = (map >> 8) & 0xFF;
                int hh_mm_end = (map >> 16) & 0xFF;

                // A segment whose start equals its end, including an absent or all-zero slot, is
                // skipped.
                if (hh_mm_start != hh_mm_end) {
                    // Kind 1 goes to peakSegments and kind 3 to flatSegments; other kinds are
                    // dropped. The whole packed int is stored, and the lists are appended to
                    // without being cleared here.
                    switch (type) {
                        case 1:
                            activity.peakSegments.add(map);
                            break;
                        case 3:
                            activity.flatSegments.add(map);
                            break;
                    }
                }
            }
            // Slots 14 to 22 use the same packing; kind 1 goes to otherSegments and kind 3 to
            // valleySegments.
            for (int i = 0; i < 9; i++) {
                final int map = (fgpRang.path((i + 14)).asInt(0));
                int type = (map & 0xFF);
                int hh_mm_start = (map >> 8) & 0xFF;
                int hh_mm_end = (map >> 16) & 0xFF;
                if (hh_mm_start != hh_mm_end) {
                    switch (type) {
                        case 1:
                            activity.otherSegments.add(map);
                            break;
                        case 3:
                            activity.valleySegments.add(map);
                            break;
                    }
                }
            }

            // 刷新数据
            activity.peakAdapter.setNewData(activity.flatSegments);
            // Only flatSegments and otherSegments are handed to adapters in this method.
            activity.otherAdapter.setNewData(activity.otherSegments);

            // 更新价格
            final int peakPrice = fgpRang.path(13).asInt(0);
            // Slots 11 to 13 hold valley, flat and peak prices in hundredths, so 125 shows as
            // 1.25; the decimal separator follows the default locale.
            final int flatPrice = fgpRang.path(12).asInt(0);
            final int valleyPrice = fgpRang.path(11).asInt(0);
            ((EditText) activity.binding.editValleyPrice).setText(String.format(Locale.getDefault(), "%.2f", valleyPrice * 0.01f));
            ((EditText) activity.binding.editFlatPrice).setText(String.format(Locale.getDefault(), "%.2f", flatPrice * 0.01f));
            ((EditText) activity.binding.editPeakPrice).setText(String.format(Locale.getDefault(), "%.2f", peakPrice * 0.01f));

            // Slots 23 to 25 hold the second period's prices in the same order and scale.
            final int peakPrice2 = fgpRang.path(25).asInt(0);
            final int flatPrice2 = fgpRang.path(24).asInt(0);
            final int valleyPrice2 = fgpRang.path(23).asInt(0);
            ((EditText) activity.binding.editValleyPriceOther).setText(String.format(Locale.getDefault(), "%.2f", valleyPrice2 * 0.01f));
            ((EditText) activity.binding.editFlatPriceOther).setText(String.format(Locale.getDefault(), "%.2f", flatPrice2 * 0.01f));
            ((EditText) activity.binding.editPeakPriceOther).setText(String.format(Locale.getDefault(), "%.2f", peakPrice2 * 0.01f));
        }
    }
}
