/*
 * Holds imgUrlMap, a string-to-string map returned as held, or null when absent.
 */
package com.brabevel.mall.bean.qualification;

import com.brabevel.mall.bean.BaseData;
import java.util.Map;

public class UpLoadFileData extends BaseData {

    private Map<String, String> imgUrlMap;

    public Map<String, String> getImgUrlMap() {
        return imgUrlMap;
    }
}
