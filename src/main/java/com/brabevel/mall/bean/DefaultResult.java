/*
 * Wraps a BaseData payload and exposes its result code and description, with fixed fallbacks when
 * no payload is set.
 */
package com.brabevel.mall.bean;

public class DefaultResult extends BaseModel {

    private BaseData data;

    public BaseData getData() {
        return data;
    }

    public void setData(BaseData data) {
        this.data = data;
    }

    /**
     * With no payload this returns -1, which callers cannot tell apart from a payload whose own
     * result is -1.
     */
    public int getResult() {
        if (data == null) {
            return -1;
        }
        return data.getResult();
    }

    public String getResultDescription() {
        if (data == null) {
            return null;
        }
        return data.getResultDescription();
    }

    /**
     * 返回DefaultResult resultDescription，默认返回值defaultReturns
     */
    public static String getResultDescriptionForToast(DefaultResult defaultResult, String defaultReturns){
        // The trimmed description wins only if it has non-space text; a null result, a null
        // description or a blank one such as "  " all return defaultReturns unchanged.
        if (null != defaultResult){
            String message = defaultResult.getResultDescription();
            if (null != message && message.trim().length() != 0){
                defaultReturns = message.trim();
            }
        }
        return defaultReturns;
    }

}
