package com.tencent.tauth;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the QQ open SDK's AuthActivity, which receives QQ's answer to a login through the
 * tencent&lt;appid&gt; URL scheme. The app checks that it is declared; here it only closes.
 */
public class AuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
