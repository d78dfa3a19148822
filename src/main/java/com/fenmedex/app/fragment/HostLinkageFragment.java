/*
 * A fragment that inflates a fixed layout and adds an options menu. It keeps its host as a
 * listener only when the host implements the nested interface. The menu reuses a shared menu
 * resource and retitles one of its items.
 */
package com.fenmedex.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmedex.oure.R;

import java.util.Objects;

import app.device.ui.BaseFragment;

public class HostLinkageFragment extends BaseFragment {

    public HostLinkageListener mListener;

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // mListener stays null when the host context does not implement HostLinkageListener, so
        // any caller must check it before use.
        if (context instanceof HostLinkageListener) {
            mListener = (HostLinkageListener) context;
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            args.getString("param1");

        }
        // Without this call, onCreateOptionsMenu below is never invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_kp5c3_host_linkage, container, false);
        Objects.requireNonNull(rootView, "rootView");
        return (LinearLayout) rootView;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The menu is inflated from the house-keeping resource, and its add-room item is
        // relabelled with the add-linkage text, so that item id serves this screen too.
        inflater.inflate(R.menu.menu_app_house_keeping, menu);
        menu.findItem(R.id.houseKeepingAddRoom).setTitle(R.string.text_add_linkage);
    }


    public interface HostLinkageListener {}

}
