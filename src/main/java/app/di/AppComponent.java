/*
 * Builds the app's dependency graph as a chain of components, each created by a builder on its
 * parent and passing its parents down. The application-wide AppComponent holds the cached network
 * clients. From it come an activity-retained component, then one component per activity and one
 * per fragment. View models take a separate path: the activity component's factory factory hands
 * out a ServiceCImpl, which builds a ViewModelCImpl whose providers construct each view model
 * around repositories that wrap the cached API services. Every inject method here has an empty
 * body, so injection leaves its target as it was.
 */
package app.di;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.obnozo.ui.App;
import com.obnozo.ui.activity.accounts.CustomerSupportActivity;
import com.obnozo.ui.activity.accounts.EditProfileActivity;
import com.obnozo.ui.activity.accounts.view_models.UserAccountViewModel;
import com.obnozo.ui.activity.blocked_list.BlockUserListActivity;
import com.obnozo.ui.activity.chat.ChatActivity;
import com.obnozo.ui.activity.chat.view_model.MyChatViewModel;
import com.obnozo.ui.activity.chat.view_model.MyChatViewModel_HiltModules_KeyModule_ProvideFactory;
import com.obnozo.ui.activity.home.HomeActivity;
import com.obnozo.ui.activity.home.view_models.HomeDataViewModel;
import com.obnozo.ui.activity.login_signup.AuthViewModel;
import com.obnozo.ui.activity.login_signup.LoginActivity;
import com.obnozo.ui.activity.login_signup.SignupActivity;
import com.obnozo.ui.activity.login_signup.VerifyOtpActivity;
import com.obnozo.ui.activity.my_post_listing.MyPostListActivity;
import com.obnozo.ui.activity.my_post_listing.MyPostListViewModel;
import com.obnozo.ui.activity.notification.NotificationDetailsActivity;
import com.obnozo.ui.activity.notification.NotificationListActivity;
import com.obnozo.ui.activity.notification.NotificationViewModel;
import com.obnozo.ui.activity.post_details.PeopleDetailsActivity;
import com.obnozo.ui.activity.post_details.PostDetailViewModel;
import com.obnozo.ui.activity.post_details.PropertyDetailsActivity;
import com.obnozo.ui.activity.report.ReportSendActivity;
import com.obnozo.ui.activity.splash.SplashActivity;
import com.obnozo.ui.activity.submit_post.SubmitMyPostViewModel;
import com.obnozo.ui.activity.submit_post.full_flat.PostFullFlatActivity;
import com.obnozo.ui.activity.submit_post.people.PostPeopleActivity;
import com.obnozo.ui.activity.submit_post.pg_hostel.PostPgHostelActivity;
import com.obnozo.ui.activity.submit_post.sharing_flat.PostSharingFlatActivity;
import com.obnozo.ui.activity.submit_post.submit_post_selection.SubmitPostTypeActivity;
import com.obnozo.ui.activity.subscribe_plan.SubscriptionPlanListActivity;
import com.obnozo.ui.activity.subscribe_plan.view_model.SubscriptionPlanViewModel;

import app.api.ApiClient;
import app.api.ApiService;
import app.api.ApiService2;
import app.data.repository.ApiHolder;
import app.data.repository.PostApiHolder;
import app.ui.accounts.fragment.AccountFragment;
import app.favourite.fragment.FavouriteFragment;
import app.flow.action.PeopleStepTwoFragment;
import app.post.pghostel.stepone.SharingStepThreeFragment;
import app.submitpost.type.PostTypeLandingFragment;
import app.submitpost.type.PropertyTypeFragment;
import app.flat.listing.sharing.SharingFlatStepFourFragment;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.Contexts;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import javax.inject.Provider;

/**
 * One instance per application, obtainable only through Builder. The constructor runs
 * initialize(), so the three provider fields are set before a child builder or the static provide
 * methods can use them.
 */
