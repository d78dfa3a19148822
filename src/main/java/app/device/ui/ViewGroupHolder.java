package app.device.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;

/**
 * The banner's page adapter: each page is an empty FrameLayout, and concrete subclasses bind
 * against that ViewGroup in displayImage.
 */
public abstract class ViewGroupHolder extends BannerAdapter<Object, ViewGroupHolder.PageHolder> {

    public static final class PageHolder extends RecyclerView.ViewHolder {
        public PageHolder(View page) {
            super(page);
        }
    }

    public ViewGroupHolder() {
        super(new ArrayList<>());
    }

    /** Fills one page (a ViewGroup) from its data. */
    public abstract void displayImage(Context context, Object data, View page);

    @Override
    public PageHolder onCreateHolder(ViewGroup parent, int viewType) {
        FrameLayout page = new FrameLayout(parent.getContext());
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new PageHolder(page);
    }

    @Override
    public void onBindView(PageHolder holder, Object data, int position, int size) {
        // A recycled page is emptied first: displayImage adds the page's content to it.
        ((ViewGroup) holder.itemView).removeAllViews();
        displayImage(holder.itemView.getContext(), data, holder.itemView);
    }
}
