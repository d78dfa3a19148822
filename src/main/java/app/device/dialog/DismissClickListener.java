/*
 * Closes a bottom sheet when a view is clicked, with one listener instance per button. The
 * constructor stores the sheet and an integer branch selector. On each click, onClick switches on
 * the selector, reads an int constant from one of the device screen classes into a local, and then
 * dismisses the stored sheet. Every branch ends in the same dismiss call, including the default,
 * which takes any selector above 28 or below 0. The selector therefore changes only which constant
 * is read, not what the user sees.
 */
package app.device.dialog;

import android.view.View;

import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1ControlType;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbChannelList;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbMyCode;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStbChoseOperator;
import com.fenmedex.app.device.kp1c1800.KP1C1800ParamSetActivity;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810AcSet;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810AirFreshSet;
import com.fenmedex.app.device.kp1c8812.ActivityDeviceKP1C8812;
import com.fenmedex.app.device.plants.k11c1.ActivityDeviceWindowAndCurtainK11C1;
import com.fenmedex.app.device.plants.k11c2.ActivityDeviceDoorAndWindowScreenK11C2;
import com.fenmedex.app.device.plants.k1c3.ActivityDeviceDalleRaK1C3;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200Timer;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200TimerDetail;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400PowerOfMemory;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400Timer;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400TimerDetail;
import com.fenmedex.app.device.socket.ActivityDeviceSocket;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKD7P1;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600SafetyMonitor;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP8;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderModeDetail;
import app.ui.widget.ExpandedBottomSheetDialog;

/**
 * Holds no state beyond its two final fields, so an instance attached to a button behaves the same
 * on every click.
 */
public final class DismissClickListener implements View.OnClickListener {

    /**
     * Branch selector read by onClick. Values 0 through 28 hit explicit cases, and every other
     * value, negative ones included, falls to the default branch.
     */
    public final int action;
    /**
     * Sheet that every branch dismisses. It is not checked for null here, so a null sheet makes
     * onClick throw a NullPointerException on the first click.
     */
    public final ExpandedBottomSheetDialog dialog;

    /**
     * Takes the sheet first and the selector second, the reverse of the field order. No range
     * check is made, because out-of-range selectors are handled by the default branch.
     */
    public DismissClickListener(ExpandedBottomSheetDialog expandedBottomSheetDialog, int i) {
        this.action = i;
        this.dialog = expandedBottomSheetDialog;
    }

