/*
 * A vertical index strip of 27 labels, a localized label followed by A to Z, drawn one per
 * equal-height slot. Touching or dragging maps the finger's y position to a slot, reports that
 * label to the listener and shows it in an optional TextView. Lifting or cancelling the touch
 * clears the highlight and hides that TextView.
 */
package com.fenmedex.app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenmedex.oure.R;

public class SideBar extends View {
    /**
     * Static, so it is shared by all instances and rebuilt by each constructor; both onDraw and
     * dispatchTouchEvent divide the view height by its length.
     */
    public static String[] letters = null;
    public Paint paint;
    public TextView tv;
    /**
     * Index into letters of the highlighted label, or -1 while no finger is down.
     */
    public int selectedIndex;
    public OnTouchingLetterChangedListener listener;
    public int color;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        selectedIndex = -1;
        paint = new Paint();

        this.color = context.getResources().getColor(R.color.theme_color_primary);

        // The first slot holds a localized string and the remaining 26 hold single letters, so
        // index 0 is the localized label and index 1 is "A".
        letters = new String[]{
                context.getString(R.string.text_popular),
                "A",
                "B",
                "C",
                "D",
                "E",
                "F",
                "G",
                "H",
                "I",
                "J",
                "K",
                "L",
                "M",
                "N",
                "O",
                "P",
                "Q",
                "R",
                "S",
                "T",
                "U",
                "V",
                "W",
                "X",
                "Y",
                "Z"
        };
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldSelectedIndex = selectedIndex;
        OnTouchingLetterChangedListener listener = this.listener;
        // Example: with height 540 and 27 labels, y = 105 gives 105 / 540 * 27 = 5.25, which
        // truncates to 5, the label "E". A y slightly above the top truncates toward zero to 0,
        // and a y past the bottom gives an index that the range check below rejects.
        int index = (int) (y / getHeight() * letters.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A transparent background, no selection and a hidden preview restore the idle
                // look.
                setBackgroundDrawable(new ColorDrawable(0));
                selectedIndex = -1;
                invalidate();
                if (tv != null)
                    tv.setVisibility(View.INVISIBLE);
                break;
            default:
                // Callbacks fire only when the finger enters a new slot, so dragging within one
                // label does not repeat them. Indexes outside the array leave the last selection
                // in place.
                if (oldSelectedIndex != index && index >= 0 && index < letters.length) {
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letters[index]);
                    }
                    if (tv != null) {
                        tv.setText(letters[index]);
                        tv.setVisibility(View.VISIBLE);
                    }
                    selectedIndex = index;
                    invalidate();
                }
                break;
        }
        // Consuming every event keeps the move and up events of the gesture coming to this view.
        return true;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division, so 550 / 27 = 20 and the 10 leftover pixels stay empty at the bottom.
        int singleHeight = height / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(color);
            paint.setTypeface(Typeface.DEFAULT);
            paint.setAntiAlias(true);
            // 14sp is converted with the system display metrics, not this view's resources.
            paint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, Resources.getSystem().getDisplayMetrics()));
            // The selected label keeps the same color and is only drawn with fake bold.
            if (i == selectedIndex) {
                paint.setColor(color);
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // The baseline sits at the bottom of the slot: with 20 px slots, label 0 is drawn at y
            // = 20 and label 3 at y = 80.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Reset clears the bold flag so it does not carry over to the next label, which is why
            // every property is set again on each pass.
            paint.reset();
        }
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.listener = onTouchingLetterChangedListener;
    }

    public void setTextView(TextView textView) {
        this.tv = textView;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String str);
    }

}