public final class AppComponent extends SingletonComponentBase {
    /**
     * Holds the application Context that both API services are created with; SwitchingProvider and
     * ActivityCImpl read it, and it never changes after construction.
     */
    public final ApplicationContextModule applicationContextModule;
    /**
     * Cached ApiService2, so every ApiHolder made by provideAuthRepository wraps this same service
     * object.
     */
    public Provider<ApiService2> authApiProvider;
    /**
     * Cached ApiService, so every PostApiHolder made by provideAccountRepository wraps this same
     * service object.
     */
    public Provider<ApiService> authServiceProvider;
    /**
     * The same object as this, so passing this or self to a SwitchingProvider makes no difference.
     */
    public final AppComponent self = this;
    /**
     * Cached ApiClient that both API services are created from, built by SwitchingProvider id 1.
     */
    public Provider<ApiClient> remoteDataSourceProvider;

    private AppComponent(ApplicationContextModule applicationContextModuleParam) {
      applicationContextModule = applicationContextModuleParam;

      initialize(applicationContextModuleParam);
    }

    /**
     * Returns a new, empty builder; Builder.build() is the only path to the private constructor.
     */
    public static AppComponent.Builder builder() {
      return new AppComponent.Builder();
    }

    /**
     * Assignment order is not load-bearing: a SwitchingProvider reads remoteDataSourceProvider
     * only when get() runs, not when it is created, and no get() can run before the constructor
     * returns.
     */
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // DoubleCheck computes a value once and then returns that instance, so each id yields one
      // object for the component's lifetime. The ids must match the cases in
      // SwitchingProvider.get(): 0 is ApiService2, 1 is ApiClient, 2 is ApiService.
      remoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<ApiClient>(this, 1));
      authApiProvider = DoubleCheck.provider(new SwitchingProvider<ApiService2>(self, 0));
      authServiceProvider = DoubleCheck.provider(new SwitchingProvider<ApiService>(self, 2));
    }

    /**
     * Called from HiltApplication.onCreate() before the superclass's onCreate runs.
     */
    @Override
    public void inject(App obnoZo) {
      // App has no injected members.
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a new builder, and its build() returns a new
      // ActivityRetainedComponentImpl, so nothing retained is shared between two builders.
      return new ViewComponentBuilder(self);
    }

    /**
     * Builds a fresh ApiHolder on every call, while the ApiService2 inside is the cached one. Two
     * AuthViewModel creations, for example, get two ApiHolder objects over one ApiService2. The
     * checks throw if the service or the repository is null.
     */
    public static ApiHolder provideAuthRepository(AppComponent instance) {
      ApiService2 authApi = instance.authApiProvider.get();
      Intrinsics.checkNotNullParameter(authApi, "authApi");
      ApiHolder repository = new ApiHolder(authApi);
      Preconditions.checkNotNullFromProvides(repository);
      return repository;
    }

    /**
     * Same pattern as provideAuthRepository, but over the cached ApiService: each call gives a new
     * PostApiHolder, and every one of them shares a single ApiService.
     */
    public static PostApiHolder provideAccountRepository(AppComponent instance) {
      ApiService authApi = instance.authServiceProvider.get();
      Intrinsics.checkNotNullParameter(authApi, "authApi");
      PostApiHolder repository = new PostApiHolder(authApi);
      Preconditions.checkNotNullFromProvides(repository);
      return repository;
    }

    /** Creates the scoped singleton bindings, selected by id. */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final AppComponent appComponent;
      /**
       * Chooses the case in get(). It is fixed at construction, and initialize() passes only 0, 1
       * and 2.
       */
      public final int id;

      public SwitchingProvider(AppComponent appComponent,
          int id) {
        this.appComponent = appComponent;
        this.id = id;
      }

      /**
       * Nothing is cached here; reuse comes from the DoubleCheck wrapper built in initialize().
       * Cases 0 and 2 differ only in the service interface passed to createService.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: {
            AppComponent component = appComponent;
            // Goes through the cached provider, so ApiService2 and ApiService are created by the
            // same ApiClient.
            ApiClient remoteDataSource = component.remoteDataSourceProvider.get();
            // In this app the module wraps the HiltApplication instance, so this is that
            // application.
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
            Preconditions.checkNotNullFromProvides(context);
            Intrinsics.checkNotNullParameter(remoteDataSource, "remoteDataSource");
            Intrinsics.checkNotNullParameter(context, "context");
            ApiService2 api = remoteDataSource.createService(ApiService2.class, context);
            Preconditions.checkNotNullFromProvides(api);
            return (T) api;
          }
          case 1: {
            // The only case with no dependencies, so it never reads appComponent.
            ApiClient remoteDataSource = new ApiClient();
            Preconditions.checkNotNullFromProvides(remoteDataSource);
            return (T) remoteDataSource;
          }
          case 2: {
            AppComponent component = appComponent;
            ApiClient remoteDataSource = component.remoteDataSourceProvider.get();
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
            Preconditions.checkNotNullFromProvides(context);
            Intrinsics.checkNotNullParameter(remoteDataSource, "remoteDataSource");
            Intrinsics.checkNotNullParameter(context, "context");
            ApiService api = remoteDataSource.createService(ApiService.class, context);
            Preconditions.checkNotNullFromProvides(api);
            return (T) api;
          }
          default:
            // Reached only when an id outside 0 to 2 was passed to the constructor; the
            // AssertionError carries that id.
            throw new AssertionError(id);
        }
      }
    }

    /**
     * Its only input is the AppComponent, so build() needs no setter calls and may be called
     * repeatedly, each time giving a new retained component.
     */
    public static final class ViewComponentBuilder implements ActivityRetainedComponentBuilder {
      public final AppComponent appComponent;

      public ViewComponentBuilder(AppComponent appComponent) {
        this.appComponent=appComponent;

      }

      @Override
      public ActivityRetainedComponent build() {
        return new ActivityRetainedComponentImpl(appComponent);
      }
    }

    /**
     * View-model component. It holds one uncached provider per view model, keyed by class name in
     * getHiltViewModelMap().
     */
    public static final class ViewModelCImpl extends ActivityRetainedComponentBase {
      public final ViewModelCImpl self = this;
      public final AppComponent appComponent;
      public final ActivityRetainedComponentImpl activityRetainedComponent;
      public Provider<AuthViewModel> authViewModelProvider;
      public Provider<HomeDataViewModel> homeDataViewModelProvider;
      public Provider<MyChatViewModel> myChatViewModelProvider;
      public Provider<MyPostListViewModel> myPostListViewModelProvider;
      public Provider<NotificationViewModel> notificationViewModelProvider;
      public Provider<PostDetailViewModel> postDetailViewModelProvider;
      public Provider<SubmitMyPostViewModel> submitMyPostViewModelProvider;
      public Provider<SubscriptionPlanViewModel> subscriptionPlanViewModelProvider;
      public Provider<UserAccountViewModel> userAccountViewModelProvider;

      /**
       * Created once per ServiceCImpl.build() call. initialize() runs here, so the map from
       * getHiltViewModelMap() never holds a null provider.
       */
      public ViewModelCImpl(AppComponent appComponent,
          ActivityRetainedComponentImpl activityRetainedComponent,
          SavedStateHandle savedStateHandleParam) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;

        initialize(activityRetainedComponent, savedStateHandleParam);

      }

      /**
       * Builds a new immutable map on every call, but the nine providers in it are the same
       * objects each time. ImmutableMap rejects a repeated key when build() runs, so two entries
       * with the same class name would throw IllegalArgumentException.
       */
      @SuppressWarnings("unchecked")
      @Override
      public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // Nine is the number of entries put below. Adding or removing a view model means changing
        // this count, the entries, the key list in ActivityCImpl.getHiltInternalFactoryFactory() and the ids in
        // ViewModelSwitchingProvider together.
        ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(9);
        // Keys are the fully qualified class names of the view models. They must be the same
        // strings that ActivityCImpl.getHiltInternalFactoryFactory() lists.
        builder.put("com.obnozo.ui.activity.login_signup.AuthViewModel", authViewModelProvider);
        builder.put("com.obnozo.ui.activity.home.view_models.HomeDataViewModel", homeDataViewModelProvider);
        builder.put("com.obnozo.ui.activity.chat.view_model.MyChatViewModel", myChatViewModelProvider);
        builder.put("com.obnozo.ui.activity.my_post_listing.MyPostListViewModel", myPostListViewModelProvider);
        builder.put("com.obnozo.ui.activity.notification.NotificationViewModel", notificationViewModelProvider);
        builder.put("com.obnozo.ui.activity.post_details.PostDetailViewModel", postDetailViewModelProvider);
        builder.put("com.obnozo.ui.activity.submit_post.SubmitMyPostViewModel", submitMyPostViewModelProvider);
        builder.put("com.obnozo.ui.activity.subscribe_plan.view_model.SubscriptionPlanViewModel", subscriptionPlanViewModelProvider);
        builder.put("com.obnozo.ui.activity.accounts.view_models.UserAccountViewModel", userAccountViewModelProvider);
        return builder.build();
      }

      private void initialize(final ActivityRetainedComponentImpl activityRetainedComponent,
          final SavedStateHandle savedStateHandleParam) {
        // Ids 0 to 8 follow the order of the entries in getHiltViewModelMap(). Each id must reach the case in
        // ViewModelSwitchingProvider.get() that builds that provider's type, or the unchecked cast
        // hands back the wrong class.
        this.authViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent,self,0);
        this.homeDataViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent,self, 1);
        this.myChatViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent,self, 2);
        this.myPostListViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent,self, 3);
        this.notificationViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent,self, 4);
        this.postDetailViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent,self,5);
        this.submitMyPostViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent,self, 6);
        this.subscriptionPlanViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent,self,7);
        this.userAccountViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent,self,8);
      }

      /** Creates the view models, selected by id. */
      public static final class ViewModelSwitchingProvider<T> implements Provider<T> {
        /**
         * The only reference kept: get() reaches the AppComponent through
         * viewModelCImpl.appComponent.
         */
        public final ViewModelCImpl viewModelCImpl;
        public final int id;

        /**
         * The first two arguments are not stored; only viewModelCImpl and id are kept.
         */
        public ViewModelSwitchingProvider(AppComponent appComponent,
            ActivityRetainedComponentImpl activityRetainedComponent,
            ViewModelCImpl viewModelCImpl, int id) {
          this.viewModelCImpl = viewModelCImpl;
          this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
           // Each call builds a new view model and new repositories; only the API services
           // underneath are shared. Id 6, for example, calls both provide methods, so it gets one
           // PostApiHolder over the cached ApiService and one ApiHolder over the cached
           // ApiService2.
           switch (id) {
          case 0:
            // AuthViewModel 
            return (T) new AuthViewModel(provideAuthRepository(viewModelCImpl.appComponent));
          // View models here are split by repository: ApiHolder wraps ApiService2, PostApiHolder
          // wraps ApiService.
          case 1:
                // HomeDataViewModel
            return (T) new HomeDataViewModel(provideAccountRepository(viewModelCImpl.appComponent));
          case 2:
                // MyChatViewModel
            return (T) new MyChatViewModel(provideAuthRepository(viewModelCImpl.appComponent));
          case 3:
                // MyPostListViewModel 
            return (T) new MyPostListViewModel(provideAccountRepository(viewModelCImpl.appComponent));
          case 4:
                // NotificationViewModel 
            return (T) new NotificationViewModel(provideAuthRepository(viewModelCImpl.appComponent));
          case 5:
                // PostDetailViewModel 
            return (T) new PostDetailViewModel(provideAccountRepository(viewModelCImpl.appComponent));
          case 6:
                // SubmitMyPostViewModel 
            return (T) new SubmitMyPostViewModel(provideAccountRepository(viewModelCImpl.appComponent),provideAuthRepository(viewModelCImpl.appComponent));
          case 7:
                // SubscriptionPlanViewModel 
            return (T) new SubscriptionPlanViewModel(provideAuthRepository(viewModelCImpl.appComponent));
          case 8:
                  // UserAccountViewModel
            return (T) new UserAccountViewModel(provideAuthRepository(viewModelCImpl.appComponent));
          default:
            // Reached only when an id outside 0 to 8 was passed to the constructor.
            throw new AssertionError(id);
          }
        }
      }
    }

    /**
     * One per activity, built by ActivityComponentBuilder. The Activity given to the constructor
     * is not stored, so nothing in this component depends on which activity it was built for.
     */
    public static final class ActivityCImpl extends ActivityComponentBase {
      public final ActivityCImpl self = this;
      public final AppComponent appComponent;
      public final ActivityRetainedComponentImpl activityRetainedComponent;

      public ActivityCImpl(AppComponent appComponent,
          ActivityRetainedComponentImpl activityRetainedComponent,
          Activity activityParam) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
      }

      /**
       * Rebuilt on every call: a new key set and a new ServiceCImpl each time, both tied to this
       * component's parents. The Application comes from the module's context through
       * Contexts.getApplication.
       */
      @Override
      public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        Application application = Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(this.appComponent.applicationContextModule));
        Preconditions.checkNotNullFromProvides(application);
        Preconditions.checkNotNullFromProvides("com.obnozo.ui.activity.login_signup.AuthViewModel");
        Preconditions.checkNotNullFromProvides("com.obnozo.ui.activity.home.view_models.HomeDataViewModel");
        // The chat key comes from its key factory, not a literal. The other eight are written out
        // and must stay in step with ViewModelCImpl.getHiltViewModelMap().
        String myChatViewModelKey = MyChatViewModel_HiltModules_KeyModule_ProvideFactory.provide();
        Preconditions.checkNotNullFromProvides("com.obnozo.ui.activity.my_post_listing.MyPostListViewModel");
        Preconditions.checkNotNullFromProvides("com.obnozo.ui.activity.notification.NotificationViewModel");
        Preconditions.checkNotNullFromProvides("com.obnozo.ui.activity.post_details.PostDetailViewModel");
        Preconditions.checkNotNullFromProvides("com.obnozo.ui.activity.submit_post.SubmitMyPostViewModel");
        Preconditions.checkNotNullFromProvides("com.obnozo.ui.activity.subscribe_plan.view_model.SubscriptionPlanViewModel");
        Preconditions.checkNotNullFromProvides("com.obnozo.ui.activity.accounts.view_models.UserAccountViewModel");
        // Nine keys in all: six passed one by one and three in the trailing array. They must name
        // the same classes as the map in ViewModelCImpl.getHiltViewModelMap().
        ImmutableSet<String> viewModelKeys = ImmutableSet.of(
    "com.obnozo.ui.activity.login_signup.AuthViewModel", 
    "com.obnozo.ui.activity.home.view_models.HomeDataViewModel", 
    myChatViewModelKey, 
    "com.obnozo.ui.activity.my_post_listing.MyPostListViewModel", 
    "com.obnozo.ui.activity.notification.NotificationViewModel", 
    "com.obnozo.ui.activity.post_details.PostDetailViewModel", 
    new String[]{"com.obnozo.ui.activity.submit_post.SubmitMyPostViewModel", 
    "com.obnozo.ui.activity.subscribe_plan.view_model.SubscriptionPlanViewModel", 
    "com.obnozo.ui.activity.accounts.view_models.UserAccountViewModel"});
        // The ServiceCImpl starts without a SavedStateHandle, so savedStateHandle() must be called
        // on it before build(), or build() throws IllegalStateException.
        ServiceCImpl viewModelComponentBuilder = new ServiceCImpl(appComponent, activityRetainedComponent);
        // Pairs the nine keys with a builder whose ViewModelCImpl map uses the same class names,
        // so a key looked up here has a provider there.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application, viewModelKeys, viewModelComponentBuilder);

      }

      /**
       * Like every other inject method in this class, this has an empty body, so the activity is
       * returned to the caller unchanged.
       */
      @Override
      public void inject(ReportSendActivity reportSendActivity) {

      }

      @Override
      public void inject(PostPeopleActivity postPeopleActivity) {

      }

      @Override
      public void inject(SignupActivity signupActivity) {

      }

      @Override
      public void injectActivity(PostSharingFlatActivity postSharingFlatActivity) {

      }

      @Override
      public void inject(PeopleDetailsActivity peopleDetailsActivity) {

      }

      @Override
      public void injectCustomerSupport(CustomerSupportActivity customerSupportActivity) {

      }

      @Override
      public void injectSubmitPostTypeActivity(SubmitPostTypeActivity submitPostTypeActivity) {

      }

      @Override
      public void inject(PostFullFlatActivity postFullFlatActivity) {

      }

      @Override
      public void injectChatActivity(ChatActivity chatActivity) {

      }

      @Override
      public void inject(NotificationDetailsActivity notificationDetailsActivity) {

      }

      @Override
      public void injectActivity(PostPgHostelActivity postPgHostelActivity) {

      }

      @Override
      public void inject(VerifyOtpActivity verifyOtpActivity) {

      }

      @Override
      public void injectSubscriptionPlanListActivity(SubscriptionPlanListActivity subscriptionPlanListActivity) {

      }

      @Override
      public void inject(HomeActivity homeActivity) {

      }

      @Override
      public void inject(NotificationListActivity notificationListActivity) {

      }

      @Override
      public void inject(PropertyDetailsActivity propertyDetailsActivity) {

      }

      @Override
      public void inject(BlockUserListActivity blockUserListActivity) {

      }

      @Override
      public void inject(LoginActivity loginActivity) {

      }

      @Override
      public void injectEditProfile(EditProfileActivity editProfileActivity) {

      }

      @Override
      public void inject(MyPostListActivity myPostListActivity) {

      }

      @Override
      public void inject(SplashActivity splashActivity) {

      }

      @Override
      public FragmentComponentBuilder fragmentComponentBuilder() {
        // The fragment builder carries this activity component, which FragmentCImpl.getHiltInternalFactoryFactory() later
        // delegates to.
        return new FragmentComponentBuilder(appComponent, activityRetainedComponent,self);
      }
    }

