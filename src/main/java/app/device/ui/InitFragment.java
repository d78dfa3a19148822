package app.device.ui;

import android.os.Bundle;

public abstract class InitFragment extends BaseFragment {

    @Override
    public final void G(Bundle savedInstanceState) {
        super.G(savedInstanceState);

        k0();
    }
}
