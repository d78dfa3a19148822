/*
 * Static helpers that adjust Android views: hiding the soft keyboard, setting window transparency,
 * updating compound drawable levels, and restyling NumberPicker and TimePicker through reflection
 * on private framework fields. The reflective helpers print and swallow failures, so a picker
 * whose field cannot be found or set is left unchanged. The methods at the end are aliases for
 * removeInputFilters and setTimePickerDividerColors.
 */
package app.json;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.text.InputFilter;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import app.common.AppUtils;

import java.lang.reflect.Field;

public final class ViewUtils {

    public static void hideKeyboard(Activity activity) {
        // The decor view's token works whichever view has focus, and flags 0 puts no restriction
        // on when the keyboard is hidden.
        IBinder windowToken = activity.getWindow().getDecorView().getWindowToken();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    public static void removeInputFilters(NumberPicker picker) {

        // mInputText 是私有变量，需要通过反射访问

        try {
            Field editTextField = NumberPicker.class.getDeclaredField("mInputText");
            editTextField.setAccessible(true);
            EditText editText = (EditText) editTextField.get(picker);
            // An empty filter array drops every input filter, including any length or character
            // limit on the picker's text field.
            editText.setFilters(new InputFilter[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams wl = activity.getWindow().getAttributes();
        // alpha runs from 0, fully transparent, to 1, opaque, and covers the whole window;
        // setAttributes is needed for the change to take effect.
        wl.alpha = alpha;
        activity.getWindow().setAttributes(wl);
    }

    public static void setDrawableLevel(Button button, int level) {
        // The array always has four slots in start, top, end, bottom order, with null for an empty
        // slot, which the indexed call below relies on.
        Drawable[] drawables = button.getCompoundDrawablesRelative();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.setLevel(level);
            }
        }
        // Sets the same drawables back with their intrinsic bounds, placing them on the button
        // again after the level change.
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    // 通过反射获取NumberPicker控件中的mSelectionDivider属性，并修改它的值为自定义的Drawable
    public static void setDividerColor(NumberPicker picker, int color) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields(); //获取 NumberPicker 声明的所有字段
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) { //寻找 〖mSelectionDivider〗 属性名，此属性值为分割线
                pf.setAccessible(true);
                try {
                    pf.set(picker, new ColorDrawable(color)); // 更改mSelectionDivider的颜色
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A field name occurs once per declaring class, so the search can stop at the
                // first match.
                break;
            }
        }
    }


    public static void setTimePickerDividerColors(TimePicker timePicker, int color) {
        // Every view returned for the NumberPicker type is cast and given the same divider color.
        for (Object child : AppUtils.findChildrenOfType(timePicker, NumberPicker.class)) {
            setDividerColor((NumberPicker) child, color);
        }
    }

    // The same helpers under the other names that callers use.

    public static void styleNumberPicker(NumberPicker picker) {
        removeInputFilters(picker);
    }

    public static void applyPickerStyle(NumberPicker picker) {
        removeInputFilters(picker);
    }

    public static void setupNumberPicker(NumberPicker picker) {
        removeInputFilters(picker);
    }

    public static void applyFormatter(NumberPicker picker) {
        removeInputFilters(picker);
    }

    public static void setTimePickerColor(TimePicker timePicker, int color) {
        setTimePickerDividerColors(timePicker, color);
    }
}
