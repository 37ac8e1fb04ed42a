/*
 * Runs HTTP requests asynchronously on one shared OkHttp client and replays every outcome onto the
 * main thread through a Handler. executeQuery and executeForm set the method and call execute.
 * execute posts onStart, enqueues the call and, in OkHttp's callback, turns the answer into a
 * failure or a parsed result through deliver, parse and callbackType. The validator is shared by
 * every request, so setValidator affects all later answers. setBody has to run before execute
 * builds the request.
 */
package com.jk360.android.core.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.jk360.android.core.entity.BaseResponse;
import com.jk360.android.core.http.callback.DataCallback;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Sends HttpRequests over OkHttp and answers their DataCallbacks on the main thread. An answer
 * is read as a BaseResponse envelope and checked by the ResponseValidator; its data is then
 * parsed into the callback's type.
 */
public class HttpClient {

    private static HttpClient instance;

    private final OkHttpClient okHttpClient;
    /**
     * Bound to the main looper, so each callback method runs on the UI thread in the order it was
     * posted; the order of post calls below fixes the order callbacks are heard.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ResponseValidator validator = new DefaultResponseValidator();

    private HttpClient() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public void setValidator(ResponseValidator validator) {
        this.validator = validator;
    }

    /**
     * GET, the request's parameters in the query string.
     */
    public <T> CallHandle executeQuery(HttpRequest request, DataCallback<T> callback) {
        request.setMethod("GET");
        return execute(request, callback);
    }

    /**
     * POST, the request's parameters as a form (or its JSON body when one is set).
     */
    public <T> CallHandle executeForm(HttpRequest request, DataCallback<T> callback) {
        request.setMethod("POST");
        return execute(request, callback);
    }

    /**
     * Sends body as the request's JSON.
     */
    public void setBody(HttpRequest request, Object body) {
        // The signed params already added travel in the address, the body being the JSON.
        if (request.formParams != null) {
            // Each form pair is copied into the query and the form list is then set to null. With
            // no form list, only the content type and the body are set.
            for (NameValue param : request.formParams) {
                request.addQueryParam(param);
            }
            request.formParams = null;
        }
        request.setContentType(HttpRequest.JSON_CONTENT_TYPE);
        request.setJsonBody(body);
    }

