/*
 * Handles the banner's RxJava streams, with the kind fixed at construction selecting the job. Kind
 * 0 caches chart JSON and refreshes. Kind 1 caches banner JSON and derives the environment config
 * and display mode. Kind 2 applies a mode to the layouts and page counts, kind 3 refreshes, and
 * any other kind reloads. Cases 0 and 1 write to the same "BannerInfo" disk cache under different
 * keys.
 */
package app.ui.widget;

import android.text.TextUtils;
import android.util.Pair;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.widget.BannerView2;

import app.data.DeviceCache;

import java.util.Optional;

import java.util.Objects;

import io.reactivex.rxjava3.functions.Consumer;

    public final class BannerUpdateHandler implements Consumer {

        /**
         * An emission of the wrong type for the kind fails its cast with ClassCastException.
         */
        public final int kind;

        public final BannerView2 banner;

        @Override
        public final void accept(Object o) {
            switch (this.kind) {
                case 0: {
                    final BannerView2 banner = this.banner;
                    final JsonNode jsonNode = (JsonNode)o;
                    final int position = BannerView2.DEFAULT_POSITION;
                    Objects.requireNonNull(banner);
                    // Stored as full JSON text, replacing any earlier value under temp_chart_data.
                    com.blankj.utilcode.util.CacheDiskUtils.getInstance("BannerInfo").put("temp_chart_data", jsonNode.toString());
                    banner.refresh();
                    break;
                }
                case 1: {
                    final BannerView2 banner2 = this.banner;
                    final JsonNode jsonNode2 = (JsonNode)o;
                    final int position2 = BannerView2.DEFAULT_POSITION;
                    Objects.requireNonNull(banner2);
                    // A response without banner_info yields a missing node, whose fields read as
                    // "" for env_sn and as the default "T" for env_conf.
                    final JsonNode path = jsonNode2.path("banner_info");
                    com.blankj.utilcode.util.CacheDiskUtils.getInstance("BannerInfo").put("banner_data", jsonNode2.toString());
                    final String asText = path.path("env_sn").asText();
                    final String asText2 = path.path("env_conf").asText("T");
                    banner2.envConfig.setValue(Optional.of(Pair.create(asText, asText2)));
                    final JsonNode path2 = path.path("energy_conf");
                    // Mode is 1 when env_sn names a device known to DeviceCache, else 2 when
                    // energy_conf has at least one element, else 0. For example, an empty env_sn
                    // with a two-entry energy_conf gives 2, and an unknown env_sn with an empty
                    // energy_conf gives 0.
                    if (!TextUtils.isEmpty(asText)) {
                        if (DeviceCache.DeviceLookup.containsDevice(asText)) {
                            banner2.mode.setValue(1);
                            break;
                        }
                    }
                    if (path2.size() > 0) {
                        banner2.mode.setValue(2);
                        break;
                    }
                    banner2.mode.setValue(0);
                    break;
                }
                case 2: {
                    final BannerView2 banner3 = this.banner;
                    final Integer n = (Integer)o;
                    final int position3 = BannerView2.DEFAULT_POSITION;
                    Objects.requireNonNull(banner3);
                    // Exactly one of the four content layouts becomes visible (0 is VISIBLE, 8 is
                    // GONE). The environment indicator shows only in mode 1, and only mode 1
                    // copies an extra page count; the other modes set it to 0.
                    if (n == 1) {
                        ((LinearLayout)banner3.binding.envLayout).setVisibility(0);
                        banner3.binding.envIndicator.setVisibility(0);
                        ((ConstraintLayout)banner3.binding.energyLayout).setVisibility(8);
                        ((LinearLayout)banner3.binding.emptyLayout).setVisibility(8);
                        ((LinearLayout)banner3.binding.otherLayout).setVisibility(8);
                        banner3.pageCount = banner3.envPageCount;
                        banner3.extraPageCount = banner3.envExtraPageCount;
                    }
                    else if (n == 2) {
                        ((LinearLayout)banner3.binding.envLayout).setVisibility(8);
                        banner3.binding.envIndicator.setVisibility(8);
                        ((ConstraintLayout)banner3.binding.energyLayout).setVisibility(0);
                        ((LinearLayout)banner3.binding.emptyLayout).setVisibility(8);
                        ((LinearLayout)banner3.binding.otherLayout).setVisibility(8);
                        banner3.pageCount = banner3.energyPageCount;
                        banner3.extraPageCount = 0;
                    }
                    else if (n == 0) {
                        ((LinearLayout)banner3.binding.envLayout).setVisibility(8);
                        banner3.binding.envIndicator.setVisibility(8);
                        ((ConstraintLayout)banner3.binding.energyLayout).setVisibility(8);
                        ((LinearLayout)banner3.binding.emptyLayout).setVisibility(0);
                        ((LinearLayout)banner3.binding.otherLayout).setVisibility(8);
                        banner3.pageCount = banner3.defaultPageCount;
                        banner3.extraPageCount = 0;
                    }
                    else {
                        ((LinearLayout)banner3.binding.envLayout).setVisibility(8);
                        // Any mode other than 0, 1 or 2 shows otherLayout with the default page
                        // count.
                        banner3.binding.envIndicator.setVisibility(8);
                        ((ConstraintLayout)banner3.binding.energyLayout).setVisibility(8);
                        ((LinearLayout)banner3.binding.emptyLayout).setVisibility(8);
                        ((LinearLayout)banner3.binding.otherLayout).setVisibility(0);
                        banner3.pageCount = banner3.defaultPageCount;
                        banner3.extraPageCount = 0;
                    }
                    // The visible count is reset to the full page count of the new mode. The event
                    // is posted to the view's message queue, so it fires after this handler
                    // returns.
                    banner3.visiblePageCount = banner3.pageCount;
                    banner3.post(BannerPostRunner.INSTANCE);
                    break;
                }
                case 3: {
                    final BannerView2 banner4 = this.banner;
                    final Integer n2 = (Integer)o;
                    final int position4 = BannerView2.DEFAULT_POSITION;
                    banner4.refresh();
                    break;
                }
                default: {
                    final BannerView2 banner5 = this.banner;
                    final Integer n3 = (Integer)o;
                    // Any kind other than 0 to 3 delegates to the static reload with this banner.
                    BannerView2.reload(banner5);
                    break;
                }
            }
        }

        public BannerUpdateHandler(BannerView2 banner, int n) {
            this.kind = n;
            this.banner = banner;
        }

    }
