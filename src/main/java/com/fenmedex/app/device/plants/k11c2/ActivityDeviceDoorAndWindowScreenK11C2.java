/*
 * Turns the device's reported status into two text labels: refreshStatus reads "men_level" and
 * "FWM_status" from the status JSON, maps each through its enum's fromValue lookup and shows that
 * enum's label in the text view onCreate found. onCreate must run first, since refreshStatus
 * writes to those views. Both enums follow one pattern: each constant pairs a device number with a
 * display label, and any number without a constant maps to UNKNOWN.
 */
package com.fenmedex.app.device.plants.k11c2;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.device.dispatch.DeviceClickDispatcher;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;

/**
 * The K11C2 door with screen door: shows how far the door is open ("men_level") and whether the
 * screen door is open ("FWM_status"); the control button (DeviceClickDispatcher kind 9) opens the
 * door-state sheet.
 */
public class ActivityDeviceDoorAndWindowScreenK11C2 extends DeviceBaseActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * The door's opening, as "men_level" reports it.
     */
    public enum DoorLevel {
        CLOSED(0, "Closed"),
        LEVEL_1(1, "Level 1"),
        LEVEL_2(2, "Level 2"),
        LEVEL_3(3, "Level 3"),
        OPEN(4, "Open"),
        UNKNOWN(-1, "Unknown");

        public final int value;
        public final String label;

        DoorLevel(int value, String label) {
            this.value = value;
            this.label = label;
        }

        /**
         * Scans the constants in declaration order and returns the first whose value matches; 2
         * gives LEVEL_2, while 5 or -7 give UNKNOWN, as does -1 through UNKNOWN's own value.
         */
        public static DoorLevel fromValue(int value) {
            for (DoorLevel level : values()) {
                if (level.value == value) {
                    return level;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * The screen door's state: 0 closed, 4 open.
     */
    public enum ScreenStatus {
        CLOSED(0, "Closed"),
        OPEN(4, "Open"),
        UNKNOWN(-1, "Unknown");

        public final int value;
        public final String label;

        ScreenStatus(int value, String label) {
            this.value = value;
            this.label = label;
        }

        public static ScreenStatus fromValue(int value) {
            for (ScreenStatus status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return UNKNOWN;
        }
    }

    public TextView textDoor;
    public TextView textScreen;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_door_and_window_screen_k11c2);
        textDoor = findViewById(R.id.text_door);
        textScreen = findViewById(R.id.text_screen);
        findViewById(R.id.button_control).setOnClickListener(new DeviceClickDispatcher(this, 9));
        if (device != null) {
            setTitle(device.name);
        }
    }

    @Override
    public final void refreshStatus(JsonNode status) {
        // A missing "men_level" reads as 0 and so shows Closed.
        textDoor.setText(DoorLevel.fromValue(status.path("men_level").asInt(0)).label);
        // FWM_status is read as a boolean and turned into 4 or 0 before the lookup, so this label
        // is only ever Open or Closed.
        textScreen.setText(ScreenStatus.fromValue(status.path("FWM_status").asBoolean(false) ? 4 : 0).label);
    }
}
