// Stand-in for the app's own back-end servers (not served; see BackendServer): the server's data,
// kept in memory and seeded from seed.json (next to this file; loaded from the class path when the
// build copies it, else from the project's stubs/ folder). Handlers read and change it; a test may
// arrange it through BackendServer.state() (hold the State's lock while the app runs).
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class State {

    private static final String SEED = "seed.json";

    /** The seed as loaded, changed in place as the server runs. */
    private final JSONObject data;
    /** Shopping carts by owner ("user:ID" once signed in, else "cart:CARTID"). */
    private final Map<String, JSONArray> carts = new HashMap<>();
    /** Prescription (reservation) lists by owner. */
    private final Map<String, JSONArray> prescriptionCarts = new HashMap<>();

    private State(JSONObject data) {
        this.data = data;
    }

    static State fromSeed() throws IOException {
        try (InputStream in = openSeed()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return new State(JSON.parseObject(text, Feature.OrderedField));
        }
    }

    private static InputStream openSeed() throws IOException {
        InputStream in = State.class.getResourceAsStream(SEED);
        if (in != null) {
            return in;
        }
        String relative = "stubs/standin/backend/" + SEED;
        File file = new File(System.getProperty("user.dir"), relative);
        if (!file.isFile()) {
            // <project>/<build dir>/classes/ -> <project>/
            try {
                File classes = new File(State.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                file = new File(classes.getParentFile().getParentFile(), relative);
            } catch (Exception e) {
                throw new IOException("seed not found: " + relative, e);
            }
        }
        return new FileInputStream(file);
    }

    // ----------------------------------------------------------------- seed data

    /** The whole data set (top-level keys as in seed.json). */
    public JSONObject data() {
        return data;
    }

    public JSONObject object(String name) {
        JSONObject object = data.getJSONObject(name);
        return object == null ? new JSONObject(true) : object;
    }

    public JSONArray list(String name) {
        JSONArray list = data.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            data.put(name, list);
        }
        return list;
    }

    /** The item of a list whose "id" equals id (compared as text), or null. */
    public JSONObject find(String listName, Object id) {
        if (id == null) {
            return null;
        }
        for (Object item : list(listName)) {
            JSONObject object = (JSONObject) item;
            if (String.valueOf(id).equals(object.getString("id"))) {
                return object;
            }
        }
        return null;
    }

    public JSONObject product(Object id) {
        return find("products", id);
    }

    public JSONObject user() {
        return object("user");
    }

    /** Whether the request carries the seeded user's sign-in (its id or its token). */
    public boolean isSignedIn(BackendRequest request) {
        JSONObject user = user();
        String userId = request.param("userId", "");
        String token = request.param("token", "");
        return (!userId.isEmpty() && userId.equals(user.getString("ecUserId")))
                || (!token.isEmpty() && token.equals(user.getString("token")));
    }

    // ----------------------------------------------------------------- carts

    /** The owner key of the request's cart: the signed-in user, else the device's cartId. */
    public String cartOwner(BackendRequest request) {
        if (isSignedIn(request)) {
            return "user:" + user().getString("ecUserId");
        }
        return "cart:" + request.param("cartId", "");
    }

    /** A cart's lines ({productId, count, checked}); a new cart starts empty. */
    public JSONArray cart(String owner) {
        return carts.computeIfAbsent(owner, key -> new JSONArray());
    }

    public JSONArray prescriptionCart(String owner) {
        return prescriptionCarts.computeIfAbsent(owner, key -> copy(list("newPrescriptionCart")));
    }

    /** Moves the lines of one cart into another, adding counts of the same product. */
    public void mergeCart(String from, String into) {
        if (from.equals(into)) {
            return;
        }
        JSONArray source = cart(from);
        JSONArray target = cart(into);
        for (Object item : source) {
            JSONObject line = (JSONObject) item;
            JSONObject same = null;
            for (Object existing : target) {
                if (((JSONObject) existing).getString("productId").equals(line.getString("productId"))) {
                    same = (JSONObject) existing;
                }
            }
            if (same == null) {
                target.add(line);
            } else {
                same.put("count", same.getIntValue("count") + line.getIntValue("count"));
            }
        }
        source.clear();
    }

    /** The number of pieces in a list of cart lines. */
    public static int countPieces(JSONArray lines) {
        int count = 0;
        for (Object line : lines) {
            count += ((JSONObject) line).getIntValue("count");
        }
        return count;
    }

    // ----------------------------------------------------------------- helpers

    /** One page (pageIndex from 1) of a list. */
    public static JSONArray page(JSONArray items, int pageIndex, int pageSize) {
        JSONArray page = new JSONArray();
        if (pageSize <= 0) {
            page.addAll(items);
            return page;
        }
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        for (int i = from; i < items.size() && i < from + pageSize; i++) {
            page.add(items.get(i));
        }
        return page;
    }

    static JSONArray copy(JSONArray list) {
        return JSON.parseArray(JSON.toJSONString(list));
    }

    static JSONObject copy(JSONObject object) {
        return JSON.parseObject(JSON.toJSONString(object), Feature.OrderedField);
    }
}
