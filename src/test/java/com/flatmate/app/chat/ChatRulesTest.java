/*
 * Drives two users through the chat screen in one process, switching the signed-in account with
 * SignedIn.as between steps and usually destroying one ChatActivity before the other user opens
 * theirs. Each test builds its state through the server (accounts, flat posts, account deletion).
 * It then checks the result in three places: the views on screen, each user's own copy of the chat
 * in Firestore as read back by messages, and the pushes the server recorded. Chat documents are
 * keyed by owner, other user and post id, so the order of sign-ins decides whose copy a message
 * lands in.
 */
package com.flatmate.app.chat;

import android.app.Dialog;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Rules the chat rests on: block / unblock, a new user's chat profile, presence deciding the push, a new intent, and a send without the other user. */
public class ChatRulesTest extends ChatTestBase {

    /** Blocking from the menu: server and block document updated, the blocked side is told, and its messages stop arriving. */
    @Test
    @SuppressWarnings("unchecked")
    public void blockStopsDeliveryToTheBlocker() throws Exception {
        // The flat belongs to the first user signed in; the second sign-in makes the enquirer the
        // current user, so the first chat is opened from the enquirer's side.
        UserDetails bina = SignedIn.as(server, "9100000032", "Bina");
        String flat = flatOf(bina, "MG Road, Pune");
        UserDetails asha = SignedIn.as(server, "9100000031", "Asha");
        ActivityController<ChatActivity> ashaChat = openChat(bina, flat);
        send(ashaChat.get(), "Hi");
        ashaChat.pause().stop().destroy();

        // Signing in as the owner again switches the session, and the owner opens the same
        // conversation from the other end.
        SignedIn.as(server, bina.getMobile(), "Bina");
        ActivityController<ChatActivity> binaChat = openChat(asha, flat);
        binaChat.get().findViewById(R.id.ibMoreOption).performClick();
        MenuItem block = null;
        android.view.Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // The popup menu is searched by its visible title, so if no entry reads exactly "Block
        // user", block stays null and onMenuItemClick receives null.
        for (int i = 0; i < menu.size(); i++) if ("Block user".contentEquals(menu.getItem(i).getTitle())) block = menu.getItem(i);
        binaChat.get().onMenuItemClick(block);
        // The confirmation opened by the menu handler is the latest dialog ShadowDialog saw.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tvOkayText).performClick();
        // The block is stored under the blocker's Users/{id}/blocked_user collection, in a
        // document named after the blocked user, with is_block set to "1".
        idleUntil(() -> "1".equals(FirebaseFirestore.getInstance()
                .collection("Users/" + bina.getId() + "/blocked_user").document(asha.getId()).get().getResult().get("is_block", String.class)), 10000);
        // lastPush gives an empty map until a push exists and data falls back to an empty map, so
        // this check keeps polling instead of throwing while nothing has been sent.
        idleUntil(() -> "block_unblock".equals(((Map<String, Object>) lastPush().getOrDefault("data", Map.of())).get("notification_type")), 10000);
        // The push title is the blocker's name.
        assertEquals("Bina", ((Map<String, Object>) lastPush().get("data")).get("title"));
        binaChat.pause().stop().destroy();

        SignedIn.as(server, asha.getMobile(), "Asha");
        ActivityController<ChatActivity> again = openChat(bina, flat);
        // The blocked side sees the block as soon as it opens the chat, before it sends anything.
        assertTrue(again.get().isBlockedToMe());
        send(again.get(), "Still there?");
        // Counts include the date row each chat copy starts with (see
        // aNewIntentShowsTheChatItNames): the sender's copy holds row, "Hi" and "Still there?" =
        // 3, while the blocker's copy stays at row and "Hi" = 2.
        assertEquals(3, messages(asha, bina, flat).size());
        assertEquals(2, messages(bina, asha, flat).size());
        again.pause().stop().destroy();
    }

