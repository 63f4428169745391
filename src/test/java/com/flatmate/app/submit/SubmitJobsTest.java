/*
 * Walks each posting flow through the app's screens, then checks what the server saved: the user's
 * need, a full flat, a sharing flat, a PG/hostel and a requirement. A test signs in, reaches its
 * form through choose or postType, fills it with click, type, select, date and photos, and presses
 * btNext once per step. confirm returns the intent started after the success dialog. The server
 * side is then read back: onlyPost takes the single saved post of a kind from myPosts,
 * assertNotice checks that send-post-notification reached the neighbour, and user reads
 * my-profile.
 */
package com.flatmate.app.submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import com.flatmate.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obnozo.ui.activity.home.HomeActivity;
import com.obnozo.ui.activity.submit_post.people.PostPeopleActivity;

import org.junit.Test;

/** One test per posting job (jobs P1-P5), from the post-type screen to the home screen. */
public class SubmitJobsTest extends SubmitTestBase {

    /** P1: an individual looking for a flat: update-user-need, plan check 200 -> requirement screen; skip -> home. */
    @Test
    public void choosePostType() throws Exception {
        signIn();
        FragmentActivity a = postType("individual");
        ((RadioButton) a.findViewById(R.id.rb_flat_pg)).setChecked(true);
        click(a, R.id.btDone);
        Intent next = awaitStarted(10000);
        assertEquals(PostPeopleActivity.class.getName(), next.getComponent().getClassName());
        // The chosen role travels to the requirement screen as userRole.
        assertEquals("individual", next.getBundleExtra("bundle").getString("userRole"));
        // update-user-need may finish after the next screen starts, so the test polls my-profile,
        // counting errors as not done yet.
        idleUntil(() -> { try { return "flat".equals(user().get("user_need").getAsString()); } catch (Exception e) { return false; } }, 5000);
        // Skip on the same post-type screen leads to home instead.
        click(a, R.id.tv_skip);
        assertEquals(HomeActivity.class.getName(), awaitStarted(5000).getComponent().getClassName());
    }

    /** P2: full flat in 3 steps: photos uploaded, post-full-flat saved, success dialog -> home at the post's place. */
    @Test
    public void fullFlat() throws Exception {
        signIn();
        // Owner role, full-flat tile.
        FragmentActivity p = choose("owner", R.id.rlPostFullFlat);
        city(p);
        place(p, R.id.tvSelectAddress);
        click(p, R.id.llBuilder);
        click(p, R.id.tvFurnish);
        click(p, R.id.tvBHK3);
        type(p, R.id.etRoomRent, "25000");
        type(p, R.id.etRoomSecurity, "50000");
        photos(top(p), 3);
        click(p, R.id.btNext);
        // Step two's views exist only once step one has passed, including the photo uploads, so
        // the test waits up to 15 s.
        idleUntil(() -> p.findViewById(R.id.tvFamily) != null, 15000);
        click(p, R.id.tvFamily);
        date(p);
        click(p, R.id.btNext);
        select(p, R.id.spBalcony, 2);
        click(p, R.id.btNext);
        // confirm accepts the success dialog and returns the intent it led to.
        Intent home = confirm();

        JsonObject post = onlyPost("property");
        assertEquals("full", post.get("type").getAsString());
        assertEquals("25000", post.get("total_rent").getAsString());
        assertEquals("50000", post.get("total_security").getAsString());
        // Joining five fields into one string shows every field at once on a mismatch; 12.93 is
        // the latitude of the place chosen through place().
        assertEquals("3 BHK|Furnished|Builder floor|Family|12.93", String.join("|", post.get("size").getAsString(),
                post.get("furnishing").getAsString(), post.get("property_type").getAsString(),
                post.get("looking_for").getAsString(), post.get("latitude").getAsString()));
        assertFalse(post.get("available_from").getAsString().isEmpty());
        assertTrue(post.get("address").getAsString().contains("Koramangala"));
        // Photos are saved as one comma-separated string, three here.
        assertEquals(3, post.get("photos").getAsString().split(",").length);
        assertNotice("property", post);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Home receives the post's latitude, so it opens at the post's place.
        assertEquals("12.93", home.getBundleExtra("bundle").getString("latitude"));
    }

