package app.common;

/** The user's role as the server stores it. */
public enum UserRole2 {
    ROLE_AGENT("agent"),
    ROLE_OWNER("owner"),
    ROLE_INDIVIDUAL("individual");

    private final String value;

    UserRole2(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
