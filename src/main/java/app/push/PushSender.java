package app.push;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.common.AppConstants;
import app.common.UserSession;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import k.u.f_2;

import m.b0;
import m.d0;
import m.g0;
import m.g_2;
import m.h0;
import m.m0.f.e_2;
import m.x;
import m.z;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asynchronously pushes a new message to Firebase Cloud Messaging.
 */
public class PushSender {

    public static final z JSON_MEDIA_TYPE
            = z.a.b("application/json; charset=utf-8");

    public static final String authorizationHeader;

    static {
        if (UserSession.getInstance() == null) {
            throw null;
        }
        authorizationHeader = "key=" + UserSession.preferences.getString("fcm_server_key",
                "YOUR_FCM_SERVER_KEY");
    }

    public String recipientToken;
    public String messageBody;
    public String tag;
    public String title;

    public HashMap<String, String> dataPayload = new HashMap<>();

    public void send() {
        g0 body = null;
        try {
            z jsonType = JSON_MEDIA_TYPE;
            String jsonPayload = buildPayload().toString();
            body = g0.a_5.a(jsonPayload, jsonType);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }

        d0.a requestBuilder = new d0.a();
        requestBuilder.c_3.a("Content-Type", "application/json");
        requestBuilder.a("Authorization", authorizationHeader);

        String url = "https://fcm.googleapis.com/fcm/send";
        // web socket schemes are mapped to their http counterparts
        if (f_2.y(url, "ws:", true)) {
            url = "http:" + url.substring(3);
        } else if (f_2.y(url, "wss:", true)) {
            url = "https:" + url.substring(4);
        }
        x.a urlBuilder = new x.a();
        urlBuilder.d(null, url);
        requestBuilder.g(urlBuilder.a());
        requestBuilder.d("POST", body);

        d0 request = requestBuilder.b();

        b0 client = new b0(new b0.a());

        FirebasePerfOkHttpClient.enqueue(new e_2(client, request, false), new g_2() {
            @Override
            public void b(m.f_2 call, IOException e) {

            }

            @Override
            public void a(m.f_2 call, h0 r) {
            }

        });
    }

    public final JSONObject buildPayload() throws JSONException {
        JSONObject payload = new JSONObject();

        payload.put("to", recipientToken);

        JSONObject notification = new JSONObject();

        notification.put("body", messageBody);
        notification.put("title", title);
        notification.put("tag", tag);
        notification.put("click_action", AppConstants.homeActivityAction);

        JSONObject data = new JSONObject();
        data.put("title", title);
        data.put("body", messageBody);

        for (Map.Entry<String, String> entry : dataPayload.entrySet()) {
            data.put(entry.getKey(), entry.getValue());
        }

        data.put("sound", "default");

        payload.put("notification", notification);
        payload.put("data", data);

        return payload;
    }

}
