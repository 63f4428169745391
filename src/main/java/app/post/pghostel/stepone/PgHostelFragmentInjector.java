/*
 * Declares the injection call that the fragment's component is cast to.
 */
package app.post.pghostel.stepone;

public interface PgHostelFragmentInjector {
    void inject(SharingStepThreeFragment fragment);
}
