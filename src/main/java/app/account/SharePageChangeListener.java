/*
 * Keeps the share screen's toggle group in step with its pager. Page 0 checks the share button and
 * shows the action button, and any other page hides the action button and checks the accept
 * button. ShareToggleListener moves the pager when a button is checked, so either control drives
 * the other.
 */
package app.account;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.fenmedex.app.activity.accountCenter.ActivityAppShareDevice;
import com.fenmedex.oure.R;

public final class SharePageChangeListener  implements ViewPager.OnPageChangeListener {


    public final ActivityAppShareDevice activity;

    public SharePageChangeListener(ActivityAppShareDevice activity) {
        this.activity = activity;
    }

    /**
     * Scroll progress and scroll state changes are ignored; only the settled page matters.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffsetPixels, int positionOffset) {
    }

    @Override
    public final void onPageScrollStateChanged(int position) {
    }

    @Override
    public final void onPageSelected(int position) {
        if (position == 0) {
            // The button is checked only when another one is checked, so selecting a page that
            // already matches does not call setChecked.
            if (R.id.button_share != ((MaterialButtonToggleGroup) activity.binding.titleText).getCheckedButtonId()) {
                final MaterialButton button = ((MaterialButtonToggleGroup) activity.binding.titleText).findViewById(R.id.button_share);
                if (button != null) {
                    button.setChecked(true);
                }
            }
            ((Button) activity.binding.actionButton).setVisibility(View.VISIBLE);
        } else {
            ((Button) activity.binding.actionButton).setVisibility(View.GONE);
            if (R.id.button_accept != ((MaterialButtonToggleGroup) activity.binding.titleText).getCheckedButtonId()) {
                final MaterialButton button = ((MaterialButtonToggleGroup) activity.binding.titleText).findViewById(R.id.button_accept);
                if (button != null) {
                    button.setChecked(true);
                }
            }
        }
    }
}
