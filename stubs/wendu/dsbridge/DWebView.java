package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for DSBridge's DWebView (wendu.dsbridge.DWebView): a WebView whose JavaScript calls
 * reach the app's handlers. A page calls {@code _dsbridge.call("namespace.method", argsJson)}, as
 * DSBridge's dsbridge.js does; the call goes to the public method of that name on the object added
 * with addJavascriptObject, with the "data" value of argsJson. A method taking
 * (Object, CompletionHandler) answers later through the handler, which calls the page's callback
 * named by "_dscbstub"; any other answers at once. The answer is {"code":0,"data":value}, or code
 * -1 when no such method exists. callHandler() calls a handler that the page registered.
 */
public class DWebView extends WebView {

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Map<Integer, OnReturnValue> handlerMap = new HashMap<>();
    private int callID = 0;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    /** Adds an object whose public methods the page can call, under the namespace ("" for none). */
    public void addJavascriptObject(Object object, String namespace) {
        javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
    }

    public void removeJavascriptObject(String namespace) {
        javaScriptNamespaceInterfaces.remove(namespace == null ? "" : namespace);
    }

    /** Calls the page's handler; its return value comes back to handler. */
    public synchronized <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        int id = callID++;
        if (handler != null) {
            handlerMap.put(id, handler);
        }
        JSONObject info = new JSONObject();
        try {
            info.put("method", method);
            info.put("callbackId", id);
            info.put("data", new JSONArray(args == null ? new Object[0] : args).toString());
        } catch (Exception e) {
            return;
        }
        evaluate("window._handleMessageFromNative(" + info + ")");
    }

    private void evaluate(final String script) {
        post(() -> evaluateJavascript(script, null));
    }

    private static String answer(int code, Object data) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", code);
            ret.put("data", data == null ? JSONObject.NULL : data);
        } catch (Exception ignored) {
        }
        return ret.toString();
    }

    private final class Bridge {

        @JavascriptInterface
        public String call(String methodName, String argStr) {
            String namespace = "";
            int dot = methodName.lastIndexOf('.');
            if (dot >= 0) {
                namespace = methodName.substring(0, dot);
                methodName = methodName.substring(dot + 1);
            }
            Object target = javaScriptNamespaceInterfaces.get(namespace);
            Object arg = null;
            String callback = null;
            try {
                JSONObject args = new JSONObject(argStr == null ? "{}" : argStr);
                arg = args.opt("data");
                callback = args.optString("_dscbstub", null);
            } catch (Exception ignored) {
            }
            if (target == null) {
                return answer(-1, null);
            }
            try {
                for (Method m : target.getClass().getMethods()) {
                    if (!m.getName().equals(methodName)) {
                        continue;
                    }
                    Class<?>[] types = m.getParameterTypes();
                    if (types.length == 2 && types[1] == CompletionHandler.class) {
                        m.invoke(target, arg, new PageCallback(callback));
                        return answer(0, null);
                    }
                    if (types.length == 1) {
                        return answer(0, m.invoke(target, arg));
                    }
                }
            } catch (Exception e) {
                return answer(-1, null);
            }
            return answer(-1, null);
        }

        @JavascriptInterface
        public void returnValue(String json) {
            try {
                JSONObject ret = new JSONObject(json);
                int id = ret.getInt("id");
                OnReturnValue handler = handlerMap.get(id);
                if (handler != null) {
                    handler.onValue(ret.opt("data"));
                    if (ret.optBoolean("complete", true)) {
                        handlerMap.remove(id);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    private final class PageCallback implements CompletionHandler<Object> {
        private final String name;

        PageCallback(String name) {
            this.name = name;
        }

        private void send(Object value, boolean complete) {
            if (name == null) {
                return;
            }
            String script = name + "(" + answer(0, value) + ")";
            if (complete) {
                script += ";delete window." + name;
            }
            evaluate(script);
        }

        @Override
        public void complete(Object retValue) {
            send(retValue, true);
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            send(value, false);
        }
    }
}
