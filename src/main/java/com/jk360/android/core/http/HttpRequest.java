/*
 * Collects one HTTP call (method, URL, headers, query, form and file parameters, or a raw body)
 * and turns it into an OkHttp Request in build. Headers go straight into one Request.Builder kept
 * for the object's life, while parameters sit in lazily created lists until build adds queries to
 * the URL, adds a Range header for resumable downloads and picks the body encoding from
 * contentType. prepareBody, called by build and toString, fills an empty body with a JSON object
 * of the form parameters. Because the builder is shared, each build call appends the Content-Type
 * and Range headers again.
 */
package com.jk360.android.core.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jk360.android.core.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.http.HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP请求
 */
public class HttpRequest {

    /**文件类型请求**/
    public static final String MULTIPART_CONTENT_TYPE = "multipart/form-data";
    /**Json类型请求**/
    public static final String JSON_CONTENT_TYPE = "application/json";
    /**表单类型请求**/
    public static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded";

    /**方法**/
    protected String method = "GET";
    /**URI**/
    protected String url;
    /**请求参数**/
    private final Request.Builder requestBuilder;
    /**
     * Query pairs added to the URL in build; created on first add, so null means none were added.
     */
    protected List<NameValue> queryParams;
    /**
     * Form pairs, sent as fields for form and multipart bodies, and turned into JSON by
     * prepareBody when no body is set.
     */
    protected List<NameValue> formParams;
    /**
     * Files that are sent only when contentType is multipart.
     */
    protected List<FormFile> files;
    /**
     * Raw body text for JSON and other content types; prepareBody turns null into an empty string.
     */
    protected String body;
    protected String contentType = FORM_CONTENT_TYPE;
    /**
     * Appended to the Content-Type header, e.g. ";charset=UTF-8".
     */
    protected String charset = "UTF-8";
    private boolean enabled = true;
    /**
     * When filePath is also set, this makes build ask only for the bytes after the existing file's
     * length.
     */
    private boolean resumable = true;
    private boolean allowRetry = true;
    private boolean secure = false;
    /**
     * Local file whose current length gives the resume offset.
     */
    private String filePath;

    /**
     * One multipart file part: field name, file, and optional overrides for the part's file name
     * and content type.
     */
    private static class FormFile {
        /**
         * 上传表单的名称，用于标识表单提交时的数据项名称
         **/
        public String fieldName;

        public FormFile(String fieldName, File file) {
            this(fieldName, file, null, null);
        }

        public FormFile(String fieldName, File file, String customFileName, String customContentType) {
            this.customFileName = customFileName;
            this.customContentType = customContentType;
            this.file = file;
            this.fieldName = fieldName;
        }

        public String getFileName() {
            // The custom name wins; otherwise the file's own name is used, or an empty string when
            // there is no file.
            return customFileName != null ? customFileName : file == null ? "" : file.getName();
        }

        public String getContentType() {
            // Falls back to application/octet-stream when the given type is null or empty.
            return TextUtils.isEmpty(customContentType) ? "application/octet-stream" : customContentType;
        }

        public File file;
        private String customFileName;
        private String customContentType;
    }

    /**
     * The builder is created once here, so every header set before build accumulates in it.
     */
    public HttpRequest(String url, boolean secure) {
        this.requestBuilder = new Request.Builder();
        this.url = url;
        this.secure = secure;
    }

    /**
     * Targets Constants.API.HOST with secure false.
     */
    public HttpRequest() {
        this(Constants.API.HOST,false);
    }

    public HttpRequest(String url) {
        this(url, false);
    }