/**
 * Fragment-level component. Its inject methods leave the fragment untouched, and getHiltInternalFactoryFactory() is answered
 * by the owning activity component.
 */
public static final class FragmentCImpl extends ViewComponentBase {
  
  /**
   * The only constructor argument kept; the AppComponent, retained component and fragment are not
   * stored.
   */
  public final ActivityCImpl activityImpl;
  
  public FragmentCImpl(AppComponent appComponent,
      ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityCImpl activityImpl,Fragment fragment) {
    this.activityImpl = activityImpl;
    
  }
  
  /**
   * The empty body means the fragment is left as passed in, as with every inject method in this
   * class.
   */
  @Override
  public void inject(FavouriteFragment fragment) {
              }

  @Override
  public void inject(SharingStepThreeFragment fragment) {

  }

  @Override
  public void inject(SharingFlatStepFourFragment sharingFlatStepFourFragment) {

  }

  @Override
  public void injectSubscriptionFragment(PropertyTypeFragment propertyTypeFragment) {

  }

  @Override
  public void injectAmenitiesFragment(PostTypeLandingFragment fragment) {

  }

  @Override
  public void injectAccountFragment(AccountFragment accountFragment) {

  }

  @Override
  public void inject(PeopleStepTwoFragment property) {

  }

  /**
   * Fully qualified because a different SharingFlatStepFourFragment, from
   * app.flat.listing.sharing, is imported and handled by the earlier overload.
   */
  @Override
  public void inject(app.fullflat.ui.SharingFlatStepFourFragment fullFlatFragment) {

  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Nothing is cached, so each call makes a new key set and ServiceCImpl, and fragments of one
    // activity share that activity's parents.
    return activityImpl.getHiltInternalFactoryFactory();
  }
}



    /**
     * Middle of the chain: created by ViewComponentBuilder, it hands out ActivityComponentBuilder
     * instances, and each ActivityCImpl, ServiceCImpl and ViewModelCImpl built beneath it keeps a
     * reference back to it.
     */
    public static final class ActivityRetainedComponentImpl extends FragmentComponentBase {
      public final ActivityRetainedComponentImpl self = this;
      public final AppComponent appComponent;
      /**
       * Assigned in the constructor, so getActivityRetainedLifecycle() never reads a null field.
       */
      public Provider<ActivityRetainedLifecycle> providerFactory;

      public ActivityRetainedComponentImpl(AppComponent appComponent) {
        this.appComponent = appComponent;

        initialize(appComponent);
      }

      private void initialize(final AppComponent appComponent) {
        // DoubleCheck caches the first result, so getActivityRetainedLifecycle() returns the same object for the life of this
        // component.
        this.providerFactory = DoubleCheck.provider(new ActivityRetainedProvider<ActivityRetainedLifecycle>(appComponent, self,0));
      }

      @Override
      public ActivityComponentBuilder activityComponentBuilder() {
        // A new builder on each call; activity() must be called on it before build().
        return new ActivityComponentBuilder(appComponent, self);
      }

      @Override
      public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return providerFactory.get();
      }

      /**
       * Knows a single binding, id 0, the retained lifecycle, which needs no dependencies; the
       * component arguments to its constructor are not stored.
       */
      public static final class ActivityRetainedProvider<T> implements Provider<T> {
        public final int id;

        public ActivityRetainedProvider(AppComponent appComponent,
            ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
            this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
          // initialize() passes only 0, so this branch runs only on a wrong id.
          if (id != 0) {
            throw new AssertionError(id);
          }
            // Each call creates a new lifecycle object; sharing comes from the DoubleCheck wrapper
            // in initialize().
            return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
            }
        }
      }

    /**
     * Handed out by ActivityCImpl.getHiltInternalFactoryFactory() and keeps references to both parent components.
     */
    public static final class ServiceCImpl implements ViewModelComponentBuilder {
        /**
         * Null until savedStateHandle() is called, and build() refuses to run while it is null.
         */
        public SavedStateHandle savedStateHandle;
        public final AppComponent appComponent;
        public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        public ServiceCImpl(AppComponent appComponent,
                     ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            this.appComponent = appComponent;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;

        }

        /**
         * Stores the handle, throwing NullPointerException on null, and returns this for chaining.
         * A second call replaces the earlier handle for later builds.
         */
        @Override
        public ServiceCImpl savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelComponent build() {
            // Throws IllegalStateException naming SavedStateHandle if no handle was set.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            // Each build() makes a new ViewModelCImpl with new providers; two builds on one
            // builder share the same SavedStateHandle.
            return new ViewModelCImpl(appComponent, activityRetainedComponentImpl, savedStateHandle);
        }

    }

    /**
     * Created by ActivityCImpl.fragmentComponentBuilder() with its three parents fixed; only the
     * fragment is set afterwards.
     */
    public static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
      public Fragment fragment;
      public final AppComponent appComponent;
      public final ActivityRetainedComponentImpl activityRetainedComponent;
      public final ActivityCImpl activityImpl;
      public FragmentComponentBuilder(AppComponent appComponent,
          ActivityRetainedComponentImpl activityRetainedComponent, ActivityCImpl activityImpl) {
        this.appComponent = appComponent;
        this.activityRetainedComponent=activityRetainedComponent;
        this.activityImpl=activityImpl;
      }

      @Override
      public FragmentComponentBuilder fragment(Fragment fragment) {
        // Throws NullPointerException on null, so the fragment field is either unset or non-null.
        this.fragment = Preconditions.checkNotNull(fragment);
        return this;
      }

      @Override
      public dagger.hilt.android.components.FragmentComponent build() {
        // Throws IllegalStateException naming Fragment if fragment() was never called.
        Preconditions.checkBuilderRequirement(fragment, Fragment.class);
        return new FragmentCImpl(appComponent, activityRetainedComponent, activityImpl, fragment);
      }


    }

    /**
     * Created by ActivityRetainedComponentImpl with both parents fixed; only the activity is set
     * afterwards.
     */
    public static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
      public Activity activity;
      public final AppComponent appComponent;
      public final ActivityRetainedComponentImpl activityRetainedComponentImpl;


      public ActivityComponentBuilder(AppComponent appComponent,
          ActivityRetainedComponentImpl activityRetainedComponent) {
        this.appComponent = appComponent;
        this.activityRetainedComponentImpl=activityRetainedComponent;
      }

      @Override
      public ActivityComponentBuilder activity(Activity activity) {
        // Throws NullPointerException on null, so the activity field is either unset or non-null.
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public ActivityComponent build() {
        // Throws IllegalStateException naming Activity if activity() was never called.
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityCImpl(appComponent, activityRetainedComponentImpl, activity);
      }

    }

    /**
     * Needs only the ApplicationContextModule. Unlike the other builders, its setter does not
     * null-check, so a null module is caught later, by build().
     */
    public static final class Builder {
      public ApplicationContextModule applicationContextModule;


      public Builder applicationContextModule(ApplicationContextModule applicationContextModuleParam) {

        this.applicationContextModule = applicationContextModuleParam;
        return this;
      }

      /**
       * Declared to return SingletonComponentBase, so code needing the AppComponent type must
       * cast. Throws IllegalStateException if no module was set.
       */
      public SingletonComponentBase build() {
        Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
        return new AppComponent(applicationContextModule);
      }
    }
  }
