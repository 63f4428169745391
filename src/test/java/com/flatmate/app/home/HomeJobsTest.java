/*
 * Runs each home-screen job end to end from the app's start: the paged list, sorting, filtering,
 * changing city, the favourites tab and the account tab. Every test signs in a fresh mobile number
 * with signIn, seeds the server with postFlat or post, then calls startApp, which waits until the
 * home fragment holds real rows. The test drives views and dialogs, waits with awaitReload or
 * idleUntil, and asserts on lists read back from the fragment. The static helpers at the end turn
 * those rows into addresses, rents or favourites so that assertions compare plain values.
 */
package com.flatmate.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.flatmate.R;
import com.obnozo.ui.activity.home.HomeActivity;
import com.obnozo.ui.activity.search.SearchTypeActivity;
import com.obnozo.ui.pojo.City;
import com.obnozo.ui.pojo.PropertyItem;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.favourite.fragment.FavouriteFragment;
import app.search.filter.PropertyFilterDialog;
import app.search.filter.SortDialog;
import app.ui.accounts.fragment.AccountFragment;

/** One test per home job (jobs H1-H6), from the app's start. */
public class HomeJobsTest extends HomeTestBase {

    /** H1: the property list shows the server's posts newest first, with ad rows, and pages on scroll. */
    @Test
    public void homeListsAndPages() throws Exception {
        // A mobile number used by no other test gives this test its own user and token.
        signIn("9876543210", "Asha K", "property");
        // Thirteen flats, "Baner 1" to "Baner 13", with rents 11000 to 23000, created in that
        // order, so "Baner 13" is the newest.
        for (int i = 1; i <= 13; i++) postFlat("Bangalore", "Baner " + i, 10000 + i * 1000, "Furnished");
        HomeActivity a = startApp();

        assertTrue(texts(a.findViewById(R.id.tvToolbarTitle)).contains("Bangalore"));
        List<PropertyItem> first = properties(a);
        // The first page holds 10 listings; newest first puts "Baner 13" at index 0 and "Baner 4"
        // at index 9 (13 - 9).
        assertEquals(10, first.size());
        assertEquals("Baner 13", first.get(0).getAddress());
        assertEquals("Baner 4", first.get(9).getAddress());
        // Counted over all rows, not listings: positions 0-4 are posts 13 to 9 and position 5 is
        // the ad row with id "-2".
        assertEquals("-2", id(rows(a).get(5)));          // an ad row after every 5 posts (show_listing_ads_after)

        scrollToEnd(a);
        // Scrolling to the end loads the next page, which adds the last 3 posts for 13 listings,
        // so "Baner 1" ends at index 12.
        idleUntil(() -> properties(a).size() == 13 && !a.isLoadingInProgress(), 15000);
        assertEquals("Baner 1", properties(a).get(12).getAddress());
    }

    /** H2: a sort order reloads the list in that order; picking it again clears it. */
    @Test
    public void sortReordersList() throws Exception {
        signIn("9876543211", "Asha K", "property");
        // Posted in the order 15000, 30000, 10000, 20000, so newest first is the reverse order,
        // which the last assertion of this test expects.
        for (int rent : new int[]{15000, 30000, 10000, 20000}) postFlat("Bangalore", "Aundh " + rent, rent, "Furnished");
        HomeActivity a = startApp();

        click(a.findViewById(R.id.rlSort), R.id.rlSort);
        // shown() fails at once if the sort dialog did not open, rather than failing later on a
        // null view.
        click(shown(SortDialog.dialog).findViewById(R.id.tvPriceLowHigh), R.id.tvPriceLowHigh);
        awaitReload(a);
        assertEquals(Arrays.asList("10000", "15000", "20000", "30000"), rents(a));

        // Picking the same option a second time toggles it off rather than applying it again.
        click(a.findViewById(R.id.rlSort), R.id.rlSort);
        click(shown(SortDialog.dialog).findViewById(R.id.tvPriceLowHigh), R.id.tvPriceLowHigh);
        awaitReload(a);
        // An empty sort value means no sort order is set, so the server's default order applies.
        assertEquals("", a.getSortByLive().getValue());
        assertEquals(Arrays.asList("20000", "10000", "30000", "15000"), rents(a));   // newest first again
    }

    /** H3: a filter narrows the list; reset restores it. */
    @Test
    public void filterNarrowsAndResetRestores() throws Exception {
        signIn("9876543212", "Asha K", "property");
        // Two furnished flats and one unfurnished, so the furnished filter should keep two.
        postFlat("Bangalore", "Wakad 1", 12000, "Furnished");
        postFlat("Bangalore", "Wakad 2", 13000, "Unfurnished");
        postFlat("Bangalore", "Wakad 3", 14000, "Furnished");
        HomeActivity a = startApp();
        assertEquals(3, properties(a).size());

        click(a.findViewById(R.id.rlApplyFilter), R.id.rlApplyFilter);
        android.app.Dialog f = shown(PropertyFilterDialog.dialog);
        // Full flat plus furnished leaves out "Wakad 2"; what remains comes back newest first,
        // "Wakad 3" then "Wakad 1".
        click(f.findViewById(R.id.tvFullFlat), R.id.tvFullFlat);
        click(f.findViewById(R.id.tvFurnish), R.id.tvFurnish);
        click(f.findViewById(R.id.btApplyFilter), R.id.btApplyFilter);
        awaitReload(a);
        assertEquals(Arrays.asList("Wakad 3", "Wakad 1"), addresses(a));

        click(a.findViewById(R.id.rlApplyFilter), R.id.rlApplyFilter);
        // Reset from the same dialog reloads with no filter, bringing back all three.
        click(shown(PropertyFilterDialog.dialog).findViewById(R.id.btResetFilter), R.id.btResetFilter);
        awaitReload(a);
        assertEquals(3, properties(a).size());
    }