    public static HttpRequest create() {
        HttpRequest httpRequest = new HttpRequest();
        return httpRequest;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled(){
        return enabled;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public boolean isResumable() {
        return resumable;
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset){
        this.charset = charset;
    }

    public void setHeader(com.jk360.android.core.http.NameValue nameValue) {
        if (nameValue != null) {
            setHeader(nameValue.getName(), nameValue.getValue());
        }
    }

    /**
     * header replaces any earlier value for this name; a null value is sent as an empty string.
     */
    public void setHeader(String name, final String value) {
        String headerValue = value == null ? "" : value;
        requestBuilder.header(name, headerValue);
    }

    /**
     * Unlike setHeader, this keeps earlier values, so the same name can repeat.
     */
    public void addHeader(String name, final String value) {
        String headerValue = value == null ? "" : value;
        requestBuilder.addHeader(name, headerValue);
    }

    public void addQueryParam(com.jk360.android.core.http.NameValue nameValue) {
        // Pairs whose value is null or empty are dropped and never reach the URL.
        if (nameValue != null && !TextUtils.isEmpty(nameValue.getValue())) {
            if (queryParams == null) {
                queryParams = new ArrayList<NameValue>();
            }
            queryParams.add(nameValue);
        }
    }

    /**
     * 添加参数
     */
    public void addQueryParam(String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            if (queryParams == null) {
                queryParams = new ArrayList<NameValue>();
            }
            queryParams.add(new StringPair(name, value));
        }
    }

    public void addQueryParams(Map<String, String> queryParams) {
        // The list is created even for a null or empty map, so queryParams can be non-null yet
        // empty; each entry still passes the empty-value filter.
        if (this.queryParams == null) {
            this.queryParams = new ArrayList<NameValue>();
        }
        if (queryParams != null) {
            for (String name : queryParams.keySet()) {
                addQueryParam(name, queryParams.get(name));
            }
        }
    }

    /**
     * 添加form参数
     */
    public void addFormParam(String name, String value) {
        // Empty or null values are dropped.
        if (!TextUtils.isEmpty(value)) {
            if (formParams == null) {
                formParams = new ArrayList<NameValue>();
            }
            formParams.add(new StringPair(name, value));
        }
    }

    public void addFormParam(NameValue nameValue) {
        if (nameValue != null && !TextUtils.isEmpty(nameValue.getValue())) {
            if (formParams == null) {
                formParams = new ArrayList<NameValue>();
            }
            formParams.add(nameValue);
        }

    }

    /**
     * Unlike addFormParam, this keeps pairs with an empty or null value; build sends a null value
     * as an empty string.
     */
    public void appendFormParam(NameValue nameValue) {
        if (formParams == null) {
            formParams = new ArrayList<NameValue>();
        }
        formParams.add(nameValue);
    }

    public void addFormParams(Map<String, String> formParams) {
        if (formParams != null) {
            for (String name : formParams.keySet()) {
                // Each entry goes through addFormParam, so entries with an empty value are
                // skipped.
                addFormParam(new StringPair(name, formParams.get(name)));
            }
        }
    }

    public void appendFormParams(Map<String, String> formParams) {
        if (formParams != null) {
            for (String name : formParams.keySet()) {
                // Each entry is kept even when empty, e.g. a map with a="" yields the field a= in
                // a form body.
                appendFormParam(new StringPair(name, formParams.get(name)));
            }
        }
    }

    public void addFile(String name, File file) {
        if (files == null) {
            files = new ArrayList<FormFile>();
        }
        files.add(new FormFile(name, file));
    }

    public void addFile(String name, File file, String contentType) {
        if (files == null) {
            files = new ArrayList<FormFile>();
        }
        // Only the content type is overridden; the part's file name stays the file's own name.
        files.add(new FormFile(name, file, null, contentType));
    }

    public Request build() {
        // HttpUrl.parse returns null for a malformed or non-http(s) address, so url must be an
        // absolute http or https URL for the calls below.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (queryParams != null && !queryParams.isEmpty()) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (NameValue nameValue : queryParams) {
                // addQueryParameter percent-encodes names and values, while toQueryString joins
                // them unencoded.
                urlBuilder.addQueryParameter(nameValue.getName(), nameValue.getValue());
            }
            httpUrl = urlBuilder.build();
        }
        requestBuilder.url(httpUrl);

        // Resume example: with 1024 bytes already on disk the header reads bytes=1024-, asking the
        // server only for the rest; a missing file adds no Range.
        if (resumable && filePath != null) {
            File file = new File(filePath);
            if(file.exists()) {
                requestBuilder.addHeader("RANGE", "bytes=" + file.length() + "-");
            }
        }

