/*
 * Brand picker for an infrared device. It requests the brand libraries with UbusClient's
 * get_ir_libs call on ir_mgr, sending the app language and user id, and hands the reply to
 * InfraredBrandLoader. The full list lives in brands as pairs whose JSON part carries show_name
 * and search_info. filterBrands and resetList swap the adapter's data between a filtered copy and
 * that full list. BrandAdapter shows a letter header at the start of each run of names with the
 * same first letter. The SideBar's letter touches go to DispatchHandler, and row clicks go to
 * TaggedHandler along with the device taken from the intent.
 */
package com.fenmedex.app.device.infrared;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import app.binding.SevenViewBinding;
import com.fenmedex.app.adapter.Device;
import app.chart.DispatchHandler;
import app.chart.EditorActionHandler;
import app.chart.SwitchCallback;
import app.common.AppUtils;
import com.fenmedex.app.component.BaseActivity;
import app.device.callback.CallbackDispatcher;
import app.device.listener2.ActionClickListener;
import app.dispatch.TaggedHandler;
import app.infrared.callback.InfraredBrandLoader;
import app.json.JsonUtils;
import app.net.api.UbusClient;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.app.widget.SideBar;
import com.fenmedex.oure.R;

import app.util.DebugLog;

import views.ViewFinder;

import java.util.ArrayList;
import java.util.List;

public class ActivityDeviceInfraredChooseBrand extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * fourthView is the brand list, fifthView the SideBar and sixthView the TextView the side bar
     * is given for showing the touched letter.
     */
    public SevenViewBinding binding;

    public BrandAdapter brandAdapter;

    /**
     * Infrared type from the ir_type extra, or -1 when the intent does not carry it.
     */
    public int irType;

    /**
     * Full, unfiltered brand list. Only the JSON half of each pair is read in this class.
     */
    public ArrayList<Pair<String, JsonNode>> brands;

    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_choose_brand, null, false);
        // missingId follows the lookup in progress, so a null result is reported under the right
        // view name.
        int missingId = R.id.edit_search;
        EditText editSearch = (EditText) ViewFinder.find(view, R.id.edit_search);
        if (editSearch != null) {
            missingId = R.id.image_clear;
            ImageView imageClear = (ImageView) ViewFinder.find(view, R.id.image_clear);
            if (imageClear != null) {
                missingId = R.id.image_search;
                ImageView imageSearch = (ImageView) ViewFinder.find(view, R.id.image_search);
                if (imageSearch != null) {
                    missingId = R.id.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.find(view, R.id.recycler_view);
                    if (recyclerView != null) {
                        missingId = R.id.side_bar;
                        SideBar sideBar = (SideBar) ViewFinder.find(view, R.id.side_bar);
                        if (sideBar != null) {
                            missingId = R.id.text_show;
                            TextView textShow = (TextView) ViewFinder.find(view, R.id.text_show);
                            if (textShow != null) {
                                missingId = R.id.toolbar;
                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.find(view, R.id.toolbar);
                                if (toolbar != null) {
                                    binding = new SevenViewBinding((LinearLayout) view, editSearch, imageClear, imageSearch,
                                            recyclerView, sideBar, textShow, toolbar, 3);
                                    setContentView(binding.getRoot());

                                    ((ImageView) binding.thirdView).setOnClickListener(new app.camera.ActionClickListener(this, 9));

                                    ((ImageView) binding.secondView).setOnClickListener(new ActionClickListener(this, 17));

                                    ((EditText) binding.firstView).setOnEditorActionListener(new EditorActionHandler(this, 3));

                                    // getParcelableExtra returns null when no device extra was
                                    // passed, and that null is handed on to the click handler.
                                    Intent intent = getIntent();
                                    Device device = intent.getParcelableExtra("device");
                                    irType = intent.getIntExtra("ir_type", -1);

                                    // Created before the adapter and request are set up, so
                                    // filterBrands and resetList never find brands null.
                                    brands = new ArrayList<>();
                                    ((SideBar) binding.fifthView).setTextView((TextView) binding.sixthView);
                                    ((SideBar) binding.fifthView).setOnTouchingLetterChangedListener(new DispatchHandler(this, 19));

                                    ((RecyclerView) binding.fourthView).setHasFixedSize(true);
                                    ((RecyclerView) binding.fourthView).setLayoutManager(new LinearLayoutManager(this));
                                    // BrandAdapter starts with no data until the loaded brands are
                                    // set.
                                    brandAdapter = new BrandAdapter();
                                    ((RecyclerView) binding.fourthView).setAdapter(brandAdapter);
                                    brandAdapter.setOnItemClickListener(new TaggedHandler(this, device, 4));

                                    // The request body carries the language id and the signed-in
                                    // user's id from UserAuthStore.
                                    ObjectNode params = JsonUtils.newObjectNode();
                                    params.put("lang", AppUtils.getLanguageId());
                                    params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
                                    // The response is mapped by one InfraredBrandLoader and
                                    // delivered to another. CallbackDispatcher runs when the
                                    // request ends, and the subscription ends when the activity is
                                    // destroyed.
                                    UbusClient.INSTANCE.call("ir_mgr", "get_ir_libs", params).doOnSubscribe(new InfraredBrandLoader(this, 0))
                                            .doFinally(new CallbackDispatcher(this, 5)).to(bindUntilDestroy())
                                            .subscribe(new InfraredBrandLoader(this, 1), new SwitchCallback(this, 28));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Puts the full brands list back in the adapter, for example after a search is cleared.
     */
    public final void resetList() {
        brandAdapter.setNewData(brands);
    }

    /**
     * Case-insensitive substring match on each brand's search_info. Entries without that field
     * read as "", so they match only an empty key. An empty key matches every entry, since
     * contains("") is true. For example, key "so" becomes "SO" and matches search_info "sony"
     * uppercased to "SONY". Upper-casing uses the default locale, and a null key throws.
     */
    public final void filterBrands(String key) {
        ArrayList<Pair<String, JsonNode>> data = new ArrayList<>();
        for (int i = 0; i < brands.size(); i++) {
            Pair<String, JsonNode> brand = brands.get(i);
            String name = brand.second.path("search_info").asText("");
            if (name.toUpperCase().contains(key.toUpperCase())) {
                data.add(brand);
            }
        }
        brandAdapter.setNewData(data);
    }

    /**
     * Static, so it keeps no reference to the activity; it reads only its own data.
     */
    public static final class BrandAdapter extends BaseQuickAdapter {

        public BrandAdapter() {
            super(R.layout.view_recycler_item_brand, null);
        }

        @Override
        public final void convert(BaseViewHolder baseViewHolder, Object o) {
            String name = ((JsonNode) ((Pair) o).second).path("show_name").asText("");
            baseViewHolder.setText(R.id.text_name, name);
            TextView textView = (TextView) baseViewHolder.getView(R.id.text_letter);
            int pos = baseViewHolder.getAdapterPosition();
            List<Pair<String, JsonNode>> allData = getData();
            String s = DebugLog.firstLetter(allData.get(pos).second.path("show_name").asText(""));
            String firstLetter;
            if (pos == 0) {
                firstLetter = s;
            } else {
                String s2 = DebugLog.firstLetter(allData.get(pos - 1).second.path("show_name").asText(""));
                if (!s2.equals(s)) {
                    firstLetter = s;
                } else {
                    firstLetter = "";
                }
            }
            // An empty letter hides the header view entirely instead of leaving a blank line.
            textView.setVisibility(TextUtils.isEmpty(firstLetter) ? View.GONE : View.VISIBLE);
            textView.setText(firstLetter);
        }
    }
}
