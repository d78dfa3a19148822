/*
 * Writes an emitted String into one of two text views of the time-and-week config screen: kind 0
 * targets fifthView and any other kind targets sixthView.
 */
package app.scene.ui;

import android.widget.TextView;

import com.fenmedex.app.activity.scene.IntelAutoConfigTimeAndWeekActivity;
import io.reactivex.rxjava3.functions.Consumer;

public final class SceneTextConsumer implements Consumer {

    public final int kind;
    public final IntelAutoConfigTimeAndWeekActivity activity;

    public SceneTextConsumer(IntelAutoConfigTimeAndWeekActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * The value must be a String or the cast throws; a null value passes the cast and goes
     * straight to setText.
     */
    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0: {
                IntelAutoConfigTimeAndWeekActivity activity = this.activity;
                String str = (String) value;
                ((TextView) activity.binding.fifthView).setText(str);
                break;
            }
            default: {
                IntelAutoConfigTimeAndWeekActivity activity = this.activity;
                String bit = (String) value;
                ((TextView) activity.binding.sixthView).setText(bit);
            }
            break;
        }
    }
}
