// Stand-in for com.kaopiz.kprogresshud.Indeterminate (KProgressHUD, not served by the registries
// here): a spinning progress view whose speed the HUD sets.
package com.kaopiz.kprogresshud;

public interface Indeterminate {
    void setAnimationSpeed(float scale);
}
