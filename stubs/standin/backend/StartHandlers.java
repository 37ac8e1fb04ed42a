// Stand-in for the app's own back-end servers (not served; see BackendServer): the methods the
// start calls (SplashActivity, MainActivity, AppUpdater, the mall home's alert).
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class StartHandlers {

    private StartHandlers() {
    }

    static void register() {
        // SplashActivity -> DomainModel.DomainData
        Routes.method("domainname.domainConfiguration", (request, state) -> State.copy(state.object("domain")));

        // SplashActivity, OrderActivity, PayTypeChoiceActivity -> PayModeData
        Routes.method("pay.paymode", (request, state) -> {
            JSONObject data = new JSONObject(true);
            data.put("paymodes", state.list("payModes"));
            return data;
        });

        // SplashActivity, one call per CancelReasons group ("name") -> data.sysDic
        Routes.method("sysDic.get", (request, state) -> {
            JSONArray entries = state.object("sysDic").getJSONArray(request.param("name", ""));
            JSONObject data = new JSONObject(true);
            data.put("sysDic", entries == null ? new JSONArray() : entries);
            return data;
        });

        // SplashActivity -> StartData (result 1 and a startAD: the ad is cached for the next start)
        Routes.method("startInfo.app", (request, state) -> {
            JSONObject data = new JSONObject(true);
            JSONObject ad = state.data().getJSONObject("startAd");
            if (ad != null) {
                data.put("startAD", ad);
            }
            return data;
        });

        // AppUpdater -> VersionData.appVersion; an update only when the server's version is newer
        Routes.method("version.app", (request, state) -> {
            JSONObject known = state.object("appVersion");
            String asked = request.param("versionName", "");
            // A request without a version name is never offered an update.
            boolean newer = asked.matches(".*[0-9].*") && compareVersions(known.getString("version"), asked) > 0;
            JSONObject version = new JSONObject(true);
            version.put("version", known.getString("version"));
            version.put("description", known.getString("description"));
            version.put("downloadUrl", known.getString("downloadUrl"));
            version.put("updateType", newer);
            version.put("mustUpdateType", newer && known.getBooleanValue("mustUpdate"));
            JSONObject data = new JSONObject(true);
            data.put("appVersion", version);
            return data;
        });

        // MainActivity uploads the pedometer's counts: stepData = [{date, step}, ...]
        Routes.method("health.step", (request, state) -> {
            JSONArray steps;
            try {
                steps = JSON.parseArray(request.param("stepData", "[]"));
            } catch (RuntimeException e) {
                throw new Routes.Failure("stepData is not a JSON list");
            }
            JSONArray stored = state.list("steps");
            for (Object item : steps) {
                JSONObject step = (JSONObject) item;
                JSONObject record = new JSONObject(true);
                record.put("userId", request.param("userId", ""));
                record.put("date", step.getLong("date"));
                record.put("step", step.getIntValue("step"));
                stored.add(record);
            }
            JSONObject data = new JSONObject(true);
            data.put("count", steps.size());
            return data;
        });

        // MallFragment, OkHttp HomeApi -> ADEntity.hyHomeAlert
        Routes.method("hy.homeAlert", (request, state) -> {
            JSONObject data = new JSONObject(true);
            data.put("hyHomeAlert", state.object("homeAlert"));
            return data;
        });
    }

    /** Compares dotted version names number by number ("3.0.10" > "3.0.6"); a missing part counts as 0. */
    static int compareVersions(String left, String right) {
        String[] a = left == null ? new String[0] : left.trim().split("\\.");
        String[] b = right == null ? new String[0] : right.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
