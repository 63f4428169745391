/*
 * Injection entry point that the generated component provides for AccountFragment.
 */
package app.ui.accounts.fragment;

public interface AccountFragmentInjector {
    void injectAccountFragment(AccountFragment accountFragment);
}
