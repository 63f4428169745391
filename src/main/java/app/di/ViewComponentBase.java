package app.di;

import app.ui.accounts.fragment.AccountFragmentInjector;
import app.favourite.fragment.FragmentComponent;
import app.fullflat.ui.FullFlatFragmentComponent;
import app.flow.action.FragmentInjector;
import app.post.pghostel.stepone.PgHostelFragmentInjector;
import app.submitpost.type.AmenitiesFragmentComponent;
import app.submitpost.type.SubscriptionFragmentComponent;
import app.flat.listing.sharing.SharingFlatFragmentInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Base of the fragment-scoped component: the injectors of all fragments plus the Hilt entry points.
 */
public abstract class ViewComponentBase implements AccountFragmentInjector, FragmentComponent, FullFlatFragmentComponent, FragmentInjector, PgHostelFragmentInjector, SharingFlatFragmentInjector, AmenitiesFragmentComponent, SubscriptionFragmentComponent, dagger.hilt.android.components.FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
