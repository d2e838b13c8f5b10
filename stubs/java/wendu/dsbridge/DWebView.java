/*
 * Stand-in for DSBridge's DWebView (wendu.dsbridge), which is not served here: a WebView whose page can
 * call the @JavascriptInterface methods of the objects given to addJavascriptObject. The page's script
 * (dsbridge.js) calls window._dsbridge.call(method, args): method is "name" or "namespace.name", args a
 * JSON object {"data": argument, "_dscbstub": name of the page's callback, for the asynchronous form}. A
 * method taking (Object) is called with the argument and its result returned as {"code": 0, "data":
 * result}; a method taking (Object, CompletionHandler) is given a handler whose complete(value) calls the
 * page's callback with the value. Written from the app's calls and that script protocol.
 */
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DWebView extends WebView {
    private final Map<String, Object> javascriptObjects = new HashMap<>();

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "_dsbridge");
    }

    /** Makes the object's @JavascriptInterface methods callable as "namespace.name" (or "name" for a null or empty namespace). */
    public void addJavascriptObject(Object object, String namespace) {
        javascriptObjects.put(namespace == null ? "" : namespace, object);
    }

    /** The page's entry point: see the top of this file. Answers {"code": -1} when no such method is registered. */
    @JavascriptInterface
    public String call(String methodName, String args) {
        int dot = methodName.lastIndexOf('.');
        Object target = javascriptObjects.get(dot < 0 ? "" : methodName.substring(0, dot));
        String name = methodName.substring(dot + 1);
        JSONObject answer = new JSONObject();
        try {
            JSONObject arg = new JSONObject(args == null || args.isEmpty() ? "{}" : args);
            Object data = arg.isNull("data") ? "" : arg.get("data");
            String callback = arg.optString("_dscbstub", null);
            answer.put("code", -1);
            for (Method m : target == null ? new Method[0] : target.getClass().getMethods()) {
                if (!m.getName().equals(name) || !m.isAnnotationPresent(JavascriptInterface.class)) continue;
                Class<?>[] params = m.getParameterTypes();
                if (params.length == 2 && params[1] == CompletionHandler.class) {
                    m.invoke(target, data, handler(callback));
                    answer.put("code", 0);
                } else if (params.length == 1) {
                    answer.put("code", 0).put("data", m.invoke(target, data));
                } else {
                    continue;
                }
                break;
            }
        } catch (Exception e) {
            try {
                answer.put("code", -1).put("data", String.valueOf(e.getCause() != null ? e.getCause() : e));
            } catch (JSONException ignored) {
            }
        }
        return answer.toString();
    }

    private CompletionHandler<Object> handler(String callback) {
        return value -> {
            if (callback == null) return;
            String script = "try{window['" + callback + "'].apply(null," + new JSONArray().put(JSONObject.wrap(value))
                    + ");delete window['" + callback + "']}catch(e){}";
            post(() -> evaluateJavascript(script, null));
        };
    }
}
