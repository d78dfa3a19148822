/*
 * On each start this decides whether to show a paged welcome tour or go straight to
 * ActivityAppSettingsGuide. onCreate reads the stored "AppVersion", overwrites it with 390, and
 * shows the tour only on a first run, or after an upgrade from a lower stored value when the
 * is_important_update resource is true. The tour pages are ImageViews built from welcomeImages and
 * served by WelcomeImagePagerAdapter. A CircleIndicator follows the pager, and the done button
 * becomes visible only on the last page.
 */
package com.fenmedex.app.activity;

import androidx.viewbinding.ViewBindings;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.callback.VisibilitySetter;

import app.chart.ClickDispatcher;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.ActivityAppSettingsGuide;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import databinding.HorizontalPickerBinding;

public class WelcomeActivity extends BaseActivity {
    public static final int CLASS_INIT = 0;

    /**
     * This serves a fixed list of views built in advance. Each page's view is added to the
     * container when its position is instantiated and removed when it is destroyed, so the same
     * view objects are reattached rather than rebuilt.
     */
    public static final class WelcomeImagePagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        public final List<View> views;

        public WelcomeImagePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public final int getCount() {
            return views.size();
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            // Index 0 with -1, -1 (MATCH_PARENT for width and height) makes each page view fill
            // the pager.
            container.addView(view, 0, new LinearLayout.LayoutParams(-1, -1));
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // ViewPager identifies a page by the object that instantiateItem returned, which is
            // the view itself, so identity comparison is enough.
            return view == object;
        }
    }

    public HorizontalPickerBinding binding;
    public WelcomeImagePagerAdapter adapter;

    /**
     * These are drawable IDs in page order. The array length sets the page count and therefore
     * which position counts as the last page.
     */
    public final int[] welcomeImages;

    {
        welcomeImages = new int[]{
                R.drawable.app_welcome_1,
                R.drawable.app_welcome_2,
                R.drawable.app_welcome_3,
                R.drawable.app_welcome_5,
        };
    }

    public final void goToGuide() {
        startActivity(new Intent(this, ActivityAppSettingsGuide.class));
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 检测是否显示欢迎页
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A value of 0 means no version has been stored yet, which the check below treats as a
        // first launch.
        int versionCode = preferences.getInt("AppVersion", 0);

        // 390 is written before the decision, so the tour shows at most once per stored version:
        // the next start reads 390 and skips it. apply writes in the background, which is fine
        // because versionCode was already read.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putInt("AppVersion", 390);
        editor.apply();

        // Stored 0 shows the tour. Stored 380 shows it only if is_important_update is true; with
        // that flag false, or with stored 390, goToGuide runs. When is_welcome_enabled is false
        // the tour is skipped whatever the stored value.
        boolean is_important_update = versionCode != 0 && versionCode < 390 && getResources().getBoolean(R.bool.is_important_update);
        if (!getResources().getBoolean(R.bool.is_welcome_enabled) || !(versionCode == 0 || is_important_update)) {
            goToGuide();
            return;
        }

        // 启用全屏活动
        setTheme(R.style.AppTheme_FullScreen_Immersion);

        // 绑定子控件
        View view = getLayoutInflater().inflate(R.layout.activity_welcome, null, false);
        // Each lookup sets missingId before it runs, so if one fails the exception below names the
        // first required view that was not found.
        int missingId = R.id.buttonDone;
        MaterialButton buttonDone = (MaterialButton) ViewBindings.findChildViewById(view, R.id.buttonDone);
        if (buttonDone != null) {
            missingId = R.id.indicator;
            CircleIndicator indicator = (CircleIndicator) ViewBindings.findChildViewById(view, R.id.indicator);
            if (indicator != null) {
                missingId = R.id.viewPager;
                ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(view, R.id.viewPager);
                if (viewPager != null) {
                    binding = new HorizontalPickerBinding((FrameLayout) view, buttonDone, indicator, viewPager, 8);
                    setContentView(binding.getRoot());

                    // 初始化欢迎页
                    List<View> views = new ArrayList<>();
                    // This builds one CENTER_CROP ImageView per drawable, in the same order as
                    // welcomeImages.
                    for (int imageId : welcomeImages) {
                        ImageView iv = new ImageView(this);
                        iv.setImageResource(imageId);
                        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        views.add(iv);
                    }
                    adapter = new WelcomeImagePagerAdapter(views);
                    ((ViewPager) binding.thirdView).setAdapter(adapter);

                    // 绑定圆点页面指示器
                    ((CircleIndicator) binding.secondView).setViewPager((ViewPager) binding.thirdView);
                    // Registering the indicator's observer keeps its dots in step if the adapter's
                    // data set changes after setup.
                    adapter.registerDataSetObserver(((CircleIndicator) binding.secondView).getDataSetObserver());

                    // 绑定确认按钮
                    ((MaterialButton) binding.firstView).setOnClickListener(new ClickDispatcher(this,8));

                    ((ViewPager) binding.thirdView).addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            // position + 1 equals the count only on the final page. With four
                            // images the button is shown at position 3 and hidden at 0 to 2.
                            // postOnAnimation defers the change to the next animation frame.
                            if (position + 1 == adapter.getCount()) {
                                View button = (MaterialButton) binding.firstView;
                                button.postOnAnimation(
                                        new VisibilitySetter(button, true));
                            } else {
                                View button = (MaterialButton) binding.firstView;
                                button.postOnAnimation(
                                        new VisibilitySetter(button, false));
                            }
                        }
                    });
                    return;
                }
            }
        }
        // This is reached only when a lookup returned null. The resource name of the view that was
        // being sought goes into the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy(){
        super.onDestroy();
    }
}
