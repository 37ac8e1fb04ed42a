/*
 * Builds a whole multipart/form-data body in memory and posts it over Volley. Subclasses supply
 * text fields through getParamMap and files through getFileMap, which getFileParts turns into
 * lists. getBody writes all text parts first, then every file part, then the closing boundary. The
 * answer is decoded with the charset from the response headers and passed to the listener.
 */
package com.brabevel.common.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A Volley request that posts a multipart/form-data body: one part for each string parameter and one
 * for each file, and answers with the response body as text. The caller names the files and the
 * parameters by overriding getFiles/getFileMap and getStringParams/getParamMap.
 */
public class FileUploadRequest extends Request<String> {

    /**
     * The same fixed boundary is used in the Content-Type header and between every part of the
     * body.
     */
    private static final String BOUNDARY = "----BrabeVelFormBoundary7MA4YWxkTrZu0gW";
    private static final String LINE_END = "\r\n";
    private static final String CHARSET = "UTF-8";

    private final Response.Listener<String> listener;

    public FileUploadRequest(int method, String url, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /** The files to send, by form field name. */
    public Map<String, File> getFiles() {
        return null;
    }

    /** The files to send, by form field name; getFiles unless overridden. */
    public Map<String, File> getFileMap() {
        return getFiles();
    }

    /** The text fields to send. */
    public Map<String, String> getStringParams() {
        return null;
    }

    /** The text fields to send; getStringParams unless overridden. */
    public Map<String, String> getParamMap() {
        return getStringParams();
    }

    /** Every file part of the body, by form field name. */
    protected Map<String, List<File>> getFileParts() {
        // A LinkedHashMap keeps the parts in the order the file map iterates them, and
        // MultiFileUploadRequest can add lists to it.
        Map<String, List<File>> parts = new LinkedHashMap<>();
        Map<String, File> files = getFileMap();
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                // Each single file is wrapped as a one-item list, so getBody has only one shape to
                // handle.
                parts.put(entry.getKey(), Collections.singletonList(entry.getValue()));
            }
        }
        return parts;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The whole body, file bytes included, is held in memory before it is returned.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParamMap();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // A field with a null value is left out completely, with no empty part sent
                    // for it.
                    if (entry.getValue() == null) {
                        continue;
                    }
                    // For a field "uid" = "7", this writes the boundary line, the
                    // Content-Disposition with name "uid", the text/plain header and a blank line,
                    // then "7" followed by CRLF.
                    write(body, "--" + BOUNDARY + LINE_END);
                    write(body, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                    write(body, "Content-Type: text/plain; charset=" + CHARSET + LINE_END + LINE_END);
                    write(body, entry.getValue() + LINE_END);
                }
            }
            for (Map.Entry<String, List<File>> entry : getFileParts().entrySet()) {
                // A null list is treated as empty, so that name adds no parts.
                List<File> files = entry.getValue() == null ? new ArrayList<File>() : entry.getValue();
                for (File file : files) {
                    // Null entries and paths that are not regular files are skipped without an
                    // error; the part name is sent only for files that exist.
                    if (file == null || !file.isFile()) {
                        continue;
                    }
                    write(body, "--" + BOUNDARY + LINE_END);
                    write(body, "Content-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"; filename=\"" + file.getName() + "\"" + LINE_END);
                    write(body, "Content-Type: application/octet-stream" + LINE_END + LINE_END);
                    copy(file, body);
                    write(body, LINE_END);
                }
            }
            // The final boundary ends with "--"; it is written even when no part was added.
            write(body, "--" + BOUNDARY + "--" + LINE_END);
        } catch (IOException e) {
            // getBody can only throw AuthFailureError, so a file read failure is wrapped in it
            // with the IOException's message.
            throw new AuthFailureError(e.getMessage());
        }
        return body.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String text;
        try {
            // The charset comes from the response Content-Type, with UTF-8 when none is given.
            text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, CHARSET));
        } catch (UnsupportedEncodingException e) {
            // If that charset name is not supported, the platform's default charset is used.
            text = new String(response.data);
        }
        return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // A null listener means the answer is dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(CHARSET));
    }

    private static void copy(File file, ByteArrayOutputStream out) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            // The stream is closed in finally, so it is also closed when a read fails part way.
            in.close();
        }
    }
}
