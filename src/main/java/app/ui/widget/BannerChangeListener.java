/*
 * Callbacks for a banner being reset, switching display mode or changing page.
 */
package app.ui.widget;

    public interface BannerChangeListener {

        void onReset();

        void onModeChange(int mode);

        void onPageChange(int page);

    }