    /**
     * The clicked view is ignored; the result depends only on the selector fixed at construction.
     */
    @Override
    public final void onClick(View view) {
        // Each case copies the sheet field into a local and reads one static int into another
        // local before dismissing. The constant read is the only part that differs between cases,
        // and some pairs read the same one: 0 and 1, 5 and 6, 9 and 10, 17 and 18, 24 and 25.
        switch (this.action) {
            case 0:
                ExpandedBottomSheetDialog expandedBottomSheetDialog = this.dialog;
                int i = ActivityDeviceInfraredACKP5C1ControlType.NO_REQUEST_CODE;
                expandedBottomSheetDialog.dismiss();
                // The return after dismiss keeps control from falling into the next case. Without
                // it, one click would run every following branch and dismiss the same sheet again
                // and again.
                return;
            case 1:
                ExpandedBottomSheetDialog expandedBottomSheetDialog2 = this.dialog;
                int i2 = ActivityDeviceInfraredACKP5C1ControlType.NO_REQUEST_CODE;
                expandedBottomSheetDialog2.dismiss();
                return;
            case 2:
                ExpandedBottomSheetDialog expandedBottomSheetDialog3 = this.dialog;
                // Selector 2 reads the channel list screen's REQUEST_CODE instead of a default
                // value, but the sheet is closed exactly as in the other cases.
                int i3 = ActivityDeviceSelraRiaAndStbChannelList.REQUEST_CODE;
                expandedBottomSheetDialog3.dismiss();
                return;
            case 3:
                ExpandedBottomSheetDialog expandedBottomSheetDialog4 = this.dialog;
                int i4 = ActivityDeviceSelraRiaAndStbMyCode.DEFAULT_VALUE;
                expandedBottomSheetDialog4.dismiss();
                return;
            case 4:
                ExpandedBottomSheetDialog expandedBottomSheetDialog5 = this.dialog;
                int i5 = ActivityDeviceInfraredStbChoseOperator.ZERO_INDEX;
                expandedBottomSheetDialog5.dismiss();
                return;
            case 5:
                ExpandedBottomSheetDialog expandedBottomSheetDialog6 = this.dialog;
                int i6 = KP1C1800ParamSetActivity.DEFAULT_VALUE;
                expandedBottomSheetDialog6.dismiss();
                return;
            case 6:
                ExpandedBottomSheetDialog expandedBottomSheetDialog7 = this.dialog;
                int i7 = KP1C1800ParamSetActivity.DEFAULT_VALUE;
                expandedBottomSheetDialog7.dismiss();
                return;
            case 7:
                ExpandedBottomSheetDialog expandedBottomSheetDialog8 = this.dialog;
                int i8 = ActivityDeviceKP1C8810AcSet.DEFAULT_VALUE;
                expandedBottomSheetDialog8.dismiss();
                return;
            case 8:
                ExpandedBottomSheetDialog expandedBottomSheetDialog9 = this.dialog;
                int i9 = ActivityDeviceKP1C8810AirFreshSet.DEFAULT_VALUE;
                expandedBottomSheetDialog9.dismiss();
                return;
            case 9:
                ExpandedBottomSheetDialog expandedBottomSheetDialog10 = this.dialog;
                int i10 = ActivityDeviceKP1C8812.DEFAULT_INT;
                expandedBottomSheetDialog10.dismiss();
                return;
            // Cases 9 and 10 read the same constant and dismiss the same sheet, so either selector
            // gives the same result.
            case 10:
                ExpandedBottomSheetDialog expandedBottomSheetDialog11 = this.dialog;
                int i11 = ActivityDeviceKP1C8812.DEFAULT_INT;
                expandedBottomSheetDialog11.dismiss();
                return;
            case 11:
                ExpandedBottomSheetDialog expandedBottomSheetDialog12 = this.dialog;
                int i12 = ActivityDeviceWindowAndCurtainK11C1.DEFAULT_VALUE;
                expandedBottomSheetDialog12.dismiss();
                return;
            case 12:
                ExpandedBottomSheetDialog expandedBottomSheetDialog13 = this.dialog;
                int i13 = ActivityDeviceDoorAndWindowScreenK11C2.DEFAULT_VALUE;
                expandedBottomSheetDialog13.dismiss();
                return;
            case 13:
                ExpandedBottomSheetDialog expandedBottomSheetDialog14 = this.dialog;
                int i14 = ActivityDeviceDalleRaK1C3.DEFAULT_VALUE;
                expandedBottomSheetDialog14.dismiss();
                return;
            case 14:
                ExpandedBottomSheetDialog expandedBottomSheetDialog15 = this.dialog;
                int i15 = ActivityDeviceWelteTraKP99C0200.DEFAULT_VALUE;
                expandedBottomSheetDialog15.dismiss();
                return;
            case 15:
                ExpandedBottomSheetDialog expandedBottomSheetDialog16 = this.dialog;
                int i16 = ActivityDeviceWelteTraKP99C0200Timer.DEFAULT_VALUE;
                expandedBottomSheetDialog16.dismiss();
                return;
            case 16:
                ExpandedBottomSheetDialog expandedBottomSheetDialog17 = this.dialog;
                int i17 = ActivityDeviceWelteTraKP99C0200TimerDetail.DEFAULT_VALUE;
                expandedBottomSheetDialog17.dismiss();
                return;
            case 17:
                ExpandedBottomSheetDialog expandedBottomSheetDialog18 = this.dialog;
                int i18 = ActivityDeviceSmartSwitchKP04C0400.ZERO_INDEX;
                expandedBottomSheetDialog18.dismiss();
                return;
            // Cases 17 and 18 match each other line for line, like 9 and 10 above.
            case 18:
                ExpandedBottomSheetDialog expandedBottomSheetDialog19 = this.dialog;
                int i19 = ActivityDeviceSmartSwitchKP04C0400.ZERO_INDEX;
                expandedBottomSheetDialog19.dismiss();
                return;
            case 19:
                ExpandedBottomSheetDialog expandedBottomSheetDialog20 = this.dialog;
                int i20 = ActivityDeviceSmartSwitchKP04C0400PowerOfMemory.INIT_VALUE;
                expandedBottomSheetDialog20.dismiss();
                return;
            case 20:
                ExpandedBottomSheetDialog expandedBottomSheetDialog21 = this.dialog;
                int i21 = ActivityDeviceSmartSwitchKP04C0400Timer.INIT_VALUE;
                expandedBottomSheetDialog21.dismiss();
                return;
            case 21:
                ExpandedBottomSheetDialog expandedBottomSheetDialog22 = this.dialog;
                int i22 = ActivityDeviceSmartSwitchKP04C0400TimerDetail.DEFAULT_INDEX;
                expandedBottomSheetDialog22.dismiss();
                return;
            case 22:
                ExpandedBottomSheetDialog expandedBottomSheetDialog23 = this.dialog;
                int i23 = ActivityDeviceSocket.DEFAULT_VALUE;
                expandedBottomSheetDialog23.dismiss();
                return;
            case 23:
                ExpandedBottomSheetDialog expandedBottomSheetDialog24 = this.dialog;
                int i24 = ActivityDeviceSocketKD7P1.REQUEST_CODE_NONE;
                expandedBottomSheetDialog24.dismiss();
                return;
            case 24:
                ExpandedBottomSheetDialog expandedBottomSheetDialog25 = this.dialog;
                int i25 = ActivityDeviceSocketKP03C0600.DEFAULT_VALUE;
                expandedBottomSheetDialog25.dismiss();
                return;
            case 25:
                ExpandedBottomSheetDialog expandedBottomSheetDialog26 = this.dialog;
                int i26 = ActivityDeviceSocketKP03C0600.DEFAULT_VALUE;
                expandedBottomSheetDialog26.dismiss();
                return;
            case 26:
                ExpandedBottomSheetDialog expandedBottomSheetDialog27 = this.dialog;
                int i27 = ActivityDeviceSocketKP03C0600SafetyMonitor.DEFAULT_FLAG;
                expandedBottomSheetDialog27.dismiss();
                return;
            case 27:
                ExpandedBottomSheetDialog expandedBottomSheetDialog28 = this.dialog;
                int i28 = ActivityDeviceSocketKP8.NO_REQUEST;
                expandedBottomSheetDialog28.dismiss();
                return;
            case 28:
                ExpandedBottomSheetDialog expandedBottomSheetDialog29 = this.dialog;
                // This case reads a lower-camel-case static field, unlike the upper-case constants
                // elsewhere. As with the others, the value only lands in a local before the
                // dismiss.
                int i29 = ActivityDeviceThermostatHighOrderMode.defaultIndex;
                expandedBottomSheetDialog29.dismiss();
                return;
            // Catches selector 29 and every value outside 0..28. For example, a selector of -1 or
            // 40 still dismisses the sheet after reading the detail screen's DEFAULT_VALUE.
            default:
                ExpandedBottomSheetDialog expandedBottomSheetDialog30 = this.dialog;
                int i30 = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_VALUE;
                expandedBottomSheetDialog30.dismiss();
                return;
        }
    }
}
