package com.fenmedex.app.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.callback.AgreementClickListener;
import app.callback.DisclaimerClickListener;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

/**
 * The user agreement, opened by SplashActivity until it has been accepted. Accepting stores
 * agree_user_agreement and returns RESULT_OK; declining returns RESULT_CANCELED. The two links open
 * the privacy policy and the disclaimer in MainWebActivity.
 */
public class InstructionActivity extends BaseActivity {

    public static final int defaultValue = 0;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction);

        findViewById(R.id.button_agree).setOnClickListener(new AgreementClickListener(this, 0));
        findViewById(R.id.text_privacy_policy).setOnClickListener(new AgreementClickListener(this, 1));
        findViewById(R.id.button_disagree).setOnClickListener(new DisclaimerClickListener(this, 0));
        findViewById(R.id.text_disclaimer).setOnClickListener(new DisclaimerClickListener(this, 1));
    }

    /**
     * Back counts as declining: SplashActivity then closes.
     */
    @Override
    public final void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
