/*
 * Lets page JavaScript call methods on registered Java objects. On API level 17 and later,
 * registration goes straight to the platform addJavascriptInterface. On older levels, objects are
 * kept in jsInterfaces, and a generated javascript: URL defines one window object per name whose
 * functions send a JSON message through prompt. CommonWebChromeClient passes each prompt to
 * handleJsPrompt, which parses the message, finds the object and calls the matching public method
 * by reflection, answering the prompt with its result. The cached injectScript is cleared whenever
 * the map changes and is rebuilt lazily by injectJsInterfaces, which the chrome client calls again
 * on progress and title events.
 */
package com.brabevel.doctor.ui.widget.webview;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通过prompt实现JS与Java交互的webview
 */
public class CommonWebView extends WebView {
    /**
     * Marks a prompt message as a bridge call; a message without this prefix is left to the
     * default prompt handling.
     */
    private static final String PROTOCOL_PREFIX = "MyApp:";

    private static final String KEY_OBJ = "obj";//传递对象内容，js中写：window.MyApp.方法名()，MyApp就是obj中传递的内容
    private static final String KEY_FUNC = "func";//传递方法名
    private static final String KEY_ARGS = "args";//传递参数

    private static final String ARG_NAME = "arg";

    /**
     * Filled only below level 17, keyed by the window property name used in the generated script;
     * HashMap iteration order decides the order of the objects in that script.
     */
    private final HashMap<String, Object> jsInterfaces = new HashMap<String, Object>();

    /**
     * Cached javascript: URL built from jsInterfaces; null means the next injection must rebuild
     * it.
     */
    private String injectScript = null;

    /**
     * Names skipped when generating JavaScript functions; every other public method that
     * getMethods returns, inherited ones included, still gets a function.
     */
    private static final String[] RESERVED_METHODS = new String[]{
            "getClass",
            "hashCode",
            "notify",
            "notifyAll",
            "equals",
            "toString",
            "wait"
    };

    private static final boolean DEBUG = false;

