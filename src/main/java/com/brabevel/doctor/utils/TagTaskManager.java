/*
 * Builds a PushTagTask of the given type tied to the application's context, so callers need no
 * Context of their own.
 */
package com.brabevel.doctor.utils;

import com.brabevel.doctor.JKApplication;

/**
 * The push tag task of the older screens: {@link PushTagTask} on the application's context.
 */
public class TagTaskManager extends PushTagTask {
    public TagTaskManager(int type) {
        super(type, JKApplication.getInstance());
    }
}
