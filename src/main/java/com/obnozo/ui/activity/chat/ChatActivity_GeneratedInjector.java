/*
 * Declares the single method Hilt's generated component uses to inject ChatActivity.
 */
package com.obnozo.ui.activity.chat;

public interface ChatActivity_GeneratedInjector {
  void injectChatActivity(ChatActivity chatActivity);
}
