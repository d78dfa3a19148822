/*
 * Hosts the smart-scene screen: a toolbar titled after the current house, and two tabs, one-click
 * scenes and automation, paged by a ViewPager. onCreateView inflates the layout and binds four
 * required views. onViewCreated then subscribes to house changes and builds the tab list.
 * onSaveInstanceState stores each tab fragment under a key from fragmentTag, and a later
 * onViewCreated reads them back by the same keys. The current house lives in houseHolder, which
 * HouseEvents fill and whose de-duplicated stream drives the toolbar title.
 */
package app.scene.ui;

import androidx.fragment.app.FragmentPagerAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.application.App;
import viewbinding.ActivityBinding;
import app.collections.Pair2;
import app.device.ui.BaseFragment;
import app.event.message.HouseEvent;
import app.json.EventBus;
import state.ObservableValue;
import app.rx.functions.StepFunction;
import views.ViewFinder;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.core.Observable;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDistinctUntilChanged;
import io.reactivex.rxjava3.internal.functions.Functions;

public class SmartSceneFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;

    public final static int DEFAULT_HOUSE_ID = 0;

    /**
     * Title and fragment pairs in page order. Index i is saved and restored under fragmentTag(i),
     * so the order must match between save and restore. The list stays null until onViewCreated
     * runs.
     */
    public ArrayList<Pair2<String, Fragment>> tabs;

    /**
     * Holds a placeholder house, with id DEFAULT_HOUSE_ID and the localized family title, until a
     * HouseEvent replaces it.
     */
    public final ObservableValue<House> houseHolder;
    /**
     * Assigned in onCreateView only when all four views are found; onViewCreated reads its views,
     * so it relies on that inflate having succeeded.
     */
    public ActivityBinding binding;

    public SmartSceneFragment() {
        House house = new House(DEFAULT_HOUSE_ID, App.context.getString(R.string.title_my_family));

        this.houseHolder = new ObservableValue<>(house);
    }

    @NonNull
    @Override
    public final View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {

        View view = inflater.inflate(R.layout.fragment_smart, viewGroup, false);

        int viewId = R.id.fake_status_bar;
        // viewId is moved to the next ID before each lookup, so when a view is missing the
        // exception below names exactly that view.
        FrameLayout fakeStatusBar = ViewFinder.findView(view, R.id.fake_status_bar);
        if (fakeStatusBar != null) {
            viewId = R.id.scene_tablayout;
            TabLayout tabLayout = ViewFinder.findView(view, R.id.scene_tablayout);
            if (tabLayout != null) {
                viewId = R.id.sceneViewPager;
                ViewPager viewPager = ViewFinder.findView(view, R.id.sceneViewPager);
                if (viewPager != null) {
                    viewId = R.id.toolbar;
                    MaterialToolbar toolbar = ViewFinder.findView(view, R.id.toolbar);
                    if (toolbar != null) {
                        // Casts the inflated root to LinearLayout, so the layout's root element
                        // must be one.
                        this.binding = new ActivityBinding((LinearLayout) view, fakeStatusBar, tabLayout, viewPager, toolbar, 18);
                        return this.binding.getRoot();
                    }
                }
            }
        }

        // Reached only when a lookup returned null. For example, if the status bar was found but
        // the tab layout was not, the message names scene_tablayout.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Passes the hidden state on to each tab fragment that exists. A restored slot is null
        // when no fragment was saved under its tag.
        for (Pair2<String, Fragment> pair : tabs) {
            if (pair.second != null) {
                ((Fragment) pair.second).onHiddenChanged(hidden);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle bundle) {
        FragmentManager mgr = getChildFragmentManager();
        // Saves each tab fragment under its positional tag, which onViewCreated reads back as
        // fragmentTag(0) and fragmentTag(1). Null slots are skipped, so their key is left out of
        // the bundle.
        for (int i = 0; i < tabs.size(); i++) {
            Pair2<String, Fragment> pair = tabs.get(i);
            Fragment fragment = pair.second;
            if (fragment != null) {
                mgr.putFragment(bundle, fragmentTag(i), fragment);
            }
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // Both subscriptions go through the converter from bindUntilDestroy, so their disposal
        // follows that scope and is never done by hand here.
        final Observable houseEventObservable = EventBus.instance.observeSticky(HouseEvent.class);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(houseEventObservable)).subscribe(new SceneFragmentConsumer(this, 0));

        // Toolbar title follows the current house
        final Observable houseObservable = houseHolder.asObservable();
        // Lets a house through only when StepFunction.SAME_HOUSE_ID judges it different from the
        // previous one, so posting an equivalent house again does not set the title again.
        final ObservableDistinctUntilChanged houseValueScheduledObservable = new ObservableDistinctUntilChanged<>(houseObservable, Functions.identity(), StepFunction.SAME_HOUSE_ID);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(houseValueScheduledObservable)).subscribe(new SceneFragmentConsumer(this, 1));

        // Makes the toolbar the host's action bar; a host that is not an AppCompatActivity fails
        // this cast.
        final AppCompatActivity activity = (AppCompatActivity) requireActivity();
        activity.getDelegate()
                .setSupportActionBar((MaterialToolbar) binding.fourthView);

        ((TabLayout) binding.secondView).setupWithViewPager((ViewPager) binding.thirdView);

        // The child manager owns the nested tab pages; onSaveInstanceState writes them through it
        // and the restore branch reads them back from it.
        final FragmentManager fragmentMgr = getChildFragmentManager();

        tabs = new ArrayList<>();
        // On first creation fresh pages are built. After a restore, the pages are fetched from the
        // bundle by tag instead, so the pager gets the instances the manager has already restored.
        if (savedInstanceState == null) {
            // 一键场景
            String oneClickTitle = getString(R.string.smart_text_one_click);
            Fragment oneClickFragment = new OneTouchListFragment();
            oneClickFragment.setArguments(new Bundle());
            tabs.add(new Pair2<>(oneClickTitle, oneClickFragment));
            // 智能自动化
            String autoTitle = getString(R.string.smart_text_auto);
            Fragment autoFragment = new IntelAutoFragment();
            autoFragment.setArguments(new Bundle());
            tabs.add(new Pair2<>(autoTitle, autoFragment));

        } else {
            // 一键场景
            String oneClickTitle = getString(R.string.smart_text_one_click);
            // Tags 0 and 1 must match the order in which the tabs were added and saved.
            Fragment oneClickFragment = fragmentMgr.getFragment(savedInstanceState, fragmentTag(0));
            tabs.add(new Pair2<>(oneClickTitle, oneClickFragment));
            // 智能自动化
            String autoTitle = getString(R.string.smart_text_auto);
            Fragment autoFragment = fragmentMgr.getFragment(savedInstanceState, fragmentTag(1));
            tabs.add(new Pair2<>(autoTitle, autoFragment));

        }

        ((ViewPager) binding.thirdView).setAdapter(new TabPagerAdapter(fragmentMgr, tabs));
        ((FrameLayout) binding.firstView).setOnApplyWindowInsetsListener(PaddingInsetsListener.INSTANCE);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Builds the key from the runtime class name plus the position, so position 1 gives
     * "app.scene.ui.SmartSceneFragment1". A subclass would produce different keys.
     */
    public final String fragmentTag(int position) {
        StringBuilder builder = new StringBuilder();
        return builder.append(getClass().getName()).append(position).toString();
    }

    /**
     * Pager adapter that reads the tabs list directly; its page count, titles and pages all come
     * from that list.
     */
    public final static class TabPagerAdapter extends FragmentPagerAdapter {

        public List<Pair2<String, Fragment>> tabs;

        public TabPagerAdapter(@NonNull FragmentManager mgr, List<Pair2<String, Fragment>> tabs) {
            super(mgr);
            this.tabs = tabs;
        }

        @Override
        public final int getCount() {
            return tabs.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // Titles come from each pair's first element; setupWithViewPager uses them to label
            // the tabs.
            return tabs.get(position).first;
        }

        /** The page is each pair's second element (its title is the first). */
        @Override
        public final Fragment getItem(int position) {
            return tabs.get(position).second;
        }

    }
}
