package app.base;

import androidx.fragment.app.Fragment;

/**
 * BaseActivity implements this by replacing the content of R.id.container.
 */
public interface FragmentNavigator {
    /**
     * Method to change Fragment
     * @param fragment: Fragment to ChangeFragment
     * @param addToStack: add To stack or not
     */
    void changeFragment(Fragment fragment, boolean addToStack);
    /**
     * Same as changeFragment, with slide animations when entering and leaving.
     */
    void changeFragmentWithAnimation(Fragment fragment, boolean addToStack);
}
