package com.cyvebex.wedate;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvebex.wedate.activity.home.HomeActivity;
import com.cyvebex.wedate.activity.login.LoginActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.luck.picture.lib.tools.DoubleUtils;
import com.mivovex.utils.SharedPrefrenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import wedate.backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The backend replacement, started once in-process, and waits for the app's replies. */
public final class AppTestSupport {

    private static BackendServer server;

    private AppTestSupport() {
    }

    /** Starts the server on a free port and points the app at it (before NetManager exists). */
    public static synchronized BackendServer server() throws IOException {
        // ButterKnife's click debounce is static: a click an earlier test left pending would swallow this one's.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // So is the photo picker's guard against opening twice within 800 ms of the (fake, per-test) clock.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("wedate.baseurl", "http://localhost:" + server.port() + "/");
        }
        return server;
    }

    /** Registers a user on the backend replacement as the register screen does; returns the reply's data. */
    public static JsonObject register(String mobile, String password) throws IOException {
        server();
        post("/api/index/sendSmsCode", "{\"mobile\":\"" + mobile + "\"}", "");
        JsonObject reply = post("/api/index/regist", "{\"mobile\":\"" + mobile + "\",\"password\":\"" + password
                + "\",\"sms\":\"" + server().lastSmsCode(mobile) + "\"}", "");
        return reply.getAsJsonObject("data");
    }

    /** Registers a user and signs the app in as LoginActivity does: token and id in the preferences. */
    public static JsonObject signIn(String mobile) throws IOException {
        JsonObject data = register(mobile, "pass1234");
        SharedPrefrenceUtils.saveString(RuntimeEnvironment.getApplication(), "token", data.get("token").getAsString());
        SharedPrefrenceUtils.saveString(RuntimeEnvironment.getApplication(), "id", data.get("id").getAsString());
        return data;
    }

    /**
     * Signs a registered user (password pass1234, profile done) in on the phone: the login screen with
     * the typed mobile and password, then the home screen that it opens, which signs the chat client in.
     */
    public static HomeActivity logIn(String mobile) throws InterruptedException {
        SharedPrefrenceUtils.saveBoolean(RuntimeEnvironment.getApplication(), "infoSuccess", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_pwd)).setText("pass1234");
        while (shadowOf(login).getNextStartedActivity() != null) {
            // what earlier screens started (such as a permission request) is not the login's
        }
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        shadowOf(home).getNextStartedActivity(); // its location permission request stays unanswered
        return home;
    }

    /** A POST to the backend replacement with the given token; returns the reply. */
    public static JsonObject post(String path, String json, String token) throws IOException {
        Request request = new Request.Builder().url(System.getProperty("wedate.baseurl") + path.substring(1))
                .header("token", token).post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Runs the main looper until the condition holds: replies arrive from the io thread. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The text of the latest ToastUtils toast, or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return ((TextView) toast.getView().findViewById(com.mivovex.utils.R.id.message_textview)).getText().toString();
    }

    /** The broadcast that NetWorkChangReceiver hears when the Wi-Fi connects or drops. */
    public static Intent network(boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                        : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, connected,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        return new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info);
    }

    /** The Wi-Fi drops and comes back, as the receivers of the screens open on this context hear it. */
    public static void networkDropsAndReturns(android.content.Context context) {
        context.sendBroadcast(network(false));
        shadowOf(Looper.getMainLooper()).idle();
        context.sendBroadcast(network(true));
    }
}
