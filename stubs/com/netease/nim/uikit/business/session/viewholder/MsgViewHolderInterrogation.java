// Stand-in for the project's customised NetEase NIM UI kit's MsgViewHolderInterrogation
// (com.netease.nim.uikit.business.session.viewholder): the row of a consultation message, which opens the screen set
// here. The stand-in chat screen shows only text rows, so the screen is only kept.
package com.netease.nim.uikit.business.session.viewholder;

public final class MsgViewHolderInterrogation {

    private static Class<?> interrogation;

    private MsgViewHolderInterrogation() {
    }

    public static void setInterrogation(Class<?> targetClass) {
        interrogation = targetClass;
    }
}
