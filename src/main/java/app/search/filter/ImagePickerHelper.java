/*
 * Configures the image picker library for picking images only, in single or multiple mode by
 * imageLimit, and launches it with request code 553 from the fragment when one is given, otherwise
 * from the activity.
 */
package app.search.filter;

import android.os.Environment;

import androidx.fragment.app.Fragment;

import com.flatmate.R;

import androidx.fragment.app.FragmentActivity;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;

public final class ImagePickerHelper {

    public static final void openImagePicker(Fragment fragment, FragmentActivity activity,
                                             int imageLimit) {
        ReturnMode mode;
        // A limit above 1 gives ReturnMode.NONE; 1, 0 or a negative limit gives ReturnMode.ALL.
        if (imageLimit > 1) {
            mode = ReturnMode.NONE;
        } else {
            mode = ReturnMode.ALL;
        }

        ImagePicker helper = ImagePicker.create(activity);
        helper.language("in");
        helper.theme(R.style.ImagePickerTheme);
        helper.returnMode(mode);
        helper.folderMode(true);
        helper.includeVideo(false);
        helper.onlyVideo(false);
        helper.toolbarArrowColor(-65536);
        helper.toolbarFolderTitle(activity.getString(R.string.gallery));
        helper.toolbarImageTitle("Tap to select");
        helper.toolbarDoneButtonText("DONE");

        // Only a limit of exactly 1 selects single mode; 0 or a negative limit still falls into
        // multi.
        if (imageLimit == 1) {
            helper.single();
        } else {
            helper.multi();
        }

        // The configuration is read again from the helper after the mode switch above
        helper.limit(imageLimit);
        helper.showCamera(false);
        helper.imageDirectory("Camera");

        String path = Environment.getExternalStorageDirectory().getPath();

        helper.imageFullDirectory(path);
        if (fragment != null) {
            // The result arrives in that component's onActivityResult under request code 553.
            fragment.startActivityForResult(helper.getIntent(activity), 553);
        } else {
            activity.startActivityForResult(helper.getIntent(activity), 553);
        }
    }
}
