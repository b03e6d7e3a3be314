package constant;

/**
 * Intent extra keys of the event search screen; each key is the constant's name().
 */
public enum ActionType {
    IS_EVENT,
    DATE_FROM,
    DATE_TO,
    SEARCH_KEYWORD,
    DEVICE_ID,
    CHANNEL_NUM
}
