// Stand-in for the NetEase NIM SDK's NosService (com.netease.nimlib.sdk.nos): file uploads; the answer is the file's
// URL.
package com.netease.nimlib.sdk.nos;

import com.netease.nimlib.sdk.InvocationFuture;

import java.io.File;

public interface NosService {
    InvocationFuture<String> upload(File file, String mimeType);
}