    /** P3: sharing flat in 4 steps with two rooms: post-sharing-flat with the rooms' details. */
    @Test
    public void sharingFlat() throws Exception {
        signIn();
        FragmentActivity p = choose("owner", R.id.rlPostSharingFlat);
        city(p);
        place(p, R.id.tvSelectAddress);
        click(p, R.id.tvSemiFurnished);
        click(p, R.id.tvBHK2);
        // Choosing 2 available rooms makes the room step repeat twice.
        select(p, R.id.spAvailableRooms, 2);
        photos(top(p), 1);
        click(p, R.id.btNext);
        idleUntil(() -> p.findViewById(R.id.tvDoubleSharing) != null, 15000);
        // Each pass fills one room and moves on with btNext; roomData keeps them in order, 8000
        // then 9000.
        for (String rent : new String[]{"8000", "9000"}) {
            click(p, R.id.tvDoubleSharing);
            select(p, R.id.spAvailableVacancy, 1);
            type(p, R.id.etRoomRent, rent);
            type(p, R.id.etRoomSecurity, "16000");
            click(p, R.id.tvRoomMedium);
            click(p, R.id.btNext);
        }
        // After the last room, the flow reaches the tenant-type step.
        click(p, R.id.tvBoys);
        date(p);
        click(p, R.id.btNext);
        select(p, R.id.spTotalFloors, 4);
        select(p, R.id.spFloorProperty, 2);
        click(p, R.id.btNext);
        Intent home = confirm();

        JsonObject post = onlyPost("property");
        assertEquals("sharing", post.get("type").getAsString());
        JsonArray rooms = post.getAsJsonArray("roomData");
        assertEquals(2, rooms.size());
        assertEquals("8000", rooms.get(0).getAsJsonObject().get("rent").getAsString());
        assertEquals("9000", rooms.get(1).getAsJsonObject().get("rent").getAsString());
        assertNotice("property", post);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    /** P4: PG/hostel in 2 steps: post-pg-hostel with the chosen sharing and food included. */
    @Test
    public void pgHostel() throws Exception {
        signIn();
        // Agent role, PG/hostel tile.
        FragmentActivity p = choose("agent", R.id.rlPostPgHostel);
        city(p);
        place(p, R.id.tvSelectAddress);
        click(p, R.id.tvPg);
        // Ticking double sharing is what makes its own rent and security fields the ones read.
        click(p, R.id.cbSharingDouble);
        type(p, R.id.etRoomRentDouble, "9000");
        type(p, R.id.etRoomSecurityDouble, "4000");
        // Food included is saved as rent_including_food "1".
        click(p, R.id.cbRentIncludesFood);
        photos(top(p), 2);
        click(p, R.id.btNext);
        idleUntil(() -> p.findViewById(R.id.tvGirls) != null, 15000);
        click(p, R.id.tvGirls);
        date(p);
        click(p, R.id.btNext);
        Intent home = confirm();

        JsonObject post = onlyPost("property");
        assertEquals("pg", post.get("type").getAsString());
        assertEquals("1", post.get("rent_including_food").getAsString());
        JsonObject room = post.getAsJsonArray("roomData").get(0).getAsJsonObject();
        // Only double sharing was ticked, so roomData holds that one room with rent 9000 and
        // security 4000.
        assertEquals("9000|4000", room.get("rent").getAsString() + "|" + room.get("room_security").getAsString());
        assertEquals("Girls", post.get("looking_for").getAsString());
        assertEquals(2, post.get("photos").getAsString().split(",").length);
        assertNotice("property", post);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    /** P5: requirement in 2 steps: new profile picture (update-profile), post-people-details -> home. */
    @Test
    public void requirement() throws Exception {
        signIn();
        // The picture saved before the flow, to prove below that update-profile replaced it.
        String before = user().get("image").getAsString();
        // An empty role reaches the looking-for-flat tile.
        FragmentActivity p = choose("", R.id.rlLookingFlat);
        city(p);
        // The requirement form uses its own address field, tvSelectAddress1.
        place(p, R.id.tvSelectAddress1);
        click(p, R.id.tvSharingFlat);
        type(p, R.id.etRoomRent, "7000");
        click(p, R.id.tvBoys);
        click(p, R.id.tvSemiFurnished);
        date(p);
        photos(top(p), 1);
        click(p, R.id.btNext);
        // Step two shows the specification list; it is submitted unchanged.
        idleUntil(() -> p.findViewById(R.id.rvUserSpecification) != null, 15000);
        click(p, R.id.btNext);
        Intent home = confirm();

        // The requirement is read back from the people posts rather than the property posts.
        JsonObject post = onlyPost("people");
        assertEquals("7000|Semi Furnished|Boys|Bangalore", String.join("|", post.get("rent").getAsString(),
                post.get("furnishing").getAsString(), post.get("looking_for").getAsString(), post.get("city").getAsString()));
        assertTrue(post.get("interested_in").getAsString().contains("Sharing"));
        assertTrue(post.getAsJsonArray("roomData").get(0).getAsJsonObject().get("address").getAsString().contains("Koramangala"));
        assertNotEquals(before, user().get("image").getAsString());
        assertNotice("requirment", post);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    /** send-post-notification reached the neighbour about this post. */
    void assertNotice(String type, JsonObject post) throws Exception {
        // The notice may arrive after the screen moves on, so the test polls for exactly one,
        // counting errors as not yet.
        idleUntil(() -> { try { return neighbourNotices().size() == 1; } catch (Exception e) { return false; } }, 5000);
        JsonObject n = neighbourNotices().get(0).getAsJsonObject();
        assertEquals(type, n.get("type").getAsString());
        // source_id ties the notice to the post just read back.
        assertEquals(post.get("id").getAsString(), n.get("source_id").getAsString());
    }

    JsonObject user() throws Exception { return post(token, "my-profile").getAsJsonObject("data"); }

    JsonObject onlyPost(String kind) throws Exception {
        JsonArray list = myPosts(kind);
        // Exactly one post of the kind means the flow saved a single post and the one returned is
        // it.
        assertEquals(1, list.size());
        return list.get(0).getAsJsonObject();
    }
}
