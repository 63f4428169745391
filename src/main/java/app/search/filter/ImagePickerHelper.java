package app.search.filter;

import android.os.Environment;

import androidx.fragment.app.Fragment;

import com.flatmate.R;

import e.n.d.q;

import f.c.a.h.k_2;
import f.c.a.h.m_2;
import f.c.a.h.s;
import f.c.a.h.u;

public final class ImagePickerHelper {

    public static final void openImagePicker(Fragment fragment, q activity,
                                             int imageLimit) {
        u mode;
        // An imageLimit of 0 or below takes u.ALL, yet still goes through the x = 2 branch.
        if (imageLimit > 1) {
            mode = u.NONE;
        } else {
            mode = u.ALL;
        }

        k_2 helper = new k_2.a(activity);
        m_2 config = helper.a;
        config.F = "in";
        config.z = R.style.ImagePickerTheme;
        config.b_3 = mode;
        config.A = true;
        config.B = false;
        config.C = false;
        config.h = -65536;
        config.e = activity.getString(R.string.gallery);
        config.f_3 = "Tap to select";
        config.g = "DONE";

        if (imageLimit == 1) {
            helper.f();
        } else {
            config.x = 2;
        }

        // The configuration is read again from the helper after the mode switch above
        helper.a.y = imageLimit;
        helper.a.E = false;
        helper.a.a = new s("Camera", false);

        String path = Environment.getExternalStorageDirectory().getPath();

        helper.a.a = new s(path, true);
        if (fragment != null) {
            // Results come back with request code 553 to the fragment when one is given, else to
            // the activity.
            fragment.startActivityForResult(helper.b(activity), 553);
        } else {
            activity.startActivityForResult(helper.b(activity), 553);
        }
    }
}
