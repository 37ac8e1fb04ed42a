/*
 * Formats a log line and appends the first stack frame outside this logging package as its source,
 * so the location points at the code that logged and not at the logger.
 */
package com.jk360.android.core.logging;

/**
 * Builds the logged line: the given parts joined by spaces, each null part left out, followed by
 * the calling class, method and line.
 */
public class LogFormatter {

    /**
     * For example, {"a", null, "b"} gives "a b". A space goes only between kept parts, so a
     * leading null leaves no leading space.
     */
    public static String format(String[] parts) {
        StringBuilder line = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                if (line.length() > 0) {
                    line.append(' ');
                }
                line.append(part);
            }
        }
        StackTraceElement caller = findCaller();
        if (caller != null) {
            line.append(" (").append(caller.getClassName()).append('.').append(caller.getMethodName())
                    .append(':').append(caller.getLineNumber()).append(')');
        }
        return line.toString();
    }

    private static StackTraceElement findCaller() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String name = element.getClassName();
            // Frames are walked from here outward. Any class in this package or its subpackages is
            // skipped, and null is returned when every frame lies inside it.
            if (!name.startsWith(LogFormatter.class.getPackage().getName() + ".")) {
                return element;
            }
        }
        return null;
    }
}