    /** H4: the city search screen returns a city and the home list reloads for it. */
    @Test
    public void citySearchReloadsForCity() throws Exception {
        signIn("9876543213", "Asha K", "property");
        postFlat("Bangalore", "Kothrud", 12000, "Furnished");
        // The Mumbai post stays off the first list because the signed-in user's city is Bangalore.
        postFlat("Mumbai", "Andheri", 30000, "Furnished");
        HomeActivity a = startApp();
        assertEquals(Arrays.asList("Kothrud"), addresses(a));

        click(a.findViewById(R.id.rlCityHolder), R.id.rlCityHolder);
        // The city holder starts the search screen; the test opens that intent itself so it can
        // work the screen.
        Intent search = awaitStarted(5000);
        assertEquals(SearchTypeActivity.class.getName(), search.getComponent().getClassName());
        SearchTypeActivity s = open(search);
        Spinner cities = s.findViewById(R.id.spSelectCity);
        // Finds Mumbai by name among the spinner's City items, since its position depends on the
        // server's city list.
        for (int i = 0; i < cities.getCount(); i++) if ("Mumbai".equals(((City) cities.getItemAtPosition(i)).getName())) cities.setSelection(i);
        settle(200);
        click(s.findViewById(R.id.btLogin), R.id.btLogin);
        // Hands the search screen's result code and intent to home's result handling, as a return
        // from that screen would.
        Shadows.shadowOf(a).receiveResult(search, Shadows.shadowOf(s).getResultCode(), Shadows.shadowOf(s).getResultIntent());

        // The reload for Mumbai is asynchronous, so the test waits for the list to become only
        // "Andheri".
        idleUntil(() -> addresses(a).equals(Arrays.asList("Andheri")), 15000);
        assertTrue(texts(a.findViewById(R.id.tvToolbarTitle)).contains("Mumbai"));
    }

    /** H5: a favourited post shows in the favourites tab (my-fav-property-list). */
    @Test
    public void favouriteShowsInFavourites() throws Exception {
        signIn("9876543214", "Asha K", "property");
        postFlat("Bangalore", "Hadapsar", 12000, "Furnished");
        String fav = postFlat("Bangalore", "Viman Nagar", 22000, "Furnished");
        // Favourites one of the two posts on the server before the app starts, so the tab must
        // read it from the server.
        post(token, "fav-post-action", "post_id", fav, "post_type", "property");
        HomeActivity a = startApp();

        click(a.findViewById(R.id.tabFavourite), R.id.tabFavourite);
        // Waits for three things: the favourites fragment is shown, it holds one row, and that row
        // is not the "-1" placeholder.
        idleUntil(() -> a.getFragment() instanceof FavouriteFragment && favourites(a).size() == 1 && !"-1".equals(favourites(a).get(0).getId()), 15000);
        assertEquals("Viman Nagar", favourites(a).get(0).getAddress());
    }

    /** H6: the account tab shows the profile from my-profile. */
    @Test
    public void accountShowsProfile() throws Exception {
        signIn("9876543215", "Asha K", "property");
        postFlat("Bangalore", "Baner", 12000, "Furnished");
        // A stale name is written into the local session, so a match below shows the tab used the
        // my-profile answer rather than the cache.
        app.common.UserSession.editor.putString("full_name", "Stale Name").commit();
        HomeActivity a = startApp();

        click(a.findViewById(R.id.tabAccount), R.id.tabAccount);
        idleUntil(() -> a.getFragment() instanceof AccountFragment && a.findViewById(R.id.tvUserName) != null
                && "Asha K".contentEquals(((TextView) a.findViewById(R.id.tvUserName)).getText()), 15000);
        // The tab shows the mobile number with a "+91-" prefix.
        assertEquals("+91-9876543215", ((TextView) a.findViewById(R.id.tvMobileNumber)).getText().toString());
    }

    /**
     * Rents of the listing rows only, in list order, as the strings the server sent.
     */
    static List<String> rents(HomeActivity a) {
        List<String> out = new ArrayList<>();
        for (PropertyItem p : properties(a)) out.add(p.getTotal_rent());
        return out;
    }

    static List<String> addresses(HomeActivity a) {
        List<String> out = new ArrayList<>();
        for (PropertyItem p : properties(a)) out.add(p.getAddress());
        return out;
    }

    /**
     * Copies the favourites list so later changes to the fragment's list do not alter what the
     * caller holds.
     */
    static List<PropertyItem> favourites(Activity a) {
        try {
            return new ArrayList<>(((FavouriteFragment) ((HomeActivity) a).getFragment()).getPropertyList());
        } catch (RuntimeException notYetShown) {
            return new ArrayList<>();
        }
    }
}
