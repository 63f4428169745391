package com.flatmate.app.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.flatmate.R;
import com.flatmate.app.AppTestBase;
import com.google.gson.JsonParser;
import com.obnozo.ui.activity.home.HomeActivity;
import com.obnozo.ui.activity.splash.SplashActivity;
import com.obnozo.ui.pojo.PeopleItem;
import com.obnozo.ui.pojo.PropertyItem;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.favourite.fragment.HomeFragment;

/** Shared steps of the home tests: a signed-in user, posts on the server, the home screen as the splash opens it. */
abstract class HomeTestBase extends AppTestBase {

    String token = "";

    /** Signs a user in (SignedIn: a Bangalore user) and picks what the home list shows, as the search screen saves it. */
    void signIn(String mobile, String name, String lookingFor) throws Exception {
        token = com.flatmate.app.SignedIn.as(server, mobile, name).getTokan();
        app.common.UserSession.getInstance().setLookingFor(lookingFor);
    }

    /** Starts the app at its launcher; the splash stores the settings and opens home. */
    HomeActivity startApp() {
        open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        Intent home = awaitStarted(15000);
        HomeActivity a = open(home);
        idleUntil(() -> a.getFragment() instanceof HomeFragment && !a.isLoadingInProgress() && !rows(a).isEmpty() && !"-1".equals(id(rows(a).get(0))), 15000);
        return a;
    }

    /** A full flat in a city, with the rent and furnishing given. */
    String postFlat(String city, String address, int rent, String furnishing) throws Exception {
        return post(token, "post-full-flat", "city", city, "address", address, "total_rent", String.valueOf(rent), "furnishing", furnishing,
                "size", "2 BHK", "looking_for", "Any", "action", "save").getAsJsonObject("data").get("post_id").getAsString();
    }

    static HomeFragment home(HomeActivity a) {
        return (HomeFragment) a.getFragment();
    }

    /** The rows the home list shows (property or people). */
    static List<Object> rows(HomeActivity a) {
        if (!(a.getFragment() instanceof HomeFragment)) return new ArrayList<>();
        HomeFragment f = home(a);
        return new ArrayList<>(a.getLookingForType().equals("property") ? f.getPropertyList() : f.getPeopleList());
    }

    static String id(Object row) {
        return row instanceof PropertyItem ? ((PropertyItem) row).getId() : ((PeopleItem) row).getId();
    }

    /** The listing rows (no ad, footer or placeholder rows). */
    static List<PropertyItem> properties(HomeActivity a) {
        List<PropertyItem> out = new ArrayList<>();
        for (Object o : rows(a)) if (o instanceof PropertyItem && ((PropertyItem) o).getId().matches("\\d+")) out.add((PropertyItem) o);
        return out;
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** Waits for a new list load to finish (the list was reloaded and is not a placeholder list). */
    static void awaitReload(HomeActivity a) {
        settle(300);
        idleUntil(() -> !a.isLoadingInProgress() && !rows(a).isEmpty() && !"-1".equals(id(rows(a).get(0))), 15000);
    }

    static void scrollToEnd(HomeActivity a) {
        RecyclerView rv = a.findViewById(R.id.rvList);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        settle(200);
        rv.scrollBy(0, 100000);
    }

    static Dialog shown(Dialog d) {
        if (d == null || !d.isShowing()) throw new AssertionError("dialog not showing");
        return d;
    }
}
