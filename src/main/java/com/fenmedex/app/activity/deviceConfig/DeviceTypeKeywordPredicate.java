/*
 * Matches device categories and device types against a search keyword. With type 0 it tests a
 * DeviceCategory, which matches if any of its device types match; with any other type it tests a
 * DeviceType by its title or model.
 */
package com.fenmedex.app.activity.deviceConfig;

import java.util.Arrays;
import java.util.function.Predicate;

import app.device.config.DeviceCategory;
import app.device.config.DeviceType;

public final class DeviceTypeKeywordPredicate implements Predicate<Object> {

    public final int type;
    public final String keyword;

    public DeviceTypeKeywordPredicate(String keyword, int type) {
        this.type = type;
        this.keyword = keyword;
    }

    private boolean groupMatches(DeviceCategory group) {
        return Arrays.stream(group.getDeviceTypes()).filter(new DeviceTypeKeywordPredicate(keyword, 1))
                .count() > 0L;
    }

    private boolean typeMatches(DeviceType deviceType) {
        // Only the title and model are upper-cased here, so the keyword must already be upper case
        // for the match to ignore case.
        return deviceType.getTitle().toUpperCase().contains(keyword) || deviceType.getModel().toUpperCase().contains(keyword);
    }

    @Override
    public final boolean test(Object arg) {
        switch (type) {
            case 0:
                return groupMatches((DeviceCategory) arg);
            default:
                return typeMatches((DeviceType) arg);
        }
    }
}
