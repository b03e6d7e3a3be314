package com.belnelia.settings;

import com.priveria.wisenetmobile.android.R;

import app.ui.AppExtensionsKt;

import kotlin.collections.CollectionsKt;

import kotlin.comparisons.ComparisonsKt;

import model.TimelineData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * 이벤트 타입 구분 필터
 */
public final class EventTypeFilter {
    /**
     * Returns false for a null or empty filter list. Otherwise an entry matches when some checked
     * filter's type matches its category label, or its raw event_type when the category is
     * UNKNOWN.
     */
    public static final boolean isTimelineMatch(TimelineData timelineData, List<EventTypeData> list) {
        boolean z;
        boolean c;
        Intrinsics.checkNotNullParameter(timelineData, "timelineData");
        // When the bookmark filter is checked, only bookmarked entries can match
        if (list != null && (!list.isEmpty())) {
            Iterator<EventTypeData> it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    z = false;
                    break;
                }
                EventTypeData next = it.next();
                if ((Intrinsics.areEqual((Object) next.getType(), (Object) AppExtensionsKt.getStringFromRes(R.string.lang_bookmark)) && next.isCheck())) {
                    z = true;
                    break;
                }
            }
            // With the bookmark filter checked, an entry that is not bookmarked fails every
            // filter; even a checked MotionDetection filter rejects it.
            c = z ? timelineData.isBookmarked : true;
        } else {
            c = true;
        }
        if (list != null) {
            List l = list;
            if (!l.isEmpty()) {
                boolean z3 = false;
                Iterator<EventTypeData> it2 = list.iterator();
                while (true) {
                    if (it2.hasNext()) {
                        EventTypeData next2 = it2.next();
                        String str = timelineData.type;
                        Intrinsics.checkNotNullExpressionValue(str, "timelineData.type");
                        String str2 = AppExtensionsKt.parseEventCategory(str) == EventType.UNKNOWN ? timelineData.type : AppExtensionsKt.getStringFromRes(AppExtensionsKt.parseEventCategory(str).getLabelResId());
                        if (next2.isCheck() && StringsKt.equals(next2.getType(), str2, false) && c) {
                            z3 = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                z = z3;
                return z;
            }
        }
        z = false;
        return z;
    }


    /**
     * A null list yields an empty result. Any other list, even an empty one, starts with All
     * (checked, all=true) and Bookmark (unchecked). Every entry after those is checked, one per
     * distinct label.
     */
    public static final ArrayList<EventTypeData> buildEventTypeFilters(List<? extends TimelineData> list) {
        if (list == null) {
            return new ArrayList<>();
        }
        final ArrayList<EventTypeData> arrayList = new ArrayList<>();
        arrayList.clear();
        arrayList.add(new EventTypeData(AppExtensionsKt.getStringFromRes(R.string.lang_all), true, true));
        arrayList.add(new EventTypeData(AppExtensionsKt.getStringFromRes(R.string.lang_bookmark), false, false));
        // Event types matching this pattern are listed after all others, in rule-number order.
        Regex regex = new Regex("Rule\\d+?");
        final class FilterCollector extends Lambda<Boolean> implements Function1<TimelineData, Boolean> {
            FilterCollector() {
                super(1);
            }

            @Override
            public final Boolean invoke(TimelineData timelineData) {
                Intrinsics.checkNotNullParameter(timelineData, "data");
                String str = timelineData.type;
                Intrinsics.checkNotNullExpressionValue(str, "data.type");
                EventType parseEventCategory = AppExtensionsKt.parseEventCategory(str);
                if (parseEventCategory == EventType.UNKNOWN) {
                    parseEventCategory = null;
                }
                // Raw types that parse to categories sharing one label, such as AUDIO_DETECTION
                // and AUDIO_ANALYSIS, share a single entry with that label.
                String label = (parseEventCategory == null) ? timelineData.type : AppExtensionsKt.getStringFromRes(parseEventCategory.getLabelResId());
                for (int i = 2; i < arrayList.size(); i++) {
                    if (Intrinsics.areEqual((Object) arrayList.get(i).getType(), (Object) label)) {
                        return false;
                    }
                }
                return arrayList.add(new EventTypeData(label, true, false));
            }
        }

        // The collector appends to the result as a side effect, and its Boolean return is ignored.
        final Function1<TimelineData, Boolean> function1 = new FilterCollector();

        // Distinct event types that are not rule events, in their original order
        Iterator<? extends TimelineData> it = list.iterator();
        HashSet hashSet = new HashSet();
        ArrayList<Object> arrayList2 = new ArrayList<>();
        while (it.hasNext()) {
            Object next = it.next();
            // Only the first record of each event_type is kept; later duplicates are dropped.
            if (hashSet.add(((TimelineData) next).type)) {
                arrayList2.add(next);
            }
        }
        ArrayList<Object> arrayList3 = new ArrayList<>();
        for (Object obj : arrayList2) {
            String str = ((TimelineData) obj).type;
            Intrinsics.checkNotNullExpressionValue(str, "it.type");
            if (!regex.matches(str)) {
                arrayList3.add(obj);
            }
        }
        Iterator<Object> it2 = arrayList3.iterator();
        while (it2.hasNext()) {
            function1.invoke((TimelineData) it2.next());
        }
        // Distinct rule events, sorted by their rule number
        final Collection<Object> arrayList4 = new ArrayList<>();
        Iterator<? extends TimelineData> it3 = list.iterator();
        HashSet hashSet2 = new HashSet();
        ArrayList<Object> arrayList5 = new ArrayList<>();
        while (it3.hasNext()) {
            Object next2 = it3.next();
            if (hashSet2.add(((TimelineData) next2).type)) {
                arrayList5.add(next2);
            }
        }
        for (Object obj2 : arrayList5) {
            String str2 = ((TimelineData) obj2).type;
            Intrinsics.checkNotNullExpressionValue(str2, "it.type");
            if (regex.matches(str2)) {
                arrayList4.add(obj2);
            }
        }
        // Numeric order puts Rule2 before Rule10; plain string order would reverse them.
        List<Object> sorted = CollectionsKt.sortedWith((Collection) arrayList4, (Comparator) new Comparator<Object>() {
            @Override
            public int compare(Object t, Object t2) {
                String str3 = ((TimelineData) t).type;
                Intrinsics.checkNotNullExpressionValue(str3, "it.type");
                Integer valueOf = Integer.valueOf(Integer.parseInt(StringsKt.replace(str3, "Rule", "", false)));
                String str4 = ((TimelineData) t2).type;
                Intrinsics.checkNotNullExpressionValue(str4, "it.type");
                return ComparisonsKt.compareValues(valueOf, Integer.valueOf(Integer.parseInt(StringsKt.replace(str4, "Rule", "", false))));
            }
        });
        Iterator<Object> it4 = sorted.iterator();
        while (it4.hasNext()) {
            function1.invoke((TimelineData) it4.next());
        }
        return arrayList;
    }
}
