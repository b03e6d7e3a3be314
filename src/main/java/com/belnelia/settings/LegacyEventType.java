/*
 * Older event type table in which each type has one name, one code string, an icon ID given as a
 * raw number, a sort order and a display label. Every label except UNKNOWN's comes from
 * getStringFromRes when the enum is first initialized, so it keeps the text resolved at that
 * moment. The codes differ from EventType's keywords: "1" is MD here but sits under NORMAL in
 * EventType.
 */
package com.belnelia.settings;

import com.priveria.wisenetmobile.android.R;

import app.ui.AppExtensionsKt;

public enum LegacyEventType {
    MD("MotionDetection", 2131231280, 112, AppExtensionsKt.getStringFromRes(R.string.lang_event_motion_detection), "1"),
    VIDEO_LOSS("VideoLoss", 2131231337, 117, AppExtensionsKt.getStringFromRes(R.string.lang_event_video_loss), "2"),
    ALARM("Alarm", 2131231165, 107, AppExtensionsKt.getStringFromRes(R.string.lang_event_alarm), "3"),
    ANPR("ANPR", 2131231243, 108, AppExtensionsKt.getStringFromRes(R.string.lang_anpr), "4"),
    FD("FaceDetection", 2131231265, 110, AppExtensionsKt.getStringFromRes(R.string.lang_event_face_detection), "5"),
    AD("AudioDetection", 2131231246, 109, AppExtensionsKt.getStringFromRes(R.string.lang_event_audio_detection), "6"),
    LineCrossing("LineCrossing", 2131231334, 111, AppExtensionsKt.getStringFromRes(R.string.lang_event_lineCrossing), "7"),
    ShockDetection("ShockDetection", 2131231310, 115, AppExtensionsKt.getStringFromRes(R.string.lang_event_shock_detection), "shockdeection"),
    ObjectDetection("ObjectDetection", 2131231331, 113, AppExtensionsKt.getStringFromRes(R.string.lang_event_object_detection), "objectdeection"),
    UNKNOWN("Unknown", 2131231261, 116, "Unknown", "0"),
    RULEEVENT("RuleEvent", 2131231304, 114, AppExtensionsKt.getStringFromRes(R.string.lang_evnet_unknown), "100");


    /**
     * Distinct from Enum.name(): MD.getName() is "MotionDetection" while MD.name() is "MD".
     */
    private final String name;
    private final int iconResId;
    /**
     * Takes each value from 107 to 117 exactly once.
     */
    private final int order;
    private final String label;
    private final String code;

    LegacyEventType(String name, int iconResId, int order, String label, String code) {
        this.name = name;
        this.iconResId = iconResId;
        this.order = order;
        this.label = label;
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getName() {
        return this.name;
    }

    public final int getIconResId() {
        return this.iconResId;
    }

    public final int getOrder() {
        return this.order;
    }

    public final String getLabel() {
        return this.label;
    }
}
