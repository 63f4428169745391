package app.common;

/** The "type" of a push message's data (chat, post, block/unblock, broadcast). */
public enum ActionType {
    CHAT_PROPERTY("chat_property"),
    CHAT_PEOPLE("chat_people"),
    POST_PROPERTY("post_property"),
    POST_PEOPLE("post_people"),
    BLOCK_UNBLOCK("block_unblock"),
    BROADCAST("broadcast");

    public final String value;

    ActionType(String value) {
        this.value = value;
    }
}
