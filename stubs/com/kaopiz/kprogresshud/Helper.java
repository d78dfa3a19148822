// Stand-in for com.kaopiz.kprogresshud.Helper (KProgressHUD, not served by the registries here):
// converts dp to pixels.
package com.kaopiz.kprogresshud;

import android.content.Context;

final class Helper {
    private Helper() {
    }

    public static float dpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
