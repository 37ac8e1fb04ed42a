// Stand-in for the app's own back-end servers (not served; see BackendServer): accounts, sign-in
// and registration (common.login LoginApi over OkHttp, the sdk's Volley register/code APIs,
// BindTelActivity, SetPasswordActivity). Users, their sessions and the SMS codes sent live in the
// state: a code sent is the one accepted, a password set is the one that signs in. The seeded
// user ("user" in seed.json) is the first account and keeps its id 10001 and token-u10001.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class AccountHandlers {

    /** The key the app's DES password encoding shares with its server (a placeholder, as in the app). */
    private static final String DES_KEY = "YOUR_DES_KEY";
    private static final Random RANDOM = new Random();

    private AccountHandlers() {
    }

    static void register() {
        registerProfile();
        // LoginApi.login (password login): userName (mobile or email), password (DES + base64)
        Routes.methodAtTopLevel("user.login", (request, state) -> {
            String userName = request.param("userName", "").trim();
            if (userName.isEmpty()) {
                throw new Routes.Failure("用户名不能为空");
            }
            JSONObject account = findAccount(state, userName);
            String password = decrypt(request.param("password", ""));
            if (account == null || password == null || !password.equals(account.getString("password"))) {
                throw new Routes.Failure("用户名或密码错误");
            }
            return signIn(account);
        });

        // Fast login, registration and BindTelActivity send a code to a mobile number.
        Routes.Handler sendCode = (request, state) -> {
            String mobile = mobileOf(request);
            codes(state).put(mobile, String.format("%04d", RANDOM.nextInt(10000)));
            return new JSONObject(true);
        };
        Routes.method("fastlogin.code", sendCode);
        Routes.method("user.code", sendCode);
        Routes.method("code.send", sendCode);

        // A code is checked without being used up (the screens check before they submit).
        Routes.Handler checkCode = (request, state) -> {
            checkCode(state, mobileOf(request), codeOf(request), false);
            return new JSONObject(true);
        };
        Routes.method("fastlogin.check", checkCode);
        Routes.method("user.check", checkCode);
        Routes.method("code.valid", checkCode);

        // LoginApi.fastLogin: loginMobile + smsCode; a number without an account gets one.
        Routes.methodAtTopLevel("fastlogin.login", (request, state) -> {
            String mobile = mobileOf(request);
            checkCode(state, mobile, codeOf(request), true);
            JSONObject account = findAccount(state, mobile);
            if (account == null) {
                account = newAccount(state, mobile, null);
            }
            return signIn(account);
        });

        // RegisterApi: phone, password (DES + base64), code
        Routes.methodAtTopLevel("user.reg", (request, state) -> {
            String mobile = mobileOf(request);
            String password = decrypt(request.param("password", ""));
            if (password == null || password.isEmpty()) {
                throw new Routes.Failure("密码不能为空");
            }
            if (findAccount(state, mobile) != null) {
                throw new Routes.Failure("该手机号已注册");
            }
            checkCode(state, mobile, codeOf(request), true);
            return signIn(newAccount(state, mobile, password));
        });

        // BindTelActivity: the signed-in user binds mobilePhone with the code sent to it.
        Routes.method("bind.mobile", (request, state) -> {
            JSONObject account = sessionAccount(request, state);
            String mobile = mobileOf(request);
            JSONObject owner = findAccount(state, mobile);
            if (owner != null && owner != account) {
                throw new Routes.Failure("该手机号已绑定其他账号");
            }
            checkCode(state, mobile, codeOf(request), true);
            account.put("telephone", mobile);
            JSONObject data = new JSONObject(true);
            data.put("userInfo", signIn(account));
            return data;
        });

        // SetPasswordActivity: the signed-in user's first password (DES + base64).
        Routes.method("password.init", (request, state) -> {
            JSONObject account = sessionAccount(request, state);
            String password = decrypt(request.param("password", ""));
            if (password == null || password.isEmpty()) {
                throw new Routes.Failure("密码不能为空");
            }
            account.put("password", password);
            return new JSONObject(true);
        });
    }

    // ----------------------------------------------------------------- profile

    static void registerProfile() {
        // UserInfoActivity: the avatar as "uploadPicFile" (multipart) with the session's params;
        // the account's picture becomes a new address, which the user centre then shows.
        Routes.apiPath("/upload/userImage.do", (request, state) -> {
            JSONObject account = sessionAccount(request, state);
            BackendRequest.Upload picture = request.files().get("uploadPicFile");
            if (picture == null || picture.content.length == 0) {
                throw new Routes.Failure("请选择图片");
            }
            int uploads = account.getIntValue("uploads") + 1;
            String address = "http://img.shop.example/user/" + account.getString("ecUserId") + "-" + uploads + ".png";
            account.put("uploads", uploads);
            account.put("userImage", address);
            if (account.getString("token").equals(state.user().getString("token"))) {
                state.user().put("imageUrl", address);
            }
            JSONObject data = new JSONObject(true);
            data.put("userImage", address);
            return data;
        });
    }

    // ----------------------------------------------------------------- accounts

    /** The accounts; the first use takes in the seeded user. */
    public static JSONArray accounts(State state) {
        JSONArray accounts = state.list("accounts");
        if (accounts.isEmpty()) {
            JSONObject user = state.user();
            JSONObject seeded = new JSONObject(true);
            seeded.put("id", user.getString("id"));
            seeded.put("ecUserId", user.getIntValue("ecUserId"));
            seeded.put("token", user.getString("token"));
            seeded.put("telephone", user.getString("telephone"));
            seeded.put("email", user.getString("email"));
            seeded.put("password", user.getString("password"));
            seeded.put("nickName", user.getString("nickName"));
            seeded.put("userImage", user.getString("imageUrl"));
            accounts.add(seeded);
        }
        return accounts;
    }

    /** The SMS codes sent, by mobile number (a test reads the code it must type from here). */
    public static JSONObject codes(State state) {
        JSONObject codes = state.data().getJSONObject("smsCodes");
        if (codes == null) {
            codes = new JSONObject(true);
            state.data().put("smsCodes", codes);
        }
        return codes;
    }

    /** The account whose mobile number or email is name, or null. */
    public static JSONObject findAccount(State state, String name) {
        for (Object item : accounts(state)) {
            JSONObject account = (JSONObject) item;
            if (name.equals(account.getString("telephone")) || name.equalsIgnoreCase(String.valueOf(account.getString("email")))) {
                return account;
            }
        }
        return null;
    }

    /** The account of the request's session (its userId or token), or a failure. */
    static JSONObject sessionAccount(BackendRequest request, State state) {
        String userId = request.param("userId", "");
        String token = request.param("token", "");
        for (Object item : accounts(state)) {
            JSONObject account = (JSONObject) item;
            if ((!token.isEmpty() && token.equals(account.getString("token")))
                    || (!userId.isEmpty() && userId.equals(account.getString("ecUserId")))) {
                return account;
            }
        }
        throw new Routes.Failure("请先登录");
    }

    private static JSONObject newAccount(State state, String mobile, String password) {
        JSONArray accounts = accounts(state);
        int ecUserId = 10001;
        for (Object item : accounts) {
            ecUserId = Math.max(ecUserId, ((JSONObject) item).getIntValue("ecUserId"));
        }
        ecUserId++;
        JSONObject account = new JSONObject(true);
        account.put("id", String.valueOf(ecUserId));
        account.put("ecUserId", ecUserId);
        account.put("token", "token-u" + ecUserId);
        account.put("telephone", mobile);
        account.put("password", password);
        account.put("nickName", mobile.substring(0, 3) + "****" + mobile.substring(7));
        account.put("userImage", "");
        accounts.add(account);
        return account;
    }

    /**
     * The login answer (RspLogin's fields) of an account; the login methods carry it at the answer's
     * top level too, where LoginApi's LoginResponseCallback and the sdk's login APIs read it.
     */
    private static JSONObject signIn(JSONObject account) {
        JSONObject userInfo = new JSONObject(true);
        userInfo.put("nick_name", account.getString("nickName"));
        userInfo.put("user_image", account.getString("userImage"));
        JSONObject login = new JSONObject(true);
        login.put("id", account.getString("id"));
        login.put("ecUserId", account.getIntValue("ecUserId"));
        login.put("token", account.getString("token"));
        login.put("telephone", account.getString("telephone"));
        login.put("loginMobile", account.getString("telephone"));
        login.put("email", account.getString("email"));
        login.put("nickName", account.getString("nickName"));
        login.put("userImage", account.getString("userImage"));
        login.put("identity", "");
        login.put("userLeverId", 1);
        login.put("passwordStatus", account.getString("password") != null);
        login.put("hasSendCoupon", "0");
        login.put("userInfo", userInfo);
        return login;
    }

    // ----------------------------------------------------------------- codes

    private static String mobileOf(BackendRequest request) {
        String mobile = request.param("loginMobile", request.param("phone", request.param("mobilePhone", ""))).trim();
        if (!mobile.matches("1\\d{10}")) {
            throw new Routes.Failure("手机号码格式不正确");
        }
        return mobile;
    }

    private static String codeOf(BackendRequest request) {
        return request.param("smsCode", request.param("code", request.param("validCode", ""))).trim();
    }

    private static void checkCode(State state, String mobile, String code, boolean useUp) {
        String sent = codes(state).getString(mobile);
        if (code.isEmpty()) {
            throw new Routes.Failure("验证码不能为空");
        }
        if (sent == null || !sent.equals(code)) {
            throw new Routes.Failure("验证码错误");
        }
        if (useUp) {
            codes(state).remove(mobile);
        }
    }

    /** The password the app sent (DES with the shared key, then base64), or null when it is no such text. */
    static String decrypt(String encoded) {
        if (encoded == null || encoded.trim().isEmpty()) {
            return null;
        }
        try {
            SecretKey key = SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8)));
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] bytes = cipher.doFinal(Base64.getMimeDecoder().decode(encoded.trim()));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
