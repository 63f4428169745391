/*
 * Collects a new user's name, email, city, role and gender for the mobile number passed in from
 * the previous screen, checks them, and launches registration in AuthViewModel's coroutine scope.
 * Spinner and radio listeners store choices in the selectedCity, selectedRole and selectedGender
 * fields, which the signup click then reads. An observer on the view model's loginResult drives
 * the loading dialog and shows server or failure messages. On an OK code it opens
 * VerifyOtpActivity with the new user's id. initializeObject and setListeners look up views, so
 * they need the layout that setBinding sets.
 */
package com.obnozo.ui.activity.login_signup;

import static android.widget.Toast.LENGTH_LONG;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;

import app.api.Result;
import app.common.AnalyticsLogger;
import app.common.DynamicLinkHelper;
import app.common.Gender;
import app.common.UserRole2;
import app.common.UserSession;
import app.login.auth.RegisterContinuation;
import app.login.auth.SignupHiltActivity;
import app.search.filter.LoadingDialog;
import app.subscription.CitySpinnerAdapter;
import app.subscription.UserRoleSpinnerAdapter;
import app.util.ToastHelper;

import com.obnozo.ui.App;
import com.obnozo.ui.activity.static_pages.StaticContentActivity;
import com.obnozo.ui.pojo.City;
import com.obnozo.ui.pojo.UserLoginResponse;
import com.obnozo.ui.pojo.UserRole;
import com.flatmate.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.json.JSONArray;
import org.json.JSONException;
import app.common.AppConstants;

public final class SignupActivity extends SignupHiltActivity{

    /**
     * Filled from the launching intent's bundle, and left empty when that bundle has no mobile
     * entry.
     */
    public String mobile = "";
    /**
     * Holds the chosen city's name, or is empty while the placeholder row is selected; validation
     * treats empty as no city.
     */
    public String selectedCity = "";
    public Gender selectedGender;
    /**
     * Stays null until a real role row is picked, and is reset to null when the placeholder is
     * picked again.
     */
    public UserRole2 selectedRole;
    public UserRoleSpinnerAdapter roleAdapter;
    public CitySpinnerAdapter cityAdapter;
    public ArrayList<City> cities = new ArrayList<>();
    public ArrayList<UserRole> userRoles = new ArrayList<>();

    /**
     * Created lazily on the first getValue, from this activity's ViewModelStore with its default
     * factory, so the same AuthViewModel and its LiveData outlive configuration changes.
     */
    public final Lazy<AuthViewModel> viewModel = new ViewModelLazy<>(
            Reflection.getOrCreateKotlinClass(AuthViewModel.class), new ViewModelStoreProvider(this),
            new ViewModelFactoryProvider(this));

    @Override
    public void createActivityObject() {
        // Stored in the base class field that later methods use as the context for adapters,
        // toasts and intents.
        activity = SignupActivity.this;

        // Requires the starting intent to carry a "bundle" extra; without it, getString is called
        // on null and throws.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        mobile = bundle.getString("mobile", "");

        // The screen view event records the class name and the mobile number taken from the
        // intent.
        Bundle eve = new Bundle();
        eve.putString(FirebaseAnalytics.Param.SCREEN_NAME, SignupActivity.this.getClass().getName());
        eve.putString("mobile", mobile);
        AnalyticsLogger.logEvent("SignupScreenView", eve);
    }