    /** The chat tab signs a first-time user up to the chat service and stores their profile under Users/{id}. */
    @Test
    public void chatTabStoresANewUsersProfile() throws Exception {
        // @Before signed out of FirebaseAuth, so this user has no chat account yet when the tab is
        // opened.
        UserDetails cara = SignedIn.as(server, "9100000051", "Cara");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The settle lets the home screen finish starting before the tab is clicked.
        settle(500);
        home.get().findViewById(R.id.tabChat).performClick();
        // The profile document is keyed by the server's user id, and its name must equal the name
        // given at sign-in.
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
        // The first message goes out while the owner is not in the chat, so exactly one push is
        // the baseline.
        idleUntil(() -> server.pushes().size() == 1, 10000);
        ashaChat.pause().stop().destroy();

        SignedIn.as(server, bina.getMobile(), "Bina");
        // binaChat is left resumed, so the owner stays in the chat while the enquirer comes back.
        ActivityController<ChatActivity> binaChat = openChat(asha, flat);
        // Only the signed-in account changes here; the owner's activity keeps running in the same
        // process.
        SignedIn.as(server, asha.getMobile(), "Asha");
        ActivityController<ChatActivity> back = openChat(bina, flat);
        // tvOnlineTime reads "Active" because the owner's chat is still open.
        assertEquals("Active", ((TextView) back.get().findViewById(R.id.tvOnlineTime)).getText().toString());
        send(back.get(), "Great, see you");
        // The one-second wait gives a push time to arrive; the count staying at 1 shows none was
        // sent for this message.
        settle(1000);
        assertEquals(1, server.pushes().size());
        // Pausing the owner's chat ends their presence; the short settle lets that reach Firestore
        // before the next send.
        binaChat.pause();
        settle(200);
        send(back.get(), "Bye");
        // With the owner gone from the chat, the next message pushes again, making 2.
        idleUntil(() -> server.pushes().size() == 2, 10000);
        binaChat.stop().destroy();
        back.pause().stop().destroy();
    }

    /** A new intent shows the chat it names: the same chat keeps its messages; another chat starts with its own date row and ignores the first. */
    @Test
    public void aNewIntentShowsTheChatItNames() throws Exception {
        UserDetails bina = SignedIn.as(server, "9100000062", "Bina");
        // Two flats of the same owner give two chats between the same pair of users that differ
        // only in post id.
        String mgRoad = flatOf(bina, "MG Road, Pune");
        String fcRoad = flatOf(bina, "FC Road, Pune");
        UserDetails asha = SignedIn.as(server, "9100000061", "Asha");
        ActivityController<ChatActivity> c = openChat(bina, mgRoad);
        send(c.get(), "Is MG Road free?");
        // The RecyclerView is taken once and reused, so later counts show what the same list holds
        // after each intent.
        RecyclerView rows = c.get().findViewById(R.id.rvChat);

        // Delivering an intent for the chat already shown must not duplicate it: the list still
        // holds the date row and one message, 2 rows.
        c.newIntent(chatIntent(bina, mgRoad));
        settle(500);
        assertEquals(2, rows.getAdapter().getItemCount());
        // An intent naming the other flat switches the screen to that chat.
        c.newIntent(chatIntent(bina, fcRoad));
        settle(500);
        send(c.get(), "Is FC Road free?");
        // The owner's copy of the new chat holds its own date row plus the message, 2 documents.
        assertEquals(2, messages(bina, asha, fcRoad).size());
        // A reply written straight into the enquirer's copy of the first chat; the count staying
        // at 2 shows that chat's messages no longer reach the list.
        FirebaseFirestore.getInstance().collection("Users/" + asha.getId() + "/Chat/" + bina.getId() + "-" + mgRoad + "-flat/messages")
                .add(Map.of("from", bina.getId(), "type", "message", "message", "Yes", "image_path", "", "timestamp", System.currentTimeMillis()));
        settle(500);
        assertEquals(2, rows.getAdapter().getItemCount());
        c.pause().stop().destroy();
    }

    /** With the other user gone from the server, sending keeps the text in the box and writes nothing. */
    @Test
    public void noSendWithoutTheOtherUsersDetails() throws Exception {
        UserDetails bina = SignedIn.as(server, "9100000072", "Bina");
        String flat = flatOf(bina, "MG Road, Pune");
        UserDetails asha = SignedIn.as(server, "9100000071", "Asha");
        ActivityController<ChatActivity> first = openChat(bina, flat);
        send(first.get(), "Hi");
        first.pause().stop().destroy();
        // Deleting the owner's account on the server removes the other user the chat needs; the
        // enquirer stays signed in.
        post(bina.getTokan(), "delete-account", "delete_reason", "moved");

        // Built directly rather than with openChat, since openChat waits for getEndUserData to be
        // non-null and this case is not expected to get there.
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class, chatIntent(bina, flat)).setup();
        idleUntil(() -> "This user is no longer available".equals(ShadowToast.getTextOfLatestToast()), 10000);
        send(c.get(), "Still there?");
        // The text left in the box shows the send was refused, and 2 documents (date row and "Hi")
        // show nothing new was written.
        assertEquals("Still there?", ((TextView) c.get().findViewById(R.id.etMessage)).getText().toString());
        assertEquals(2, messages(asha, bina, flat).size());
        c.pause().stop().destroy();
    }
}
