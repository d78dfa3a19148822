/*
 * Shows a list of strings in a horizontal RecyclerView that snaps the nearest item to the centre,
 * sized from two styled attributes: an item width and how many items show on each side of the
 * centre. Equal padding at both ends lets the first and last items reach the centre. setData
 * replaces the items, setCurrentIndex clamps an index and jumps to it, and getValue returns the
 * item at the stored index. Text size and colour are held by the inner adapter, which builds each
 * row in code.
 */
package com.fenmedex.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenmedex.app.util.PickerLayoutManager;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.List;



public class CustomHorizontalPicker extends LinearLayout implements PickerLayoutManager.OnPickerSelectedListener {
    public ValueChangeListener listener;
    public TextAdapter adapter;
    public int currentIndex = 0;
    public RecyclerView recyclerView;

    public CustomHorizontalPicker(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    @SuppressLint("CustomViewStyleable")
    public CustomHorizontalPicker(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CustomHorizontalPicker);

        // Index 0 is the item width, used below as a dp count with a default of 50; index 1 is the
        // number of items per side, with a default of 2.
        float itemWidth = typedArray.getDimension(0, 50);
        int visibleItemCount = typedArray.getInt(1, 2);
        typedArray.recycle();

        recyclerView = new RecyclerView(context, null);
        // With padding clipping off, items draw into the side padding, so the neighbours of the
        // centre item stay visible.
        recyclerView.setClipToPadding(false);
        // Each side gets visibleItemCount item widths of padding: 50 and 2 give dp2px(100).
        recyclerView.setPadding(SizeUtils.dp2px((int) (itemWidth * visibleItemCount)), 0, SizeUtils.dp2px((int) (itemWidth * visibleItemCount)), 0);
        recyclerView.setMinimumHeight(SizeUtils.dp2px(50));

        // The width holds 2n + 1 items, n on each side of the centre one: 50 and 2 give
        // dp2px(250), which is five items.
        LayoutParams layoutParams = new LayoutParams(SizeUtils.dp2px((int) (itemWidth * (2 * visibleItemCount + 1))),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        addViewInLayout(recyclerView, 0, layoutParams);

        PickerLayoutManager pickerLayoutManager = new PickerLayoutManager(context);
        // Registers this view as the picker manager's selection listener.
        pickerLayoutManager.applyAlpha = true;
        pickerLayoutManager.listener = this;
        recyclerView.setLayoutManager(pickerLayoutManager);
        // LinearSnapHelper settles each fling so the item closest to the centre lines up there.
        new LinearSnapHelper().attachToRecyclerView(recyclerView);

        adapter = new TextAdapter();
        // Set before the adapter is attached so every row it creates takes this pixel width.
        adapter.itemWidth = SizeUtils.dp2px(itemWidth);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
    }

    public List<String> getData() {
        return adapter.getData();
    }

    public void setData(ArrayList<String> data) {
        adapter.setNewData(data);
        // An empty list skips the scroll.
        if (data.size() < 1) {
            return;
        }
        recyclerView.scrollToPosition(0);
    }

    public void setOnValueChangeListener(ValueChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentIndex(int currentIndex) {
        List<String> data = adapter.getData();
        if (data.size() < 1) {
            return;
        }

        // With five items, 9 is clamped to 4 and -3 to 0; an empty list changes nothing.
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        if (currentIndex > data.size() - 1) {
            currentIndex = data.size() - 1;
        }
        this.currentIndex = currentIndex;

        // scrollToPosition jumps to the item without animating.
        recyclerView.scrollToPosition(currentIndex);
    }

    public String getValue() {
        return adapter.getItem(currentIndex);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setEnable(boolean enable) {
        PickerLayoutManager layoutManager = (PickerLayoutManager) recyclerView.getLayoutManager();
        layoutManager.scrollEnabled = enable;
    }

    public void setTextSize(int textSize) {
        adapter.textSize = textSize;
        adapter.notifyDataSetChanged();
    }

    public void setTextColor(int textColor) {
        adapter.textColor = textColor;
        adapter.notifyDataSetChanged();
    }

    public final class TextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public int textColor;
        public int itemWidth;
        public int textSize;

        public TextAdapter() {
            // Layout id 0 is passed because createBaseViewHolder builds the TextView in code
            // instead of inflating one.
            super(0, null);
            textColor = Color.parseColor("#666666");
            itemWidth = 50;
            textSize = 24;
        }

        /**
         * Width, size and colour are applied only when a row is created here; convert only sets
         * the text.
         */
        @Override
        protected final BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
            TextView textView = new TextView(CustomHorizontalPicker.this.getContext());
            textView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setTextSize(textSize);
            textView.setMinHeight(SizeUtils.dp2px(50));
            textView.setGravity(Gravity.CENTER);
            // convert finds the row's text through this id.
            textView.setId(R.id.text);
            textView.setPadding(0, SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10));
            textView.setTextColor(textColor);
            return createBaseViewHolder(textView);
        }

        @Override
        public final void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.text, item);
        }
    }

    public interface ValueChangeListener {

    }
}
