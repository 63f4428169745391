package app.di;

import app.ui.accounts.fragment.AccountFragmentInjector;
import app.core.ui.activity.home.fragments.FavouriteFragmentInjector;
import app.ixberix.ui.IxbeRixFragmentComponent;
import app.flow.action.FragmentInjector;
import app.post.pghostel.stepone.PgHostelFragmentInjector;
import app.submitpost.type.AmenitiesFragmentComponent;
import app.submitpost.type.SubscriptionFragmentComponent;
import app.flat.listing.sharing.SharingFlatFragmentInjector;

import g.a.b.a;

/**
 * Base of the fragment-scoped component: the injectors of all fragments plus the Hilt entry points.
 */
public abstract class ViewComponentBase implements AccountFragmentInjector, FavouriteFragmentInjector, IxbeRixFragmentComponent, FragmentInjector, PgHostelFragmentInjector, SharingFlatFragmentInjector, AmenitiesFragmentComponent, SubscriptionFragmentComponent, g.a.a.c.b.b, a {
}
