/*
 * Builds an FCM legacy-format JSON message from the public fields and posts it asynchronously.
 * Callers fill recipientToken, title, messageBody, tag and dataPayload, then call send(). send()
 * calls buildPayload() and posts the JSON with a shared authorization header, which is read once
 * at class load from UserSession preferences.
 */
package app.push;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.common.AppConstants;
import app.common.UserSession;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asynchronously pushes a new message to Firebase Cloud Messaging.
 */
public class PushSender {

    public static final MediaType JSON_MEDIA_TYPE
            = MediaType.get("application/json; charset=utf-8");

    public static final String authorizationHeader;

    static {
        // With no session instance, class initialization fails with a NullPointerException.
        if (UserSession.getInstance() == null) {
            throw null;
        }
        // Computed once, so later changes to the fcm_server_key preference are not picked up.
        authorizationHeader = "key=" + UserSession.preferences.getString("fcm_server_key",
                "YOUR_FCM_SERVER_KEY");
    }

    public String recipientToken;
    public String messageBody;
    public String tag;
    public String title;

    public HashMap<String, String> dataPayload = new HashMap<>();

    public void send() {
        RequestBody body = null;
        try {
            MediaType jsonType = JSON_MEDIA_TYPE;
            String jsonPayload = buildPayload().toString();
            body = RequestBody.create(jsonPayload, jsonType);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.addHeader("Content-Type", "application/json");
        requestBuilder.addHeader("Authorization", authorizationHeader);

        // the push endpoint: system property app.pushUrl, else the FCM legacy URL
        String url = System.getProperty("app.pushUrl", "https://fcm.googleapis.com/fcm/send");
        requestBuilder.url(url);
        requestBuilder.post(body);

        Request request = requestBuilder.build();

        // A new client, and so a new connection pool, is built on every send.
        OkHttpClient client = new OkHttpClient.Builder().build();

        // The Firebase Performance wrapper records the call as a network trace, and send() returns
        // before the request completes.
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response r) {
            }

        });
    }

    /**
     * Example shape:
     * {"to":token,"notification":{body,title,tag,click_action},"data":{title,body,...dataPayload,"sound":"default"}}.
     * dataPayload entries are put after title and body, so equal keys replace them, while sound is
     * put last and so always ends as default.
     */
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
