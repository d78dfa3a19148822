/*
 * Maps the numeric codes of security and gateway sub-devices to a localized name and an icon.
 * fromCode turns a received code into a constant. It scans the 21 constants in declaration order
 * and falls back to Unknown when no code matches. Codes are unique and run from -1 to 35771, so at
 * most one constant can match. Every constant overrides getName, so the throwing base version is
 * not reached by the constants shown. Only Unknown keeps the base icon.
 */
package app.device.config;

import com.fenmedex.app.application.App;
import com.fenmedex.oure.R;

public enum SecurityDeviceType {
    /**
     * Returned both for code -1 and for any code that no constant matches.
     */
    Unknown(-1) {
        @Override
        public final String getName() {
            return App.context.getString(R.string.common_unknown);
        }
    },
    SmartDoorDetector(21) {
        @Override
        public final String getName() {
            return App.context.getString(R.string.smart_gate);
        }

        @Override
        public final int getIconRes() {
            return R.drawable.kp5c3_safety_door_detector_icon;
        }
    },
    SmartInfraredDetector(13) {
        @Override
        public final String getName() {
            return App.context.getString(R.string.infrared_sensor);
        }

        @Override
        public final int getIconRes() {
            return R.drawable.kp5c3_safety_infrared_detector_icon;
        }
    },
    SmartSmokeDetector(40) {
        @Override
        public final String getName() {
            return App.context.getString(R.string.smoke_sensor);
        }

        @Override
        public final int getIconRes() {
            return R.drawable.kp5c3_safety_smoke_detector_icon;
        }
    },
    SmartDrawnDetector(42) {
        @Override
        public final String getName() {
            return App.context.getString(R.string.flooding_sensor);
        }

        @Override
        public final int getIconRes() {
            return R.drawable.smart_drawn_detector;
        }
    },
    SmartWeatherDetector(43) {
        @Override
        public final String getName() {
            return App.context.getString(R.string.gas_sensor);
        }

        @Override
        public final int getIconRes() {
            return R.drawable.smart_ch4_detector;
        }
    },
    /**
     * Codes here are not sequential; 549, 35498 and 35771 lie far above the small codes.
     */
    SmartPoliceDetector(549) {
        @Override
        public final String getName() {
            return App.context.getString(R.string.the_alarm);
        }

        @Override
        public final int getIconRes() {
            return R.drawable.smart_police_detector;
        }
    },
    SmartDoorRingDetector(35498) {
        @Override
        public final String getName() {
            return App.context.getString(R.string.the_doorbell);
        }

        @Override
        public final int getIconRes() {
            return R.drawable.smart_door_ring_detector;
        }
    },
    SmartPgmDetector(35771) {
        @Override
        public final String getName() {
            return App.context.getString(R.string.pgm_relay);
        }

        @Override
        public final int getIconRes() {
            return R.drawable.smart_pgm_detector;
        }
    },
    SmartSosDetector(44) {
        @Override
        public final String getName() {
            return App.context.getString(R.string.distress_sensor);
        }

        @Override
        public final int getIconRes() {
            return R.drawable.smart_sos_detector;
        }
    },
    SmartShockForPoliceDetector(45) {
        @Override
        public final String getName() {
            return App.context.getString(R.string.vibration_alarm);
        }

        @Override
        public final int getIconRes() {
            return R.drawable.smart_shock_for_police_detector;
        }
    },
    /**
     * The three remote controls share one icon and differ only in name and code: 271, 277 and 541.
     */
    SmartRemoteControl1(271) {
        @Override
        public final String getName() {
            return App.context.getString(R.string.remote_control_total_control_1);
        }

        @Override
        public final int getIconRes() {
            return R.drawable.smart_telecontroller_detector;
        }
    },
    SmartRemoteControl2(277) {
        @Override
        public final String getName() {
            return App.context.getString(R.string.remote_control_total_control_2);
        }

        @Override
        public final int getIconRes() {
            return R.drawable.smart_telecontroller_detector;
        }
    },
    SmartRemoteControl3(541) {
        @Override
        public final String getName() {
            return App.context.getString(R.string.remote_control_total_control_3);
        }

        @Override
        public final int getIconRes() {
            return R.drawable.smart_telecontroller_detector;
        }
    },
    SmartSwitch(22) {
        @Override
        public final String getName() {
            return App.context.getString(R.string.text_switch_panel);
        }

        @Override
        public final int getIconRes() {
            return R.drawable.kp5c3_safety_smart_switch_icon;
        }
    },
    SmartSocket(23) {
        @Override
        public final String getName() {
            return App.context.getString(R.string.intelligent_socket);
        }

        @Override
        public final int getIconRes() {
            return R.drawable.kp5c3_safety_socket_icon;
        }
    },
    SmartLock(24) {
        @Override
        public final String getName() {
            return App.context.getString(R.string.text_smart_lock);
        }

        @Override
        public final int getIconRes() {
            return R.drawable.smart_lock_icon_white;
        }
    },
    /**
     * Codes 3 to 6 are the door and curtain sub-devices; the two curtains share one icon.
     */
    SmartPatioDoor(3) {
        @Override
        public final String getName() {
            return App.context.getString(R.string.text_smart_courtyard_door);
        }

        @Override
        public final int getIconRes() {
            return R.drawable.kp5c3_sub_patio_door_icon_white;
        }
    },
    SmartBalconyDoor(4) {
        @Override
        public final String getName() {
            return App.context.getString(R.string.text_smart_balcony_door);
        }

        @Override
        public final int getIconRes() {
            return R.drawable.kp5c3_sub_balcony_door_icon_white;
        }
    },
    SmartMonorailCurtain(5) {
        @Override
        public final String getName() {
            return App.context.getString(R.string.text_smart_monorail_curtain);
        }

        @Override
        public final int getIconRes() {
            return R.drawable.kp5c3_sub_curtain_icon_white;
        }
    },
    SmartDoubleTrackCurtain(6) {
        @Override
        public final String getName() {
            return App.context.getString(R.string.text_double_track_curtain);
        }

        @Override
        public final int getIconRes() {
            return R.drawable.kp5c3_sub_curtain_icon_white;
        }
    };

    /**
     * Shared by every user of the constant; nothing shown writes it after construction.
     */
    public int code;

    SecurityDeviceType(int code) {
        this.code = code;
    }

    /**
     * values() copies the array on every call, and the loop returns the first match. For example,
     * fromCode(44) gives SmartSosDetector and fromCode(7) gives Unknown.
     */
    public static SecurityDeviceType fromCode(int code) {
        for (SecurityDeviceType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return Unknown;
    }

    public String getName() {
        // Throws with a localized message; this only runs for a constant that lacks its own
        // getName.
        throw new RuntimeException(App.context.getString(R.string.msg_error_app_device_error_type));
    }

    public int getIconRes() {
        // Only Unknown uses this generic icon; every other constant overrides it.
        return R.drawable.smart_unknown;
    }
}
