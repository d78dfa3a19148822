/*
 * Supplies one of four guide overlay steps through the guideview Component interface, picked by
 * the index fixed at construction. Unlike DeviceGuidePage, the fit position, anchor and x offset
 * also depend on the index: indexes 0 and 2 share anchor 4 and offset 10 but differ in fit
 * position, while the y offset is 0 for every index.
 */
package app.guide;

import android.view.LayoutInflater;
import android.view.View;

import com.blog.www.guideview.Component;
import com.fenmedex.oure.R;

public final class MainGuidePage implements Component {

    public final int pageIndex;

    public MainGuidePage(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public final View getView(LayoutInflater inflater) {
        // Indexes 0 to 2 have their own layouts; 3 or any other value, negatives included, uses
        // the default layout.
        switch (pageIndex) {
            case 0:
                return inflater.inflate(R.layout.view_guide_view_add_device, null, false);
            case 1:
                return inflater.inflate(R.layout.view_guide_view_device_password, null, false);
            case 2:
                return inflater.inflate(R.layout.view_guide_view_room_manage, null, false);
            default:
                return inflater.inflate(R.layout.view_guide_view_wifi_password, null, false);
        }
    }

    @Override
    public final int getFitPosition() {
        // Index 1, 3 and any unlisted index return 32, the same value every DeviceGuidePage
        // returns.
        switch (pageIndex) {
            case 0:
                return 48;
            case 2:
                return 16;
            default:
                return 32;
        }
    }

    @Override
    public final int getAnchor() {
        switch (pageIndex) {
            case 0:
            case 2:
                return 4;
            default:
                return 2;
        }
    }

    @Override
    public final int getXOffset() {
        switch (pageIndex) {
            case 0:
            case 2:
                return 10;
            default:
                return -10;
        }
    }

    @Override
    public final int getYOffset() {
        return 0;
    }
}
