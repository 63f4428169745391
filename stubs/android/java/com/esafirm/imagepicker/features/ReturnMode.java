// Stand-in (stubs/) for com.esafirm.imagepicker.features.ReturnMode (esafirm/android-image-picker, JitPack only).
package com.esafirm.imagepicker.features;

public enum ReturnMode {
    NONE, ALL
}
