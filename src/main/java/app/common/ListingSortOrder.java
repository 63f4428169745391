package app.common;

/** The list orders the server sorts by. */
public enum ListingSortOrder {
    NEWEST_LISTING("newest"),
    OLDEST_LISTING("oldest"),
    POPULAR("popular"),
    PRICE_HIGH_TO_LOW("price_high_to_low"),
    PRICE_LOW_TO_HIGH("price_low_to_high");

    public final String value;

    ListingSortOrder(String value) {
        this.value = value;
    }
}
