/*
 * Builds the event type filter entries for a set of timeline data and tests a single timeline
 * entry against those entries. Both methods reduce a raw type to the same label: the resolved
 * label of its parsed EventType, or the raw type when it parses to UNKNOWN. This keeps built
 * entries in line with what matching compares. The Bookmark entry is found by its localized label
 * text, so that text has to be the same when the list is built and when it is matched.
 */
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
     * Returns true only when the list is non-empty, a checked entry's type equals the timeline
     * entry's label (case-sensitively), and the bookmark condition holds; a null or empty list
     * gives false. Bookmark only narrows the match: with Bookmark and the motion detection label
     * checked, a bookmarked motion event matches and an unbookmarked one does not. Checking All
     * alone matches only a label equal to the All text.
     */
    public static final boolean isTimelineMatch(TimelineData timelineData, List<EventTypeData> list) {
        boolean bookmarkChecked;
        boolean bookmarkPasses;
        Intrinsics.checkNotNullParameter(timelineData, "timelineData");
        // When the bookmark filter is checked, only bookmarked entries can match
        if (list != null && (!list.isEmpty())) {
            Iterator<EventTypeData> it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    bookmarkChecked = false;
                    break;
                }
                EventTypeData filter = it.next();
                if ((Intrinsics.areEqual((Object) filter.getType(), (Object) AppExtensionsKt.getStringFromRes(R.string.lang_bookmark)) && filter.isCheck())) {
                    bookmarkChecked = true;
                    break;
                }
            }
            // Worked out once per timeline entry and then required for every checked entry tested
            // below.
            bookmarkPasses = bookmarkChecked ? timelineData.isBookmarked : true;
        } else {
            bookmarkPasses = true;
        }
        if (list != null) {
            if (!list.isEmpty()) {
                boolean matched = false;
                Iterator<EventTypeData> it2 = list.iterator();
                while (true) {
                    if (it2.hasNext()) {
                        EventTypeData filter = it2.next();
                        String type = timelineData.type;
                        Intrinsics.checkNotNullExpressionValue(type, "timelineData.type");
                        // Follows the same label rule as the collector in buildEventTypeFilters,
                        // so an UNKNOWN type is compared as its raw string.
                        String label = AppExtensionsKt.parseEventCategory(type) == EventType.UNKNOWN ? timelineData.type : AppExtensionsKt.getStringFromRes(AppExtensionsKt.parseEventCategory(type).getLabelResId());
                        if (filter.isCheck() && StringsKt.equals(filter.getType(), label, false) && bookmarkPasses) {
                            matched = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                return matched;
            }
        }
        return false;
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
        final ArrayList<EventTypeData> filters = new ArrayList<>();
        filters.clear();
        filters.add(new EventTypeData(AppExtensionsKt.getStringFromRes(R.string.lang_all), true, true));
        filters.add(new EventTypeData(AppExtensionsKt.getStringFromRes(R.string.lang_bookmark), false, false));
        // matches tests the whole string, so only "Rule" followed by one or more digits qualifies:
        // "Rule12" does, while "Rule" and "Rule1a" do not.
        Regex regex = new Regex("Rule\\d+?");
        // Adds a checked entry for each label not yet present and returns false for a repeat. The
        // search starts at index 2, so All and Bookmark are never compared, and a label equal to
        // their text still gets its own entry.
        final class FilterCollector extends Lambda<Boolean> implements Function1<TimelineData, Boolean> {
            FilterCollector() {
                super(1);
            }

            @Override
            public final Boolean invoke(TimelineData timelineData) {
                Intrinsics.checkNotNullParameter(timelineData, "data");
                String type = timelineData.type;
                Intrinsics.checkNotNullExpressionValue(type, "data.type");
                EventType category = AppExtensionsKt.parseEventCategory(type);
                if (category == EventType.UNKNOWN) {
                    category = null;
                }
                // Raw types that parse to categories sharing one label, such as AUDIO_DETECTION
                // and AUDIO_ANALYSIS, share a single entry with that label.
                String label = (category == null) ? timelineData.type : AppExtensionsKt.getStringFromRes(category.getLabelResId());
                for (int i = 2; i < filters.size(); i++) {
                    if (Intrinsics.areEqual((Object) filters.get(i).getType(), (Object) label)) {
                        return false;
                    }
                }
                return filters.add(new EventTypeData(label, true, false));
            }
        }

        final Function1<TimelineData, Boolean> collector = new FilterCollector();

        // Distinct event types that are not rule events, in their original order
        Iterator<? extends TimelineData> it = list.iterator();
        // Deduplicates by raw type string, keeping the first item of each type; different raw
        // types that share one label merge later in the collector.
        HashSet seenTypes = new HashSet();
        ArrayList<Object> distinctEvents = new ArrayList<>();
        while (it.hasNext()) {
            Object item = it.next();
            if (seenTypes.add(((TimelineData) item).type)) {
                distinctEvents.add(item);
            }
        }
        ArrayList<Object> nonRuleEvents = new ArrayList<>();
        for (Object item : distinctEvents) {
            String type = ((TimelineData) item).type;
            Intrinsics.checkNotNullExpressionValue(type, "it.type");
            if (!regex.matches(type)) {
                nonRuleEvents.add(item);
            }
        }
        // Non-rule types reach the collector first, so every rule entry lands after every non-rule
        // entry whatever the input order.
        Iterator<Object> it2 = nonRuleEvents.iterator();
        while (it2.hasNext()) {
            collector.invoke((TimelineData) it2.next());
        }
        // Distinct rule events, sorted by their rule number
        final Collection<Object> ruleEvents = new ArrayList<>();
        Iterator<? extends TimelineData> it3 = list.iterator();
        HashSet seenRuleTypes = new HashSet();
        ArrayList<Object> distinctForRules = new ArrayList<>();
        while (it3.hasNext()) {
            Object item = it3.next();
            if (seenRuleTypes.add(((TimelineData) item).type)) {
                distinctForRules.add(item);
            }
        }
        for (Object item : distinctForRules) {
            String type = ((TimelineData) item).type;
            Intrinsics.checkNotNullExpressionValue(type, "it.type");
            if (regex.matches(type)) {
                ruleEvents.add(item);
            }
        }
        // Compares the numbers left after removing "Rule", so Rule2 sorts before Rule10, which a
        // string comparison would reverse. A number past the int range makes parseInt throw.
        List<Object> sorted = CollectionsKt.sortedWith((Collection) ruleEvents, (Comparator) new Comparator<Object>() {
            @Override
            public int compare(Object t, Object t2) {
                String type1 = ((TimelineData) t).type;
                Intrinsics.checkNotNullExpressionValue(type1, "it.type");
                Integer ruleNumber = Integer.valueOf(Integer.parseInt(StringsKt.replace(type1, "Rule", "", false)));
                String type2 = ((TimelineData) t2).type;
                Intrinsics.checkNotNullExpressionValue(type2, "it.type");
                return ComparisonsKt.compareValues(ruleNumber, Integer.valueOf(Integer.parseInt(StringsKt.replace(type2, "Rule", "", false))));
            }
        });
        Iterator<Object> it4 = sorted.iterator();
        while (it4.hasNext()) {
            // Types Rule10, MotionDetection, Rule2, in that input order, reach the collector as
            // MotionDetection, Rule2, Rule10.
            collector.invoke((TimelineData) it4.next());
        }
        return filters;
    }
}
