/*
 * Shared Runnable with no state that posts an empty event on the app event bus;
 * BannerUpdateHandler queues it on the banner after applying a mode.
 */
package app.ui.widget;

import app.event.message.EmptyEvent;
import app.json.EventBus;

import com.fenmedex.app.widget.BannerView2;

    public final class BannerPostRunner implements Runnable {

        public static final BannerPostRunner INSTANCE;

        @Override
        public final void run() {
            final int position = BannerView2.DEFAULT_POSITION;
            EventBus.instance.post(new EmptyEvent());
        }

        static {
            INSTANCE = new BannerPostRunner();
        }

    }
