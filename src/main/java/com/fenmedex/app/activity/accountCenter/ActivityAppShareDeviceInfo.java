/*
 * Shows the users a device is shared with and lets a share be added or removed. onCreate binds the
 * views by hand and reads the device serial and name from the launching Intent. It then sets up a
 * list adapter with a header row and an empty view. onResume asks AuthDeviceApi for the device's
 * authorised users each time the screen returns to the foreground, so the list is reloaded after
 * changes made elsewhere. Row unbind clicks reach the adapter's child click listener, a
 * ShareDeviceUnbindListener, which is also the request's finally action.
 */
package com.fenmedex.app.activity.accountCenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.AuthDeviceApi;

import databinding.HorizontalPickerBinding;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.json.RxAdapters;

import app.account.ShareDeviceConsumer;
import app.account.ShareDeviceUnbindListener;

import app.chart.ClickDispatcher;
import app.chart.DispatchHandler;

import app.util.ViewUtils;

import views.ViewFinder;

import views.DialogViewBinding;

public class ActivityAppShareDeviceInfo extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Serial from the "sn" extra; it is set in onCreate, which runs before onResume reads it for
     * the request.
     */
    public String deviceSn;
    public ActivityAppShareDeviceInfo.SharedUserAdapter sharedUserAdapter;
    public HorizontalPickerBinding viewBinding;

    @Override
    public final void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, so each return to the screen reloads the list.
        // RxAdapters.autoDispose ties the subscription to this activity's lifecycle.
        AuthDeviceApi.getAuthDevices(deviceSn)
                .doOnSubscribe(new ShareDeviceConsumer(this, 0))
                .doFinally(new ShareDeviceUnbindListener(ActivityAppShareDeviceInfo.this))
                .to(RxAdapters.autoDispose(this))
                .subscribe(new ShareDeviceConsumer(this, 1), new DispatchHandler(ActivityAppShareDeviceInfo.this, 10));
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_app_share_device_info, null, false);
        // id tracks the view being looked up, so if a lookup returns null the exception below
        // names that view's resource.
        int id = R.id.AddShareDevice;
        MaterialButton addShareDevice = (MaterialButton) ViewFinder.findChildViewById(view, R.id.AddShareDevice);
        if (addShareDevice != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recyclerView);
            if (recyclerView != null) {
                id = R.id.toolbar;
                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                if (toolbar != null) {
                    // The binding keeps the views in the order passed: firstView is the add button
                    // and secondView the list, and the code below reaches them through these
                    // fields.
                    viewBinding = new HorizontalPickerBinding((LinearLayout) view, addShareDevice, recyclerView, toolbar, 2);
                    setContentView(viewBinding.getRoot());


                    ((MaterialButton) viewBinding.firstView).setOnClickListener(new ClickDispatcher(this, 10));

                    Intent intent = getIntent();
                    deviceSn = intent.getStringExtra("sn");
                    // The title is the device name from the Intent followed by the
                    // shared-management text.
                    setTitle(ViewUtils.newBuilderWith(intent.getStringExtra("dev_name"))
                            .append(getString(R.string.shared_management)).toString());
                    ((RecyclerView) viewBinding.secondView).setLayoutManager(new LinearLayoutManager(this));

                    sharedUserAdapter = new ActivityAppShareDeviceInfo.SharedUserAdapter();
                    ((RecyclerView) viewBinding.secondView).setAdapter(sharedUserAdapter);

                    // The adapter shows this view while it holds no records, with the not-shared
                    // text.
                    DialogViewBinding emptyBinding = DialogViewBinding.inflateEmptyView(LayoutInflater.from(this));
                    ((TextView) emptyBinding.contentView).setText(getString(R.string.notsharedpeople));
                    sharedUserAdapter.setEmptyView(emptyBinding.getRoot());

                    // Built in code: a full-width label in the normal text colour, with its size
                    // taken in pixels from the dimension, the content's horizontal padding at the
                    // sides and 12dp above and below.
                    TextView headerView = new TextView(this);
                    headerView.setText(R.string.text_shared_users);
                    headerView.setTextColor(getResources().getColor(R.color.text_color_normal));
                    headerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_small));
                    headerView.setPadding(getResources().getDimensionPixelSize(R.dimen.content_padding_horizontal), SizeUtils.dp2px(12f), getResources().getDimensionPixelSize(R.dimen.content_padding_horizontal), SizeUtils.dp2px(12f));
                    headerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // The header takes adapter position 0 and shifts every data row down by one,
                    // which the unbind click in convert corrects for.
                    sharedUserAdapter.setHeaderView(headerView);

                    sharedUserAdapter.setOnItemChildClickListener(new ShareDeviceUnbindListener(this));
                    return;
                }
            }
        }

        // Reached only when a lookup failed; for example, a layout without the toolbar ends here
        // with id set to R.id.toolbar.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onToolbarReady() {
        // The light status bar flag exists only from API 23, so older devices get the
        // half-transparent colour instead of dark icons on a transparent bar.
        // setSystemUiVisibility sets the flags to this one value and clears any set before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    /**
     * Renders one card per JSON user record; it starts with no data and gets its records later.
     */
    public final class SharedUserAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {
        public SharedUserAdapter() {
            super(R.layout.view_app_list_scene_card, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, JsonNode item) {
            // The data index is the adapter position minus the header count; with the one header,
            // adapter position 3 maps to data item 2. The click is forwarded as a child click, so
            // the adapter's child click listener receives it.
            helper.getView(R.id.image_unbind).setOnClickListener(v -> setOnItemChildClick(v, helper.getBindingAdapterPosition() - getHeaderLayoutCount()));
            ImageView imageView = helper.getView(R.id.scen_devImage);
            TextView textView = helper.getView(R.id.text1);

            String text = getString(R.string.common_text_unknown);
            int iconRes;
            // A missing user_type is read as 5 and shown as a guest. Any type other than 2, 3, 5
            // or 7 keeps the unknown text and gets the help icon.
            switch (item.path("user_type").asInt(5)) {
                case 3:
                    iconRes = R.drawable.share_icon_qq;
                    text = getString(R.string.text_qq_users);
                    break;
                case 2:
                    iconRes = R.drawable.share_icon_phone;
                    // Phone users are labelled by their number; a missing phone field gives an
                    // empty label.
                    text = item.path("phone").asText("");
                    break;
                case 7:
                    iconRes = R.drawable.share_icon_wechat;
                    text = getString(R.string.text_wechat_users);
                    break;
                case 5:
                    iconRes = R.drawable.share_icon_guest;
                    text = getString(R.string.text_tourist);
                    break;
                default:
                    iconRes = R.drawable.ic_help_70dp;
                    break;
            }

            imageView.setImageResource(iconRes);
            textView.setText(text);
        }
    }

}
