/*
 * Keeps two views of ActivityDeviceInfraredGatewayConfigureBoot in step with its ViewPager. On
 * each page selection it enables firstView only on the last page and refreshes the step text in
 * thirdView.
 */
package com.fenmedex.app.device.infrared.kp5c3Gateway;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.oure.R;

public final class ConfigureBootPageListener implements ViewPager.OnPageChangeListener {

    public final ActivityDeviceInfraredGatewayConfigureBoot boot;

    public ConfigureBootPageListener(ActivityDeviceInfraredGatewayConfigureBoot boot) {
        this.boot = boot;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageScrollStateChanged(int position) {

    }

    @Override
    public final void onPageSelected(int position) {
        // Turns the index into a 1-based step; with 3 pages, index 2 gives 3, which equals
        // getCount, so firstView is enabled, while index 0 or 1 disables it.
        position = position + 1;
        if (position == boot.pagerAdapter.getCount()) {
            ((MaterialButton) boot.binding.firstView).setEnabled(true);
        } else {
            ((MaterialButton) boot.binding.firstView).setEnabled(false);
        }
        ((TextView) boot.binding.thirdView).setText(boot.getString(R.string.text_step_d, position));
    }
}
