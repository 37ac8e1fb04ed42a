// Stand-in for Umeng push's TagManager (com.umeng.message.tag, old synchronous API): the device's push tags, kept
// in memory.
package com.umeng.message.tag;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class TagManager {

    private final Set<String> tags = Collections.synchronizedSet(new LinkedHashSet<String>());

    public Result add(String... newTags) {
        Collections.addAll(tags, newTags);
        return new Result();
    }

    public Result delete(String... oldTags) {
        for (String tag : oldTags) {
            tags.remove(tag);
        }
        return new Result();
    }

    public class Result {
        public final String status = "ok";
        /**
         * The status is always "ok" and remain is counted here as 64 minus the tags held, where
         * Umeng's TagManager reads both from its server's answer.
         */
        public final int remain = 64 - tags.size();

        @Override
        public String toString() {
            return "Result{status=" + status + ", remain=" + remain + "}";
        }
    }
}
