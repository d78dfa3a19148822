/*
 * Describes the sub-device kinds that can be added through a gateway: code, localized name,
 * selection icon, guide texts, guide images and failure tips. For each detector the three arrays
 * have the same length, three for SmartInfraredDetector and two for SmartDoorDetector. Only the
 * last fail tip is non-empty. Other overrides only name and icon, so its guide and tip getters
 * return null. Strings are read from App.context on every call.
 */
package app.device.config;

import com.fenmedex.app.application.App;
import com.fenmedex.oure.R;

public enum GatewaySubDeviceType {
    SmartInfraredDetector(13) {
        @Override
        public final String[] getFailTips() {
            // Index i lines up with getGuideTexts and getGuideImages; the first two entries are
            // empty strings.
            return new String[]{"", "", App.context.getString(R.string.text_config_fail_or_time_out_retry)};
        }

        @Override
        public final String getName() {
            return App.context.getString(R.string.infrared_sensor);
        }

        @Override
        public final String[] getGuideTexts() {
            return new String[]{App.context.getString(R.string.text_gateway_infrared_guide_1),
                    App.context.getString(R.string.text_gateway_infrared_guide_2),
                    App.context.getString(R.string.text_gateway_infrared_guide_3)};
        }

        @Override
        public final int getIconRes() {
            return R.drawable.kp5c3_icon_select_type_infrared_sensor;
        }

        @Override
        public final Integer[] getGuideImages() {
            return new Integer[]{R.drawable.kp5c3_icon_config_boot_infrared_0,
                    R.drawable.kp5c3_icon_config_boot_infrared_1, R.drawable.kp5c3_config_boot_gif_infrared};
        }
    },
    SmartDoorDetector(21) {
        @Override
        public final String[] getFailTips() {
            // Two entries, matching the two guide texts and the two guide images.
            return new String[]{"", App.context.getString(R.string.text_config_fail_or_time_out_retry)};
        }

        @Override
        public final String getName() {
            return App.context.getString(R.string.smart_gate);
        }

        @Override
        public final String[] getGuideTexts() {
            return new String[]{App.context.getString(R.string.text_gateway_door_guide_1),
                    App.context.getString(R.string.text_gateway_door_guide_2)};
        }

        @Override
        public final int getIconRes() {
            return R.drawable.kp5c3_icon_select_type_infrared_door_detector;
        }

        @Override
        public final Integer[] getGuideImages() {
            return new Integer[]{R.drawable.kp5c3_icon_config_boot_door_0, R.drawable.kp5c3_config_boot_gif_door};
        }
    },
    /**
     * Returns null from getFailTips, getGuideImages and getGuideTexts, so callers must check for
     * null before indexing.
     */
    Other(0) {
        @Override
        public final String getName() {
            return App.context.getString(R.string.text_other);
        }

        @Override
        public final int getIconRes() {
            return R.drawable.kp5c3_icon_select_type_other;
        }
    };

    /**
     * Codes 13 and 21 match those of the same-named SecurityDeviceType constants.
     */
    public final int code;

    GatewaySubDeviceType(int code) {
        this.code = code;
    }

    /**
     * Returns null, not an empty array.
     */
    public String[] getFailTips() {
        return null;
    }

    public String getName() {
        return "";
    }

    /**
     * The same resource that Other returns from its own override.
     */
    public int getIconRes() {
        return R.drawable.kp5c3_icon_select_type_other;
    }

    public Integer[] getGuideImages() {
        return null;
    }

    public String[] getGuideTexts() {
        return null;
    }
}
