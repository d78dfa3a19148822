/*
 * Tells one optional listener when the scroll position reaches the exact bottom or the top of its
 * content.
 */
package com.fenmedex.app.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
  public ScrollEdgeListener changedListener;

  public MyScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    View view = getChildAt(0);
    int height = getHeight();
    // Needs a first child, and the bottom test is exact equality. A child exactly as tall as the
    // view fires both callbacks at scrollY 0.
    if (getScrollY() + height == view.getHeight() && this.changedListener != null)
      this.changedListener.onScrollBottom();
    if (getScrollY() == 0 && this.changedListener != null)
      this.changedListener.onScrollTop();
  }

  public void setChangedListener(ScrollEdgeListener listener) {
    this.changedListener = listener;
  }

  public static interface ScrollEdgeListener {
    void onScrollBottom();

    void onScrollTop();
  }
}
