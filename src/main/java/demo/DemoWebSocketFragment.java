/*
 * Lets the user open and close one WebSocket connection to a URL they type, and shows its status
 * and messages. A click on the connect button goes to DemoClickListener code 2, which connects or
 * cancels depending on the button's selected flag. The listener field sets that flag. It also
 * rewrites the button label and the status text on every event. onDestroyView cancels any client
 * that is still stored.
 */
package demo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.device.ui.BaseFragment;
import com.fenmedex.app.utils.websocket.WebSocketClient;
import app.binding.PickerBinding;
import app.thermostat.listeners.DialogClickDispatcher;
import app.util.ViewUtils;
import okhttp3.Response;

public class DemoWebSocketFragment extends BaseFragment {

    public static final int POSITION_DEFAULT = 0;

    public PickerBinding binding;


    /**
     * Null until the first connect click, then replaced on each new connect.
     */
    public WebSocketClient webSocketClient;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is rebuilt every time the view is created, and the listener's UI writes go
        // through it.
        binding = PickerBinding.inflateDemoSocket(inflater, container);
        return binding.getRoot();
    }

    /**
     * editUrl is cast to Button and used as the connect toggle. editMessag goes to
     * DialogClickDispatcher with code 14.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((Button) binding.editUrl).setOnClickListener(new DemoClickListener(this, 2));
        ((Button) binding.editMessag).setOnClickListener(new DialogClickDispatcher(this, 14));
    }

    @Override
    public final void onDestroyView() {
        // Cancels the connection when the view is torn down. The check skips the case where the
        // user never connected.
        if (webSocketClient != null) webSocketClient.cancel();
        super.onDestroyView();
    }

    /**
     * The selected flag is the connection state that DemoClickListener reads: onOpen sets it to
     * true, and onClose and onFailure set it to false. Each callback also swaps the button label
     * and writes a prefixed status line.
     */
    public final WebSocketClient.Listener listener = new WebSocketClient.Listener() {
        @SuppressLint("SetTextI18n")
        @Override
        public final void onOpen(Response response) {
            ((Button) binding.editUrl).setSelected(true);
            ((Button) binding.editUrl).setText("断开");
            ((TextView) binding.buttonSend).setText(ViewUtils.newBuilderWith("已连接:").append(response.request().url()).toString());
        }

        @SuppressLint("SetTextI18n")
        @Override
        public final void onClose(int code, String reason) {
            ((Button) binding.editUrl).setSelected(false);
            ((Button) binding.editUrl).setText("连接");
            ((TextView) binding.buttonSend).setText("已关闭:" + code + ":" + reason);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public final void onFailure(Throwable t, Response response) {
            ((Button) binding.editUrl).setSelected(false);
            ((Button) binding.editUrl).setText("连接");
            ((TextView) binding.buttonSend).setText(ViewUtils.newBuilderWith("失败:").append(t.getLocalizedMessage()).toString());
        }

        // Each message replaces the previous text, so only the latest one is visible.
        @Override
        public final void onMessage(String text) {
            ((TextView) binding.buttonSend).setText(text);
        }

    };

}
