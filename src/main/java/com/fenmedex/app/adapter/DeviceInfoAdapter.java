/*
 * Fills a list of information rows, each with a title, a value text, an optional icon and a check
 * mark. A row is drawn from a mutable `InfoItem`. Callers change the item's fields and then notify
 * the adapter, and the payload overload redraws the whole row the same way as a full bind. Each
 * item also carries a selection listener.
 */
package com.fenmedex.app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenmedex.oure.R;

import java.util.List;

public class DeviceInfoAdapter extends BaseQuickAdapter<DeviceInfoAdapter.InfoItem, BaseViewHolder> {

    public DeviceInfoAdapter() {
        super(R.layout.view_list_item_device_info, null);
    }

    @Override
    public void convert(BaseViewHolder holder, InfoItem item) {
        holder.setText(R.id.textName, item.title);
        holder.setText(R.id.textValue, item.subtitle);

        ImageView iconView = holder.getView(R.id.image);

        // A null `iconRes` hides the icon. Otherwise `iconVisible` chooses between VISIBLE and
        // GONE, and GONE also frees the icon's space.
        if (item.iconRes != null) {
            iconView.setImageResource(item.iconRes);
            iconView.setVisibility(item.iconVisible ? View.VISIBLE : View.GONE);
        } else {
            iconView.setVisibility(View.GONE);
        }

        View selectView = holder.getView(R.id.image_callback);
        // INVISIBLE rather than GONE keeps the check mark's space, so text widths stay the same
        // whether or not a row is checked.
        selectView.setVisibility(item.checked ? View.VISIBLE : View.INVISIBLE);
    }

    /** A row changed in place (notifyItemChanged with its item as payload) is drawn anew. */
    @Override
    public void convert(BaseViewHolder holder, InfoItem item, List<?> payloads) {
        convert(holder, item);
    }

    public interface OnSelectListener {

        void onSelect(int position);
    }

    public static final class InfoItem {

        public OnSelectListener listener;
        /**
         * The only final field: it identifies the row, while the shown values may change.
         */
        public final String key;
        public String title;
        public String subtitle;
        public boolean checked;
        /**
         * Boxed so that null can mean "no icon".
         */
        public Integer iconRes;
        public boolean iconVisible;

        public InfoItem(String key, String title, String subtitle, boolean checked, Integer iconRes, boolean iconVisible, OnSelectListener listener) {
            this.key = key;
            this.title = title;
            this.subtitle = subtitle;
            this.checked = checked;
            this.iconRes = iconRes;
            this.iconVisible = iconVisible;
            this.listener = listener;
        }
    }
}
