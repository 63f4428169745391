/*
 * Declares the injection call that AmenitiesFragmentBase makes with a PostTypeLandingFragment.
 */
package app.submitpost.type;

public interface AmenitiesFragmentComponent {
    void injectAmenitiesFragment(PostTypeLandingFragment amenityView);
}
