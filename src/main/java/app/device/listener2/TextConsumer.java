/*
 * Rx consumer that writes each emitted string into the TextView. Every mode does the same thing,
 * and it does not switch threads, so it must be called on the main thread.
 */
package app.device.listener2;

import android.widget.TextView;

import io.reactivex.rxjava3.functions.Consumer;

public

final class TextConsumer implements Consumer<String> {
    public final TextView view;

    public final int mode;

    public TextConsumer(TextView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void accept(String str) {
        switch (mode) {
            case 0:
            default:
                view.setText(str);
        }
    }
}
