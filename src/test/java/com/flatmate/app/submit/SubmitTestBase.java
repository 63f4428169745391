package com.flatmate.app.submit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.esafirm.imagepicker.model.Image;
import com.flatmate.R;
import com.flatmate.app.AppTestBase;
import com.flatmate.app.SignedIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.obnozo.ui.activity.splash.SplashActivity;
import com.obnozo.ui.activity.submit_post.submit_post_selection.SubmitPostTypeActivity;
import com.oneclickaway.opensource.placeautocomplete.data.api.bean.place_details.Geometry;
import com.oneclickaway.opensource.placeautocomplete.data.api.bean.place_details.Location;
import com.oneclickaway.opensource.placeautocomplete.data.api.bean.place_details.PlaceDetails;
import com.oneclickaway.opensource.placeautocomplete.ui.SearchPlaceActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.common.AppConstants;

/** Shared steps of the posting tests: sign-in, the post-type screen, form input and the server's view. */
abstract class SubmitTestBase extends AppTestBase {

    String token;
    /** Another user in the same city: the new-post notifications reach them. */
    String neighbour;

    /** Signs a neighbour and the poster up on the server, then starts the app so the splash stores the settings (cities). */
    void signIn() {
        neighbour = SignedIn.as(server, "9123456780", "Neighbour").getTokan();
        token = SignedIn.as(server, "9876543210", "Post Tester").getTokan();
        open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        awaitStarted(15000);
    }

    /** The post-type screen as VerifyOtpActivity / SplashActivity start it. */
    FragmentActivity postType(String role) {
        Bundle b = new Bundle();
        b.putString("userRole", role);
        FragmentActivity a = open(new Intent(RuntimeEnvironment.getApplication(), SubmitPostTypeActivity.class).putExtra("bundle", b));
        settle(300);
        return a;
    }

    /** From the post-type screen, the screen that the choice (after the plan check) opens. */
    FragmentActivity choose(String role, int... ids) {
        FragmentActivity a = postType(role);
        for (int id : ids) click(a, id);
        FragmentActivity next = open(awaitStarted(10000));
        settle(500);
        return next;
    }

    static Fragment top(FragmentActivity a) {
        List<Fragment> l = a.getSupportFragmentManager().getFragments();
        for (int i = l.size() - 1; i >= 0; i--) if (!(l.get(i) instanceof DialogFragment)) return l.get(i);
        return null;
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        if (v == null) throw new AssertionError("no view " + a.getResources().getResourceEntryName(id));
        v.performClick();
        settle(300);
    }

    static void type(Activity a, int id, String text) { ((EditText) a.findViewById(id)).setText(text); }

    static void select(Activity a, int id, int position) { ((Spinner) a.findViewById(id)).setSelection(position); settle(200); }

    /** Fails unless the screen shows the string (a snackbar counts); then taps the snackbar's Okay as the user would. */
    static void assertShows(Activity a, int stringId) {
        try {
            idleUntil(() -> texts(a.getWindow().getDecorView()).contains(a.getString(stringId)), 3000);
        } catch (AssertionError e) {
            throw new AssertionError("'" + a.getString(stringId) + "' not shown in:\n" + texts(a.getWindow().getDecorView()));
        }
        View okay = a.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action);
        if (okay != null) okay.performClick();
        settle(500);
    }

    /** First city of the settings (position 0 is the prompt). */
    static void city(Activity a) { select(a, R.id.spSelectCity, 1); }

    /** Taps the address view, which opens the place search, and hands its answer to the step. */
    static void place(FragmentActivity a, int id) {
        click(a, id);
        org.junit.Assert.assertEquals(SearchPlaceActivity.class.getName(), awaitStarted(5000).getComponent().getClassName());
        placeFound(a);
    }

    /** The place search's answer, delivered to the step as the system returns it. */
    static void placeFound(FragmentActivity a) {
        PlaceDetails d = new PlaceDetails("Koramangala", "Koramangala, Bangalore", new Geometry(new Location(12.93, 77.62)), "p1");
        top(a).onActivityResult(AppConstants.REQUEST_CODE_PLACE_SEARCH_AUTOCOMPLETE, Activity.RESULT_OK, new Intent().putExtra("PLACE_DETAILS", d));
        settle(200);
    }

    /** The image picker's answer with n new pictures. */
    static void photos(Fragment f, int n) throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"), "submit-img-" + System.nanoTime());
        dir.mkdirs();
        ArrayList<Image> images = new ArrayList<>();
        for (int k = 0; k < n; k++) {
            File img = new File(dir, "p" + k + ".png");
            try (OutputStream o = new FileOutputStream(img)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
            }
            images.add(new Image(k, img.getName(), img.getAbsolutePath()));
        }
        f.onActivityResult(553, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedImages", images));
        settle(200);
    }

    /** Opens the date picker and accepts the date it offers (today). */
    static void date(FragmentActivity a) {
        click(a, R.id.tvAvailableDate);
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog");
        d.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        settle(200);
    }

    /** Presses OK on the success dialog and returns the screen that opens next. */
    static Intent confirm() {
        idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.tvOkayText) != null;
        }, 10000);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tvOkayText).performClick();
        return awaitStarted(5000);
    }

    /** The user's own posts of a kind ("property" / "people"), newest first. */
    JsonArray myPosts(String kind) throws Exception {
        return post(token, "my-" + kind + "-post-list", "page", "1").getAsJsonObject("data").getAsJsonArray("list_data");
    }

    /** The neighbour's notifications, newest first. */
    JsonArray neighbourNotices() throws Exception {
        return post(neighbour, "notification-list", "page", "1").getAsJsonObject("data").getAsJsonArray("list_data");
    }
}
