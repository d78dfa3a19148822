// Stand-in for com.kaopiz.kprogresshud.Determinate (KProgressHUD, not served by the registries
// here): a progress view that the HUD resets when its dialog is created.
package com.kaopiz.kprogresshud;

public interface Determinate {
    void reset();
}
