/*
 * Holds the ApiHolder given at construction and two LiveData slots, one for login results and one
 * for generic responses. Each value is wrapped in Result, so observers can tell loading, success
 * and failure apart.
 */
package com.obnozo.ui.activity.login_signup;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.api.Result;
import app.data.repository.ApiHolder;

import com.obnozo.ui.pojo.GenericResponse;
import com.obnozo.ui.pojo.UserLoginResponse;

public final class AuthViewModel extends ViewModel {

    public final ApiHolder repository;
    public final MutableLiveData<Result<UserLoginResponse>> loginResult = new MutableLiveData<>();
    public final MutableLiveData<Result<GenericResponse>> genericResult = new MutableLiveData<>();
    // The request bodies write through these names; they are the same LiveData the screens observe.
    public final MutableLiveData<Result<UserLoginResponse>> _loginResult = loginResult;
    public final MutableLiveData<Result<GenericResponse>> _genericResult = genericResult;

    public AuthViewModel(ApiHolder userRepository) {
        this.repository = userRepository;
    }
}
