// Stand-in for the app's own back-end servers (not served; see BackendServer): the doctors' patient
// groups (teams). The server lists its teams ("teams" in the state: teamId, teamName, intro,
// teamIcon, teamType, joinMode, owner); whether the signed-in user has joined one is the IM's
// answer (the IM stand-in, InMemoryNim), as the teams live in the IM.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.InMemoryNim;

final class TeamHandlers {

    private TeamHandlers() {
    }

    static void register() {
        // GroupListActivity (TeamApi) -> TeamListEntity: returnResult.data, the teams of the asked
        // teamType (all when none is asked), each with isJoin 1 when the user is a member
        Routes.method("patient.canJoinTeams", (request, state) -> {
            String imAccount = UserHandlers.signedInUser(request, state).getString("imAccount");
            String teamType = request.param("teamType");
            JSONArray teams = new JSONArray();
            for (Object item : state.list("teams")) {
                JSONObject team = State.copy((JSONObject) item);
                if (teamType != null && !teamType.equals(team.getString("teamType"))) {
                    continue;
                }
                boolean joined = InMemoryNim.getInstance().queryTeamMemberBlock(team.getString("teamId"), imAccount) != null;
                team.put("isJoin", joined ? 1 : 0);
                teams.add(team);
            }
            JSONObject returnResult = new JSONObject(true);
            returnResult.put("result", true);
            returnResult.put("data", teams);
            JSONObject data = new JSONObject(true);
            data.put("returnResult", returnResult);
            return data;
        });
    }
}
