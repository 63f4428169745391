package app.common;

/** The user's gender as the server stores it. */
public enum Gender {
    GENDER_MALE("male"),
    GENDER_FEMALE("female"),
    GENDER_OTHER("other");

    private final String value;

    Gender(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