    /**
     * onStart is posted before the call is enqueued, so it reaches the main thread ahead of any
     * result runnable posted later from OkHttp's thread. The method returns at once with a handle
     * on the call.
     */
    private <T> CallHandle execute(HttpRequest request, final DataCallback<T> callback) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onStart();
                }
            });
        }
        final Call call = okHttpClient.newCall(request.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback == null) {
                    return;
                }
                // A cancelled call ends in onCancelled rather than onFailure. Either way
                // FinishRunnable follows, but not onFinish(String), which only a server answer
                // gets.
                if (call.isCanceled()) {
                    post(CancelRunnable.create(callback));
                } else {
                    deliverFailure(callback, new HttpException(e));
                }
                post(FinishRunnable.create(callback));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body;
                try {
                    // The body is read before the callback check, so it is read and closed even
                    // with no callback. A read error goes through onFailure as a transport
                    // failure, which posts the failure and finish runnables.
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                if (callback == null) {
                    return;
                }
                // A non-2xx status fails with its code and message. A RuntimeException from
                // parsing or the validator becomes an HttpException, so the finish callbacks below
                // still run.
                try {
                    if (!response.isSuccessful()) {
                        deliverFailure(callback, new HttpException(response.code(), response.message()));
                    } else {
                        deliver(callback, body);
                    }
                } catch (RuntimeException e) {
                    deliverFailure(callback, new HttpException(e));
                }
                // Gets the raw text even after an HTTP error or a parse failure, and is posted
                // after the success or failure runnable.
                post(() -> callback.onFinish(body));
                post(FinishRunnable.create(callback));
            }
        });
        return new CallHandle(call);
    }

    /**
     * Parsing runs on OkHttp's thread and only the callback hops to the main thread. A null
     * envelope fails as "empty response". An envelope the validator rejects fails with CUSTOM_CODE
     * and the envelope's msg. Otherwise the data is converted to the callback's type.
     */
    private <T> void deliver(final DataCallback<T> callback, String body) {
        BaseResponse envelope = JSON.parseObject(body, BaseResponse.class);
        if (envelope == null) {
            deliverFailure(callback, new HttpException("empty response"));
            return;
        }
        if (!validator.validate(envelope)) {
            deliverFailure(callback, new HttpException(HttpException.CUSTOM_CODE, envelope.msg));
            return;
        }
        final T result = parse(envelope, body, callbackType(callback));
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    @SuppressWarnings("unchecked")
    static <T> T parse(BaseResponse envelope, String body, Type type) {
        Object data = envelope.data;
        String json = data != null ? JSON.toJSONString(data) : body;
        if (type == String.class) {
            return (T) json;
        }
        if (type == Object.class) {
            return (T) (data != null ? data : JSON.parse(body));
        }
        return JSON.parseObject(json, type);
    }

    private void deliverFailure(final DataCallback<?> callback, final Exception e) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e);
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * The type the callback's data is parsed into: DataCallback's type argument as the callback's
     * class fixes it; for a callback written raw, the type its one typed handler method takes
     * (such as handleShareEntity(ShareEntity)), DataCallback's own methods left aside; else Object.
     */
    static Type callbackType(DataCallback<?> callback) {
        // A Class other than Object, or any parameterized type such as List<Foo>, is used as it
        // is.
        Type resolved = resolveTypeArgument(callback.getClass());
        if (resolved instanceof Class && resolved != Object.class) {
            return resolved;
        }
        if (resolved instanceof ParameterizedType) {
            return resolved;
        }
        Class<?> handlerType = null;
        // Otherwise the callback's own declared methods are scanned for one-argument instance
        // methods whose argument is not Object, a primitive or a Throwable, and which don't
        // override a DataCallback method. Two such methods with different argument types return
        // Object; the same type found twice is accepted.
        for (Method method : callback.getClass().getDeclaredMethods()) {
            Class<?>[] parameters = method.getParameterTypes();
            if (method.isSynthetic() || method.isBridge() || Modifier.isStatic(method.getModifiers()) || parameters.length != 1) {
                continue;
            }
            Class<?> parameter = parameters[0];
            if (parameter == Object.class || parameter.isPrimitive() || Throwable.class.isAssignableFrom(parameter)
                    || isCallbackMethod(method)) {
                continue;
            }
            if (handlerType != null && handlerType != parameter) {
                return Object.class;
            }
            handlerType = parameter;
        }
        return handlerType != null ? handlerType : Object.class;
    }

    /** Whether the method overrides one of DataCallback's own, such as onFinish(String). */
    private static boolean isCallbackMethod(Method method) {
        try {
            // getMethod matches public methods, inherited ones included, by exact name and erased
            // parameter types. So onFailure(Exception) matches, while a method named onSuccess
            // taking Foo does not, because DataCallback's onSuccess erases to Object.
            DataCallback.class.getMethod(method.getName(), method.getParameterTypes());
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /**
     * Walks from the callback's class up to DataCallback, recording what each generic superclass's
     * parameters are bound to; an argument that is a type variable bound lower down is replaced by
     * its binding. For example, with A extends B<Foo> and B<X> extends DataCallback<X>, the walk
     * records X as Foo at A, then T as X, which resolves to Foo.
     */
    private static Type resolveTypeArgument(Class<?> type) {
        Map<TypeVariable<?>, Type> bindings = new HashMap<>();
        Class<?> current = type;
        while (current != null && current != DataCallback.class) {
            Type superType = current.getGenericSuperclass();
            Class<?> superClass = current.getSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] arguments = ((ParameterizedType) superType).getActualTypeArguments();
                TypeVariable<?>[] variables = superClass.getTypeParameters();
                for (int i = 0; i < variables.length && i < arguments.length; i++) {
                    Type argument = arguments[i];
                    while (argument instanceof TypeVariable && bindings.containsKey(argument)) {
                        argument = bindings.get(argument);
                    }
                    bindings.put(variables[i], argument);
                }
            }
            current = superClass;
        }
        // current is null only when the chain never reached DataCallback. An argument that is
        // absent (a raw superclass) or still a type variable, such as an anonymous callback inside
        // a generic method, falls back to Object.
        if (current == null) {
            return Object.class;
        }
        Type argument = bindings.get(DataCallback.class.getTypeParameters()[0]);
        return argument == null || argument instanceof TypeVariable ? Object.class : argument;
    }
}
