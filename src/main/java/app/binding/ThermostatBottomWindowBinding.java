/*
 * Holds the views of several layouts that share one class, with variant telling which layout an
 * instance came from. A general constructor takes the variant as an argument, and three others fix
 * variants 2, 4 and 0. All of them fill the same View-typed fields, so a field named for a menu
 * button can hold a switch, an edit text or a chart under another variant. Only variant 2 also
 * sets the loop-timer alias fields. inflate builds the bottom-window menu from its layout as
 * variant 3, and getRoot returns rootLayout for every variant.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.fenmedex.oure.R;
import views.ViewFinder;

public final class ThermostatBottomWindowBinding {
    /**
     * Typed View so that each variant fits: alarmMsgButton is a MaterialButton from inflate, a
     * plain Button under variants 0 and 2, and a MaterialCardView under variant 4.
     */
    public final View alarmMsgButton;
    public final View antifreezeConfigButton;
    public final View cancelButton;
    public final View dataStatisticsButton;
    public final View delayShutdownButton;
    public final View deviceInfoButton;
    public final View highOrderButton;
    public final View layoutLockButton;
    /**
     * Every constructor stores a LinearLayout here, so getRoot needs no cast.
     */
    public final LinearLayout rootLayout;
    public final View paramSetButton;
    public final View remoteLearningButton;
    public final View shareDeviceButton;
    public final View smartConfigButton;
    public final View tempMonitorButton;

    // Names the loop timer detail's helpers read (variant 2), each on the text its value goes to:
    // the time range (LoopTimerTextSetter 0) on text_time, the week (1) on text_week, action 1 (2)
    // on text_action1, interval 1 (3) on text_interval1, action 2 (4) on text_action2 and
    // interval 2 (SwitchCallback 22) on text_interval2; null under the other variants.
    public View textOpenState;
    /**
     * In terms of the base fields, textOpenState is tvModeButton, textOpenTime is
     * tempMonitorButton, textCloseState is paramSetButton, textCloseTime is shareDeviceButton,
     * textLoopCount is remoteLearningButton and timeText is smartConfigButton; each pair is the
     * same TextView.
     */
    public View textCloseState;
    public View textOpenTime;
    public View textCloseTime;
    public View timeText;
    public View textLoopCount;
    /**
     * Holds the general constructor's last view argument (the timer button when built by inflate),
     * a MaterialToolbar under variants 0 and 2, and a LinearLayout under variant 4.
     */
    public final View toolbar;
    public final View tvModeButton;
    // Tells which of the layouts sharing this class the views come from
    public final int variant;

    /**
     * Copies each argument to its field and sets no alias fields, so textOpenState and the other
     * loop-timer names stay null under any variant this constructor builds. The timer button it
     * receives is stored in toolbar, since there is no separate timer field.
     */
    public ThermostatBottomWindowBinding(LinearLayout rootLayout2, View layoutLock, View textAlarmMsg, View textAntifreezeConfig, View textCancel, View textDataStatistics, View textDelayShutdown, View textDeviceInfo, View textHighOrder, View textParamSet, View textRemoteLearning, View textShareDevice, View textSmartConfig, View textTVMode, View textTempMonitor, View textTimer, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout2;
        this.layoutLockButton = layoutLock;
        this.alarmMsgButton = textAlarmMsg;
        this.antifreezeConfigButton = textAntifreezeConfig;
        this.cancelButton = textCancel;
        this.dataStatisticsButton = textDataStatistics;
        this.delayShutdownButton = textDelayShutdown;
        this.deviceInfoButton = textDeviceInfo;
        this.highOrderButton = textHighOrder;
        this.paramSetButton = textParamSet;
        this.remoteLearningButton = textRemoteLearning;
        this.shareDeviceButton = textShareDevice;
        this.smartConfigButton = textSmartConfig;
        this.tvModeButton = textTVMode;
        this.tempMonitorButton = textTempMonitor;
        this.toolbar = textTimer;
    }

    /**
     * Variant 2 constructor. After the base fields are set, it points the six aliases at the same
     * TextViews, so writing the open state through textOpenState changes the view that
     * tvModeButton also references. antifreezeConfigButton through highOrderButton hold
     * ConstraintLayouts here.
     */
    public ThermostatBottomWindowBinding(LinearLayout rootLayout2, Button textAlarmMsg, Button layoutLockButton2, ConstraintLayout antifreezeConfigButton2, ConstraintLayout cancelButton2, ConstraintLayout dataStatisticsButton2, ConstraintLayout delayShutdownButton2, ConstraintLayout deviceInfoButton2, ConstraintLayout highOrderButton2, TextView paramSetButton2, TextView remoteLearningButton2, TextView shareDeviceButton2, TextView smartConfigButton2, TextView tvModeButton2, TextView tempMonitorButton2, MaterialToolbar toolbar2) {
        this.variant = 2;
        this.rootLayout = rootLayout2;
        this.alarmMsgButton = textAlarmMsg;
        this.layoutLockButton = layoutLockButton2;
        this.antifreezeConfigButton = antifreezeConfigButton2;
        this.cancelButton = cancelButton2;
        this.dataStatisticsButton = dataStatisticsButton2;
        this.delayShutdownButton = delayShutdownButton2;
        this.deviceInfoButton = deviceInfoButton2;
        this.highOrderButton = highOrderButton2;
        this.paramSetButton = paramSetButton2;
        this.remoteLearningButton = remoteLearningButton2;
        this.shareDeviceButton = shareDeviceButton2;
        this.smartConfigButton = smartConfigButton2;
        this.tvModeButton = tvModeButton2;
        this.tempMonitorButton = tempMonitorButton2;
        this.toolbar = toolbar2;
        this.textOpenState = tvModeButton2;
        this.textOpenTime = tempMonitorButton2;
        this.textCloseState = paramSetButton2;
        this.textCloseTime = shareDeviceButton2;
        this.textLoopCount = remoteLearningButton2;
        this.timeText = smartConfigButton2;
    }

    /**
     * Variant 4 constructor. From the fifth argument on, fields are filled by position, not by
     * parameter name: layoutLockButton takes the argument named dataStatisticsButton2,
     * dataStatisticsButton takes delayShutdownButton2, delayShutdownButton takes the LineChart,
     * and so on up to tempMonitorButton taking timerButton. rootLayout is the fourth argument.
     */
    public ThermostatBottomWindowBinding(MaterialCardView textAlarmMsg, ConstraintLayout antifreezeConfigButton2, ConstraintLayout cancelButton2, LinearLayout rootLayout2, LinearLayout dataStatisticsButton2, LinearLayout delayShutdownButton2, LineChart deviceInfoButton2, TextView highOrderButton2, TextView paramSetButton2, TextView remoteLearningButton2, TextView shareDeviceButton2, TextView smartConfigButton2, TextView tvModeButton2, TextView tempMonitorButton2, TextView timerButton, LinearLayout toolbar2) {
        this.variant = 4;
        this.alarmMsgButton = textAlarmMsg;
        this.antifreezeConfigButton = antifreezeConfigButton2;
        this.cancelButton = cancelButton2;
        this.rootLayout = rootLayout2;
        this.layoutLockButton = dataStatisticsButton2;
        this.dataStatisticsButton = delayShutdownButton2;
        this.delayShutdownButton = deviceInfoButton2;
        this.deviceInfoButton = highOrderButton2;
        this.highOrderButton = paramSetButton2;
        this.paramSetButton = remoteLearningButton2;
        this.remoteLearningButton = shareDeviceButton2;
        this.shareDeviceButton = smartConfigButton2;
        this.smartConfigButton = tvModeButton2;
        this.tvModeButton = tempMonitorButton2;
        this.tempMonitorButton = timerButton;
        this.toolbar = toolbar2;
    }

    /**
     * Variant 0 constructor. Its parameter names do not describe the fields they fill, so go by
     * position. alarmMsgButton receives a Button, antifreezeConfigButton through highOrderButton
     * receive EditTexts, layoutLockButton receives a LinearLayout, and paramSetButton through
     * tempMonitorButton receive SwitchCompats. No alias fields are set.
     */
    public ThermostatBottomWindowBinding(LinearLayout rootLayout2, Button seekLockRemindBar, EditText seekAntiFreezeTempBar, EditText seekEnvironhmentBar, EditText seekLightBar, EditText btnDelayHalfHour, EditText btnDelay1H, EditText textViewAntiFreezeConfig, LinearLayout textViewAlarmMsg, SwitchCompat textDeviceInfo, SwitchCompat textParamSet, SwitchCompat linearProbe, SwitchCompat textRemoteLearning, SwitchCompat textShareDevice, SwitchCompat textSmartConfig, MaterialToolbar textView84) {
        this.variant = 0;
        this.rootLayout = rootLayout2;
        this.alarmMsgButton = seekLockRemindBar;
        this.antifreezeConfigButton = seekAntiFreezeTempBar;
        this.cancelButton = seekEnvironhmentBar;
        this.dataStatisticsButton = seekLightBar;
        this.delayShutdownButton = btnDelayHalfHour;
        this.deviceInfoButton = btnDelay1H;
        this.highOrderButton = textViewAntiFreezeConfig;
        this.layoutLockButton = textViewAlarmMsg;
        this.paramSetButton = textDeviceInfo;
        this.remoteLearningButton = textParamSet;
        this.shareDeviceButton = linearProbe;
        this.smartConfigButton = textRemoteLearning;
        this.tvModeButton = textShareDevice;
        this.tempMonitorButton = textSmartConfig;
        this.toolbar = textView84;
    }

    /**
     * Every branch returns rootLayout, so variants 3 and 4 fall to default and get the same result
     * as the others.
     */
    public final LinearLayout getRoot() {
        switch (this.variant) {
            case 0:
                return this.rootLayout;
            case 1:
                return this.rootLayout;
            case 2:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }
    }

    /**
     * Inflates device_thermostat_bottom_window without attaching it and looks up 15
     * MaterialButtons in the order the general constructor takes them. The layout's root must be a
     * LinearLayout for the cast at construction.
     */
    public static ThermostatBottomWindowBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.device_thermostat_bottom_window, null, false);
        // i names the lookup in progress. If textTVMode is missing, i is R.id.textTVMode when the
        // chain falls through, and the lookups for textTempMonitor and textTimer never run.
        int i = R.id.layoutLock;
        MaterialButton layoutLock = (MaterialButton) ViewFinder.findChildViewById(root, R.id.layoutLock);
        if (layoutLock != null) {
            i = R.id.textAlarmMsg;
            MaterialButton textAlarmMsg = (MaterialButton) ViewFinder.findChildViewById(root, R.id.textAlarmMsg);
            if (textAlarmMsg != null) {
                i = R.id.textAntifreezeConfig;
                MaterialButton textAntifreezeConfig = (MaterialButton) ViewFinder.findChildViewById(root, R.id.textAntifreezeConfig);
                if (textAntifreezeConfig != null) {
                    i = R.id.textCancel;
                    MaterialButton textCancel = (MaterialButton) ViewFinder.findChildViewById(root, R.id.textCancel);
                    if (textCancel != null) {
                        i = R.id.textDataStatistics;
                        MaterialButton textDataStatistics = (MaterialButton) ViewFinder.findChildViewById(root, R.id.textDataStatistics);
                        if (textDataStatistics != null) {
                            i = R.id.textDelayShutdown;
                            MaterialButton textDelayShutdown = (MaterialButton) ViewFinder.findChildViewById(root, R.id.textDelayShutdown);
                            if (textDelayShutdown != null) {
                                i = R.id.textDeviceInfo;
                                MaterialButton textDeviceInfo = (MaterialButton) ViewFinder.findChildViewById(root, R.id.textDeviceInfo);
                                if (textDeviceInfo != null) {
                                    i = R.id.text_high_order;
                                    MaterialButton textHighOrder = (MaterialButton) ViewFinder.findChildViewById(root, R.id.text_high_order);
                                    if (textHighOrder != null) {
                                        i = R.id.textParamSet;
                                        MaterialButton textParamSet = (MaterialButton) ViewFinder.findChildViewById(root, R.id.textParamSet);
                                        if (textParamSet != null) {
                                            i = R.id.textRemoteLearning;
                                            MaterialButton textRemoteLearning = (MaterialButton) ViewFinder.findChildViewById(root, R.id.textRemoteLearning);
                                            if (textRemoteLearning != null) {
                                                i = R.id.textShareDevice;
                                                MaterialButton textShareDevice = (MaterialButton) ViewFinder.findChildViewById(root, R.id.textShareDevice);
                                                if (textShareDevice != null) {
                                                    i = R.id.textSmartConfig;
                                                    MaterialButton textSmartConfig = (MaterialButton) ViewFinder.findChildViewById(root, R.id.textSmartConfig);
                                                    if (textSmartConfig != null) {
                                                        i = R.id.textTVMode;
                                                        MaterialButton textTVMode = (MaterialButton) ViewFinder.findChildViewById(root, R.id.textTVMode);
                                                        if (textTVMode != null) {
                                                            i = R.id.textTempMonitor;
                                                            MaterialButton textTempMonitor = (MaterialButton) ViewFinder.findChildViewById(root, R.id.textTempMonitor);
                                                            if (textTempMonitor != null) {
                                                                i = R.id.textTimer;
                                                                MaterialButton textTimer = (MaterialButton) ViewFinder.findChildViewById(root, R.id.textTimer);
                                                                if (textTimer != null) {
                                                                    // Variant 3 is passed here, which getRoot handles
                                                                    // under default; the last button, textTimer, ends up
                                                                    // in toolbar.
                                                                    return new ThermostatBottomWindowBinding((LinearLayout) root, layoutLock, textAlarmMsg, textAntifreezeConfig, textCancel, textDataStatistics, textDelayShutdown, textDeviceInfo, textHighOrder, textParamSet, textRemoteLearning, textShareDevice, textSmartConfig, textTVMode, textTempMonitor, textTimer, 3);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; the message carries that id's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }
}
