/*
 * Two list kinds, channel or event, as plain constants.
 */
package activity.play;

public enum ListType {
    CHANNEL_LIST,
    EVENT_LIST
}
