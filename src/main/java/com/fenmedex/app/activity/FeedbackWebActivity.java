package com.fenmedex.app.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.chart.ClickHandler;
import app.device.ui.WebViewFragment;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

/**
 * The problem-feedback page: the feedback site named by the launching intent's data in a
 * WebViewFragment, under the "title" extra, with a close button (ClickHandler kind 2).
 */
public class FeedbackWebActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_web);

        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        findViewById(R.id.button_close).setOnClickListener(new ClickHandler(this, 2));

        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("url", getIntent().getDataString());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.web_container, WebViewFragment.class, args, WebViewFragment.class.getName())
                    .commit();
        }
    }
}
