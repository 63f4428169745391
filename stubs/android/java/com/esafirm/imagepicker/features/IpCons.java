// Stand-in (stubs/) for com.esafirm.imagepicker.features.IpCons (esafirm/android-image-picker, JitPack only): constants.
package com.esafirm.imagepicker.features;

public class IpCons {
    public static final int RC_IMAGE_PICKER = 553;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTIPLE = 2;
    public static final int MAX_LIMIT = 99;
    public static final String EXTRA_SELECTED_IMAGES = "selectedImages";
    public static final String EXTRA_CONFIG = "ImagePickerConfig";

    private IpCons() {
    }
}
