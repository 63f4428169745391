package com.flatmate.app.chat;

import android.app.Dialog;
import android.view.MenuItem;
import android.widget.TextView;

import com.flatmate.R;
import com.flatmate.app.SignedIn;
import com.google.firebase.firestore.FirebaseFirestore;
import com.obnozo.ui.activity.chat.ChatActivity;
import com.obnozo.ui.activity.home.HomeActivity;
import com.obnozo.ui.pojo.UserDetails;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Rules the chat rests on: block / unblock, a new user's chat profile, and presence deciding the push. */
public class ChatRulesTest extends ChatTestBase {

    /** Blocking from the menu: server and block document updated, the blocked side is told, and its messages stop arriving. */
    @Test
    @SuppressWarnings("unchecked")
    public void blockStopsDeliveryToTheBlocker() throws Exception {
        UserDetails bina = SignedIn.as(server, "9100000032", "Bina");
        String flat = flatOf(bina, "MG Road, Pune");
        UserDetails asha = SignedIn.as(server, "9100000031", "Asha");
        ActivityController<ChatActivity> ashaChat = openChat(bina, flat);
        send(ashaChat.get(), "Hi");
        ashaChat.pause().stop().destroy();

        SignedIn.as(server, bina.getMobile(), "Bina");
        ActivityController<ChatActivity> binaChat = openChat(asha, flat);
        binaChat.get().findViewById(R.id.ibMoreOption).performClick();
        MenuItem block = null;
        android.view.Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        for (int i = 0; i < menu.size(); i++) if ("Block user".contentEquals(menu.getItem(i).getTitle())) block = menu.getItem(i);
        binaChat.get().onMenuItemClick(block);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tvOkayText).performClick();
        idleUntil(() -> "1".equals(FirebaseFirestore.getInstance()
                .collection("Users/" + bina.getId() + "/blocked_user").document(asha.getId()).get().getResult().get("is_block", String.class)), 10000);
        idleUntil(() -> "block_unblock".equals(((Map<String, Object>) lastPush().getOrDefault("data", Map.of())).get("notification_type")), 10000);
        assertEquals("Bina", ((Map<String, Object>) lastPush().get("data")).get("title"));
        binaChat.pause().stop().destroy();

        SignedIn.as(server, asha.getMobile(), "Asha");
        ActivityController<ChatActivity> again = openChat(bina, flat);
        assertTrue(again.get().isBlockedToMe());
        send(again.get(), "Still there?");
        assertEquals(3, messages(asha, bina, flat).size());
        assertEquals(2, messages(bina, asha, flat).size());
        again.pause().stop().destroy();
    }

    /** The chat tab signs a first-time user up to the chat service and stores their profile under Users/{id}. */
    @Test
    public void chatTabStoresANewUsersProfile() throws Exception {
        UserDetails cara = SignedIn.as(server, "9100000051", "Cara");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        settle(500);
        home.get().findViewById(R.id.tabChat).performClick();
        idleUntil(() -> "Cara".equals(FirebaseFirestore.getInstance().collection("Users").document(cara.getId())
                .get().getResult().get("name", String.class)), 10000);
        home.pause().stop().destroy();
    }

    /** While the other side has this chat open, no push is sent and they show as "Active". */
    @Test
    public void noPushWhileTheOtherSideIsInTheChat() throws Exception {
        UserDetails bina = SignedIn.as(server, "9100000042", "Bina");
        String flat = flatOf(bina, "MG Road, Pune");
        UserDetails asha = SignedIn.as(server, "9100000041", "Asha");
        ActivityController<ChatActivity> ashaChat = openChat(bina, flat);
        send(ashaChat.get(), "Hi");
        idleUntil(() -> server.pushes().size() == 1, 10000);
        ashaChat.pause().stop().destroy();

        SignedIn.as(server, bina.getMobile(), "Bina");
        ActivityController<ChatActivity> binaChat = openChat(asha, flat);
        SignedIn.as(server, asha.getMobile(), "Asha");
        ActivityController<ChatActivity> back = openChat(bina, flat);
        assertEquals("Active", ((TextView) back.get().findViewById(R.id.tvOnlineTime)).getText().toString());
        send(back.get(), "Great, see you");
        settle(1000);
        assertEquals(1, server.pushes().size());
        binaChat.pause();
        settle(200);
        send(back.get(), "Bye");
        idleUntil(() -> server.pushes().size() == 2, 10000);
        binaChat.stop().destroy();
        back.pause().stop().destroy();
    }
}
