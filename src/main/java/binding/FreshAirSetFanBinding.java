package binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

/**
 * The views of R.layout.activity_device_fresh_air_system_set_fan, which
 * ActivityDeviceMelnoNorSystemSetFan looks up and passes in that order. Field names are the ones
 * the screen and its listeners read (the same aliases ControlPanelBinding's readers use for these
 * slots): exhaust and supply each have a group (buttonFifth, imageRight), an auto switch
 * (iconSecond, textTitle), a picker (layoutSecond, iconFirst) and a value text (textFourth,
 * textThird). The fan set result packs the layoutSecond value in the high byte and the iconFirst
 * value in the low byte.
 */
public final class FreshAirSetFanBinding {
    @NonNull public final LinearLayout rootView;
    /** button_cancel: goes back. */
    @NonNull public final Button buttonThird;
    /** button_ok: returns the fan set. */
    @NonNull public final Button buttonFourth;
    @NonNull public final ImageView imagePointer0;
    @NonNull public final ImageView imagePointer1;
    @NonNull public final LinearLayout layout0;
    @NonNull public final LinearLayout layout1;
    /** layout_exhaust_air. */
    @NonNull public final RelativeLayout buttonFifth;
    /** layout_air_supply. */
    @NonNull public final RelativeLayout imageRight;
    @NonNull public final RadioButton levelControl;
    @NonNull public final RadioButton noLevelControl;
    /** number_supply. */
    @NonNull public final NumberPicker iconFirst;
    /** number_exhaust. */
    @NonNull public final NumberPicker layoutSecond;
    /** switch_supply. */
    @NonNull public final SwitchCompat textTitle;
    /** switch_exhaust. */
    @NonNull public final SwitchCompat iconSecond;
    @NonNull public final TextView text0;
    @NonNull public final TextView text1;
    /** text_exhaust_air_fan. */
    @NonNull public final TextView textFourth;
    /** text_air_supply_fan. */
    @NonNull public final TextView textThird;
    /** The value texts under the names devicelisteners' picker listeners write: first = supply (textThird, picker iconFirst), second = exhaust (textFourth, picker layoutSecond). */
    @NonNull public final TextView firstValueText;
    @NonNull public final TextView secondValueText;

    public FreshAirSetFanBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCancel,
            @NonNull Button buttonOk, @NonNull ImageView imagePointer0, @NonNull ImageView imagePointer1,
            @NonNull LinearLayout layout0, @NonNull LinearLayout layout1,
            @NonNull RelativeLayout layoutAirSupply, @NonNull RelativeLayout layoutExhaustAir,
            @NonNull RadioButton levelControl, @NonNull RadioButton noLevelControl,
            @NonNull NumberPicker numberExhaust, @NonNull NumberPicker numberSupply,
            @NonNull SwitchCompat switchExhaust, @NonNull SwitchCompat switchSupply, @NonNull TextView text0,
            @NonNull TextView text1, @NonNull TextView textAirSupplyFan, @NonNull TextView textExhaustAirFan) {
        this.rootView = rootView;
        this.buttonThird = buttonCancel;
        this.buttonFourth = buttonOk;
        this.imagePointer0 = imagePointer0;
        this.imagePointer1 = imagePointer1;
        this.layout0 = layout0;
        this.layout1 = layout1;
        this.buttonFifth = layoutExhaustAir;
        this.imageRight = layoutAirSupply;
        this.levelControl = levelControl;
        this.noLevelControl = noLevelControl;
        this.iconFirst = numberSupply;
        this.layoutSecond = numberExhaust;
        this.textTitle = switchSupply;
        this.iconSecond = switchExhaust;
        this.text0 = text0;
        this.text1 = text1;
        this.textFourth = textExhaustAirFan;
        this.textThird = textAirSupplyFan;
        this.firstValueText = textAirSupplyFan;
        this.secondValueText = textExhaustAirFan;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
