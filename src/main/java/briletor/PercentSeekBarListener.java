/*
 * Shows a seek bar's progress as a whole-number percentage in a given text view, but only while
 * the user drags it.
 */
package briletor;

import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public final class PercentSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final TextView valueView;

    public PercentSeekBarListener(TextView valueView) {
        this.valueView = valueView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made in code are skipped, so setting progress programmatically leaves the text
        // as it is.
        if (fromUser) {
            // Progress 42 is shown as "42%".
            this.valueView.setText(String.format(Locale.getDefault(), "%d%%", progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
