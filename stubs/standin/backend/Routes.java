// Stand-in for the app's own back-end servers (not served; see BackendServer): the one place that
// maps each ApiControl method name and each REST path to its handler, and the envelopes the app's
// parsers read.
//
// ApiControl (all three stacks: the app's Volley through ApiHelper and doctor BaseActivity/BaseFragment,
// the sdk's Volley BaseApi, OkHttp through common.logic.ApiRequest), to /ApiControl or /Api with a
// "method" parameter in the query, a form body or a multipart body:
//   {"issuccessful":true,"statuscode":"200","description":"...","status":0,
//    "data":{"result":1,"resultDescription":"...", ...payload}}
//   read as mall BaseModel (issuccessful, statuscode, description) + BaseData (result,
//   resultDescription); doctor BaseActivity/BaseFragment read data.result == "1"; sdk BaseApi reads
//   data.result (0 = failure) and MResponse.status (0 = success); jk360 BaseResponse reads status,
//   statuscode and data as ResponseData (result == 1). A failure also carries its text as the top
//   level "error" (sdk MResponse, common VerifyCodeEntity). The login answers (methodAtTopLevel) also
//   carry their payload at the top level: LoginApi's LoginResponseCallback and the sdk's login APIs
//   parse the whole answer as RspLogin.
// REST (AppApi/api/..., AppApi/api1_5/..., over Volley and xUtils): {"code":200,"message":"...","data":...}
//   read as doctor BaseBean (code, message) and the "data" field.
// Live pages (live.*/api/live/...): the handler's object is the whole body; the parsers read a
//   top-level "result" (true/false) beside the payload.
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class Routes {

    /** Computes one answer's payload from the request and the state. */
    public interface Handler {
        /**
         * For an ApiControl method: the fields of "data" besides result and resultDescription (a
         * JSONObject). For a REST path: the "data" value. Throw Failure for a business failure.
         */
        Object handle(BackendRequest request, State state);
    }

    /** A failure the server reports inside its envelope (data.result, or the REST code). */
    public static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }

        public Failure(String message) {
            this(0, message);
        }
    }

    /** What goes back over HTTP. */
    public static final class Answer {
        public final int httpStatus;
        public final String contentType;
        public final byte[] body;

        Answer(int httpStatus, String contentType, byte[] body) {
            this.httpStatus = httpStatus;
            this.contentType = contentType;
            this.body = body;
        }

        static Answer json(JSONObject body) {
            return new Answer(200, "application/json; charset=UTF-8",
                    JSON.toJSONString(body, SerializerFeature.WriteMapNullValue,
                            // an object put twice (a payload also at the top level) is written twice, never as "$ref"
                            SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private static final Map<String, Handler> METHODS = new HashMap<>();
    private static final Map<String, Handler> PATHS = new HashMap<>();
    private static final Map<String, Handler> PLAIN_PATHS = new HashMap<>();
    private static final Set<String> TOP_LEVEL = new HashSet<>();
    private static final Map<String, Handler> API_PATHS = new HashMap<>();

    static {
        StartHandlers.register();
        MallHandlers.register();
        CartHandlers.register();
        ShoppingHandlers.register();
        OrderHandlers.register();
        CheckoutHandlers.register();
        AfterSaleHandlers.register();
        UserHandlers.register();
        DoctorHandlers.register();
        ProductHandlers.register();
        TeamHandlers.register();
        AccountHandlers.register();
        CentreHandlers.register();
        HospitalHandlers.register();
        HealthHandlers.register();
    }

    private Routes() {
    }

    /** Registers the handler of one ApiControl method, e.g. "pay.paymode". */
    public static void method(String name, Handler handler) {
        METHODS.put(name, handler);
    }

    /** Registers an ApiControl method whose payload also stands at the answer's top level. */
    public static void methodAtTopLevel(String name, Handler handler) {
        method(name, handler);
        TOP_LEVEL.add(name);
    }

    /** Registers a path answered in the ApiControl envelope (an upload, e.g. "/upload/userImage.do"). */
    public static void apiPath(String path, Handler handler) {
        API_PATHS.put(path.toLowerCase(Locale.ROOT), handler);
    }

    /** Registers the handler of one REST path, e.g. "/AppApi/api1_5/Index/getTagList" (any host, any case). */
    public static void path(String path, Handler handler) {
        PATHS.put(path.toLowerCase(Locale.ROOT), handler);
    }

    /**
     * Registers a path whose handler's JSONObject is the whole answer with "result": true added; a
     * Failure answers {"result": false, "msg": ...}.
     */
    public static void plainPath(String path, Handler handler) {
        PLAIN_PATHS.put(path.toLowerCase(Locale.ROOT), handler);
    }

    static Answer answer(BackendRequest request, State state) {
        String path = request.path.toLowerCase(Locale.ROOT);
        Handler plain = PLAIN_PATHS.get(path);
        if (plain != null) {
            JSONObject body = new JSONObject(true);
            try {
                body.put("result", true);
                body.putAll((JSONObject) plain.handle(request, state));
            } catch (Failure failure) {
                body.put("result", false);
                body.put("msg", failure.getMessage());
            }
            return Answer.json(body);
        }
        Handler rest = PATHS.get(path);
        if (rest != null) {
            try {
                return Answer.json(restOk(rest.handle(request, state)));
            } catch (Failure failure) {
                return Answer.json(restFailure(failure.code, failure.getMessage()));
            }
        }
        Handler apiPath = API_PATHS.get(path);
        if (apiPath != null) {
            try {
                return Answer.json(apiOk((JSONObject) apiPath.handle(request, state)));
            } catch (Failure failure) {
                return Answer.json(apiFailure(failure.code, failure.getMessage()));
            }
        }
        String method = request.method();
        if (method != null) {
            Handler handler = METHODS.get(method);
            if (handler == null) {
                BackendServer.reportUnknown("method " + method, request);
                return Answer.json(apiUnknown("unknown method " + method));
            }
            try {
                JSONObject payload = (JSONObject) handler.handle(request, state);
                JSONObject body = apiOk(payload);
                if (TOP_LEVEL.contains(method) && payload != null) {
                    for (Map.Entry<String, Object> field : payload.entrySet()) {
                        body.putIfAbsent(field.getKey(), field.getValue());
                    }
                }
                return Answer.json(body);
            } catch (Failure failure) {
                return Answer.json(apiFailure(failure.code, failure.getMessage()));
            }
        }
        if (Pictures.isPicture(path)) {
            return new Answer(200, Pictures.contentType(path), Pictures.picture(request.path));
        }
        BackendServer.reportUnknown("path " + request.path, request);
        return Answer.json(restFailure(404, "unknown path " + request.path));
    }

    // ----------------------------------------------------------------- envelopes

    static JSONObject apiOk(JSONObject payload) {
        JSONObject data = new JSONObject(true);
        data.put("result", 1);
        data.put("resultDescription", "成功");
        if (payload != null) {
            data.putAll(payload);
        }
        return apiEnvelope(true, "200", "成功", 0, data);
    }

    static JSONObject apiFailure(int result, String description) {
        JSONObject data = new JSONObject(true);
        data.put("result", result);
        data.put("resultDescription", description);
        JSONObject body = apiEnvelope(true, "200", description, 1, data);
        body.put("error", description);
        return body;
    }

    static JSONObject apiUnknown(String description) {
        JSONObject data = new JSONObject(true);
        data.put("result", 0);
        data.put("resultDescription", description);
        return apiEnvelope(false, "404", description, 1, data);
    }

    private static JSONObject apiEnvelope(boolean successful, String statusCode, String description, int status,
                                          JSONObject data) {
        JSONObject body = new JSONObject(true);
        body.put("issuccessful", successful);
        body.put("statuscode", statusCode);
        body.put("description", description);
        body.put("status", status);
        body.put("data", data);
        return body;
    }

    static JSONObject restOk(Object data) {
        JSONObject body = new JSONObject(true);
        body.put("code", 200);
        body.put("message", "成功");
        body.put("data", data);
        return body;
    }

    static JSONObject restFailure(int code, String message) {
        JSONObject body = new JSONObject(true);
        body.put("code", code == 0 ? 400 : code);
        body.put("message", message);
        return body;
    }
}
