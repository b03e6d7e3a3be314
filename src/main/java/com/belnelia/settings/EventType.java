/*
 * Defines the event categories that timeline entries are sorted into. Each category carries
 * keywords for the raw type strings it covers, a priority, and icon, label and color resources.
 * EventTypeFilter turns a raw type into a category through AppExtensionsKt.parseEventCategory and
 * then works only with the resolved label text. As a result, categories that share a label
 * resource merge into one filter entry, and UNKNOWN falls back to the raw type string.
 * TEMPERATURE_EVENT gathers four thermal type names under one category, and only NORMAL has a
 * color resource other than R.color.red.
 */
package com.belnelia.settings;

import com.priveria.wisenetmobile.android.R;

import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * 이벤트 분류 타입
 */
public enum EventType {
    /**
     * Keywords mix type names with numeric codes: "1" and "2" sit under NORMAL, and "3" to "6" sit
     * under ALARM_INPUT, MD, TAMPERINGDETECTION and VIDEO_LOSS. This numbering differs from the
     * codes in LegacyEventType.
     */
    NORMAL(CollectionsKt.listOf("Normal", "1", "Manual", "2"), 76, R.drawable.selector_event_event_dark, R.string.lang_normal_record, R.color.apple),
    ALARM_INPUT(CollectionsKt.listOf("AlarmInput",  "3"), 71, R.drawable.selector_event_alarm_in_dark, R.string.lang_alarm_input, R.color.red),
    /**
     * VideoAnalysis and VideoAnalytics both belong here; EMERGENCY_TRIGGER reuses this icon and
     * priority 100 but has its own label.
     */
    VIDEOANALYSIS(CollectionsKt.listOf("VideoAnalysis", "VideoAnalytics"), 100, R.drawable.selector_event_va_dark, R.string.lang_event_va_detecion, R.color.red),
    /**
     * Uses the same icon and priority as ALARM_INPUT, but a separate label keeps the two apart in
     * filtering.
     */
    USER_INPUT(CollectionsKt.listOf("UserInput"), 71, R.drawable.selector_event_alarm_in_dark, R.string.lang_user_input, R.color.red),
    VIDEO_LOSS(CollectionsKt.listOf("VideoLoss", "6"), 101, R.drawable.selector_event_videoloss_dark, R.string.lang_event_video_loss, R.color.red),
    MD(CollectionsKt.listOf("MotionDetection", "4"), 82, R.drawable.selector_event_motion_dark, R.string.lang_event_motion_detection, R.color.red),
    DEFOCUS_DETECTION(CollectionsKt.listOf("DefocusDetection"), 74, R.drawable.selector_event_defocus_dark, R.string.lang_event_defocus, R.color.red),
    NETWORK_DISCONNECT(CollectionsKt.listOf("NetworkDisconnect"), 83, R.drawable.selector_event_network_disconnect_dark, R.string.lang_disconnect_network, R.color.red),
    FACE_DETECTION(CollectionsKt.listOf("FaceDetection"), 77, R.drawable.selector_event_face_dark, R.string.lang_event_face_detection, R.color.red),
    TAMPERINGDETECTION(CollectionsKt.listOf("TamperingDetection", "5"), 97, R.drawable.selector_event_tempering_dark, R.string.lang_event_tempering_detection, R.color.red),
    TRACKING(CollectionsKt.listOf("Tracking"), 99, R.drawable.selector_event_tracking_dark, R.string.lang_event_tracking, R.color.red),
    AUDIO_DETECTION(CollectionsKt.listOf("AudioDetection"), 73, R.drawable.selector_event_audio_dark, R.string.lang_event_audio_detection, R.color.red),
    /**
     * AUDIO_ANALYSIS shares its label with AUDIO_DETECTION. Because EventTypeFilter compares
     * labels, filtering treats the two as one type, and both share a single filter entry.
     */
    AUDIO_ANALYSIS(CollectionsKt.listOf("AudioAnalysis"), 73, R.drawable.selector_event_sound_classification_dark, R.string.lang_event_audio_detection, R.color.red),
    FOG_DETECTION(CollectionsKt.listOf("FogDetection"), 78, R.drawable.selector_event_fog_dark, R.string.lang_event_fog_detection, R.color.red),
    QUEUE_EVENT(CollectionsKt.listOf("QueueEvent"), 89, R.drawable.selector_event_queue_dark, R.string.lang_event_queue, R.color.red),
    ENTERING(CollectionsKt.listOf("Entering"), 75, R.drawable.selector_event_entering_dark, R.string.lang_event_entering, R.color.red),
    PASSING(CollectionsKt.listOf("Passing"), 88, R.drawable.selector_event_passing_dark, R.string.lang_exit, R.color.red),
    /**
     * Reuses NORMAL's icon and priority 76, as UNKNOWN does, yet has its own label and color.
     */
    OVERLAPPEDEVENT(CollectionsKt.listOf("OverlappedEvent"), 76, R.drawable.selector_event_event_dark, R.string.lang_event_overlap, R.color.red),
    EMERGENCY_TRIGGER(CollectionsKt.listOf("EmergencyTrigger"), 100, R.drawable.selector_event_va_dark, R.string.lang_event_emergency, R.color.red),
    //열화상
    TEMPERATURE_EVENT(CollectionsKt.listOf("ThermalEvent", "TemperatureChangeDetection", "BoxTemperatureDetection", "BodyTemperatureDetection"), 94, R.drawable.selector_event_temperature_dark, R.string.lang_event_temperature_detection, R.color.red),
    /**
     * Uses the timeline bookmark icon and label resources, which are not the
     * R.string.lang_bookmark resource that EventTypeFilter checks for its Bookmark entry.
     */
    MULTI_EVENT(CollectionsKt.listOf("MultiEvent"), 98, R.drawable.selector_event_time_bookmark_dark, R.string.lang_timeline_bookmark, R.color.red),
    //번호인식
    ANPR_REGISTER(CollectionsKt.listOf("등록"), 72, R.drawable.selector_event_anpr_dark, R.string.lang_regist, R.color.red),
    /**
     * The ANPR categories share icon and priority 72 and differ only in keyword and label, so each
     * gets its own filter entry.
     */
    ANPR_UNREGISTER(CollectionsKt.listOf("미등록"), 72, R.drawable.selector_event_anpr_dark, R.string.lang_unregist, R.color.red),
    ANPR_BLACKLIST(CollectionsKt.listOf("블랙"), 72, R.drawable.selector_event_anpr_dark, R.string.lang_black_list, R.color.red),
    ShockDetection(CollectionsKt.listOf("ShockDetection"), 92, R.drawable.selector_event_shock_dark, R.string.lang_event_shock_detection, R.color.red),
    ObjectDetection(CollectionsKt.listOf("ObjectDetection"), 87, R.drawable.selector_event_detect_dark, R.string.lang_event_object_detection, R.color.red),
    /**
     * Dotted keywords name ObjectDetection sub-types; each has its own label resource, so its
     * filter entry is separate from ObjectDetection's.
     */
    ObjectDetection_Person(CollectionsKt.listOf("ObjectDetection.Person"), 86, R.drawable.selector_event_detect_person_dark, R.string.lang_event_obj_person, R.color.red),
    ObjectDetection_Vehicle(CollectionsKt.listOf("ObjectDetection.Vehicle"), 84, R.drawable.selector_event_detect_car_dark, R.string.lang_event_obj_car, R.color.red),
    ObjectDetection_Face(CollectionsKt.listOf("ObjectDetection.Face"), 85, R.drawable.selector_event_detect_face_dark, R.string.lang_event_obj_face, R.color.red),
    MASK_DETECTION(CollectionsKt.listOf("MaskDetection"), 81, R.drawable.selector_event_detect_mask_dark, R.string.lang_event_mask_detection, R.color.red),
    //알 수 없음
    UNKNOWN(CollectionsKt.emptyList(), 76, R.drawable.selector_event_event_dark, R.string.lang_evnet_unknown, R.color.red);


    /**
     * Empty only for UNKNOWN, which EventTypeFilter treats as no category and labels by the raw
     * type instead.
     */
    private final List<String> keywords;
    /**
     * Not unique: 76 is shared by NORMAL, OVERLAPPEDEVENT and UNKNOWN, and 100 by VIDEOANALYSIS
     * and EMERGENCY_TRIGGER.
     */
    private final int priority;
    private final int iconResId;
    /**
     * The resolved text of this resource is what EventTypeFilter compares, so two categories with
     * the same labelResId count as one filter type.
     */
    private final int labelResId;
    private final int colorResId;

    EventType(List<String> keywords, int priority, int iconResId, int labelResId, int colorResId) {
        this.keywords = keywords;
        this.priority = priority;
        this.iconResId = iconResId;
        this.labelResId = labelResId;
        this.colorResId = colorResId;
    }

    public final int getColorResId() {
        return this.colorResId;
    }

    public final int getIconResId() {
        return this.iconResId;
    }

    public final List<String> getKeywords() {
        return this.keywords;
    }

    public final int getLabelResId() {
        return this.labelResId;
    }
}
