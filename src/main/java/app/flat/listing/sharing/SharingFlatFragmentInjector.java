/*
 * Declares the injection call that the fragment's component is cast to.
 */
package app.flat.listing.sharing;

public interface SharingFlatFragmentInjector {
    void inject(SharingFlatStepFourFragment fragment);
}
