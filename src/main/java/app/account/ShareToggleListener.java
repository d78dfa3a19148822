/*
 * Moves the share screen's pager when a toggle button becomes checked: share goes to page 0 and
 * accept goes to page 1. Any other button id changes nothing.
 */
package app.account;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.fenmedex.app.activity.accountCenter.ActivityAppShareDevice;
import com.fenmedex.oure.R;

public final class ShareToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener  {

    public final ActivityAppShareDevice activity;

    public ShareToggleListener(ActivityAppShareDevice activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int id, boolean statusEnabled) {
        // Uncheck calls are skipped, so only the newly checked button moves the pager.
        if (statusEnabled) {
            if (id == R.id.button_share) {
                ((ViewPager) activity.binding.viewPager).setCurrentItem(0);
            } else if (id == R.id.button_accept) {
                ((ViewPager) activity.binding.viewPager).setCurrentItem(1);
            }
        }
    }
}
