// Stand-in (stubs/) for com.esafirm.imagepicker.features.ImagePickerConfig (esafirm/android-image-picker, JitPack only): the picker's
// settings, carried to ImagePickerActivity in the intent.
package com.esafirm.imagepicker.features;

import java.io.Serializable;

public class ImagePickerConfig implements Serializable {
    int mode = IpCons.MODE_MULTIPLE;
    int limit = IpCons.MAX_LIMIT;
    boolean showCamera = true;
    boolean folderMode;
    boolean includeVideo;
    boolean onlyVideo;
    boolean includeAnimation;
    String folderTitle;
    String imageTitle;
    String doneButtonText;
    int arrowColor = -1;
    int theme;
    String language;
    ReturnMode returnMode = ReturnMode.NONE;
    ImagePickerSavePath savePath = new ImagePickerSavePath("Camera", false);

    public int getMode() { return mode; }
    public int getLimit() { return limit; }
    public boolean isShowCamera() { return showCamera; }
    public boolean isFolderMode() { return folderMode; }
    public boolean isIncludeVideo() { return includeVideo; }
    public boolean isOnlyVideo() { return onlyVideo; }
    public boolean isIncludeAnimation() { return includeAnimation; }
    public String getFolderTitle() { return folderTitle; }
    public String getImageTitle() { return imageTitle; }
    public String getDoneButtonText() { return doneButtonText; }
    public int getArrowColor() { return arrowColor; }
    public int getTheme() { return theme; }
    public String getLanguage() { return language; }
    public ReturnMode getReturnMode() { return returnMode; }
    public ImagePickerSavePath getImageDirectory() { return savePath; }
}
