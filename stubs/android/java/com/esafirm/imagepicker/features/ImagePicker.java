// Stand-in (stubs/) for com.esafirm.imagepicker.features.ImagePicker (esafirm/android-image-picker, JitPack only): the builder the app
// configures and the static result helpers; getIntent opens the stand-in ImagePickerActivity, which lists the
// image files of the device's pictures folder and returns the chosen ones (extra "selectedImages"). Of the
// settings, only single/multi, limit, the folder title and the done text change what the stand-in shows.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.esafirm.imagepicker.model.Image;

import java.util.List;

public class ImagePicker {
    private final ImagePickerConfig config = new ImagePickerConfig();

    private ImagePicker() {
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker();
    }

    public static ImagePicker create(Fragment fragment) {
        return new ImagePicker();
    }

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return resultCode == Activity.RESULT_OK && requestCode == IpCons.RC_IMAGE_PICKER && data != null;
    }

    public static List<Image> getImages(Intent intent) {
        if (intent == null) return null;
        return intent.getParcelableArrayListExtra(IpCons.EXTRA_SELECTED_IMAGES);
    }

    public ImagePicker language(String language) { return this; }
    public ImagePicker theme(int theme) { return this; }
    public ImagePicker returnMode(ReturnMode returnMode) { return this; }
    public ImagePicker folderMode(boolean folderMode) { return this; }
    public ImagePicker includeVideo(boolean includeVideo) { return this; }
    public ImagePicker onlyVideo(boolean onlyVideo) { return this; }
    public ImagePicker toolbarArrowColor(int color) { return this; }
    public ImagePicker toolbarFolderTitle(String title) { config.folderTitle = title; return this; }
    public ImagePicker toolbarImageTitle(String title) { return this; }
    public ImagePicker toolbarDoneButtonText(String text) { config.doneButtonText = text; return this; }
    public ImagePicker single() { config.mode = IpCons.MODE_SINGLE; return this; }
    public ImagePicker multi() { config.mode = IpCons.MODE_MULTIPLE; return this; }
    public ImagePicker limit(int count) { config.limit = count; return this; }
    public ImagePicker showCamera(boolean show) { return this; }
    public ImagePicker imageDirectory(String directory) { return this; }
    public ImagePicker imageFullDirectory(String path) { return this; }

    public Intent getIntent(Context context) {
        Intent intent = new Intent(context, ImagePickerActivity.class);
        intent.putExtra(IpCons.EXTRA_CONFIG, config);
        return intent;
    }
}
