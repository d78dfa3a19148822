/*
 * Screen for choosing which infrared control types a device has, shown as two three-column grids:
 * one for types already added and one for types not yet added. onCreate inflates the layout and
 * looks up each required view, stopping with an exception that names the first missing one. Both
 * grids use ControlTypeAdapter, each with its own item layout, and their item clicks go to
 * listener objects that receive this activity. The device's function types are requested through
 * IrApi and the reply goes to InfraredModelLoader, or to InfraredControlCallback on error. The
 * public modified flag is read by onBackPressed to decide whether leaving needs confirmation.
 */
package com.fenmedex.app.device.infrared;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.MaterialToolbar;
import app.account.MultiClickListener;
import app.api.IrApi;
import app.binding.PickerBinding;
import app.chart.DispatchHandler;
import com.fenmedex.app.component.AbstractDeviceActivity;
import app.device.config.InfraredType;
import app.device.listener2.ActionClickListener;
import app.infrared.callback.InfraredControlCallback;
import app.infrared.callback.InfraredDeleteTypeClickListener;
import app.infrared.callback.InfraredModelLoader;
import app.json.RxAdapters;
import com.fenmedex.oure.R;

import androidx.core.content.ContextCompat;

import io.reactivex.rxjava3.core.Maybe;

import autodispose2.AutoDisposeConverter;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;

import java.util.Objects;

import views.ViewFinder;

public class ActivityDeviceInfraredAddControlType extends AbstractDeviceActivity {

    public static final int DEFAULT_TYPE = 0;

    /**
     * Holds the checked views; contentView is the added grid and buttonSend the not-added grid, as
     * the adapters set on them in onCreate show.
     */
    public PickerBinding binding;

    /**
     * Starts false so an untouched screen closes at once; when true, onBackPressed asks before
     * discarding.
     */
    public boolean modified = false;

    /**
     * Adapter for the grid of types not yet added; its item clicks go to DispatchHandler.
     */
    public ControlTypeAdapter notAddedAdapter;

    /**
     * Adapter for the grid of added types; its item clicks go to InfraredDeleteTypeClickListener.
     */
    public ControlTypeAdapter addedAdapter;


    @Override
    public final boolean showHomeAsUp() {
        return false;
    }

    /**
     * From API 23 the status bar can use dark icons, so it is made transparent with the
     * light-status-bar flag. Older versions fall back to the color_translate_half color. Fitting
     * system windows pads the toolbar below the status bar in both cases.
     */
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
    public final void onBackPressed() {
        // The No button has a null listener, so it only closes the dialog and the screen stays
        // open. Yes is handled by MultiClickListener, which receives this activity.
        if (modified) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.text_discard_modify);
            builder.setNegativeButton(getString(R.string.text_no), null);
            builder.setPositiveButton(getString(R.string.text_yes), new MultiClickListener(this, 14));
            builder.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent and not attached, so the root can be handed to the binding and
        // then to setContentView.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_add_control_type, null, false);
        // missingId always holds the ID being looked up, so when the chain falls through it names
        // the first absent view. For example, if button_save is missing, the exception reports
        // button_save, not a later view.
        int missingId = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.find(view, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.find(view, R.id.button_save);
            if (buttonSave != null) {
                missingId = R.id.recycler_added;
                RecyclerView recyclerAdded = (RecyclerView) ViewFinder.find(view, R.id.recycler_added);
                if (recyclerAdded != null) {
                    missingId = R.id.recycler_not_added;
                    RecyclerView recyclerNotAdded = (RecyclerView) ViewFinder.find(view, R.id.recycler_not_added);
                    if (recyclerNotAdded != null) {
                        missingId = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.find(view, R.id.toolbar);
                        if (toolbar != null) {
                            binding = new PickerBinding((LinearLayout) view, buttonCancel, buttonSave, recyclerAdded,
                                    recyclerNotAdded, toolbar, 4);
                            setContentView(binding.getRoot());

                            ((Button) binding.editUrl).setOnClickListener(new ActionClickListener(this, 15));
                            ((Button) binding.editMessag).setOnClickListener(new app.camera.ActionClickListener(this, 7));

                            ((RecyclerView) binding.contentView).setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                            // The added grid uses the added item layout. The not-added grid below
                            // uses a different layout, but both use ControlTypeAdapter.
                            addedAdapter = new ControlTypeAdapter(R.layout.view_recycler_item_infrared_type_added);
                            ((RecyclerView) binding.contentView).setAdapter(addedAdapter);

                            ((RecyclerView) binding.buttonSend).setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                            notAddedAdapter = new ControlTypeAdapter(R.layout.view_recycler_item_infrared_type_not_added);
                            ((RecyclerView) binding.buttonSend).setAdapter(notAddedAdapter);

                            addedAdapter.setOnItemClickListener(new InfraredDeleteTypeClickListener(this));

                            notAddedAdapter.setOnItemClickListener(new DispatchHandler(this, 18));

                            // device is inherited from AbstractDeviceActivity. Its deviceId
                            // selects whose function types are fetched.
                            Maybe request = IrApi.getIrDeviceFuncType(device.deviceId);
                            // The Maybe is passed through the converter from
                            // RxAdapters.autoDispose(this) before subscribing. Success goes to
                            // InfraredModelLoader and errors to InfraredControlCallback.
                            AutoDisposeConverter s = RxAdapters.autoDispose(this);
                            Objects.requireNonNull(request);
                            ((MaybeSubscribeProxy) ((AutoDisposeConverter) s).apply(request))
                                    .subscribe(new InfraredModelLoader(this, 0), new InfraredControlCallback(this, 0));

                            // The toolbar shows no navigation icon here, so leaving goes through
                            // the layout's buttons or the back key.
                            getToolbar().setNavigationIcon(null);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * An inner class rather than a static one, so convert can reach the activity's base context to
     * load icons.
     */
    public final class ControlTypeAdapter extends BaseQuickAdapter {
        public ControlTypeAdapter(int layoutResId) {
            super(layoutResId, null);
        }

        @Override
        public final void convert(BaseViewHolder holder, Object o) {
            InfraredType type = (InfraredType) o;
            TextView textName = (TextView) holder.getView(R.id.text_name);
            textName.setText(type.getName());
            Context baseContext = ActivityDeviceInfraredAddControlType.this.getBaseContext();
            int iconRes = type.getIconRes();
            textName.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(baseContext, iconRes), null, null);
            ImageView imageView = (ImageView) holder.getView(R.id.image_view);
            if (type == InfraredType.AC) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }
}
