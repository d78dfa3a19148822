/*
 * RpcCallback that shows the outcome of an RPC call as a long toast: the result as pretty-printed
 * JSON, or the error message with its code left out. requireContext throws IllegalStateException
 * if the fragment is not attached when a callback arrives.
 */
package demo;

import android.widget.Toast;

import com.fasterxml.jackson.databind.JsonNode;

import rpc.RpcCallback;

public final class WebSocketMessageToast implements RpcCallback {

    public final DemoWebSocketStreamFragment fragment;

    @Override
    public final void onResult(JsonNode jsonNode) {
        Toast.makeText(fragment.requireContext(), jsonNode.toPrettyString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onError(int code, String message) {
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG).show();
    }

    public WebSocketMessageToast(DemoWebSocketStreamFragment fragment) {
        this.fragment = fragment;
    }

}
