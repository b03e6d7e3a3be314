/*
 * Names each dialog kind as a bare constant with no fields, so callers tell them apart only by
 * identity or ordinal.
 */
package activity.play;

public enum DialogType {
    DIALOG_MSG,
    DIALOG_CALENDAR,
    DIALOG_FILTER,
    DIALOG_SCALE,
    DIALOG_PROFILE,
    DIALOG_PRESET,
    DIALOG_ALARMOUT,
    DIALOG_MORE_LIVE,
    DIALOG_MORE_PLAYBACK,
    DIALOG_ALREADY_LOGIN,
    DIALOG_RECRODING,
    DIALOG_EXPORT,
    DIALOG_EDIT,
    DIALOG_TWOWAY_TALK,
    DIALOG_EXPORT_DONE,
    DIALOG_DST_SELECT,
    DIALOG_DUAL_RECORD_SELECT,
    DIALOG_TIME_SELECT,
    DIALOG_OVERLAP_SELECT,
}