        // Added for every method, GET included, e.g.
        // application/x-www-form-urlencoded;charset=UTF-8.
        requestBuilder.addHeader("Content-Type", contentType + ";charset=" + charset);
        // A body is built only when HttpMethod.requiresRequestBody(method) is true; otherwise the
        // method is set with a null body.
        if (HttpMethod.requiresRequestBody(method)) {
            // Runs for every content type, so a form request also fills body, though only the JSON
            // and fallback branches read it.
            prepareBody();
            // A form request with no parameters still sends an empty FormBody.
            if (FORM_CONTENT_TYPE.equals(contentType)) {
                FormBody.Builder formBuilder = new FormBody.Builder();
                if (formParams != null && !formParams.isEmpty()) {
                    for (NameValue nameValue : formParams) {
                        formBuilder.add(nameValue.getName(), nameValue.getValue() == null ? "" : nameValue.getValue());
                    }
                }
                requestBuilder.method(method, formBuilder.build());
            } else if (JSON_CONTENT_TYPE.equals(contentType)) {
                // The JSON body is the explicit body or, if none was set, the form parameters as a
                // JSON object built by prepareBody.
                requestBuilder.method(method, RequestBody.create(MediaType.parse(contentType), body));
            } else if (MULTIPART_CONTENT_TYPE.equals(contentType)) {
                MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
                requestBodyBuilder.setType(MultipartBody.FORM);
                if (formParams != null && !formParams.isEmpty()) {
                    for (NameValue nameValue : formParams) {
                        requestBodyBuilder.addFormDataPart(nameValue.getName(), nameValue.getValue() == null ? "" : nameValue.getValue());
                    }
                }
                if (files != null && !files.isEmpty()) {
                    for (FormFile formFile : files) {
                        // Each file becomes a part with its field name, its resolved file name and
                        // its content type.
                        requestBodyBuilder.addFormDataPart(formFile.fieldName, formFile.getFileName(), RequestBody.create(MediaType.parse(formFile.getContentType()), formFile.file));
                    }
                }

                requestBuilder.method(method, requestBodyBuilder.build());
            } else {
                // Any other content type sends body unchanged, labelled with contentType as its
                // media type.
                requestBuilder.method(method, RequestBody.create(MediaType.parse(contentType), body));
            }
        } else {
            // Methods such as GET and DELETE get no body, so form parameters and files are not
            // sent.
            requestBuilder.method(method, null);
        }

        return requestBuilder.build();
    }

    /**
     * Joins non-empty pairs as name=value with & and no URL encoding; sort orders by name and
     * sorts queryParams in place, which also changes the order build uses later.
     */
    public String toQueryString(boolean sort) {
        StringBuilder result = new StringBuilder();
        if(queryParams == null || queryParams.isEmpty()) {
            return result.toString();
        }

        if (sort) {
            Collections.sort(queryParams, new Comparator() {
                @Override
                public int compare(Object o, Object o1) {
                    return compareByName((NameValue) o, (NameValue) o1);
                }

                public int compareByName(NameValue leftLineItem, NameValue rightLineItem) {
                    return leftLineItem.getName().compareTo(rightLineItem.getName());
                }
            });
        }

        for(com.jk360.android.core.http.NameValue nameValue: queryParams) {
            if(!TextUtils.isEmpty(nameValue.getValue())) {
                result.append(nameValue.getName()).append("=").append(nameValue.getValue()).append("&");
            }
        }
        // Trims the trailing separator: "a=1&b=2&" becomes "a=1&b=2".
        if (result.toString().endsWith("&")) {
            result.deleteCharAt(result.length() - 1);
        }
        return result.toString();
    }

    public void setJsonBody(Object jsonBody) {
        // Serialized with fastjson; a body set here takes precedence over form parameters in
        // prepareBody.
        this.body = JSON.toJSONString(jsonBody);
    }

    public void prepareBody() {
        // Runs only while no body is set: form pairs a=1, b=2 become {"a":"1","b":"2"}, and a
        // repeated name keeps its last value. Once filled, body stays, so form parameters added
        // later are not reflected in it.
        if (TextUtils.isEmpty(body) && formParams != null) {
            JSONObject json = new JSONObject();
            try {
                for (NameValue nameValue : formParams) {
                    json.put(nameValue.getName(), nameValue.getValue());
                }
                body = json.toString();
            } catch (JSONException e) {
                // If a put throws, body stays unset, and the next line makes it an empty string.
                e.printStackTrace();
            }
        }
        // Leaves body non-null for the RequestBody.create calls in build.
        body = body == null ? "" : body;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();

        result.append(method + "->");

        HttpUrl httpUrl = HttpUrl.parse(url);
        if (queryParams != null && !queryParams.isEmpty()) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (NameValue nameValue : queryParams) {
                urlBuilder.addQueryParameter(nameValue.getName(), nameValue.getValue());
            }
            httpUrl = urlBuilder.build();
        }
        result.append(httpUrl.toString());

        // Logging a request calls prepareBody, so body gets filled here and later form changes are
        // no longer reflected in it.
        prepareBody();
        if (!TextUtils.isEmpty(this.body)) {
            result.append("\t[body:" + body + "]");
        }
        return result.toString();
    }

    public boolean isAllowRetry() {
        return allowRetry;
    }

    public void setAllowRetry(boolean allowRetry) {
        this.allowRetry = allowRetry;
    }
}
