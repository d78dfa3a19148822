/*
 * Swaps the K9C5 screen's arrow image as the scroll view reaches an edge: at the top the arrow
 * shows turn_down, and at the bottom it shows turn_up.
 */
package briletor;

import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5;
import com.fenmedex.app.util.MyScrollView;
import com.fenmedex.oure.R;

public final class ScrollArrowListener implements MyScrollView.ScrollEdgeListener {

    public final ActivityDeviceMelnoNorSystemK9C5 activity;


    public ScrollArrowListener(ActivityDeviceMelnoNorSystemK9C5 activity) {
        this.activity = activity;
    }

    @Override
    public void  onScrollTop() {
        activity.binding.imageArrow.setImageResource(R.drawable.turn_down);
    }

    @Override
    public void onScrollBottom() {
        activity.binding.imageArrow.setImageResource(R.drawable.turn_up);
    }
}
