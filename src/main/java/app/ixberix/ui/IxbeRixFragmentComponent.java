package app.ixberix.ui;

/**
 * injectOnce() casts generatedComponent() to this type to inject the fragment.
 */
public interface IxbeRixFragmentComponent {
    void inject(SharingFlatStepFourFragment fragment);
}
