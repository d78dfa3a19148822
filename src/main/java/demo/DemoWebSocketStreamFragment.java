/*
 * Same connect-and-cancel screen as the plain WebSocket demo, but the connection runs through an
 * RpcDispatcher. The connect click goes to DemoClickListener code 3. That builds the dispatcher
 * and connects its client with a DispatchingListener wrapping the dispatcher and this fragment's
 * listener. The listener keeps the button's selected flag equal to the connection state and shows
 * the status or the latest message. On view teardown the client is cancelled and the dispatcher's
 * three handler collections are emptied.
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
import com.fenmedex.app.utils.websocket.RpcDispatcher;
import com.fenmedex.app.utils.websocket.WebSocketClient;
import app.binding.PickerBinding;
import app.thermostat.listeners.DialogClickDispatcher;
import app.util.ViewUtils;
import okhttp3.Response;

public class DemoWebSocketStreamFragment extends BaseFragment {

    public static final int POSITION_DEFAULT = 0;

    public PickerBinding binding;


    /**
     * Null until the first connect click. Each connect replaces it with a new dispatcher and
     * client.
     */
    public RpcDispatcher webSocketStream;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PickerBinding.inflateDemoSocket(inflater, container);
        return binding.getRoot();
    }

    /**
     * The message button goes to DialogClickDispatcher with code 15.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((Button) binding.editUrl).setOnClickListener(new DemoClickListener(this, 3));
        ((Button) binding.editMessag).setOnClickListener(new DialogClickDispatcher(this, 15));
    }

    @Override
    public final void onDestroyView() {
        // Besides cancelling the socket, this clears pending requests, response handlers and
        // message handlers, so nothing registered stays in the dispatcher once the view is gone.
        if (webSocketStream != null) {
            webSocketStream.client.cancel();
            webSocketStream.pendingRequests.clear();
            webSocketStream.responseHandlers.clear();
            webSocketStream.messageHandlers.clear();
        }
        super.onDestroyView();
    }

    /**
     * onOpen marks the button selected and shows the request URL. onClose and onFailure clear the
     * flag so the next click connects again.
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

        // The failure text uses the throwable's localized message. The Response argument is not
        // used.
        @SuppressLint("SetTextI18n")
        @Override
        public final void onFailure(Throwable t, Response response) {
            ((Button) binding.editUrl).setSelected(false);
            ((Button) binding.editUrl).setText("连接");
            ((TextView) binding.buttonSend).setText(ViewUtils.newBuilderWith("失败:").append(t.getLocalizedMessage()).toString());
        }

        // Only the most recent message is shown, and each one overwrites the last.
        @Override
        public final void onMessage(String text) {
            ((TextView) binding.buttonSend).setText(text);
        }

    };

}
