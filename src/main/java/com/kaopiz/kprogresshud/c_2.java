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
import util.DeviceRequests;

/**
 * Builder-style wrapper around the HUD dialog; configuration setters return this for chaining.
 */
public final class c_2 {
    // HUD dialog
    public b_2 a;
    public Context e;
    // set once dismissed, so a delayed show is skipped
    public boolean i;
    // dim amount behind the dialog
    public float b;
    // show delay in milliseconds
    public int g;
    public Handler h;
    // background color
    public int c;
    // style passed to the progress view
    public int f;
    // corner radius
    public float d;

    public c_2(Context context) {
        this.e = context;
        a = new b_2(this.e);
        b = 0;
        c = context.getResources().getColor(R.color.kprogresshud_default_color);
        f = 1;
        d = 10;
        g = 0;
        i = false;
        // The default custom view is a SpinView.
        c(new SpinView(this.e));
    }

    /**
     * Replaces the custom view; if the dialog is already showing, the swap happens immediately.
     */
    public final c_2 c(final View view) {
        a.a(view);
        return this;
    }

    /**
     * Shows the dialog right away when g is 0, otherwise after g ms. Does nothing if it is already
     * showing.
     */
    public final c_2 d() {
        if (a == null || !a.isShowing()) {
            i = false;
            if (g == 0)
                a.show();
            else {
                h = new Handler();
                h.postDelayed(new Runnable() {
                                  @Override
                                  public void run() {
                                      // Skipped if a() ran during the delay, because a() sets i.
                                      if (a != null && !i) {
                                          a.show();
                                      }
                                  }
                              }, g
                );
            }
        }
        return this;
    }

    /**
     * Sets i before anything else so that a pending delayed show does nothing.
     */
    public final void a() {
        i = true;
        // The context must be an Activity, or this cast throws. The dialog is not dismissed while
        // the activity is finishing.
        if (e != null && !((Activity) e).isFinishing()) {
            if (a != null && a.isShowing()) {
                a.dismiss();
            }
        }
        if (h != null) {
            // Drops every pending callback on this handler, including a delayed show.
            h.removeCallbacksAndMessages(null);
            h = null;
        }
    }

    /**
     * Lets the back key cancel the dialog, with no cancel listener.
     */
    public final c_2 b() {
        a.setCancelable(true);
        a.setOnCancelListener(null);
        return this;
    }

    public final class b_2 extends Dialog {
        public a_2 a;
        public com.kaopiz.kprogresshud.b_2 b;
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

        public b_2(Context context) {
            super(context);
            m = Color.WHITE;
            n = Color.WHITE;
        }

        /**
         * Null views are ignored. A view added before the dialog is shown is attached later in
         * onCreate.
         */
        public final void a(final View view) {
            if (view != null) {
                if (view instanceof a_2)
                    a = (a_2) view;
                if (view instanceof com.kaopiz.kprogresshud.b_2)
                    b = (com.kaopiz.kprogresshud.b_2) view;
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
            layoutParams.dimAmount = c_2.this.b;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
            // Touching outside does not cancel, even when b() made the dialog cancelable.
            setCanceledOnTouchOutside(false);
            // Dialog layout
            l = (BackgroundLayout) findViewById(R.id.background);
            l.b = c_2.this.c;
            // The first call applies the color with the current corner value; the second applies
            // the radius after converting d from dp to px.
            l.a(l.b, l.a);
            l.a = DeviceRequests.dpToPx(c_2.this.d, l.getContext());
            l.a(l.b, l.a);
            // Container for the custom view
            k = (FrameLayout) findViewById(R.id.container);
            // Custom view
            if (c != null) {
                final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                k.addView(c, params);
            }
            if (a != null)
                a.a();
            if (b != null)
                b.a(c_2.this.f);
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
