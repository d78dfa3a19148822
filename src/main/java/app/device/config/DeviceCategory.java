/*
 * Groups device types into categories, each with a numeric code, a display name and the DeviceType
 * values it contains. Every constant overrides both methods, so the base fallbacks are never
 * reached by the constants shown. Other has code 0 but is declared last, after codes 1 to 9, so
 * code order differs from ordinal order. Names are fixed escaped string literals, not localized
 * resources, unlike the other enums in this package.
 */
package app.device.config;

public enum DeviceCategory {
    ACPartner(1) {
        @Override
        public final String getName() {
            return "\u7a7a\u8c03\u4f34\u4fa3";
        }

        @Override
        public final DeviceType[] getDeviceTypes() {
            // Each call returns a new array, so a caller can change it without affecting other
            // callers.
            return new DeviceType[]{DeviceType.iKEAIR_S1};
        }
    },
    TempControlPartner(2) {
        @Override
        public final String getName() {
            return "\u6e29\u63a7\u4f34\u4fa3";
        }

        @Override
        public final DeviceType[] getDeviceTypes() {
            return new DeviceType[]{DeviceType.iKEM_HP1, DeviceType.iKEM_HP3};
        }
    },
    FloorHeatControl(3) {
        @Override
        public final String getName() {
            return "\u5730\u6696\u63a7\u5236";
        }

        @Override
        public final DeviceType[] getDeviceTypes() {
            return new DeviceType[]{DeviceType.iKEM_T8_W100, DeviceType.iKEM_T3, DeviceType.iKEM_T4_W100,
                    DeviceType.iKEM_T4PRO_W108, DeviceType.iKEM_TS4_W100B, DeviceType.iKEM_WT8};
        }
    },
    ACTempControl(4) {
        @Override
        public final String getName() {
            return "\u7a7a\u8c03\u63a7\u5236";
        }

        @Override
        public final DeviceType[] getDeviceTypes() {
            return new DeviceType[]{DeviceType.iKEM_T8_W200, DeviceType.iKEM_T8_W300};
        }
    },
    MelnoNorSystem(5) {
        @Override
        public final String getName() {
            return "\u65b0\u98ce\u63a7\u5236";
        }

        @Override
        public final DeviceType[] getDeviceTypes() {
            return new DeviceType[]{DeviceType.iKEM_T8_W500, DeviceType.WindowStyleMelnoNor};
        }
    },
    PowerControl(6) {
        @Override
        public final String getName() {
            return "\u7535\u5de5\u5f00\u5173";
        }

        @Override
        public final DeviceType[] getDeviceTypes() {
            return new DeviceType[]{DeviceType.Socket_SW1, DeviceType.Socket_SW6, DeviceType.iKEM_SP4,
                    DeviceType.iKEM_SP3, DeviceType.iKEM_SP2};
        }
    },
    CurtainMotor(7) {
        @Override
        public final String getName() {
            return "\u7a97\u5e18\u7535\u673a";
        }

        @Override
        public final DeviceType[] getDeviceTypes() {
            return new DeviceType[]{DeviceType.iKEH_M1};
        }
    },
    Camera(8) {
        @Override
        public final String getName() {
            return "\u6444\u50cf\u673a";
        }

        @Override
        public final DeviceType[] getDeviceTypes() {
            return new DeviceType[]{DeviceType.CameraWireless, DeviceType.CameraWired, DeviceType.CameraShake};
        }
    },
    Manual(9) {
        @Override
        public final String getName() {
            return "\u624b\u52a8\u9009\u62e9";
        }

        @Override
        public final DeviceType[] getDeviceTypes() {
            // Manual returns the SmartConfig, ApConfig and BluetoothConfig entries of DeviceType.
            return new DeviceType[]{DeviceType.SmartConfig, DeviceType.ApConfig, DeviceType.BluetoothConfig};
        }
    },
    /**
     * Code 0 is declared last, so ordinal() and code do not line up for any constant.
     */
    Other(0) {
        @Override
        public final String getName() {
            return "\u5176\u4ed6\u8bbe\u5907";
        }

        @Override
        public final DeviceType[] getDeviceTypes() {
            return new DeviceType[]{DeviceType.Other};
        }
    };

    /**
     * Shared by every user of the constant; nothing shown writes it after construction.
     */
    public int code;

    DeviceCategory(int code) {
        this.code = code;
    }

    /**
     * Fallback for a constant that does not override getName; each constant here overrides it.
     */
    public String getName() {
        return "\u672a\u77e5";
    }

    /**
     * Empty rather than null, so a caller can loop over the result without a null check.
     */
    public DeviceType[] getDeviceTypes() {
        return new DeviceType[0];
    }
}
