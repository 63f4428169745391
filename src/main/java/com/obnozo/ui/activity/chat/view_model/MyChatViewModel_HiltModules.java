/*
 * Hilt module pair: BindsModule exposes MyChatViewModel as a ViewModel, and KeyModule supplies its
 * fully qualified class name as the key.
 */
package com.obnozo.ui.activity.chat.view_model;

import androidx.lifecycle.ViewModel;

public final class MyChatViewModel_HiltModules {
  public abstract static class BindsModule {
    public abstract ViewModel binds(MyChatViewModel viewModel);
  }

  public static final class KeyModule {
    public static String provide() {
      return "com.obnozo.ui.activity.chat.view_model.MyChatViewModel";
    }
  }
}
