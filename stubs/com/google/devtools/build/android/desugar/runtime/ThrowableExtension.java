// Stand-in for the desugar runtime's ThrowableExtension (com.google.devtools.build.android.desugar.runtime,
// added by Android's D8/desugar to builds; it has no Maven artifact). Only the member the app calls.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
