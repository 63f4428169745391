package app.di;

import com.obnozo.ui.activity.chat.ChatActivity_GeneratedInjector;

import app.ui.accounts.injection.CustomerSupportInjector;
import app.ui.accounts.injection.EditProfileInjector;
import app.blocklist.hilt.BlockUserListComponent;
import app.home.hilt.HomeComponent;
import app.login.auth.LoginComponent;
import app.login.auth.SignupComponent;
import app.login.auth.VerifyOtpComponent;
import app.mypost.hilt.MyPostListComponent;
import app.notification.di.NotificationDetailsComponent;
import app.notification.di.NotificationListComponent;
import app.postdetail.tasks.PeopleDetailsComponent;
import app.postdetail.tasks.PropertyDetailsComponent;
import app.report.inject.ReportSendComponent;
import app.referrer.SplashComponent;
import app.fullflat.inject.PostFullFlatComponent;
import app.people.inject.PostPeopleComponent;
import app.ui.submit.pghostel.PgHostelInjector;
import app.ui.submit.sharingflat.SharingFlatInjector;
import app.ui.submitpost.inject.SubmitPostTypeComponent;
import app.ui.subscription.inject.SubscriptionPlanComponent;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Base of the activity-scoped component: the injectors of all activities plus the Hilt entry points.
 */
public abstract class ActivityComponentBase implements CustomerSupportInjector, EditProfileInjector, BlockUserListComponent, ChatActivity_GeneratedInjector, HomeComponent, LoginComponent, SignupComponent, VerifyOtpComponent, MyPostListComponent, NotificationDetailsComponent, NotificationListComponent, PeopleDetailsComponent, PropertyDetailsComponent, ReportSendComponent, SplashComponent, PostFullFlatComponent, PostPeopleComponent, PgHostelInjector, SharingFlatInjector, SubmitPostTypeComponent, SubscriptionPlanComponent, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
}
