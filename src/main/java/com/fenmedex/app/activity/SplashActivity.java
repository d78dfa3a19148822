/*
 * This is the entry screen. When the default-preferences flag "agree_user_agreement" is true it
 * goes straight on through goToAd; otherwise it launches InstructionActivity for a result. That
 * result is delivered to the CallbackDispatcher registered in the launcher field. goToAd
 * initialises DelayInitializer before starting AdActivity and finishing.
 */
package com.fenmedex.app.activity;

import androidx.startup.AppInitializer;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.initializer.DelayInitializer;

import androidx.activity.result.contract.ActivityResultContracts;

import app.dispatch.CallbackDispatcher;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseActivity {

    public static final int REQUEST_CODE = 0;

    /**
     * This is registered as a field initialiser so it runs before the activity is started, which
     * registerForActivityResult requires.
     */
    public final ActivityResultLauncher launcher = (ActivityResultLauncher) registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new CallbackDispatcher(this, 12)
    );

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 强制从入口启动
        if (!isTaskRoot()) {
            // Only the root of its task proceeds; any other instance closes at once without
            // reading preferences.
            finish();
            return;
        }

        // 欢迎页用户协议确认状态
        SharedPreferences global = PreferenceManager.getDefaultSharedPreferences(this);
        boolean is_agreed_before = global.getBoolean("agree_user_agreement", false);

        if (is_agreed_before) {
            goToAd();
        } else {
            launcher.launch(new Intent(this, InstructionActivity.class));
        }
    }

    public final void goToAd() {
        // 初始化延时组件
        AppInitializer.getInstance(this).initializeComponent(DelayInitializer.class);

        // 跳转到广告页
        startActivity(new Intent(this, AdActivity.class));
        finish();
        // Zero enter and exit animations make the switch to AdActivity appear instant.
        overridePendingTransition(0, 0);
    }
}
