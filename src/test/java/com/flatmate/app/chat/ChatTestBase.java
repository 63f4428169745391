/*
 * Shared helpers for the chat tests: posting a flat for an owner, opening ChatActivity with the
 * extras it reads from a bundle, typing and sending a message, reading one user's copy of a chat
 * from Firestore, and fetching the latest recorded push. Chat paths follow
 * Users/{owner}/Chat/{other}-{postId}-flat/messages, so each conversation exists once per
 * participant, and tests compare the two copies.
 */
package com.flatmate.app.chat;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.flatmate.R;
import com.flatmate.app.AppTestBase;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obnozo.ui.activity.chat.ChatActivity;
import com.obnozo.ui.pojo.UserDetails;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Two users in one process: accounts on the stand-in server (signing in again switches user), chats in the shared Firestore stand-in. */
public abstract class ChatTestBase extends AppTestBase {

    /** Each test starts signed out of the chat service; its new Application starts with an empty Firestore stand-in. */
    @Before
    public void signOutOfChat() {
        // Signing out here is what lets chatTabStoresANewUsersProfile start from a user with no
        // chat account.
        FirebaseAuth.getInstance().signOut();
    }

    /** A full-flat post of this user; returns its id. */
    protected String flatOf(UserDetails owner, String address) throws Exception {
        // post sends the owner's token with these key/value pairs; city, rent and coordinates are
        // fixed, so the flats of one test differ only in address.
        JsonObject r = post(owner.getTokan(), "post-full-flat", "city", "Pune", "address", address, "total_rent", "20000",
                "latitude", "18.52", "longitude", "73.85");
        // The new post's id is read from data.post_id in the server's reply.
        return r.getAsJsonObject("data").get("post_id").getAsString();
    }

    /** Opens the chat with the extras PropertyDetailsActivity gives it, once the server answered. */
    protected ActivityController<ChatActivity> openChat(UserDetails other, String postId) {
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class, chatIntent(other, postId)).setup();
        // getEndUserData becoming non-null means the other user's details came back from the
        // server, and sends made before that are refused (see noSendWithoutTheOtherUsersDetails);
        // the extra 200 ms lets the chat's listeners deliver.
        idleUntil(() -> c.get().getEndUserData() != null, 15000);
        settle(200);
        return c;
    }

    /**
     * Extras go inside a Bundle under the "bundle" key, and post_type is always "flat", matching
     * the -flat suffix that messages reads.
     */
    protected Intent chatIntent(UserDetails other, String postId) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", other.getId());
        bundle.putString("post_id", postId);
        bundle.putString("user_name", other.getFull_name());
        bundle.putString("post_type", "flat");
        return new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("bundle", bundle);
    }

    /**
     * Fills the text box and clicks send; the 300 ms settle lets the write and the list update
     * happen before the caller checks counts.
     */
    protected void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.etMessage)).setText(text);
        chat.findViewById(R.id.ibChat).performClick();
        settle(300);
    }

    /** The messages of Users/{owner}/Chat/{other-post-flat}, oldest first. */
    protected List<QueryDocumentSnapshot> messages(UserDetails owner, UserDetails other, String postId) {
        List<QueryDocumentSnapshot> out = new ArrayList<>();
        // A snapshot listener is used and each snapshot clears the list first, so out holds only
        // the latest snapshot's documents in timestamp order; if no snapshot arrives within the 20
        // ms settle, the list comes back empty.
        ListenerRegistration r = FirebaseFirestore.getInstance()
                .collection("Users/" + owner.getId() + "/Chat/" + other.getId() + "-" + postId + "-flat/messages")
                .orderBy("timestamp", Query.Direction.ASCENDING).addSnapshotListener((s, e) -> { out.clear(); for (QueryDocumentSnapshot d : s) out.add(d); });
        settle(20);
        r.remove();
        return out;
    }

    /**
     * Returns the most recent push, or a new empty map when there is none, so callers can poll
     * without an index error.
     */
    protected static Map<String, Object> lastPush() {
        List<Map<String, Object>> p = server.pushes();
        return p.isEmpty() ? new LinkedHashMap<>() : p.get(p.size() - 1);
    }
}
