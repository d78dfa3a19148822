package com.fenmedex.app.fragment;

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
import views.RadioDialogBinding;

public class HomeFragment extends BaseFragment {

    public RadioDialogBinding binding;

    @Override
    public void G(Bundle savedInstanceState) {
        super.G(savedInstanceState);
        if (this.j != null) {
            this.j.getString("param1");
        }

        k0();

        // The observer removes itself the first time e runs and then passes z() to N, so this path
        // logs at most once.
        R.a(new androidx.lifecycle.b_2() {
            @Override
            public void h() {

            }

            @Override
            public void a(androidx.lifecycle.j_2 owner) {

            }

            @Override
            public void e(androidx.lifecycle.j_2 owner) {
                owner.b().b(this);
                N(z());
            }

            @Override
            public void f() {

            }

            @Override
            public void b() {

            }

            @Override
            public void i() {

            }
        });
    }

    /**
     * id tracks the view being looked up, so the exception names the first missing one.
     */
    @Override
    public View I(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.fenmedex.oure.R.layout.fragment_home, container, false);
        int id = com.fenmedex.oure.R.id.edit_text;
        EditText editText = (EditText) w.d_2.R(view, com.fenmedex.oure.R.id.edit_text);
        if (editText != null) {
            id = com.fenmedex.oure.R.id.text1;
            TextView text1 = (TextView) w.d_2.R(view, com.fenmedex.oure.R.id.text1);
            if (text1 != null) {
                id = com.fenmedex.oure.R.id.text2;
                TextView text2 = (TextView) w.d_2.R(view, com.fenmedex.oure.R.id.text2);
                if (text2 != null) {
                    binding = new RadioDialogBinding((LinearLayout) view, editText, text1, text2, 8);
                    return binding.getRoot();
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void W(View view, Bundle savedInstanceState) {
        ((TextView) binding.text1).setText(w(com.fenmedex.oure.R.string.text1, "A", "B"));
        ((TextView) binding.text2).setText(u().getQuantityString(com.fenmedex.oure.R.plurals.text2, 2, 2));

        // Every TestMessageEvent on the bus runs ActionDispatcher(this, 6). The subscription is
        // bound through bindUntilDestroy.
        hc.m_2 messages = EventBus.instance.observe(TestMessageEvent.class);
        ((j1.l_2) ((j1.e) bindUntilDestroy()).a(messages)).h(new ActionDispatcher(this, 6));
    }

    @Override
    public void H(Menu menu, MenuInflater inflater) {
        inflater.inflate(com.fenmedex.oure.R.menu.navigation, menu);
    }

    @Override
    public void K() {
        H = true;
    }

    /**
     * Only logs the hidden flag. It is also reached once from the lifecycle observer registered in
     * G.
     */
    @Override
    public void N(boolean hidden) {
        logger.info("hidden: {}", hidden);
    }
}
