// Stand-in (stubs/) for com.oneclickaway.opensource.placeautocomplete.utils.SearchPlacesStatusCodes (place_autocomplete, JitPack/bintray only): extra names.
package com.oneclickaway.opensource.placeautocomplete.utils;

public final class SearchPlacesStatusCodes {
    public static final String CONFIG = "configuration";
    public static final String PLACE_DATA = "PLACE_DETAILS";

    private SearchPlacesStatusCodes() {
    }
}
