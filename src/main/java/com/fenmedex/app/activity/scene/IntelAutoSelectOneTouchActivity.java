/*
 * Shows a single-choice list of one-touch items for the automation editor, filled by the request
 * from DebugLog.createRequest. DispatchHandler 21 runs when the request is subscribed, and
 * SwitchCallback 13 runs once it succeeds, fails or is disposed. The result goes to
 * ResultConsumer, which receives the same backing list and adapter, and errors go to
 * SwitchCallback 16. Row clicks go to OneTouchSelectListener with that list and the position
 * passed by the caller.
 */
package com.fenmedex.app.activity.scene;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.binding.ListLayoutBinding;

import app.chart.DispatchHandler;
import app.chart.SwitchCallback;

import app.chart2.ResultConsumer;



import app.util.DebugLog;


import app.scene.ui.OneTouchSelectListener;

import views.ViewFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public class IntelAutoSelectOneTouchActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public ListLayoutBinding binding;
    /**
     * Holds the caller's current one-touch id, or -1 when the intent does not carry one.
     */
    public int onetouchID = -1;

    @Override
    public final void onToolbarReady() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = LayoutInflater.from(this).inflate(R.layout.activity_intel_auto_select_one_touch, null, false);
        int missingId;
        ListView listView;
        // 查找布局中的控件，缺失时报告第一个缺失的ID
        if ((listView = (ListView) ViewFinder.find(root, missingId = R.id.listView)) == null
                || (MaterialToolbar) ViewFinder.find(root, missingId = R.id.toolbar) == null) {
            // The toolbar is checked for presence only and is not kept in the binding.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
        LinearLayout layout = (LinearLayout) root;
        binding = new ListLayoutBinding(layout, listView, 1);
        setContentView(layout);
        int position = getIntent().getIntExtra("position", -1);
        onetouchID = getIntent().getIntExtra("onetouch_id", -1);
        // Each row is a map whose "name" value is shown in text1. The same list object is handed
        // to the adapter, the click listener and the result consumer.
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, list, R.layout.view_list_item_single_choice, new String[]{"name"}, new int[]{R.id.text1});
        binding.listView.setAdapter(simpleAdapter);
        // Single-choice mode lets exactly one row show as checked.
        binding.listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        binding.listView.setOnItemClickListener(new OneTouchSelectListener(this, list, position));

        Maybe request = DebugLog.createRequest();
        DispatchHandler subscribeHandler = new DispatchHandler(this, 21);
        Objects.requireNonNull(request);
        // Of the peek hooks, only the subscribe hook does anything; the success, error, complete
        // and dispose hooks are no-ops.
        Maybe observedRequest = new MaybePeek<>(request, subscribeHandler, Functions.emptyConsumer(), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        SwitchCallback finishCallback = new SwitchCallback(this, 13);
        // The finally callback runs after success, error or disposal, so the cleanup in
        // SwitchCallback 13 happens on every path.
        MaybeDoFinally finalRequest = new MaybeDoFinally<>(observedRequest, finishCallback);
        ((MaybeSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(finalRequest))
                .subscribe(new ResultConsumer(this, list, simpleAdapter, 1), new SwitchCallback(this, 16));
    }

    /** Hides the progress HUD once the one-touch list request ends (SwitchCallback 13). */
    public final void hideListProgress() {
        runOnMainThread();
    }
}
