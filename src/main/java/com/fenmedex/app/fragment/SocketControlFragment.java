/*
 * Shows one sub-device's status in a popup-style view: its name, IEEE address and on/off state,
 * with a power button and a close control. onCreateView binds the required views into binding, and
 * onViewCreated wires the two click dispatchers. applyStatus overrides the base class hook and
 * maps a JSON status onto the bound views. binding must be set by onCreateView before
 * onViewCreated or applyStatus use it.
 */
package com.fenmedex.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import app.device.ui.SubdevStatusFragment;
import app.config.DalleRaDayBinding;
import app.ui.handlers.ClickDispatcher;
import app.thermostat.listeners.DialogClickDispatcher;
import app.device.config.SecurityDeviceType;
import views.ViewFinder;

public final class SocketControlFragment extends SubdevStatusFragment {
    public static final int FRAGMENT_ID = 0;

    public DalleRaDayBinding binding;

    public SocketControlFragment(Device device, int deviceType, String ieeeAddr) {
        super(device, deviceType, ieeeAddr);
    }


    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_pop_kp11c4_socket_control, container, false);

        // 依次把 XML 里声明的所有 View 都绑上
        int id = R.id.buttonPower;
        // id always holds the resource id of the view being looked up. When a lookup returns null,
        // the nested ifs fall through and the exception below names that view. For example, if
        // closePop is absent, id is R.id.closePop when the throw runs.
        Button buttonPower = (Button) ViewFinder.findChildViewById(rootView, R.id.buttonPower);
        if (buttonPower != null) {
            id = R.id.closePop;
            TextView closePop = (TextView) ViewFinder.findChildViewById(rootView, R.id.closePop);
            if (closePop != null) {
                id = R.id.imageSocket;
                ImageView imageSocket = (ImageView) ViewFinder.findChildViewById(rootView, R.id.imageSocket);
                if (imageSocket != null) {
                    id = R.id.protectorIEEEAddr;
                    TextView protectorIEEEAddr = (TextView) ViewFinder.findChildViewById(rootView, R.id.protectorIEEEAddr);
                    if (protectorIEEEAddr != null) {
                        id = R.id.protectorName;
                        TextView protectorName = (TextView) ViewFinder.findChildViewById(rootView, R.id.protectorName);
                        if (protectorName != null) {
                            // The binding is built and its root returned only when all five views
                            // exist. It is stored in the field so later callbacks can reach the
                            // views.
                            return (this.binding = new DalleRaDayBinding((LinearLayout) rootView, buttonPower, closePop,
                                    imageSocket, protectorIEEEAddr, protectorName, 16)).getRoot();
                        }
                    }
                }
            }
        }
        // A missing view fails at once with its resource name in the message, rather than as a
        // later null dereference.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Base setup runs before the listeners are attached. Both listeners read views from
        // binding, which onCreateView has already set.
        super.onViewCreated(view, savedInstanceState);

        ((TextView) this.binding.secondView).setOnClickListener(new ClickDispatcher(this, 27));
        ((Button) this.binding.firstView).setOnClickListener(new DialogClickDispatcher(this, 12));
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void applyStatus(JsonNode status) {
        // zonetype is mapped to a SecurityDeviceType. A missing field reads as 0 and is passed to
        // fromCode as that code.
        SecurityDeviceType type = SecurityDeviceType.fromCode(status.path("zonetype").asInt(0));
        String name = status.path("name").asText("");
        // An empty or missing name falls back to the type's own name, so the label is blank only
        // if that name is too.
        name = TextUtils.isEmpty(name) ? type.getName() : name;
        ((TextView) this.binding.fifthView).setText(name);

        String ieeeAddr = status.path("IEEE_addr").asText("");
        ((TextView) this.binding.fourthView).setText(ieeeAddr);


        status.path("conf").asInt(0);
        // Only a status of exactly 1 marks the button and image as selected. A 0, a missing field
        // or any other number leaves both unselected.
        int socketState = status.path("status").asInt(0);
        ((Button) this.binding.firstView).setSelected(socketState == 1);
        ((ImageView) this.binding.thirdView).setSelected(socketState == 1);

    }

}
