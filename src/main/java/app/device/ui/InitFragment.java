/*
 * Fragment base that turns on options-menu callbacks each time a fragment is created.
 */
package app.device.ui;

import android.os.Bundle;

public abstract class InitFragment extends BaseFragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }
}