    public CommonWebView(Context context) {
        super(context);
        init(context);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Runs on every constructor path, so the default interfaces are gone before any page can load.
     */
    private void init(Context context) {
        removeSystemJsInterfaces();
    }

    /**
     * 清除系统默认的三个暴露的Js接口
     */
    private void removeSystemJsInterfaces() {
        // Each removal has its own try, so a runtime exception from one, such as one from
        // setAccessible, does not skip the other two.
        try {
            invokeHiddenMethod("removeJavascriptInterface", "searchBoxJavaBridge_");
        } catch (Exception e) {
        }
        try {
            invokeHiddenMethod("removeJavascriptInterface", "accessibility");
        } catch (Exception e) {
        }
        try {
            invokeHiddenMethod("removeJavascriptInterface", "accessibilityTraversal");
        } catch (Exception e) {
        }
    }

    /**
     * Looks the method up only among those declared directly on WebView, with a single String
     * parameter, and bypasses access checks; reflective failures are printed and swallowed, so the
     * caller cannot tell whether the call happened.
     */
    private void invokeHiddenMethod(String methodName, String arg) {
        try {
            Method m = WebView.class.getDeclaredMethod(methodName, new Class[]{String.class});
            m.setAccessible(true);
            m.invoke(this, new Object[]{arg});
        } catch (NoSuchMethodException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalArgumentException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (InvocationTargetException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 删除指定的js接口
     */
    public void removeInterface(String name) {
        // Below level 17 the name is dropped from the map, and the cached script is cleared,
        // rebuilt and loaded again without it.
        if (isJellyBeanMr1OrLater()) {
            invokeHiddenMethod("removeJavascriptInterface", name);
        } else {
            jsInterfaces.remove(name);
            injectScript = null;
            injectJsInterfaces();
        }
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        // Below level 17 an empty or null name is ignored; otherwise the object replaces any
        // earlier one with the same name, and the script is rebuilt and loaded at once.
        if (isJellyBeanMr1OrLater()) {
            super.addJavascriptInterface(object, name);
        } else if (!TextUtils.isEmpty(name)) {
            jsInterfaces.put(name, object);
            injectScript = null;
            injectJsInterfaces();
        }
    }

    public boolean isHoneycombOrLater() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return true;
        }
        return false;
    }

    public boolean isJellyBeanMr1OrLater() {
        if (Build.VERSION.SDK_INT >= 17) {
            return true;
        }
        return false;
    }

    /**
     * 处理页面通过prompt发起的接口调用
     */
    public boolean handleJsPrompt(String message, JsPromptResult result) {
        // Only prefixed messages are handled; false is returned for others so the default handling
        // runs. The rest must be a JSON object, and getString and getJSONArray throw when a key is
        // missing, so obj, func and args are all required. For example, args [1,2] leads to a
        // lookup of func on the named object with (int, int) parameters. When parsing or the call
        // fails, the prompt is cancelled and false is returned.
        if (message.startsWith(PROTOCOL_PREFIX)) {
            boolean done = false;
            String data = message.substring(PROTOCOL_PREFIX.length());
            try {
                JSONObject jsonObj = new JSONObject(data);
                String objName = jsonObj.getString(KEY_OBJ);
                String funcName = jsonObj.getString(KEY_FUNC);
                JSONArray argJsonArr = jsonObj.getJSONArray(KEY_ARGS);
                Object[] args = null;
                if (argJsonArr != null) {
                    int len = argJsonArr.length();
                    // An empty array leaves args null, so a no-argument method is looked up and
                    // invoked.
                    if (len > 0) {
                        args = new Object[len];
                        for (int i = 0; i < len; i++) {
                            args[i] = argJsonArr.get(i);
                        }
                    }
                }
                done = invokeJsMethod(result, objName, funcName, args);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            if (!done) {
                result.cancel();
            }
            return done;
        }
        return false;
    }

    /**
     * An unknown object name cancels the prompt and yields false. Otherwise the parameter types
     * come from the runtime types of the JSON values, and the public method with exactly that
     * signature is invoked. The result's toString, or an empty string for null, becomes the prompt
     * answer, and true is returned only when invoke and confirm both complete.
     */
    private boolean invokeJsMethod(JsPromptResult result, String objName, String funcName, Object[] args) {
        boolean done = false;
        Object obj = jsInterfaces.get(objName);
        if (obj == null) {
            result.cancel();
        } else {
            Class[] paramTypes = null;
            int len = (args != null ? args.length : 0);
            if (len > 0) {
                paramTypes = new Class[len];
                for (int i = 0; i < len; i++) {
                    paramTypes[i] = getParamClass(args[i]);
                }
            }
            Method method = null;
            Object ret = null;
            try {
                // getMethod needs an exact signature match, so for a JSON number only an int
                // parameter matches; long, double or Integer parameters lead to
                // NoSuchMethodException and a false result.
                method = obj.getClass().getMethod(funcName, paramTypes);
                ret = method.invoke(obj, args);
                boolean isEmpty = (ret == null || ret.getClass() == void.class);
                result.confirm(isEmpty ? "" : ret.toString());
                done = true;
            } catch (NoSuchMethodException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            result.cancel();
        }
        return done;
    }

    private Class<?> getParamClass(Object arg) {
        // Integer maps to int and Boolean to boolean; every other value, including Double, Long
        // and JSONObject, maps to String. For example, args [3, true, "x"] give (int, boolean,
        // String).
        Class<?> clazz = arg.getClass();
        if (clazz == Integer.class) {
            return int.class;
        } else if (clazz == Boolean.class) {
            return boolean.class;
        }
        return String.class;
    }

    public void refreshJsInterfaces() {
        injectJsInterfaces();
    }

    public void injectJsInterfaces() {
        // Reuses the cached script when present, otherwise builds it from the map. With no
        // interfaces, including level 17 and later where addJavascriptInterface never fills the
        // map, the build yields null and nothing is loaded.
        if (!TextUtils.isEmpty(injectScript)) {
            loadInjectScript();
            return;
        }
        injectScript = buildInjectScript();
        loadInjectScript();
    }

    private void loadInjectScript() {
        try {
            // Loading a javascript: URL runs the script in the current page instead of navigating
            // away; any exception is ignored.
            if (!TextUtils.isEmpty(injectScript)) {
                this.loadUrl(injectScript);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 创建注入JS和Java交互的代码
     */
    private String buildInjectScript() {
        // Wraps one block per interface in a single self-invoking function; an exception from one
        // entry stops the loop, but the wrapper is still closed.
        String script = null;
        if (jsInterfaces.size() == 0) {
            injectScript = null;
        } else {
            Iterator<Map.Entry<String, Object>> ite = jsInterfaces.entrySet().iterator();
            StringBuilder sb = new StringBuilder();
            sb.append("javascript:(function JsAddJavascriptInterface_(){");
            try {
                Map.Entry<String, Object> entry;
                while (ite.hasNext()) {
                    entry = ite.next();
                    appendInterfaceScript(entry.getKey(), entry.getValue(), sb);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            sb.append("})()");
            script = sb.toString();
        }
        return script;
    }

    /**
     * 在页面中JS调用时，能获取到的参数定义和返回方法
     */
    private void appendInterfaceScript(String name, Object object, StringBuilder sb) {
        // An empty name or a null object adds nothing, so the entry is simply absent from the
        // script.
        if (TextUtils.isEmpty(name) || object == null || sb == null) {
            return;
        }
        Class<?> clazz = object.getClass();
        // A name already defined on window is left untouched, so repeated injection into one page
        // does not replace the existing object.
        sb.append("if(typeof(window.").append(name).append(")!='undefined'){");
        sb.append("}else {");
        sb.append("    window.").append(name).append("={");
        Method[] allMethods = clazz.getMethods();
        int len = allMethods.length;
        Method method = null;
        String methodName = null;
        for (int i = 0; i < len; i++) {
            method = allMethods[i];
            methodName = method.getName();
            // Only the name and parameter count reach JavaScript, so overloaded methods give
            // duplicate keys in the object literal and the later one wins.
            if (isReservedMethod(methodName))
                continue;            sb.append("        ").append(methodName).append(":function(");
            int paramCount = method.getParameterTypes().length;
            if (paramCount > 0) {
                int paramNum = paramCount - 1;
                int j = 0;
                for (; j < paramNum; j++) {
                    sb.append(ARG_NAME + j).append(",");
                }
                sb.append(ARG_NAME + (paramCount - 1));
            }
            sb.append(") {");
            // A method int add(int,int) becomes add:function(arg0,arg1){ return
            // prompt('MyApp:'+JSON.stringify({obj:name,func:'add',args:[arg0,arg1]})); }, so
            // JavaScript gets back the prompt's answer string; void methods emit the same call
            // without return.
            if (method.getReturnType() != void.class) {
                sb.append("            return ").append("prompt('").append(PROTOCOL_PREFIX).append("'+");
            } else {
                sb.append("            prompt('").append(PROTOCOL_PREFIX).append("'+");
            }
            sb.append("JSON.stringify({");
            sb.append(KEY_OBJ).append(":'").append(name).append("',");
            sb.append(KEY_FUNC).append(":'").append(methodName).append("',");
            sb.append(KEY_ARGS).append(":[");
            if (paramCount > 0) {
                int paramNum = paramCount - 1;
                for (int j = 0; j < paramNum; j++) {
                    sb.append(ARG_NAME + j).append(",");
                }
                sb.append(ARG_NAME + (paramCount - 1));
            }
            sb.append("]})");

            sb.append(");");
            sb.append("        }, ");
        }
        sb.append("    };");
        sb.append("}");
    }

    private boolean isReservedMethod(String methodName) {
        boolean result = false;
        for (String reserved : RESERVED_METHODS) {
            if (reserved.equals(methodName)) {
                result = true;
                break;
            }
        }
        return result;
    }

}
