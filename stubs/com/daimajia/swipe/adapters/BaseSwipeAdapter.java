package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for daimajia's BaseSwipeAdapter (com.daimajia.swipe.adapters.BaseSwipeAdapter): a list
 * adapter whose rows hold a SwipeLayout. getView() makes a row with generateView() when there is
 * none to reuse and fills it with fillValues().
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {

    private final Set<SwipeLayout> shownLayouts = new HashSet<>();

    /** The id of the SwipeLayout inside a row. */
    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
        }
        fillValues(position, v);
        View swipe = v.findViewById(getSwipeLayoutResourceId(position));
        if (swipe instanceof SwipeLayout) {
            shownLayouts.add((SwipeLayout) swipe);
        }
        return v;
    }

    /** Closes every row's SwipeLayout that this adapter has shown. */
    public void closeAllItems() {
        for (SwipeLayout layout : shownLayouts) {
            layout.close(true, true);
        }
    }
}
