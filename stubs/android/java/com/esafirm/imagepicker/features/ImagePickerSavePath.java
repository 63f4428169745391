// Stand-in (stubs/) for com.esafirm.imagepicker.features.ImagePickerSavePath (esafirm/android-image-picker, JitPack only): where camera
// shots would go (the stand-in offers no camera; kept for the config).
package com.esafirm.imagepicker.features;

import java.io.Serializable;

public class ImagePickerSavePath implements Serializable {
    private final String path;
    private final boolean isFullPath;

    public ImagePickerSavePath(String path, boolean isFullPath) {
        this.path = path;
        this.isFullPath = isFullPath;
    }

    public String getPath() {
        return path;
    }

    public boolean isFullPath() {
        return isFullPath;
    }
}
