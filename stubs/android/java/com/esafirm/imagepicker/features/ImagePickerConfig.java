// Stand-in (stubs/) for com.esafirm.imagepicker.features.ImagePickerConfig (esafirm/android-image-picker, JitPack only): the picker's
// settings that the stand-in screen uses, carried to ImagePickerActivity in the intent.
package com.esafirm.imagepicker.features;

import java.io.Serializable;

public class ImagePickerConfig implements Serializable {
    int mode = IpCons.MODE_MULTIPLE;
    int limit = IpCons.MAX_LIMIT;
    String folderTitle;
    String doneButtonText;
}
