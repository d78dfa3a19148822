/*
 * Runs a home screen that fills two text views from resources and listens for TestMessageEvent.
 * onCreate turns on the options menu and registers a lifecycle observer that fires once, on the
 * first resume. onCreateView binds an edit text and two text views into a RadioDialogBinding.
 * onViewCreated sets their text and subscribes to the event bus until destroy. Hidden-state
 * changes are only logged.
 */
package com.fenmedex.app.fragment;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.viewbinding.ViewBindings;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.ui.BaseFragment;
import app.json.EventBus;
import app.event.message.TestMessageEvent;
import app.binding.RadioDialogBinding;
import io.reactivex.rxjava3.core.Observable;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;

public class HomeFragment extends BaseFragment {

    public RadioDialogBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
        }

        // Without this call onCreateOptionsMenu would not be invoked.
        setHasOptionsMenu(true);

        // Every callback of this observer is empty except onResume.
        getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner owner) {

            }

            @Override
            public void onStart(LifecycleOwner owner) {

            }

            @Override
            public void onResume(LifecycleOwner owner) {
                // The observer removes itself before acting, so the hidden-state log runs only on
                // the first resume. Later changes arrive through the framework's own
                // onHiddenChanged calls.
                owner.getLifecycle().removeObserver(this);
                onHiddenChanged(isHidden());
            }

            @Override
            public void onPause(LifecycleOwner owner) {

            }

            @Override
            public void onCreate(LifecycleOwner owner) {

            }

            @Override
            public void onStop(LifecycleOwner owner) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.fenmedex.oure.R.layout.fragment_home, container, false);
        int id = com.fenmedex.oure.R.id.edit_text;
        EditText editText = (EditText) ViewBindings.findChildViewById(view, com.fenmedex.oure.R.id.edit_text);
        if (editText != null) {
            id = com.fenmedex.oure.R.id.text1;
            TextView text1 = (TextView) ViewBindings.findChildViewById(view, com.fenmedex.oure.R.id.text1);
            if (text1 != null) {
                id = com.fenmedex.oure.R.id.text2;
                TextView text2 = (TextView) ViewBindings.findChildViewById(view, com.fenmedex.oure.R.id.text2);
                if (text2 != null) {
                    binding = new RadioDialogBinding((LinearLayout) view, editText, text1, text2, 8);
                    return binding.getRoot();
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The first text uses the text1 string formatted with "A" and "B". The second uses the text2
     * plural with quantity 2, also passed as its format argument.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((TextView) binding.secondView).setText(getString(com.fenmedex.oure.R.string.text1, "A", "B"));
        ((TextView) binding.thirdView).setText(getResources().getQuantityString(com.fenmedex.oure.R.plurals.text2, 2, 2));

        // Each TestMessageEvent posted on the bus goes to ActionDispatcher in mode 6, and
        // bindUntilDestroy ends the subscription when the fragment is destroyed.
        Observable messages = EventBus.instance.observe(TestMessageEvent.class);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(messages)).subscribe(new ActionDispatcher(this, 6));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the navigation menu into the options menu.
        inflater.inflate(com.fenmedex.oure.R.menu.navigation, menu);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Only logs the new hidden state.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        logger.info("hidden: {}", hidden);
    }
}
