/*
 * Only the first element decides the wrapper type; a null message, an empty one or one of any
 * other kind gives null, so callers must check.
 */
package com.tencent.im;

import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

/**
 * Wraps a received or sent TIMMessage in the Message that draws it. The chat only sends custom
 * messages (JSON in a TIMCustomElem), so any other message gives null.
 */
public class MessageFactory {

    public static Message getMessage(TIMMessage message) {
        if (message == null || message.getElementCount() == 0) {
            return null;
        }
        if (message.getElement(0) instanceof TIMCustomElem) {
            return new CustomMessage(message);
        }
        return null;
    }
}
