// Stand-in (stubs/) for com.esafirm.imagepicker.features.ImagePicker (esafirm/android-image-picker, JitPack only): the builder the app
// configures and the static result helpers; getIntent/start open the stand-in ImagePickerActivity, which lists
// the image files of the device's pictures folder and returns the chosen ones (extra "selectedImages").
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

public abstract class ImagePicker {
    protected final ImagePickerConfig config = new ImagePickerConfig();

    public static ImagePicker create(Activity activity) {
        return new ImagePickerWithActivity(activity);
    }

    public static ImagePicker create(Fragment fragment) {
        return new ImagePickerWithFragment(fragment);
    }

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return resultCode == Activity.RESULT_OK && requestCode == IpCons.RC_IMAGE_PICKER && data != null;
    }

    public static List<Image> getImages(Intent intent) {
        if (intent == null) return null;
        return intent.getParcelableArrayListExtra(IpCons.EXTRA_SELECTED_IMAGES);
    }

    public static Image getFirstImageOrNull(Intent intent) {
        List<Image> images = getImages(intent);
        return images == null || images.isEmpty() ? null : images.get(0);
    }

    public ImagePickerConfig getConfig() { return config; }

    public ImagePicker language(String language) { config.language = language; return this; }
    public ImagePicker theme(int theme) { config.theme = theme; return this; }
    public ImagePicker returnMode(ReturnMode returnMode) { config.returnMode = returnMode; return this; }
    public ImagePicker folderMode(boolean folderMode) { config.folderMode = folderMode; return this; }
    public ImagePicker includeVideo(boolean includeVideo) { config.includeVideo = includeVideo; return this; }
    public ImagePicker onlyVideo(boolean onlyVideo) { config.onlyVideo = onlyVideo; return this; }
    public ImagePicker includeAnimation(boolean includeAnimation) { config.includeAnimation = includeAnimation; return this; }
    public ImagePicker toolbarArrowColor(int color) { config.arrowColor = color; return this; }
    public ImagePicker toolbarFolderTitle(String title) { config.folderTitle = title; return this; }
    public ImagePicker toolbarImageTitle(String title) { config.imageTitle = title; return this; }
    public ImagePicker toolbarDoneButtonText(String text) { config.doneButtonText = text; return this; }
    public ImagePicker single() { config.mode = IpCons.MODE_SINGLE; return this; }
    public ImagePicker multi() { config.mode = IpCons.MODE_MULTIPLE; return this; }
    public ImagePicker limit(int count) { config.limit = count; return this; }
    public ImagePicker showCamera(boolean show) { config.showCamera = show; return this; }
    public ImagePicker imageDirectory(String directory) { config.savePath = new ImagePickerSavePath(directory, false); return this; }
    public ImagePicker imageFullDirectory(String path) { config.savePath = new ImagePickerSavePath(path, true); return this; }
    public ImagePicker enableLog(boolean log) { return this; }

    public Intent getIntent(Context context) {
        Intent intent = new Intent(context, ImagePickerActivity.class);
        intent.putExtra(IpCons.EXTRA_CONFIG, config);
        return intent;
    }

    public abstract void start();

    public abstract void start(int requestCode);

    static class ImagePickerWithActivity extends ImagePicker {
        private final Activity activity;

        ImagePickerWithActivity(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void start() {
            start(IpCons.RC_IMAGE_PICKER);
        }

        @Override
        public void start(int requestCode) {
            activity.startActivityForResult(getIntent(activity), requestCode);
        }
    }

    static class ImagePickerWithFragment extends ImagePicker {
        private final Fragment fragment;

        ImagePickerWithFragment(Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void start() {
            start(IpCons.RC_IMAGE_PICKER);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void start(int requestCode) {
            fragment.startActivityForResult(getIntent(fragment.requireContext()), requestCode);
        }
    }

    /** Kept for callers that hold the list type. */
    static ArrayList<Image> asArrayList(List<Image> images) {
        return images instanceof ArrayList ? (ArrayList<Image>) images : new ArrayList<>(images);
    }
}
