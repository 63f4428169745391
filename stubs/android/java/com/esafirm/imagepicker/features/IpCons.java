// Helper of the image-picker stand-in (stubs/): its request code, modes and intent extra names.
package com.esafirm.imagepicker.features;

final class IpCons {
    static final int RC_IMAGE_PICKER = 553;
    static final int MODE_SINGLE = 1;
    static final int MODE_MULTIPLE = 2;
    static final int MAX_LIMIT = 99;
    static final String EXTRA_SELECTED_IMAGES = "selectedImages";
    static final String EXTRA_CONFIG = "ImagePickerConfig";

    private IpCons() {
    }
}
