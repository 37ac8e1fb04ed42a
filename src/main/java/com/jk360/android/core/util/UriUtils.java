/*
 * Guards Uri.getQueryParameterNames, which throws for an opaque uri, by returning an empty set for
 * an opaque uri and for null.
 */
package com.jk360.android.core.util;

import android.net.Uri;

import java.util.Collections;
import java.util.Set;

/**
 * Uri helpers.
 */
public class UriUtils {

    /**
     * The names of the uri's query parameters; none for an opaque uri such as mailto:.
     */
    public static Set<String> getQueryParameterNames(Uri uri) {
        if (uri == null || uri.isOpaque()) {
            return Collections.emptySet();
        }
        return uri.getQueryParameterNames();
    }
}
