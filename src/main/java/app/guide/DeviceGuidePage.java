/*
 * Supplies one step of a guide overlay through the guideview Component interface. The page index
 * fixed at construction only selects which layout to inflate; the placement values it returns are
 * the same for every index. Layouts are inflated with no parent, so their root layout parameters
 * are not applied here.
 */
package app.guide;

import android.view.LayoutInflater;
import android.view.View;

import com.blog.www.guideview.Component;
import com.fenmedex.oure.R;

public final class DeviceGuidePage implements Component {

    public final int pageIndex;

    public DeviceGuidePage(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public final View getView(LayoutInflater inflater) {
        // Indexes 0 and 1 get their own layouts; any other value, including a negative one, falls
        // through to the default layout.
        switch (pageIndex) {
            case 0:
                return inflater.inflate(R.layout.view_guide_view_device_name, null, false);
            case 1:
                return inflater.inflate(R.layout.view_guide_view_device_sn, null, false);
            default:
                return inflater.inflate(R.layout.view_guide_view_ssid, null, false);
        }
    }

    @Override
    public final int getFitPosition() {
        return 32;
    }

    @Override
    public final int getAnchor() {
        return 2;
    }

    @Override
    public final int getXOffset() {
        return -10;
    }

    @Override
    public final int getYOffset() {
        return 0;
    }
}
