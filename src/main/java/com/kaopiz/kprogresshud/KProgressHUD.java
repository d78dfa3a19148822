package com.kaopiz.kprogresshud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenmedex.oure.R;

/**
 * Builder-style wrapper around the HUD dialog; configuration setters return this for chaining.
 */
public final class KProgressHUD {
    // HUD dialog
    public ProgressDialog progressDialog;
    public Context context;
    // set once dismissed, so a delayed show is skipped
    public boolean finished;
    // dim amount behind the dialog
    public float dimAmount;
    // show delay in milliseconds
    public int graceTimeMs;
    public Handler graceTimer;
    // background color
    public int backgroundColor;
    // style passed to the progress view
    public int animateSpeed;
    // corner radius
    public float cornerRadius;

    public KProgressHUD(Context context) {
        this.context = context;
        progressDialog = new ProgressDialog(this.context);
        dimAmount = 0;
        backgroundColor = context.getResources().getColor(R.color.kprogresshud_default_color);
        animateSpeed = 1;
        cornerRadius = 10;
        graceTimeMs = 0;
        finished = false;
        // The default custom view is a SpinView.
        setCustomView(new SpinView(this.context));
    }

    /**
     * Replaces the custom view; if the dialog is already showing, the swap happens immediately.
     */
    public final KProgressHUD setCustomView(final View view) {
        progressDialog.setView(view);
        return this;
    }

    /**
     * Shows the dialog right away when graceTimeMs is 0, otherwise after graceTimeMs ms. Does nothing if it is already
     * showing.
     */
    public final KProgressHUD show() {
        if (progressDialog == null || !progressDialog.isShowing()) {
            finished = false;
            if (graceTimeMs == 0)
                progressDialog.show();
            else {
                graceTimer = new Handler();
                graceTimer.postDelayed(new Runnable() {
                                  @Override
                                  public void run() {
                                      // Skipped if dismiss() ran during the delay, because dismiss() sets finished.
                                      if (progressDialog != null && !finished) {
                                          progressDialog.show();
                                      }
                                  }
                              }, graceTimeMs
                );
            }
        }
        return this;
    }

    /**
     * Sets finished before anything else so that a pending delayed show does nothing.
     */
    public final void dismiss() {
        finished = true;
        // The context must be an Activity, or this cast throws. The dialog is not dismissed while
        // the activity is finishing.
        if (context != null && !((Activity) context).isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        if (graceTimer != null) {
            // Drops every pending callback on this handler, including a delayed show.
            graceTimer.removeCallbacksAndMessages(null);
            graceTimer = null;
        }
    }

    /**
     * Lets the back key cancel the dialog, with no cancel listener.
     */
    public final KProgressHUD setCancellable() {
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(null);
        return this;
    }

    public final class ProgressDialog extends Dialog {
        public Determinate determinateView;
        public Indeterminate indeterminateView;
        // label text and color
        public String i;
        public int m;
        // details label text and color
        public String j;
        public int n;
        public BackgroundLayout l;
        public FrameLayout k;
        // label view
        public TextView d;
        // details label view
        public TextView h;
        // custom view
        public View c;

        public ProgressDialog(Context context) {
            super(context);
            m = Color.WHITE;
            n = Color.WHITE;
        }

        /**
         * Null views are ignored. A view added before the dialog is shown is attached later in
         * onCreate.
         */
        public final void setView(final View view) {
            if (view != null) {
                if (view instanceof Determinate)
                    determinateView = (Determinate) view;
                if (view instanceof Indeterminate)
                    indeterminateView = (Indeterminate) view;
                c = view;
                if (isShowing()) {
                    k.removeAllViews();
                    final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    k.addView(view, params);
                }
            }
        }

        @Override
        public final void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.kprogresshud_hud);
            final Window window = getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            final WindowManager.LayoutParams layoutParams = window.getAttributes();
            // A dim amount of 0, the default, means no visible dimming.
            layoutParams.dimAmount = KProgressHUD.this.dimAmount;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
            // Touching outside does not cancel, even when setCancellable() made the dialog cancelable.
            setCanceledOnTouchOutside(false);
            // Dialog layout
            l = (BackgroundLayout) findViewById(R.id.background);
            l.backgroundColor = KProgressHUD.this.backgroundColor;
            // The first call applies the color with the current corner value; the second applies
            // the radius after converting cornerRadius from dp to px.
            l.setBackground(l.backgroundColor, l.cornerRadius);
            l.cornerRadius = Helper.dpToPixel(KProgressHUD.this.cornerRadius, l.getContext());
            l.setBackground(l.backgroundColor, l.cornerRadius);
            // Container for the custom view
            k = (FrameLayout) findViewById(R.id.container);
            // Custom view
            if (c != null) {
                final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                k.addView(c, params);
            }
            if (determinateView != null)
                determinateView.reset();
            if (indeterminateView != null)
                indeterminateView.setAnimationSpeed(KProgressHUD.this.animateSpeed);
            // Label
            d = (TextView) findViewById(R.id.label);
            // The label is hidden when no text was set.
            if (d != null) {
                if (i != null) {
                    d.setText(i);
                    d.setTextColor(m);
                    d.setVisibility(View.VISIBLE);
                } else {
                    d.setVisibility(View.GONE);
                }
            }

            // Details label
            h = (TextView) findViewById(R.id.details_label);
            // Same as above for the details label.
            if (h != null) {
                if (j != null) {
                    h.setText(j);
                    h.setTextColor(n);
                    h.setVisibility(View.VISIBLE);
                } else {
                    h.setVisibility(View.GONE);
                }
            }
        }
    }
}
