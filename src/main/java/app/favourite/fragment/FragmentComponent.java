/*
 * Declares the injector that fills a FavouriteFragment's dependencies from its fragment component.
 */
package app.favourite.fragment;

public interface FragmentComponent {
    void inject(FavouriteFragment fragment);
}
