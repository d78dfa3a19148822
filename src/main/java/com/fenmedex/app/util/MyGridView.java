package com.fenmedex.app.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {
    public MyGridView(Context context, AttributeSet attrs) {
      super(context, attrs);
    }
  
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Measure with the largest possible height so that all rows are shown
      heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
      // The size is shifted right by two because a MeasureSpec keeps the mode in its top two bits,
      // leaving 30 bits for the size.
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }
