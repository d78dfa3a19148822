/*
 * Hosts two pages, environment and energy, under a tab bar, and lets the user choose which
 * readings the house banner shows. Shared state lives in ObservableValue fields (house, editMode,
 * tabType, calendar, energyType). Their streams, bound to the fragment's lifetime, drive view
 * updates through ValueConsumer and ViewStateConsumer. Selecting a tab stores it in tabType and
 * swaps the page through showTab. The edit menu item turns on edit mode, and save posts the
 * current envSn, envConf and energyConf for the house, then runs ReloadTask.
 */
package app.chart2;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.application.App;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.oure.R;

import app.device.ui.BaseFragment;
import app.callback.FragmentAttachListener;
import app.callback.ValueMapper;
import app.chart.ClickDispatcher;
import app.binding.DialogViewsBinding;
import app.event.message.HouseEvent;
import app.rx.functions.StepFunction;
import app.device.property.Ch2oType;
import app.device.property.Eco2Type;
import app.device.property.HumidityType;
import app.device.property.MetricRegistry;
import app.device.property.MetricType;
import app.device.property.Pm25Type;
import app.device.property.TemperatureType;
import app.device.property.TvocType;
import app.net.api.UbusClient;
import state.ObservableValue;
import app.json.EventBus;
import app.json.JsonUtils;
import app.ui.widget.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.Objects;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDistinctUntilChanged;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.observable.ObservableSkip;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import autodispose2.MaybeSubscribeProxy;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public class HouseChartFragment extends BaseFragment implements TabLayout.OnTabSelectedListener, Toolbar.OnMenuItemClickListener {

    public static final int DEFAULT_TAB = 0;
    /**
     * Starts with id 0 and the default family title. Save and showTab both read its id.
     */
    public final ObservableValue house = new ObservableValue(new House(0, App.instance.getString(R.string.title_my_family)));
    public final ObservableValue editMode = new ObservableValue(false);
    public final ObservableValue tabType = new ObservableValue(0);
    /**
     * Created in onViewCreated before its stream is subscribed, and null until then.
     */
    public ObservableValue calendar;
    public final ObservableValue energyType = new ObservableValue(MetricRegistry.forClass(TemperatureType.class));
    public final ArrayList<MetricType> tabFragmentTypes = new ArrayList<>();
    public DialogViewsBinding binding;
    /**
     * While the first tab is selected, save refuses an empty value. ChartDataConsumer resets this
     * field and envConf to empty when energy items are chosen.
     */
    public String envSn = "";
    public String envConf = "";
    /**
     * Empty by default. On any tab but the first, save refuses a null or empty array.
     */
    public String[] energyConf = new String[0];
    public FragmentInteractionListener listener;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Registered here so the listener is already in place when showTab later adds the first
        // page.
        getChildFragmentManager().addFragmentOnAttachListener(new FragmentAttachListener(this, 2));

        // The host activity must implement FragmentInteractionListener, or attaching fails with
        // IllegalArgumentException.
        if (context instanceof FragmentInteractionListener) {
            listener = (FragmentInteractionListener) context;
        } else {
            throw new IllegalArgumentException("activity must implements OnFragmentInteractionListener");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_data_chart, container, false);
        // missingId always holds the id being looked up, so when a lookup returns null the
        // exception names the first absent view in this chain.
        int missingId = R.id.button_cancel;
        Button buttonCancel = (Button) ViewBindings.findChildViewById(view, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_date;
            MaterialButton buttonDate = (MaterialButton) ViewBindings.findChildViewById(view, R.id.button_date);
            if (buttonDate != null) {
                missingId = R.id.button_type;
                MaterialButton buttonType = (MaterialButton) ViewBindings.findChildViewById(view, R.id.button_type);
                if (buttonType != null) {
                    missingId = R.id.container;
                    FrameLayout containerLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.container);
                    if (containerLayout != null) {
                        missingId = R.id.tab_layout;
                        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, R.id.tab_layout);
                        if (tabLayout != null) {
                            missingId = R.id.text_energy_edit_tips;
                            TextView energyEditTips = (TextView) ViewBindings.findChildViewById(view, R.id.text_energy_edit_tips);
                            if (energyEditTips != null) {
                                missingId = R.id.text_envir_edit_tips;
                                TextView envirEditTips = (TextView) ViewBindings.findChildViewById(view, R.id.text_envir_edit_tips);
                                if (envirEditTips != null) {
                                    missingId = R.id.toolbar;
                                    MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                    if (toolbar != null) {
                                        binding = new DialogViewsBinding((LinearLayout) view, buttonCancel, buttonDate,
                                                buttonType, containerLayout, tabLayout, energyEditTips, envirEditTips,
                                                toolbar);
                                        return binding.getRoot();
                                    }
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

    @Override
    public final void onDetach() {
        // The reference is dropped on detach so the activity is no longer held.
        listener = null;
        super.onDetach();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // The home shows and hides this fragment, not its pages: they hear of it from here.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            fragment.onHiddenChanged(hidden);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(EventBus.instance.observeSticky(HouseEvent.class)))
                .subscribe(new ValueConsumer(this, 0));

        // The tab listener and menu are set up before the two tabs are added, so adding the first
        // tab as selected already fires onTabSelected, which stores 0 and shows the environment
        // page. Of the two house subscriptions, the first reacts to each distinct house and the
        // second skips the first distinct value, so it only reacts to later changes.
        tabFragmentTypes.addAll(Arrays.asList(
                MetricRegistry.forClass(TemperatureType.class),
                MetricRegistry.forClass(HumidityType.class),
                MetricRegistry.forClass(Eco2Type.class),
                MetricRegistry.forClass(TvocType.class),
                MetricRegistry.forClass(Ch2oType.class),
                MetricRegistry.forClass(Pm25Type.class)
        ));

        ((TabLayout) binding.buttonSecondary).addOnTabSelectedListener(this);
        ((MaterialButton) binding.pickerOrBanner).setOnClickListener(new ViewClickListener(this, 1));
        ((MaterialButton) binding.imageView).setOnClickListener(new ClickDispatcher(this, 0x10));
        ((Button) binding.buttonPrimary).setOnClickListener(new ViewClickListener(this, 2));

        ((MaterialToolbar) binding.toolbar).inflateMenu(R.menu.menu_edit);
        ((MaterialToolbar) binding.toolbar).setOnMenuItemClickListener(this);
        ((MaterialToolbar) binding.toolbar).setNavigationOnClickListener(new ViewClickListener(this, 0));

        ((TabLayout) binding.buttonSecondary).addTab(((TabLayout) binding.buttonSecondary).newTab().setText("环境"), true);
        ((TabLayout) binding.buttonSecondary).addTab(((TabLayout) binding.buttonSecondary).newTab().setText("能耗"), false);

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableDistinctUntilChanged<>(house.observe(), Functions.identity(), StepFunction.ACTION_8)))
                .subscribe(new ValueConsumer(this, 2));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableSkip<>(new ObservableDistinctUntilChanged<>(house.observe(), Functions.identity(), StepFunction.ACTION_9), 1L)))
                .subscribe(new ValueConsumer(this, 3));


        // The calendar must exist before calendar.observe() is subscribed below, and it starts at
        // the current time. Each combineLatest below emits only after both editMode and tabType
        // have emitted.
        calendar = new ObservableValue(new GregorianCalendar());

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(editMode.observe()))
                .subscribe(new ViewStateConsumer(this, 4));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(editMode.observe()))
                .subscribe(new ValueConsumer(this, 4));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(editMode.observe()))
                .subscribe(new ViewStateConsumer(this, 5));


        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(calendar.observe().distinctUntilChanged()))
                .subscribe(new ValueConsumer(this, 5));


        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(Observable.combineLatest(editMode.observe(), tabType.observe(), StepFunction.ACTION_10)))
                .subscribe(new ViewStateConsumer(this, 0));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(Observable.combineLatest(editMode.observe(), tabType.observe(), ValueMapper.MAPPER_6)))
                .subscribe(new ViewStateConsumer(this, 1));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(Observable.combineLatest(editMode.observe(), tabType.observe(), ValueMapper.MAPPER_7)))
                .subscribe(new ViewStateConsumer(this, 2));


        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(energyType.observe(), new ResultMapper(this))))
                .subscribe(new ViewStateConsumer(this, 3));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(energyType.observe())).subscribe(new ValueConsumer(this, 1));


        // Tab 0 is selected by now, so pickerOrBanner starts visible; on any other tab it would be
        // gone.
        int pos = ((TabLayout) binding.buttonSecondary).getSelectedTabPosition();
        ((MaterialButton) binding.pickerOrBanner).setVisibility(pos == 0 ? View.VISIBLE : View.GONE);

    }


    @Override
    public final boolean onMenuItemClick(MenuItem item) {

        // Only editMode is set here, and the editMode streams subscribed in onViewCreated update
        // the views.
        if (item.getItemId() == R.id.edit) {
            editMode.setValue(true);

            return true;
        } else if (item.getItemId() == R.id.save) {
            int pos = ((TabLayout) binding.buttonSecondary).getSelectedTabPosition();

            // Each tab needs its own choice before saving: an envSn on the first tab, a non-empty
            // energyConf on the others. Without one, a toast is shown and the click still counts
            // as handled.
            if (pos == 0 && TextUtils.isEmpty(envSn)) {
                ToastUtil.show(getActivity(), getString(R.string.text_no_data_selected));
                return true;
            }

            if (pos != 0 && (energyConf == null || energyConf.length == 0)) {
                ToastUtil.show(getActivity(), getString(R.string.text_no_data_selected));
                return true;
            }

            int houseId = ((House) house.getValue()).id;
            String sn = envSn;
            String conf = envConf;
            String[] energyCode = energyConf;
            // The request carries the house and user ids and always env_sn, which may be empty on
            // the energy tab. env_conf is added only when non-empty, and energy_conf is sent as an
            // array.
            ObjectNode params = JsonUtils.newObjectNode();
            params.put("house_id", houseId);
            params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
            params.put("env_sn", sn);

            if (!TextUtils.isEmpty(conf)) {
                params.put("env_conf", conf);
            }

            params.set("energy_conf", JsonUtils.toArrayNode(energyCode));
            Maybe request = UbusClient.INSTANCE.call("house_mgr", "house_banner_info_set", params);
            ValueConsumer onSubscribe = new ValueConsumer(this, 6);
            Objects.requireNonNull(request);
            Consumer emptyAction = Functions.emptyConsumer();
            // ValueConsumer kind 6 runs when the call is subscribed, and the other peek hooks do
            // nothing. ReloadTask runs once the call succeeds, fails or is disposed. Success then
            // goes to ValueConsumer kind 7 and failure to ViewStateConsumer kind 6.
            Maybe lifecycle = new MaybePeek<>(request, onSubscribe, emptyAction, emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
            MaybeDoFinally withFinally = new MaybeDoFinally<>(lifecycle, new ReloadTask(this));
            ((MaybeSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(withFinally))
                    .subscribe(new ValueConsumer(this, 7), new ViewStateConsumer(this, 6));

            return true;
        }
        // Returning false leaves other menu items unhandled here.
        return false;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Position 0 shows the environment page, and any other position shows the energy page.
        int index = tab.getPosition();
        tabType.setValue(index);
        if (index == 0) {
            showTab(EnvironmentalDataFragment.class);
        } else {
            showTab(EnergyDataFragment.class);
        }
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {

    }

    public final void showTab(Class<? extends Fragment> clazz) {

        // These arguments reach a page only when it is first added. A page that already exists is
        // just shown again and keeps the house_id and is_edit it was created with.
        Bundle args = new Bundle();
        args.putInt("house_id", ((House) house.getValue()).id);
        // editMode must hold a Boolean, because a null would fail on unboxing.
        args.putBoolean("is_edit", (Boolean) editMode.getValue());

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction actualTx = fm.beginTransaction();

        // Every child is hidden in the same transaction. The target is found by its class name
        // used as tag, so this method adds each page class at most once.
        for (Fragment fragment : fm.getFragments()) {
            actualTx.hide(fragment);
        }

        Fragment fragment = fm.findFragmentByTag(clazz.getName());
        if (fragment == null) {
            actualTx.add(R.id.container, clazz, args, clazz.getName());
        } else {
            actualTx.show(fragment);
        }
        // commit schedules the transaction, so the swap is applied later rather than before this
        // method returns.
        actualTx.commit();
    }

    public interface FragmentInteractionListener {

        /**
         * onAttach requires the host activity to implement this interface.
         */
        void onHouseChanged();

    }
}
