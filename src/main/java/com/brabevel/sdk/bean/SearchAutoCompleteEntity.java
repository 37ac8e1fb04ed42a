/*
 * Wraps one AutoComplateResultEntity, null until set. It has the same shape as
 * SearchAutoCompleteData but is a separate type.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

public class SearchAutoCompleteEntity extends BaseSerializable {
    private AutoComplateResultEntity autoComplateResult;

    public AutoComplateResultEntity getAutoComplateResult() {
        return autoComplateResult;
    }

    public void setAutoComplateResult(AutoComplateResultEntity autoComplateResult) {
        this.autoComplateResult = autoComplateResult;
    }
}
