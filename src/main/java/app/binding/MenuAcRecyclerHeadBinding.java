/*
 * Holds references to the views of six head and control layouts that share one class, with variant
 * telling which layout an instance came from. Each of the six constructors fixes its own variant,
 * from 0 to 5, and stores that layout's widgets in the same set of loosely typed fields. As a
 * result, one field can hold a button under one variant and a seek bar or a text under another.
 * Four constructors also fill alias fields, which are second names for views that the screens'
 * helpers read; any field a constructor does not set stays null. Only inflate builds an instance
 * from a layout here, producing variant 5. Each of the two root getters casts rootLayout to the
 * type that only some variants store.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.util.MyGridView;
import com.fenmedex.app.util.MyScrollView;
import com.fenmedex.oure.R;
import views.ViewFinder;

public final class MenuAcRecyclerHeadBinding {
    // Tells which of the layouts sharing this class the views come from
    public final int variant;
    /**
     * The base fields are typed View, TextView or ViewGroup so that every variant fits; under
     * variant 1, for example, alarmImage holds a SeekBar and lockImage a SwitchCompat.
     */
    public final View alarmImage;
    public final TextView co2Text;
    public final View comfortableButton;
    /**
     * Holds a ConstraintLayout under variant 5 and a MaterialToolbar under every other variant.
     */
    public final ViewGroup dataLayout;
    public final View fanButton;
    public final View filterImage;
    public final TextView humText;
    public final TextView humTipsText;
    public final View leaveButton;
    public final View lockImage;
    public final View modeButton;
    public final View powerButton;
    public final View powerOffMaskImage;
    public final View seasonButton;
    /**
     * A LinearLayout under variants 0, 1, 4 and 5 and a ConstraintLayout under variants 2 and 3,
     * which decides which root getter may be called.
     */
    public final ViewGroup rootLayout;
    public final View sleepButton;
    public final View strongButton;
    public final View tempSetButton;
    public final View xfFanButton;

    // Names the screens' helpers read, set by the constructor of the variant they read (null under
    // the others). Variant 5 (inflate, the KP1C8810/KP1C8812 control head): power, season and
    // temperature-set buttons, the four scene modes (comfortable, leave, sleep, strong), the AC
    // fan, AC mode and fresh-air fan level buttons, the alarm and power-off mask images, the CO2
    // and humidity values and the data layout that fades on scroll.
    public View toggleButton;
    /**
     * Several aliases share one view. statusButton and labelButton are both the season button, and
     * valueButton and numberButton are both the temperature-set button. The modeOne to modeFour
     * names and the qjMode1 to qjMode4 names are the same four scene buttons. expandedHeader and
     * controlLayout are both the data layout.
     */
    public View statusButton;
    public View labelButton;
    public View valueButton;
    public View numberButton;
    public View modeOneButton;
    public View modeTwoButton;
    public View modeThreeButton;
    public View modeFourButton;
    public View qjMode1Button;
    public View qjMode2Button;
    public View qjMode3Button;
    public View qjMode4Button;
    /**
     * Set only under variant 5: the AC fan, AC mode and fresh-air fan buttons, in that order.
     */
    public View firstLevelButton;
    public View secondLevelButton;
    public View thirdLevelButton;
    public View indicatorImage;
    public View hintImage;
    public TextView firstValueText;
    public TextView secondValueText;
    public View expandedHeader;
    public View controlLayout;
    // Variant 2 (K5C2): buttonReduce, buttonAdd, buttonPower.
    public View buttonReduce;
    public View buttonAdd;
    public View buttonPower;
    // Variant 3 (KP1C8): button_lock, button_power.
    public View buttonKeyLock;
    // Variant 1 (K9C5 timer): the mode picker, the auto switch and the supply/exhaust seek bars.
    public View modePicker;
    public View fanSwitch;
    public View seekBarLow;
    public View seekBarHigh;
    public View startSeekBar;
    public View endSeekBar;

    /**
     * Variant 5 constructor, used by inflate; its parameters are named after the layout ids, not
     * the fields. The aliases are copied from fields that are already set, and that order is
     * required: Java rejects reading a blank final field by its simple name before it is assigned.
     * For example, toggleButton ends up as the MaterialButton passed as buttonPower. imageFilter
     * and imageLock fill base fields only and get no alias.
     */
    public MenuAcRecyclerHeadBinding(LinearLayout rootLayout2, ImageButton buttonAcFan, ImageButton buttonAcMode, MaterialButton buttonAcTempSet, ImageButton buttonComfortable, ImageButton buttonLeave, MaterialButton buttonPower, MaterialButton buttonSeason, ImageButton buttonSleep, ImageButton buttonStrong, ImageButton buttonXFFan, ImageView imageAlarm, ImageView imageFilter, ImageView imageLock, ImageView imagePowerOffMask2, ConstraintLayout layoutData2Status, TextView textCO2, TextView textHum2, TextView textHumTips) {
        this.variant = 5;
        this.rootLayout = rootLayout2;
        this.fanButton = buttonAcFan;
        this.modeButton = buttonAcMode;
        this.tempSetButton = buttonAcTempSet;
        this.comfortableButton = buttonComfortable;
        this.leaveButton = buttonLeave;
        this.powerButton = buttonPower;
        this.seasonButton = buttonSeason;
        this.sleepButton = buttonSleep;
        this.strongButton = buttonStrong;
        this.xfFanButton = buttonXFFan;
        this.alarmImage = imageAlarm;
        this.filterImage = imageFilter;
        this.lockImage = imageLock;
        this.powerOffMaskImage = imagePowerOffMask2;
        this.dataLayout = layoutData2Status;
        this.co2Text = textCO2;
        this.humText = textHum2;
        this.humTipsText = textHumTips;
        this.toggleButton = powerButton;
        this.statusButton = seasonButton;
        this.labelButton = seasonButton;
        this.valueButton = tempSetButton;
        this.numberButton = tempSetButton;
        this.modeOneButton = comfortableButton;
        this.modeTwoButton = leaveButton;
        this.modeThreeButton = sleepButton;
        this.modeFourButton = strongButton;
        this.qjMode1Button = comfortableButton;
        this.qjMode2Button = leaveButton;
        this.qjMode3Button = sleepButton;
        this.qjMode4Button = strongButton;
        this.firstLevelButton = fanButton;
        this.secondLevelButton = modeButton;
        this.thirdLevelButton = xfFanButton;
        this.indicatorImage = alarmImage;
        this.hintImage = powerOffMaskImage;
        this.firstValueText = co2Text;
        this.secondValueText = humText;
        this.expandedHeader = dataLayout;
        this.controlLayout = dataLayout;
    }

    /**
     * Every branch casts rootLayout to LinearLayout. Under variants 2 and 3 the root is a
     * ConstraintLayout, so calling this method there throws ClassCastException.
     */
    public final LinearLayout getLinearRoot() {
        switch (this.variant) {
            case 0:
                return (LinearLayout) this.rootLayout;
            case 1:
                return (LinearLayout) this.rootLayout;
            default:
                return (LinearLayout) this.rootLayout;
        }
    }

    /**
     * Valid only for variants 2 and 3. Under variants 0, 1, 4 and 5 the LinearLayout root makes
     * the cast throw ClassCastException, so the variant 5 result of inflate needs getLinearRoot
     * instead.
     */
    public final ConstraintLayout getConstraintRoot() {
        switch (this.variant) {
            case 2:
                return (ConstraintLayout) this.rootLayout;
            default:
                return (ConstraintLayout) this.rootLayout;
        }
    }

    /**
     * Inflates view_kp1c8810_recycler_head without attaching it and looks up its 18 required
     * children in a fixed order. If all are found, it builds variant 5, whose constructor call
     * needs the layout's root to be a LinearLayout.
     */
    public static MenuAcRecyclerHeadBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.view_kp1c8810_recycler_head, null, false);
        // i always names the lookup in progress. If button_season is absent, i has just been set
        // to R.id.button_season, the later lookups never run and the exception names that id.
        int i = R.id.button_ac_fan;
        ImageButton buttonAcFan = (ImageButton) ViewFinder.findChildViewById(root, R.id.button_ac_fan);
        if (buttonAcFan != null) {
            i = R.id.button_ac_mode;
            ImageButton buttonAcMode = (ImageButton) ViewFinder.findChildViewById(root, R.id.button_ac_mode);
            if (buttonAcMode != null) {
                i = R.id.button_ac_temp_set;
                MaterialButton buttonAcTempSet = (MaterialButton) ViewFinder.findChildViewById(root, R.id.button_ac_temp_set);
                if (buttonAcTempSet != null) {
                    i = R.id.button_comfortable;
                    ImageButton buttonComfortable = (ImageButton) ViewFinder.findChildViewById(root, R.id.button_comfortable);
                    if (buttonComfortable != null) {
                        i = R.id.button_leave;
                        ImageButton buttonLeave = (ImageButton) ViewFinder.findChildViewById(root, R.id.button_leave);
                        if (buttonLeave != null) {
                            i = R.id.button_power;
                            MaterialButton buttonPower = (MaterialButton) ViewFinder.findChildViewById(root, R.id.button_power);
                            if (buttonPower != null) {
                                i = R.id.button_season;
                                MaterialButton buttonSeason = (MaterialButton) ViewFinder.findChildViewById(root, R.id.button_season);
                                if (buttonSeason != null) {
                                    i = R.id.button_sleep;
                                    ImageButton buttonSleep = (ImageButton) ViewFinder.findChildViewById(root, R.id.button_sleep);
                                    if (buttonSleep != null) {
                                        i = R.id.button_strong;
                                        ImageButton buttonStrong = (ImageButton) ViewFinder.findChildViewById(root, R.id.button_strong);
                                        if (buttonStrong != null) {
                                            i = R.id.button_xf_fan;
                                            ImageButton buttonXFFan = (ImageButton) ViewFinder.findChildViewById(root, R.id.button_xf_fan);
                                            if (buttonXFFan != null) {
                                                i = R.id.image_alarm;
                                                ImageView imageAlarm = (ImageView) ViewFinder.findChildViewById(root, R.id.image_alarm);
                                                if (imageAlarm != null) {
                                                    i = R.id.image_filter;
                                                    ImageView imageFilter = (ImageView) ViewFinder.findChildViewById(root, R.id.image_filter);
                                                    if (imageFilter != null) {
                                                        i = R.id.image_lock;
                                                        ImageView imageLock = (ImageView) ViewFinder.findChildViewById(root, R.id.image_lock);
                                                        if (imageLock != null) {
                                                            i = R.id.image_power_off_mask2;
                                                            ImageView imagePowerOffMask2 = (ImageView) ViewFinder.findChildViewById(root, R.id.image_power_off_mask2);
                                                            if (imagePowerOffMask2 != null) {
                                                                i = R.id.layout_data2_status;
                                                                ConstraintLayout layoutData2Status = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.layout_data2_status);
                                                                if (layoutData2Status != null) {
                                                                    i = R.id.text_co2;
                                                                    TextView textCO2 = (TextView) ViewFinder.findChildViewById(root, R.id.text_co2);
                                                                    if (textCO2 != null) {
                                                                        i = R.id.text_hum2;
                                                                        TextView textHum2 = (TextView) ViewFinder.findChildViewById(root, R.id.text_hum2);
                                                                        if (textHum2 != null) {
                                                                            i = R.id.text_hum_tips;
                                                                            TextView textHumTips = (TextView) ViewFinder.findChildViewById(root, R.id.text_hum_tips);
                                                                            if (textHumTips != null) {
                                                                                // Each cast is checked as its view is found, so a
                                                                                // view that has the right id but a different class
                                                                                // throws ClassCastException before this point,
                                                                                // rather than the NullPointerException below.
                                                                                return new MenuAcRecyclerHeadBinding((LinearLayout) root, buttonAcFan, buttonAcMode, buttonAcTempSet, buttonComfortable, buttonLeave, buttonPower, buttonSeason, buttonSleep, buttonStrong, buttonXFFan, imageAlarm, imageFilter, imageLock, imagePowerOffMask2, layoutData2Status, textCO2, textHum2, textHumTips);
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
                }
            }
        }
        // Reached only after a null lookup; the message carries the full resource name of the id
        // that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    /**
     * Variant 2 constructor, with a ConstraintLayout root. Its parameters share the fields' names,
     * so the alias lines read parameters: buttonReduce, buttonAdd and buttonPower are the
     * ImageButtons passed as powerButton, fanButton and leaveButton. Here seasonButton,
     * sleepButton, strongButton and xfFanButton hold ImageViews, and lockImage holds a
     * ConstraintLayout.
     */
    public MenuAcRecyclerHeadBinding(ConstraintLayout rootLayout, ImageButton fanButton, ImageButton modeButton, ImageButton tempSetButton, ImageButton comfortableButton, ImageButton leaveButton, ImageButton powerButton, ImageView alarmImage, ImageView filterImage, ImageView seasonButton, ImageView sleepButton, ImageView strongButton, ImageView xfFanButton, ConstraintLayout lockImage, TextView co2Text, TextView humText, TextView humTipsText, MaterialToolbar dataLayout, View powerOffMaskImage) {
        this.variant = 2;
        this.rootLayout = rootLayout;
        this.fanButton = fanButton;
        this.modeButton = modeButton;
        this.tempSetButton = tempSetButton;
        this.comfortableButton = comfortableButton;
        this.leaveButton = leaveButton;
        this.powerButton = powerButton;
        this.alarmImage = alarmImage;
        this.filterImage = filterImage;
        this.seasonButton = seasonButton;
        this.sleepButton = sleepButton;
        this.strongButton = strongButton;
        this.xfFanButton = xfFanButton;
        this.lockImage = lockImage;
        this.co2Text = co2Text;
        this.humText = humText;
        this.humTipsText = humTipsText;
        this.dataLayout = dataLayout;
        this.powerOffMaskImage = powerOffMaskImage;
        this.buttonReduce = powerButton;
        this.buttonAdd = fanButton;
        this.buttonPower = leaveButton;
    }

    /**
     * Variant 3 constructor, also with a ConstraintLayout root. Its argument order differs from
     * variant 2 (leaveButton comes second, and modeButton comes later as a TextView), so calls
     * must follow this signature. lockImage is a RelativeLayout here.
     */
    public MenuAcRecyclerHeadBinding(ConstraintLayout rootLayout, ImageButton fanButton, ImageButton leaveButton, ImageButton powerButton, ImageButton seasonButton, ImageButton sleepButton, ImageButton strongButton, ImageView alarmImage, ImageView filterImage, ImageView xfFanButton, RelativeLayout lockImage, TextView co2Text, TextView humText, TextView humTipsText, TextView modeButton, TextView tempSetButton, TextView comfortableButton, MaterialToolbar dataLayout, View powerOffMaskImage) {
        this.variant = 3;
        this.rootLayout = rootLayout;
        this.fanButton = fanButton;
        this.leaveButton = leaveButton;
        this.powerButton = powerButton;
        this.seasonButton = seasonButton;
        this.sleepButton = sleepButton;
        this.strongButton = strongButton;
        this.alarmImage = alarmImage;
        this.filterImage = filterImage;
        this.xfFanButton = xfFanButton;
        this.lockImage = lockImage;
        this.co2Text = co2Text;
        this.humText = humText;
        this.humTipsText = humTipsText;
        this.modeButton = modeButton;
        this.tempSetButton = tempSetButton;
        this.comfortableButton = comfortableButton;
        this.dataLayout = dataLayout;
        this.powerOffMaskImage = powerOffMaskImage;
        this.buttonKeyLock = powerButton;
        this.buttonPower = sleepButton;
    }

    /**
     * Variant 4 constructor. The root is the twelfth parameter, fanButton is a FrameLayout, and
     * filterImage and powerOffMaskImage are TextViews. No alias fields are set, so all of them
     * stay null.
     */
    public MenuAcRecyclerHeadBinding(FrameLayout fanButton, TextView co2Text, TextView humText, TextView humTipsText, TextView modeButton, ImageView alarmImage, Button seasonButton, Button sleepButton, Button strongButton, MaterialButton powerButton, Button xfFanButton, LinearLayout rootLayout, RelativeLayout lockImage, TextView tempSetButton, TextView comfortableButton, TextView leaveButton, TextView filterImage, TextView powerOffMaskImage, MaterialToolbar dataLayout) {
        this.variant = 4;
        this.fanButton = fanButton;
        this.co2Text = co2Text;
        this.humText = humText;
        this.humTipsText = humTipsText;
        this.modeButton = modeButton;
        this.alarmImage = alarmImage;
        this.seasonButton = seasonButton;
        this.sleepButton = sleepButton;
        this.strongButton = strongButton;
        this.powerButton = powerButton;
        this.xfFanButton = xfFanButton;
        this.rootLayout = rootLayout;
        this.lockImage = lockImage;
        this.tempSetButton = tempSetButton;
        this.comfortableButton = comfortableButton;
        this.leaveButton = leaveButton;
        this.filterImage = filterImage;
        this.powerOffMaskImage = powerOffMaskImage;
        this.dataLayout = dataLayout;
    }

    /**
     * Variant 0 constructor. powerButton holds a MyGridView and powerOffMaskImage a MyScrollView,
     * so code that needs those types has to cast the fields. No alias fields are set.
     */
    public MenuAcRecyclerHeadBinding(LinearLayout rootLayout, TextView co2Text, TextView humText, MyGridView powerButton, TextView humTipsText, TextView modeButton, TextView tempSetButton, LinearLayout fanButton, Button seasonButton, Button sleepButton, Button strongButton, Button xfFanButton, ImageView alarmImage, RelativeLayout lockImage, TextView comfortableButton, TextView leaveButton, MyScrollView powerOffMaskImage, MaterialToolbar dataLayout, ImageView filterImage) {
        this.variant = 0;
        this.rootLayout = rootLayout;
        this.co2Text = co2Text;
        this.humText = humText;
        this.powerButton = powerButton;
        this.humTipsText = humTipsText;
        this.modeButton = modeButton;
        this.tempSetButton = tempSetButton;
        this.fanButton = fanButton;
        this.seasonButton = seasonButton;
        this.sleepButton = sleepButton;
        this.strongButton = strongButton;
        this.xfFanButton = xfFanButton;
        this.alarmImage = alarmImage;
        this.lockImage = lockImage;
        this.comfortableButton = comfortableButton;
        this.leaveButton = leaveButton;
        this.powerOffMaskImage = powerOffMaskImage;
        this.dataLayout = dataLayout;
        this.filterImage = filterImage;
    }

    /**
     * Variant 1 constructor. Most of the buttons here are CheckBoxes and xfFanButton is a
     * NumberPicker; modePicker and fanSwitch are the NumberPicker and the SwitchCompat under their
     * own names.
     */
    public MenuAcRecyclerHeadBinding(LinearLayout rootLayout, LinearLayout fanButton, CheckBox humTipsText, CheckBox modeButton, CheckBox tempSetButton, CheckBox comfortableButton, CheckBox leaveButton, CheckBox powerButton, CheckBox seasonButton, ImageButton sleepButton, LinearLayout strongButton, NumberPicker xfFanButton, SeekBar alarmImage, SeekBar filterImage, SwitchCompat lockImage, TextView co2Text, TextView humText, TimePicker powerOffMaskImage, MaterialToolbar dataLayout) {
        this.variant = 1;
        this.rootLayout = rootLayout;
        this.fanButton = fanButton;
        this.humTipsText = humTipsText;
        this.modeButton = modeButton;
        this.tempSetButton = tempSetButton;
        this.comfortableButton = comfortableButton;
        this.leaveButton = leaveButton;
        this.powerButton = powerButton;
        this.seasonButton = seasonButton;
        this.sleepButton = sleepButton;
        this.strongButton = strongButton;
        this.xfFanButton = xfFanButton;
        this.alarmImage = alarmImage;
        this.filterImage = filterImage;
        this.lockImage = lockImage;
        this.co2Text = co2Text;
        this.humText = humText;
        this.powerOffMaskImage = powerOffMaskImage;
        this.dataLayout = dataLayout;
        this.modePicker = xfFanButton;
        this.fanSwitch = lockImage;
        this.seekBarLow = filterImage;
        this.seekBarHigh = alarmImage;
        this.startSeekBar = filterImage;
        this.endSeekBar = alarmImage;
    }
}
