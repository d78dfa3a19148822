package app.guide;

import android.view.LayoutInflater;
import android.view.View;

import com.blog.www.guideview.b_2;
import com.fenmedex.oure.R;

/**
 * Only d() depends on pageIndex. e(), a() and c() return the same constants for every page.
 */
public final class DeviceGuidePage implements b_2 {

    public final int pageIndex;

    public DeviceGuidePage(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public final View d(LayoutInflater inflater) {
        switch (pageIndex) {
            case 0:
                return inflater.inflate(R.layout.view_guide_view_device_name, null, false);
            case 1:
                return inflater.inflate(R.layout.view_guide_view_device_sn, null, false);
            // Index 2 and any value other than 0 or 1 show the SSID layout.
            default:
                return inflater.inflate(R.layout.view_guide_view_ssid, null, false);
        }
    }

    @Override
    public final int e() {
        return 32;
    }

    @Override
    public final int a() {
        return 2;
    }

    @Override
    public final int c() {
        return -10;
    }

    @Override
    public final void b() {
    }
}
