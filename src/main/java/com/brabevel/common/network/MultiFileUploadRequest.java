/*
 * Lets one form field name carry several files by extending the parts that FileUploadRequest
 * builds.
 */
package com.brabevel.common.network;

import com.android.volley.Response;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * A multipart upload that sends several files under one form field name: getFileLists gives them.
 */
public class MultiFileUploadRequest extends FileUploadRequest {

    public MultiFileUploadRequest(int method, String url, Response.Listener<String> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    /** The files to send, each form field name with its files. */
    public Map<String, List<File>> getFileLists() {
        return null;
    }

    @Override
    protected Map<String, List<File>> getFileParts() {
        Map<String, List<File>> parts = super.getFileParts();
        Map<String, List<File>> lists = getFileLists();
        if (lists != null) {
            // putAll replaces a name already present: if getFileMap has "img" to a and
            // getFileLists has "img" to [b, c], only b and c are sent. New names are added after
            // the getFileMap ones.
            parts.putAll(lists);
        }
        return parts;
    }
}
