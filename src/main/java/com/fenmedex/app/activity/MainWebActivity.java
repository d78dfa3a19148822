package com.fenmedex.app.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.callback.FragmentAttachListener;
import app.device.ui.WebViewFragment;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

/**
 * Shows the web page named by the launching intent's data in a WebViewFragment, under the title
 * given in the "title" extra. FragmentAttachListener kind 1 makes this activity the fragment's
 * host, adds the JavaScript bridge and passes on the "user_agent" extra.
 */
public class MainWebActivity extends BaseActivity implements WebViewFragment.WebViewHost {

    public static final int defaultValue = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered before super.onCreate, so a fragment restored there is wired as well.
        getSupportFragmentManager().addFragmentOnAttachListener(new FragmentAttachListener(this, 1));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_web);

        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }

        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("url", getIntent().getDataString());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.web_container, WebViewFragment.class, args, WebViewFragment.class.getName())
                    .commit();
        }
    }
}
