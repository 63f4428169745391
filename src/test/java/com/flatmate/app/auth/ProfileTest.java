/*
 * Exercises profile editing and the customer-support screen through Robolectric and the test
 * server. The edit test stores the city list and signs a user in, then writes a JPEG into the
 * public Pictures directory so the image picker has a file to offer. It first submits a malformed
 * email and checks that the screen rejects it. It then picks the photo through a real
 * ImagePickerActivity, hands the result back to the edit screen, and checks the saved session, the
 * image URL and the Firestore chat profile name. The support test runs the splash screen first so
 * the settings load, then reads the support screen's contacts.
 */
package com.flatmate.app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.esafirm.imagepicker.features.ImagePickerActivity;
import com.flatmate.R;
import com.flatmate.app.AppTestBase;
import com.flatmate.app.SignedIn;
import com.google.firebase.firestore.FirebaseFirestore;
import com.obnozo.ui.activity.accounts.CustomerSupportActivity;
import com.obnozo.ui.activity.accounts.EditProfileActivity;
import com.obnozo.ui.activity.splash.SplashActivity;
import com.obnozo.ui.pojo.UserDetails;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.common.UserSession;

/** L4 edit profile and L5 customer support. */
public class ProfileTest extends AppTestBase {

    /**
     * Depth-first search that returns the first ListView under v, v itself included, or null; used
     * to find the picker's file list.
     */
    static ListView list(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = list(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    @Test
    public void editProfileChecksTheFormAndSavesFieldsAndPhoto() throws Exception {
        // The session is obtained before its static editor is used, and the city list is stored so
        // the form can show the user's city.
        UserSession.getInstance();
        UserSession.editor.putString("city_data", SignInTest.CITIES).commit();
        UserDetails user = SignedIn.as(server, "9000000031", "Asha Rao");
        // The read permission lets the picker list the Pictures directory, where the 64x64 JPEG
        // below is written.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.jpg"))) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        Activity edit = open(new Intent(RuntimeEnvironment.getApplication(), EditProfileActivity.class));
        // The form is prefilled from the signed-in user: name, an email built from the mobile
        // number, city and role, in screen order and separated by newlines.
        assertTrue(texts(edit.getWindow().getDecorView()).contains("Asha Rao\n9000000031@example.com\nBangalore\nOwner"));
        ((EditText) edit.findViewById(R.id.etEmailId)).setText("asha@");
        edit.findViewById(R.id.btUpdate).performClick();
        // After a short settle the bad address has shown its error and left the screen open, so
        // nothing has been saved yet.
        settle(300);
        assertTrue(texts(edit.getWindow().getDecorView()).contains("Please enter a valid email id"));
        assertFalse(edit.isFinishing());

        edit.findViewById(R.id.rlChangePicture).performClick();
        // The picker is built from the exact Intent the screen started for a result. Clicking its
        // first row selects the file, and receiveResult hands the picker's result code and Intent
        // back to the edit screen.
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(edit).getNextStartedActivityForResult();
        ImagePickerActivity gallery = Robolectric.buildActivity(ImagePickerActivity.class, picker.intent).setup().get();
        list(gallery.getWindow().getDecorView()).performItemClick(null, 0, 0);
        Shadows.shadowOf(edit).receiveResult(picker.intent, Shadows.shadowOf(gallery).getResultCode(), Shadows.shadowOf(gallery).getResultIntent());
        ((EditText) edit.findViewById(R.id.etFullName)).setText("Asha Menon");
        ((EditText) edit.findViewById(R.id.etEmailId)).setText("asha@example.com");
        edit.findViewById(R.id.btUpdate).performClick();
        // The screen finishing marks the end of the update, so the stored session is read only
        // after that.
        idleUntil(edit::isFinishing, 15000);

        UserDetails saved = UserSession.getInstance().getUserDetails();
        assertEquals("Asha Menon", saved.getFull_name());
        assertEquals("asha@example.com", saved.getEmail_id());
        // The saved image path starts with the server's image base URL instead of the local file
        // path.
        assertTrue(saved.getImage(), saved.getImage().startsWith(server.imageBaseUrl()));
        // The Firestore Users document keyed by the user id must carry the new name as well.
        Object chatName = FirebaseFirestore.getInstance().collection("Users").document(user.getId()).get().getResult().get("name", String.class);
        assertEquals("Asha Menon", chatName);
    }

    @Test
    public void customerSupportShowsTheContactsFromTheSettingsAndHidesEmptyOnes() {
        SignedIn.as(server, "9000000032", "Asha Rao");
        // The splash screen starts a next screen; the test waits for that start before opening the
        // support screen, which shows contacts from the loaded settings.
        Robolectric.buildActivity(SplashActivity.class).setup();
        awaitStarted(20000);
        Activity support = open(new Intent(RuntimeEnvironment.getApplication(), CustomerSupportActivity.class));
        String shown = texts(support.getWindow().getDecorView());
        assertTrue(shown, shown.contains("support@flatmate.example") && shown.contains("https://www.instagram.com/flatmate.example"));
        assertEquals(View.VISIBLE, support.findViewById(R.id.llEmail).getVisibility());
        // A contact with no value hides its row, as Twitter does here, while the email row is
        // visible.
        assertEquals(View.GONE, support.findViewById(R.id.llTwitter).getVisibility());
    }
}
