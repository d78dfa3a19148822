/*
 * Holds the views of four different view trees in one shared set of View slots, with variant
 * recording which constructor filled them: 0, 1, 3 or 4. Each constructor maps its own typed
 * parameters onto the same fields, so one slot holds a different widget under each variant
 * (bannerView is a LinearLayout, a BarChart, a MaterialButton or a BannerView), and callers must
 * cast by variant. getRoot reads variant to choose the root cast, and only the variant 0
 * constructor fills the two TextView aliases.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.widget.BannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public final class ChartPanelBinding {
    /**
     * Fixed by whichever constructor ran; getRoot switches on it, and callers must check it before
     * casting any slot below.
     */
    public final int variant;

    /**
     * A LinearLayout under variants 0, 1 and 3 and a ConstraintLayout under variant 4, matching
     * the casts in getRoot.
     */
    public final ViewGroup rootView;

    public final View bannerView;

    public final View buttonFirst;

    public final View buttonSecond;

    /**
     * Only variant 3 stores a LineChart in this slot; variants 4 and 0 store a button here and
     * variant 1 an ImageView.
     */
    public final View lineChart;

    public final View refreshHeader;

    /**
     * Holds a SmartRefreshLayout only under variant 1; under variants 3, 4 and 0 it is a TextView,
     * which variant 0 also exposes as textLastLogin.
     */
    public final View refreshLayout;

    public final View buttonThird;

    public final View buttonFourth;

    public final View chartDetails;

    public final View containerView;

    public final View imageView;

    /**
     * The one slot whose type agrees across all four constructors: each passes a MaterialToolbar.
     */
    public final View toolbar;

    // Variant 0 (account center): text_account_name and text_last_login_time under the names the
    // user-info consumer uses (null under the other variants).
    public TextView textName;
    public TextView textLastLogin;

    /**
     * Variant 3: a LinearLayout root with a LineChart, two Buttons and seven TextViews; like every
     * constructor here it must assign all thirteen view fields, because they are final.
     */
    public ChartPanelBinding(LinearLayout rootView, LinearLayout bannerView, Button buttonFirst, Button buttonSecond,
            LineChart lineChart, TextView refreshHeader, TextView refreshLayout, TextView buttonThird,
            TextView buttonFourth, TextView chartDetails, TextView containerView, TextView imageView,
            MaterialToolbar toolbar) {
        this.variant = 3;
        this.rootView = rootView;
        this.bannerView = bannerView;
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
        this.lineChart = lineChart;
        this.refreshHeader = refreshHeader;
        this.refreshLayout = refreshLayout;
        this.buttonThird = buttonThird;
        this.buttonFourth = buttonFourth;
        this.chartDetails = chartDetails;
        this.containerView = containerView;
        this.imageView = imageView;
        this.toolbar = toolbar;
    }

    /**
     * The cast needs a LinearLayout root, which holds for variants 0, 1 and 3. Variant 4 has a
     * ConstraintLayout root, and case 4 casts to that.
     */
    public final ViewGroup getRoot() {
        switch (variant) {
            case 0:
                return (LinearLayout) rootView;
            case 1:
                return (LinearLayout) rootView;
            case 4:
                return (ConstraintLayout) rootView;
            default:
                // Reached by variant 3, whose constructor takes a LinearLayout root.
                return (LinearLayout) rootView;
        }
    }

    /**
     * Variant 4: a ConstraintLayout root, a BarChart in bannerView, four ImageButtons, four
     * ImageViews and two TextViews; parameter order differs from field order, so match by name
     * when editing.
     */
    public ChartPanelBinding(ConstraintLayout rootView, BarChart bannerView, ImageButton buttonSecond, ImageButton lineChart,
            ImageButton buttonThird, ImageButton buttonFourth, ImageView imageView, ImageView chartDetails,
            ImageView buttonFirst, ImageView containerView, TextView refreshHeader, TextView refreshLayout,
            MaterialToolbar toolbar) {
        this.variant = 4;
        this.rootView = rootView;
        this.bannerView = bannerView;
        this.buttonSecond = buttonSecond;
        this.lineChart = lineChart;
        this.buttonThird = buttonThird;
        this.buttonFourth = buttonFourth;
        this.imageView = imageView;
        this.chartDetails = chartDetails;
        this.buttonFirst = buttonFirst;
        this.containerView = containerView;
        this.refreshHeader = refreshHeader;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

    /**
     * Variant 0: a LinearLayout root whose slots hold six MaterialButtons, a Button, a FrameLayout
     * in containerView and an ImageView in imageView.
     */
    public ChartPanelBinding(LinearLayout rootView, MaterialButton bannerView, Button buttonFirst, MaterialButton buttonSecond,
            MaterialButton lineChart, MaterialButton buttonThird, FrameLayout containerView, ImageView imageView,
            MaterialButton buttonFourth, MaterialButton chartDetails, TextView refreshHeader,
            TextView refreshLayout, MaterialToolbar toolbar) {
        this.variant = 0;
        this.rootView = rootView;
        this.bannerView = bannerView;
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
        this.lineChart = lineChart;
        this.buttonThird = buttonThird;
        this.containerView = containerView;
        this.imageView = imageView;
        this.buttonFourth = buttonFourth;
        this.chartDetails = chartDetails;
        this.refreshHeader = refreshHeader;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        // The aliases are the same objects as refreshHeader and refreshLayout, only typed TextView
        // so readers need no cast.
        this.textName = refreshHeader;
        this.textLastLogin = refreshLayout;
    }

    /**
     * Variant 1: the only constructor with the refresh widgets (a ClassicsHeader and a
     * SmartRefreshLayout), plus a BannerView and two RecyclerViews, stored in chartDetails and
     * buttonFirst.
     */
    public ChartPanelBinding(LinearLayout rootView, BannerView bannerView, FrameLayout containerView, ImageView imageView,
            ImageView buttonSecond, ImageView lineChart, LinearLayout buttonThird, LinearLayout buttonFourth,
            RecyclerView chartDetails, RecyclerView buttonFirst, ClassicsHeader refreshHeader,
            SmartRefreshLayout refreshLayout, MaterialToolbar toolbar) {
        this.variant = 1;
        this.rootView = rootView;
        this.bannerView = bannerView;
        this.containerView = containerView;
        this.imageView = imageView;
        this.buttonSecond = buttonSecond;
        this.lineChart = lineChart;
        this.buttonThird = buttonThird;
        this.buttonFourth = buttonFourth;
        this.chartDetails = chartDetails;
        this.buttonFirst = buttonFirst;
        this.refreshHeader = refreshHeader;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }
}
