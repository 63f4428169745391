/*
 * Declares the injection call that the fragment's component is cast to.
 */
package app.flow.action;

public interface FragmentInjector {
    void inject(PeopleStepTwoFragment fragment);
}