    @Override
    public void initializeObject() {
        cities.clear();
        // Row 0 is a placeholder with empty fields, so the city spinner starts on it, and the city
        // check fails until a real city is chosen.
        cities.add(new City(getString(R.string.select_city), "", "", ""));

        String city_data = UserSession.getInstance().getCityData();

        // Each array element is turned back into text and parsed into a City. A JSONException
        // stops the loop, leaving the placeholder plus the cities parsed before the bad element.
        try {
            JSONArray array = new JSONArray(city_data);
            for (int i = 0, count = array.length(); i < count; i++) {
                City city = new Gson().fromJson(array.get(i).toString(), City.class);
                cities.add(city);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ((AppCompatTextView) findViewById(R.id.tvToolbarTitle)).setText(getString(R.string.signup));
        String otp_sent_msg = String.format(getString(R.string.you_are_login_with), " +91 - " + mobile);

        // Colours and underlines the text from character 26 to the end of the formatted message;
        // setSpan throws if the message is shorter than 26 characters.
        SpannableString spna = new SpannableString(otp_sent_msg);
        spna.setSpan(new ForegroundColorSpan(ContextCompat.getColor(((AppCompatActivity) activity), R.color.colorAccent)), 26, otp_sent_msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spna.setSpan(new UnderlineSpan(), 26, otp_sent_msg.length(), 0);
        ((AppCompatTextView) findViewById(R.id.tvMobileNumber)).setText(spna);

        cityAdapter = new CitySpinnerAdapter(((AppCompatActivity) activity), R.layout.item_spinner, cities);
        ((AppCompatSpinner) findViewById(R.id.spSelectCity)).setAdapter(cityAdapter);

        // Row order here must match the position switch in the role listener: 0 is the
        // placeholder, 1 agent, 2 owner and 3 individual.
        userRoles.clear();
        userRoles.add(new UserRole(getString(R.string.select_ur_role),""));
        userRoles.add(new UserRole(getString(R.string.agent), UserRole2.ROLE_AGENT.getValue()));
        userRoles.add(new UserRole(getString(R.string.owner), UserRole2.ROLE_OWNER.getValue()));
        userRoles.add(new UserRole(getString(R.string.individual), UserRole2.ROLE_INDIVIDUAL.getValue()));

        roleAdapter = new UserRoleSpinnerAdapter(((AppCompatActivity) activity), R.layout.item_spinner, userRoles);
        ((AppCompatSpinner) findViewById(R.id.spUserRole)).setAdapter(roleAdapter);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "signup_open");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    @Override
    public void setBinding() {
        setContentView(R.layout.activity_signup);

    }

    @Override
    public void setListeners() {
        ((RadioGroup) findViewById(R.id.rg_gender)).setOnCheckedChangeListener((radioGroup, i) -> {
            // Any other checked id, such as -1 when the group is cleared, leaves the previous
            // gender in place.
            switch (i) {
                case R.id.rb_male:
                    selectedGender = Gender.GENDER_MALE;
                    break;
                case R.id.rb_female:
                    selectedGender = Gender.GENDER_FEMALE;
                    break;
                case R.id.rb_other:
                    selectedGender = Gender.GENDER_OTHER;
                    break;
                default:
                    break;
            }
        });



        ((ImageView)findViewById(R.id.ibBack)).setOnClickListener(view -> finish());

        // Bound to this activity's lifecycle, so updates arrive only while it is started, and the
        // observer is removed when it is destroyed.
        viewModel.getValue()
                .loginResult.observe(this, result -> {
            // Loading shows the dialog, while Success and Failure both dismiss it before handling
            // their payload.
            if (result instanceof Result.Success) {
                LoadingDialog.instance.dismiss();
                UserLoginResponse response = ((Result.Success<UserLoginResponse>) result).value;
                // A Success with a non-OK code still counts as a rejection by the server, and its
                // message, if any, is shown as an error toast.
                if (response.getCode() == AppConstants.statusOk) {
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile",mobile);
                    bundle.putBoolean("iscalledSignup",true);
                    bundle.putString("userId", response.getData().getId());

                    bundle.putString("userRole", selectedRole.getValue());
                    // Any value other than "0" counts as sent, so "1" gives true and "0" gives
                    // false; a null is_sent_code would throw here.
                    bundle.putBoolean("isCodeSentFromServer", response.getData().is_sent_code().equals("0") ? false : true);
                    Intent intent = new Intent(activity, VerifyOtpActivity.class);
                    intent.putExtra("bundle", bundle);
                    activity.startActivity(intent);
                } else {
                    String message = response.getMessage();
                    if (message != null) {
                        ToastHelper.showErrorToast(((AppCompatActivity) activity), message, LENGTH_LONG, true).show();
                    }
                }
            } else if(result instanceof Result.Loading)
                LoadingDialog.instance.show(SignupActivity.this, null);
            else if ( result instanceof  Result.Failure){
                LoadingDialog.instance.dismiss();
                String errorMessage = ((Result.Failure) result).errorMessage;
                if (errorMessage != null) {
                    ToastHelper.showErrorToast(((AppCompatActivity) activity), errorMessage, LENGTH_LONG, true).show();
                }
            }
        });

        ((ImageButton)findViewById(R.id.ibSelectCity)).setOnClickListener(view -> ((AppCompatSpinner)findViewById(R.id.spSelectCity)).performClick());
        ((ImageButton)findViewById(R.id.ibUserRole)).setOnClickListener(view -> ((AppCompatSpinner)findViewById(R.id.spUserRole)).performClick());

        ((AppCompatButton)findViewById(R.id.btSignup)).setOnClickListener(view -> {
            // Both fields are already trimmed here, so the trims inside the checks below return
            // the same text.
            String fullName = StringsKt.trim((CharSequence) String.valueOf(((AppCompatEditText)findViewById(R.id.etFullName)).getText())).toString();
            String emailId = StringsKt.trim((CharSequence) String.valueOf(((AppCompatEditText)findViewById(R.id.etEmailId)).getText())).toString();
            String city = selectedCity;
            UserRole2 role = selectedRole;
            Gender gender = selectedGender;

            String message = null;

            // Checks run in order and only the first failure is reported. For example, the name
            // "Al" trims to length 2 and gives fullname_min even if the email is also bad.
            if (fullName ==null || TextUtils.isEmpty(StringsKt.trim((CharSequence) fullName).toString())) {
                message = App.instance.getString(R.string.enter_fullname);
            } else if(StringsKt.trim((CharSequence) fullName).toString().length()<3){
                message = App.instance.getString(R.string.fullname_min);
            } else if(StringsKt.trim((CharSequence) fullName).toString().length()>50){
                message = App.instance.getString(R.string.fullname_max);
            }else if(city ==null || TextUtils.isEmpty(StringsKt.trim((CharSequence) city).toString())) {
                message = App.instance.getString(R.string.plz_select_city);
            } else if (emailId ==null || TextUtils.isEmpty(StringsKt.trim((CharSequence) emailId).toString())) {
                message = App.instance.getString(R.string.enter_email);
            } else if (!(!TextUtils.isEmpty(StringsKt.trim((CharSequence) emailId).toString())
                    && Patterns.EMAIL_ADDRESS.matcher(StringsKt.trim((CharSequence) emailId).toString()).matches())) {
                message = App.instance.getString(R.string.invalid_email);
            } else if (role ==null) {
                message = App.instance.getString(R.string.empty_user_role);
            } else if (gender ==null) {
                message = App.instance.getString(R.string.empty_user_gender);
            }

            // Errors go to a snackbar anchored on the signup button, and no request is launched.
            if (message != null) {
                DynamicLinkHelper.INSTANCE.showSnackbar(
                        findViewById(R.id.btSignup),
                        message,
                        getString(R.string.okay)
                );
            }

            if (null == message) {
                // Role and gender are non-null here because validation passed. The coroutine runs
                // in viewModelScope, so it is cancelled if the view model is cleared.
                AuthViewModel authViewModel = viewModel.getValue();
                // registration runs in the view model's coroutine scope
                BuildersKt.launch(ViewModelKt.getViewModelScope(authViewModel),
                        EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new RegisterContinuation(authViewModel, selectedCity,
                                fullName, mobile, emailId, "2.1.76",
                                String.valueOf(76),
                                selectedRole.getValue(), selectedGender.getValue(), null));
            }
        });

        ((AppCompatSpinner) findViewById(R.id.spUserRole)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions outside 0 to 3 leave selectedRole unchanged.
                switch (position){
                    case 1:
                        selectedRole = UserRole2.ROLE_AGENT;
                        break;
                    case 2:
                        selectedRole = UserRole2.ROLE_OWNER;
                        break;
                    case 3:
                        selectedRole = UserRole2.ROLE_INDIVIDUAL;
                        break;
                    case 0:
                        selectedRole = null;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ((AppCompatSpinner) findViewById(R.id.spSelectCity)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder and is mapped to an empty name, so the city check
                // rejects it.
                if (position != 0) {
                    selectedCity = cities.get(position).getName();  /* valid city selected */
                }
                else
                    selectedCity = "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        ((AppCompatTextView) findViewById(R.id.tvTermsConditions)).setOnClickListener(view -> {
            // Passes its arguments in a "bundle" extra, the same shape this screen reads from its
            // own intent.
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.terms_conditions));
            bundle.putString("web_url", "https://app.example/privacypolicy_fltmt.html");
            Intent intent = new Intent(activity, StaticContentActivity.class);
            intent.putExtra("bundle", bundle);
            activity.startActivity(intent);
        });
    }
}
