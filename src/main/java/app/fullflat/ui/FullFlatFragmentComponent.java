/*
 * Contract whose inject method fills SharingFlatStepFourFragment's dependencies;
 * FullFlatFragmentBase casts its generated component to it.
 */
package app.fullflat.ui;

public interface FullFlatFragmentComponent {
    void inject(SharingFlatStepFourFragment fragment);
}
