package app.submitpost.type;

/**
 * SubscriptionFragmentBase casts generatedComponent() to this to inject PropertyTypeFragment.
 */
public interface SubscriptionFragmentComponent {
    void injectSubscriptionFragment(PropertyTypeFragment subscriptionView);
}
