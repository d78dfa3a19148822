/*
 * Shows a swipeable setup guide for a gateway sub-device type, then hands off to the sub-device
 * search screen. onCreate looks up every required view and reads device, zonetype and
 * show_zonetype from the intent. It then picks the GatewaySubDeviceType whose code equals
 * show_zonetype and builds one page per guide image into PageAdapter, wired to a circle indicator
 * and a step label. If no type matches, or the type has no guide images, it goes straight to
 * openSearchDevice. openSearchDevice forwards device and zoneType and finishes this screen.
 */
package com.fenmedex.app.device.infrared.kp5c3Gateway;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.config.DalleRaDayBinding;
import app.device.config.GatewaySubDeviceType;
import toolbar.ToolbarHelper;
import views.ViewFinder;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class ActivityDeviceInfraredGatewayConfigureBoot extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Read from the "device" extra in onCreate and passed on unchanged to the search screen; null
     * when the extra is absent.
     */
    public Device device;

    //数据适配器
    public PageAdapter pagerAdapter;

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.configure(this, DEFAULT_VALUE, getToolbar());
    }

    /**
     * Defaults to 0 when the "zonetype" extra is absent; this is the value forwarded to the search
     * screen, not the one used to pick the guide.
     */
    public int zoneType;

    /** listener2.ActionClickListener 23: the guide's one action, on to the search screen. */
    public final void configure() {
        openSearchDevice();
    }

    public final void openSearchDevice() {
        Intent intent = new Intent();
        intent.setClass(ActivityDeviceInfraredGatewayConfigureBoot.this, ActivityDeviceInfraredGatewayKP5C3SearchDevice.class);
        intent.putExtra("device", device);
        intent.putExtra("zonetype", zoneType);
        startActivity(intent);
        // finish() takes the guide off the back stack, so pressing back on the search screen does
        // not show the guide again.
        finish();
    }

    public DalleRaDayBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_infrared_gateway_configure_boot, null, false);
        int id;
        // Each lookup stores its id before the null check, so breaking out of this block leaves id
        // naming the first missing view, which the code after the block reports.
        missingId:
        {
            id = R.id.button_search;
            MaterialButton buttonSearch = (MaterialButton) ViewFinder.findChildViewById(root, id);
            if (buttonSearch == null) {
                break missingId;
            }
            id = R.id.indicator;
            CircleIndicator indicator = (CircleIndicator) ViewFinder.findChildViewById(root, id);
            if (indicator == null) {
                break missingId;
            }
            id = R.id.text_step;
            TextView textStep = (TextView) ViewFinder.findChildViewById(root, id);
            if (textStep == null) {
                break missingId;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(root, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.view_pager;
            ViewPager viewPager = (ViewPager) ViewFinder.findChildViewById(root, id);
            if (viewPager == null) {
                break missingId;
            }
            // The binding keeps views by slot: buttonSearch is firstView, indicator secondView,
            // textStep thirdView and viewPager fifthView, which the casts below rely on.
            binding = new DalleRaDayBinding((LinearLayout) root, buttonSearch, indicator, textStep, toolbar, viewPager, 7);
            setContentView(binding.getRoot());

            ((MaterialButton) binding.firstView).setOnClickListener(v -> openSearchDevice());

            device = getIntent().getParcelableExtra("device");

            zoneType = getIntent().getIntExtra("zonetype", 0);
            // Falls back to -1 when the extra is absent; it only selects which guide to show and
            // is kept apart from zoneType.
            int showZoneType = getIntent().getIntExtra("show_zonetype", -1);
            GatewaySubDeviceType sd = null;
            // Linear scan of the enum for the first constant whose code equals showZoneType; with
            // no match sd stays null.
            for (GatewaySubDeviceType c : GatewaySubDeviceType.values()) {
                if (c.code == showZoneType) {
                    sd = c;
                    break;
                }
            }

            // With no matching type there is no guide to show; return is needed because
            // openSearchDevice only starts the next screen and finishes this one, it does not stop
            // onCreate.
            if (sd == null) {
                openSearchDevice();
                return;
            }

            // The page count follows the guide images; the texts and fail tips are read with the
            // same index i, so each of those arrays must be at least as long as the images array
            // or the loop throws ArrayIndexOutOfBoundsException.
            if (sd.getGuideImages() != null && sd.getGuideImages().length >= 1) {
                String[] tipstr = sd.getGuideTexts();
                String[] tips = sd.getFailTips();
                Integer[] icons = sd.getGuideImages();
                List<View> views = new ArrayList<>();
                // 循环添加视图到视图数组
                for (int i = 0; i < icons.length; i++) {
                    // Each page inflates its own view, because one View can have only one parent
                    // and the pager attaches every page separately.
                    View view = LayoutInflater.from(this).inflate(R.layout.view_infrared_gateway_config_tips, null, false);
                    int tipId;
                    missingTipView:
                    {
                        tipId = R.id.image_center;
                        ImageView image_center = (ImageView) ViewFinder.findChildViewById(view, tipId);
                        if (image_center == null) {
                            break missingTipView;
                        }
                        tipId = R.id.text_msg;
                        TextView text_msg = (TextView) ViewFinder.findChildViewById(view, tipId);
                        if (text_msg == null) {
                            break missingTipView;
                        }
                        tipId = R.id.text_msg2;
                        TextView text_msg2 = (TextView) ViewFinder.findChildViewById(view, tipId);
                        if (text_msg2 == null) {
                            break missingTipView;
                        }
                        text_msg.setText(tipstr[i]);
                        text_msg2.setText(tips[i]);
                        Glide.with(this).load(icons[i]).into(image_center);
                        views.add(view);
                        // continue skips the throw below, which runs only when a lookup broke out
                        // of the block with tipId naming the missing view.
                        continue;
                    }
                    String resourceName = view.getResources().getResourceName(tipId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }

                //创建ViewPager适配器
                pagerAdapter = new PageAdapter(views);
                ((ViewPager) binding.fifthView).setAdapter(pagerAdapter);

                ((CircleIndicator) binding.secondView).setViewPager((ViewPager) binding.fifthView);
                // 注册指示器的数据观察者
                pagerAdapter.registerDataSetObserver(((CircleIndicator) binding.secondView).getDataSetObserver());

                ((TextView) binding.thirdView).setText(getString(R.string.text_step_d, 1));

                ((ViewPager) binding.fifthView).addOnPageChangeListener(new ConfigureBootPageListener(this));
            } else {
                openSearchDevice();

            }
            return;
        }
        // Reached only through a break; getResourceName turns the stored id into its resource name
        // for the exception message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Serves a fixed list of prebuilt page views; instantiateItem returns the view itself as the
     * page key, which is why isViewFromObject compares by identity.
     */
    public final class PageAdapter extends androidx.viewpager.widget.PagerAdapter {

        public final List<View> views;

        public PageAdapter(List<View> views) {
            this.views = views;
        }

        /**
         * Only detaches the view from the container; it stays in the list so instantiateItem can
         * attach it again when the user swipes back.
         */
        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // 释放资源
            container.removeView(views.get(position));
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // 初始化
            View view = views.get(position);
            // Index 0 inserts the page at the front of the container's children, filling the
            // pager's full width and height.
            container.addView(view, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public final int getCount() {

            return views.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


    }
}
