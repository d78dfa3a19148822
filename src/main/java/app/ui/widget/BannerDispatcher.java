/*
 * Serves two unrelated callbacks, taking its role from how it is used. As an RxJava Function it
 * turns each emitted tick into the formatted live reading for the banner's configured environment
 * sensor. As a long-click listener it opens a bottom-sheet menu for an infrared option item. The
 * owner is cast to the type each method needs: it must be a BannerView2 for apply and a
 * DeviceInfraredTypeBaseActivity for onItemLongClick, or the cast throws.
 */
package app.ui.widget;

import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.DeviceInfraredTypeBaseActivity;
import com.fenmedex.app.device.infrared.custom.ActivityDeviceInfraredCustom;
import com.fenmedex.app.widget.BannerView2;
import com.fenmedex.oure.R;

import app.account.DialogConfirmListener;
import app.account.DialogDismissListener2;
import app.binding.PriceSetDateBinding;
import app.chart2.DialogClickListener;
import app.data.DeviceCache;
import app.device.config.OptionItem;
import app.device.property.MetricRegistry;
import app.device.property.MetricType;

import java.util.Optional;

import io.reactivex.rxjava3.functions.Function;

import views.ViewFinder;

    public final class BannerDispatcher implements Function, com.chad.library.adapter.base.listener.OnItemLongClickListener {

        public final Object owner;

        /**
         * Reads the current envConfig pair of (serial number, metric key) and the cached live JSON
         * for that serial. With no config the pair is ("", ""), and when no live data is cached
         * the result is the empty string.
         */
        @Override
        public final Object apply(Object instant) {
            BannerView2 bv = (BannerView2)this.owner;
            Long tick = (Long)instant;
            Optional optional = (Optional)bv.envConfig.getValue();
            String format = "";
            Pair pair = (Pair)optional.orElse(Pair.create("", ""));
            String sn = (String)pair.first;
            JsonNode liveData = (JsonNode)DeviceCache.deviceMap.get(sn);
            if (liveData != null) {
                Device device = DeviceCache.DeviceLookup.findDevice(sn);
                // The stored key is first resolved under type 0, then that metric's name is
                // resolved again under the device's own type. The JSON field read and the
                // formatting therefore come from the type-specific entry, and an unknown device
                // falls back to type 0.
                MetricType originTmt = MetricRegistry.forKey((String)pair.second, 0);
                int type = (device != null) ? device.type : 0;
                MetricType tmt = MetricRegistry.forKey(originTmt.getName(), type);
                // A missing or non-numeric field reads as 0.0 and is formatted like a real
                // reading.
                double v = liveData.path(tmt.getKey()).asDouble(0.0);
                format = tmt.formatValue(bv.getContext(), v);
            }
            return format;
        }

        /**
         * Returns true without a dialog when the tapped option has no title; otherwise it shows
         * the menu and returns false.
         */
        @Override
        public final boolean onItemLongClick(final BaseQuickAdapter baseQuickAdapter, final View view, final int n) {
            final DeviceInfraredTypeBaseActivity deviceInfraredTypeBaseActivity = (DeviceInfraredTypeBaseActivity)this.owner;
            final OptionItem optionItem = (OptionItem)deviceInfraredTypeBaseActivity.adapter.getData().get(n);
            final boolean empty = TextUtils.isEmpty(optionItem.title);
            final boolean b = false;
            if (!empty) {
                final View root = LayoutInflater.from(deviceInfraredTypeBaseActivity)
                        .inflate(R.layout.activity_air_contioner_socket_custom_popwindows, null, false);
                // id of the first required view that is missing from the layout
                int missingId = R.id.textCancel;
                // Each step sets missingId before its lookup, so falling out of the nested checks
                // leaves it naming the first button not found. For example, if only textStudy is
                // absent, the exception names textStudy.
                final MaterialButton cancelButton = (MaterialButton)ViewFinder.findChildViewById(root, R.id.textCancel);
                if (cancelButton != null) {
                    missingId = R.id.textChangeName;
                    final MaterialButton changeNameButton = (MaterialButton)ViewFinder.findChildViewById(root, R.id.textChangeName);
                    if (changeNameButton != null) {
                        missingId = R.id.text_custom_button;
                        final MaterialButton customButton = (MaterialButton)ViewFinder.findChildViewById(root, R.id.text_custom_button);
                        if (customButton != null) {
                            missingId = R.id.textStudy;
                            final MaterialButton studyButton = (MaterialButton)ViewFinder.findChildViewById(root, R.id.textStudy);
                            if (studyButton != null) {
                                final PriceSetDateBinding binding = new PriceSetDateBinding((LinearLayout)root, cancelButton, changeNameButton, customButton, studyButton, 0);
                                // 0 is View.VISIBLE and 8 is View.GONE, so the rename button
                                // appears only when the owner is an ActivityDeviceInfraredCustom.
                                changeNameButton.setVisibility((deviceInfraredTypeBaseActivity instanceof ActivityDeviceInfraredCustom) ? 0 : 8);
                                final ExpandedBottomSheetDialog expandedBottomSheetDialog = new ExpandedBottomSheetDialog(deviceInfraredTypeBaseActivity);
                                expandedBottomSheetDialog.setContentView(binding.getRoot());
                                expandedBottomSheetDialog.show();
                                // The cancel, study and rename listeners each receive this dialog
                                // instance; the study and rename listeners also receive the tapped
                                // option item.
                                cancelButton.setOnClickListener(new DialogDismissListener2(expandedBottomSheetDialog, 12));
                                studyButton.setOnClickListener(new DialogConfirmListener(deviceInfraredTypeBaseActivity, expandedBottomSheetDialog, optionItem, 8));
                                changeNameButton.setOnClickListener(new DialogClickListener(deviceInfraredTypeBaseActivity, expandedBottomSheetDialog, optionItem, 7));
                                return b;
                            }
                        }
                    }
                }
                // Reached only when a required button is absent from the inflated layout; the
                // message carries the full resource name of that ID.
                final String resourceName = root.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            return true;
        }

        public BannerDispatcher(Object owner) {
            this.owner = owner;
        }

    }
