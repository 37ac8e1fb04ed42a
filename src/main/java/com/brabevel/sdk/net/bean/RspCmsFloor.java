/*
 * Extends MResponse with a data holder containing floorList, a list of CmsFloor. Both data and
 * floorList may be null, so readers must check each level before iterating.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.bean.CmsFloor;
import com.brabevel.sdk.net.MResponse;

import java.util.List;

public class RspCmsFloor extends MResponse {
    private CmsModelData data;

    public void setData(CmsModelData data) {
        this.data = data;
    }

    public CmsModelData getData() {
        return data;
    }

    public class CmsModelData {
        private List<CmsFloor> floorList;

        public void setFloorList(List<CmsFloor> floorList) {
            this.floorList = floorList;
        }

        public List<CmsFloor> getFloorList() {
            return floorList;
        }
    }
}
