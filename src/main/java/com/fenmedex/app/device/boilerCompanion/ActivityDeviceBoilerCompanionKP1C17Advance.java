/*
 * Shows and edits the advanced options of a boiler companion device: an antifreeze option, a mode
 * option and a power-linkage switch. onCreate inflates the layout, checks the required child views
 * one at a time, builds the binding and attaches click listeners. It then seeds the switch and two
 * ObservableValue holders from the launching Intent. Each holder's stream is mapped to a String by
 * AdvanceTextMapper and passed to AdvanceTextConsumer, under a lifecycle-bound AutoDispose scope.
 * onActivityResult writes a returned mode into the same holder that onCreate subscribed to.
 */
package com.fenmedex.app.device.boilerCompanion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.oure.R;

import app.boiler.AdvanceClickListener;
import app.boiler.AdvanceSettingsClickListener;
import app.boiler.AdvanceTextConsumer;
import app.boiler.AdvanceTextMapper;

import app.binding.DialogViewsBinding;

import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;

import io.reactivex.rxjava3.core.Observable;

import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;

import state.ObservableValue;

import views.ViewFinder;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

public class ActivityDeviceBoilerCompanionKP1C17Advance extends AbstractDeviceActivity {
    public static final int DEFAULT_VALUE = 0;
    //    防冻功能、模式选项的当前值
    public ObservableValue antifreezeValue;
    /**
     * Created in onCreate and written again by onActivityResult, so it is null until onCreate has
     * run.
     */
    public ObservableValue modeValue;

    /**
     * Stays null until a result with request code 177 carries a "data" string array; it is
     * overwritten on each such result.
     */
    public String[] selectedData;
    public DialogViewsBinding binding;

    @Override
    public final void onToolbarReady() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR (dark status-bar icons) exists only from API 23. Older
        // devices keep their light icons and get a fixed half-translucent colour resource instead
        // of a fully transparent bar.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // The toolbar takes the status-bar inset as padding, so its content is not drawn under the
        // transparent bar.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with non-null data and request code 177 is handled; every other result
        // is ignored. A missing "active_mode" extra gives 0, so setValue(0) is still applied in
        // that case.
        if (resultCode == Activity.RESULT_OK) {
            if (null != data) {
                if (requestCode == 177) {
                    selectedData = data.getStringArrayExtra("data");
                    int activeMode = data.getIntExtra("active_mode", 0);
                    modeValue.setValue(activeMode);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root is inflated with no parent and then cast to LinearLayout for the binding, so
        // the layout's root element must be a LinearLayout or a ClassCastException follows.
        View rootView = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_boiler_companion_kp1c17_advance, null, false);
        // 依次查找必需的子视图，缺失时抛出异常
        int missingId = R.id.button_cancel;
        // missingId is set just before each lookup. When a lookup fails, missingId still holds
        // that view's id at the throw below. For example, if button_save is absent, the exception
        // names button_save.
        Button buttonCancel = (Button) ViewFinder.findChildViewById(rootView, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.findChildViewById(rootView, R.id.button_save);
            if (buttonSave != null) {
                missingId = R.id.layout_anti_freezing;
                LinearLayout layoutAntiFreezing = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.layout_anti_freezing);
                if (layoutAntiFreezing != null) {
                    missingId = R.id.layout_linkage_set;
                    LinearLayout layoutLinkageSet = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.layout_linkage_set);
                    if (layoutLinkageSet != null) {
                        missingId = R.id.switch_power_linkage;
                        SwitchCompat switchPowerLinkage = (SwitchCompat) ViewFinder.findChildViewById(rootView, R.id.switch_power_linkage);
                        if (switchPowerLinkage != null) {
                            missingId = R.id.text_anti_freezing;
                            TextView textAntiFreezing = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_anti_freezing);
                            if (textAntiFreezing != null) {
                                missingId = R.id.text_linkage_set;
                                TextView textLinkageSet = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_linkage_set);
                                if (textLinkageSet != null) {
                                    missingId = R.id.toolbar;
                                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(rootView, R.id.toolbar);
                                    if (toolbar != null) {
                                        binding = new DialogViewsBinding((LinearLayout) rootView, buttonCancel, buttonSave,
                                                layoutAntiFreezing, layoutLinkageSet, switchPowerLinkage, textAntiFreezing,
                                                textLinkageSet, toolbar);
                                        // Content is set only after every lookup has succeeded, so
                                        // the screen never shows a partly bound layout.
                                        setContentView(binding.getRoot());

                                        ((LinearLayout) binding.textTip).setOnClickListener(new AdvanceClickListener(this, 0));

                                        ((LinearLayout) binding.toolbar).setOnClickListener(new AdvanceSettingsClickListener(this, 0));
                                        ((Button) binding.buttonPrimary).setOnClickListener(new AdvanceClickListener(this, 1));
                                        ((Button) binding.imageView).setOnClickListener(new AdvanceSettingsClickListener(this, 1));

                                        // The Intent extras give the starting state. Each
                                        // getXxxExtra falls back to false or 0 when the caller did
                                        // not supply the key.
                                        Intent intent = getIntent();

                                        //        动力联动开关状态初始值
                                        boolean activeRelay = intent.getBooleanExtra("active_relay", false);
                                        ((SwitchCompat) binding.pickerOrBanner).setChecked(activeRelay);
                                        //        初始防冻功能选项值
                                        Integer antif = intent.getIntExtra("antif", 0);
                                        // The holder keeps the current antifreeze value, and its
                                        // observe() stream feeds the text subscription below.
                                        antifreezeValue = new ObservableValue(antif);
                                        Observable<Integer> antifreezeChanged = antifreezeValue.observe();
                                        // ObservableMap runs AdvanceTextMapper variant 0 on each
                                        // emitted Integer.
                                        // AndroidLifecycleScopeProvider.from(this), taken during
                                        // onCreate, disposes the subscription at the matching
                                        // ON_DESTROY event.
                                        Observable<String> antifreezeRemoteValue = new ObservableMap<>(antifreezeChanged, new AdvanceTextMapper(this, 0));
                                        ((ObservableSubscribeProxy) ((AutoDisposeConverter) AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).apply(antifreezeRemoteValue))
                                                .subscribe(new AdvanceTextConsumer(this, 0));
                                        Integer modeIn = intent.getIntExtra("active_mode", 0);
                                        // The mode pipeline mirrors the antifreeze one, using
                                        // variant 1 of the mapper and consumer. Because
                                        // onActivityResult writes to this same holder, a returned
                                        // mode reaches the same consumer.
                                        modeValue = new ObservableValue(modeIn);
                                        Observable<Integer> modeChanged = modeValue.observe();
                                        Observable<String> modeRemoteValue = new ObservableMap<>(modeChanged, new AdvanceTextMapper(this, 1));
                                        ((ObservableSubscribeProxy) ((AutoDisposeConverter) AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).apply(modeRemoteValue))
                                                .subscribe(new AdvanceTextConsumer(this, 1));


                                        // Removes the toolbar's navigation icon, so no up arrow is
                                        // shown on this screen.
                                        getToolbar().setNavigationIcon(null);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. missingId is turned into its resource name for
        // the exception message.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
