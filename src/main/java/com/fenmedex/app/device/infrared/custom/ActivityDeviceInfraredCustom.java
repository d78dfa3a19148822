/*
 * Builds the button list for the custom infrared screen: the numbers 1 to 12 each go through
 * TwoDigitFormatter.INSTANCE and then ItemMappers.KD7P2_ICON_ITEM, giving one option item per
 * number.
 */
package com.fenmedex.app.device.infrared.custom;

import com.fenmedex.app.component.DeviceInfraredTypeBaseActivity;

import app.device.config.OptionItem;
import app.format.TwoDigitFormatter;
import app.callback.ItemMappers;

import java.util.stream.Collectors;
import java.util.stream.IntStream;

import java.util.List;

public class ActivityDeviceInfraredCustom extends DeviceInfraredTypeBaseActivity {
    public static final int defaultValue = 0;

    @Override
    public final List<OptionItem> createButtonList() {
        // rangeClosed includes both ends, so the list always holds exactly 12 items in order
        // 1..12; changing either bound changes the button count.
        return (List<OptionItem>) IntStream.rangeClosed(1, 12).mapToObj(TwoDigitFormatter.INSTANCE).map(ItemMappers.KD7P2_ICON_ITEM).collect(Collectors.toList());
    }
}
