/*
 * Lists the appliance kinds an infrared remote can drive, each with a code, a localized name, an
 * icon and an Intent for its control screen. Appliances use codes 1 to 10, CUSTOM uses 0, and EDIT
 * uses -1 and opens the add-control-type screen. RELAY_SWITCH has no getIntent override, so it
 * gets the base null. Intents are built on App.context; starting one from a non-activity context
 * needs FLAG_ACTIVITY_NEW_TASK.
 */
package app.device.config;

import android.content.Intent;

import com.fenmedex.app.application.App;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredAddControlType;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredFan;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredLed;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredSweepingMachine;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredVoiceBox;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredWaterDispenser;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredWaterHeater;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;
import com.fenmedex.app.device.infrared.custom.ActivityDeviceInfraredCustom;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStb;
import com.fenmedex.app.device.infrared.tvAndStb.tv.ActivityDeviceSelraRia;
import com.fenmedex.oure.R;

public enum InfraredType {
    AC(1) {
        @Override
        public final String getName() {
            return App.context.getString(R.string.text_kp5c1_air_conditioning);
        }

        @Override
        public final Intent getIntent() {
            // Each call builds a fresh Intent, so extras one caller adds do not carry over to
            // later calls.
            return new Intent(App.context, ActivityDeviceInfraredACKP5C1.class);
        }

        @Override
        public final int getIconRes() {
            return R.drawable.infrared_type_ac;
        }
    },
    TV(2) {
        @Override
        public final String getName() {
            return App.context.getString(R.string.text_tv);
        }

        @Override
        public final Intent getIntent() {
            // TV opens ActivityDeviceSelraRia.
            return new Intent(App.context, ActivityDeviceSelraRia.class);
        }

        @Override
        public final int getIconRes() {
            return R.drawable.infrared_type_tv;
        }
    },
    STB(3) {
        @Override
        public final String getName() {
            return App.context.getString(R.string.text_kp5c1_set_top_box);
        }

        @Override
        public final Intent getIntent() {
            return new Intent(App.context, ActivityDeviceInfraredStb.class);
        }

        @Override
        public final int getIconRes() {
            return R.drawable.infrared_type_stb;
        }
    },
    LED(4) {
        @Override
        public final String getName() {
            return App.context.getString(R.string.text_light);
        }

        @Override
        public final Intent getIntent() {
            return new Intent(App.context, ActivityDeviceInfraredLed.class);
        }

        @Override
        public final int getIconRes() {
            return R.drawable.infrared_type_led;
        }
    },
    FAN(5) {
        @Override
        public final String getName() {
            return App.context.getString(R.string.text_fan);
        }

        @Override
        public final Intent getIntent() {
            return new Intent(App.context, ActivityDeviceInfraredFan.class);
        }

        @Override
        public final int getIconRes() {
            return R.drawable.infrared_type_fan;
        }
    },
    WATER_DISPENSER(6) {
        @Override
        public final String getName() {
            return App.context.getString(R.string.text_water_dispenser);
        }

        @Override
        public final Intent getIntent() {
            return new Intent(App.context, ActivityDeviceInfraredWaterDispenser.class);
        }

        @Override
        public final int getIconRes() {
            return R.drawable.infrared_type_water_dispenser;
        }
    },
    VOICE_BOX(7) {
        @Override
        public final String getName() {
            return App.context.getString(R.string.text_voice_box);
        }

        @Override
        public final Intent getIntent() {
            return new Intent(App.context, ActivityDeviceInfraredVoiceBox.class);
        }

        @Override
        public final int getIconRes() {
            return R.drawable.infrared_type_voice_box;
        }
    },
    WATER_HEATER(8) {
        @Override
        public final String getName() {
            return App.context.getString(R.string.text_heater);
        }

        @Override
        public final Intent getIntent() {
            return new Intent(App.context, ActivityDeviceInfraredWaterHeater.class);
        }

        @Override
        public final int getIconRes() {
            return R.drawable.infrared_type_water_heater;
        }
    },
    SWEEPING_MACHINE(9) {
        @Override
        public final String getName() {
            return App.context.getString(R.string.text_sweeping_machine);
        }

        @Override
        public final Intent getIntent() {
            return new Intent(App.context, ActivityDeviceInfraredSweepingMachine.class);
        }

        @Override
        public final int getIconRes() {
            return R.drawable.infrared_type_sweeping_machine;
        }
    },
    /**
     * Overrides only name and icon, so getIntent returns null for this type and callers must check
     * before starting it.
     */
    RELAY_SWITCH(10) {
        @Override
        public final String getName() {
            return App.context.getString(R.string.button_power);
        }

        @Override
        public final int getIconRes() {
            return R.drawable.infrared_type_relay_switch;
        }
    },
    /**
     * Code 0 sits below the appliance codes 1 to 10.
     */
    CUSTOM(0) {
        @Override
        public final String getName() {
            return App.context.getString(R.string.text_kp5c1_custom);
        }

        @Override
        public final Intent getIntent() {
            return new Intent(App.context, ActivityDeviceInfraredCustom.class);
        }

        @Override
        public final int getIconRes() {
            return R.drawable.infrared_type_custom;
        }
    },
    /**
     * EDIT is not an appliance: it has code -1, and its Intent opens
     * ActivityDeviceInfraredAddControlType.
     */
    EDIT(-1) {
        @Override
        public final String getName() {
            return App.context.getString(R.string.text_edit);
        }

        @Override
        public final Intent getIntent() {
            return new Intent(App.context, ActivityDeviceInfraredAddControlType.class);
        }

        @Override
        public final int getIconRes() {
            return R.drawable.infrared_type_edit;
        }
    };

    /**
     * Shared by every user of the constant; nothing shown reassigns it.
     */
    public int code;

    InfraredType(int code) {
        this.code = code;
    }

    /**
     * Every constant overrides getName, so this fallback text is not reached by the constants
     * shown.
     */
    public String getName() {
        return App.context.getString(R.string.common_unknown);
    }

    /**
     * The same icon that CUSTOM returns; every constant overrides this method.
     */
    public int getIconRes() {
        return R.drawable.infrared_type_custom;
    }

    /** Screen that controls this type; null when there is none. */
    public Intent getIntent() {
        // RELAY_SWITCH is the only constant that falls through to this.
        return null;
    }
}
