package com.fenmedex.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

/**
 * The start page that SplashActivity opens once the user agreement is accepted. It shows the
 * start picture for a short while (or until skip is pressed) and then goes on to WelcomeActivity,
 * which shows the welcome pages or goes straight to the server-area guide and login.
 */
public class AdActivity extends BaseActivity {

    /**
     * How long the start picture stays, in milliseconds.
     */
    public static final long SHOW_MILLIS = 2000;

    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Runnable next = this::goToWelcome;

    public boolean done;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);

        findViewById(R.id.button_skip).setOnClickListener(v -> goToWelcome());
        handler.postDelayed(next, SHOW_MILLIS);
    }

    public final void goToWelcome() {
        // The timer and the skip button can both arrive; only the first one moves on.
        if (done) {
            return;
        }
        done = true;
        handler.removeCallbacks(next);
        startActivity(new Intent(this, WelcomeActivity.class));
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(next);
        super.onDestroy();
    }
}
