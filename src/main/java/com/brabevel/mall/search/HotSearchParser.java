/*
 * Reads a search response's "data" object, copying its "result" number and turning its
 * "hotSearchList" array into HotSearchVO entries that become the parser's data. parse calls
 * parseHotSearchList, which calls parseHotSearch once per array element; result and data are the
 * inherited fields that parse fills.
 */
package com.brabevel.mall.search;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class HotSearchParser extends BaseSearchParser<List<HotSearchVO>> {
    @Override
    public void parse(JSONObject json) {
        JSONObject jsonObject = json.optJSONObject("data");
        if (jsonObject != null) {
            result = jsonObject.optInt("result");
            List<HotSearchVO> list = parseHotSearchList(jsonObject.optJSONArray("hotSearchList"));
            // data is replaced only when at least one entry was parsed, so a missing or empty
            // array leaves the earlier value of data untouched.
            if (list != null && list.size() > 0) {
                data = list;
            }
        }
    }

    private List<HotSearchVO> parseHotSearchList(JSONArray jsonArray) {
        List<HotSearchVO> hotSearchList = null;
        // A missing or empty array gives null rather than an empty list, which the size check in
        // parse relies on.
        if (jsonArray != null && jsonArray.length() != 0) {
            hotSearchList = new ArrayList<>();
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    HotSearchVO hotSearchVO = parseHotSearch(jsonArray.getJSONObject(i));
                    if (hotSearchVO != null) {
                        hotSearchList.add(hotSearchVO);
                    }
                }
            } catch (JSONException e) {
                // getJSONObject throws when an element is not an object; the loop stops there and
                // keeps the entries parsed before it.
                ThrowableExtension.printStackTrace(e);
            }
        }
        return hotSearchList;
    }

    private HotSearchVO parseHotSearch(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        HotSearchVO hotSearchVO = new HotSearchVO();
        // The opt getters give 0 or an empty string for missing keys, so an entry is never dropped
        // for lacking fields.
        hotSearchVO.type = jsonObject.optInt("type");
        hotSearchVO.key = jsonObject.optString("key");
        hotSearchVO.param = jsonObject.optString("param");
        return hotSearchVO;
    }
}
