/*
 * Provider that builds a MyChatViewModel from an ApiHolder. Each call to get pulls a fresh
 * ApiHolder from the stored provider and returns a new view model, with no caching. create is the
 * static entry point, and newInstance does the plain construction.
 */
package com.obnozo.ui.activity.chat.view_model;

import app.data.repository.ApiHolder;

import javax.inject.Provider;

public final class MyChatViewModel_Factory implements Provider<MyChatViewModel> {
  public final Provider<ApiHolder> userRepositoryProvider;

  public MyChatViewModel_Factory(Provider<ApiHolder> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public MyChatViewModel get() {
    return newInstance(userRepositoryProvider.get());
  }

  public static MyChatViewModel_Factory create(Provider<ApiHolder> userRepositoryProvider) {
    return new MyChatViewModel_Factory(userRepositoryProvider);
  }

  public static MyChatViewModel newInstance(ApiHolder userRepository) {
    return new MyChatViewModel(userRepository);
  }
}
