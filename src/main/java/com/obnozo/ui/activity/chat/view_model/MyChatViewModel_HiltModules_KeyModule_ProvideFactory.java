/*
 * Provider of MyChatViewModel's key string. create always returns one stateless instance, held by
 * a nested holder class so it is built on first use. provide takes the key from KeyModule and
 * checks it is not null before returning it.
 */
package com.obnozo.ui.activity.chat.view_model;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyChatViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MyChatViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = MyChatViewModel_HiltModules.KeyModule.provide();
    // This check throws if the key comes back null, so a null never reaches the binding.
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    public static final MyChatViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyChatViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
