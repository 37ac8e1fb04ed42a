/*
 * Team-related GET requests: listing the teams that can be joined, and loading one team's details
 * by id.
 */
package com.brabevel.common.logic;

import com.jk360.android.core.http.callback.DataCallback;

import java.util.Map;

/**
 * 网络请求
 */
public class TeamApi extends ApiRequest {


    /**
     * 查询可加入的群
     *
     * @param teamType 群类型，为 "0" 时不传
     */
    public <T> void canJoinTeams(String teamType, DataCallback<T> cb) {
        Map<String, String> params = newParams();
        // "0" means no filter, so the key is left out. A null teamType is not equal to "0" and is
        // put as a null value.
        if (!"0".equals(teamType)) {
            params.put("teamType", teamType);
        }
        getWithParams("patient.canJoinTeams", params, cb);
    }

    /**
     * 获取群信息
     *
     * @param teamId 群id
     */
    public <T> void getTeamDetail(String teamId, DataCallback<T> cb) {
        Map<String, String> params = newParams();
        params.put("teamId", teamId);
        getWithParams("team.detail", params, cb);
    }

}
