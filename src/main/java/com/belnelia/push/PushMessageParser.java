/*
 * Turns the JSON data of a push message into a PushMessageDto. parse reads top-level fields with
 * defaults for missing keys, then hands the event array to one of three parsers. A "channel_event"
 * array goes to the bit-mask parser. An "event" array goes to the SSM parser when push_type is
 * "SSM", and otherwise to the sub-event parser. Each parser builds a fresh JSONObject per array
 * element and returns ChannelEvent objects in array order. Times arrive in seconds and are
 * multiplied by 1000 into milliseconds; a missing time falls back to the current clock.
 */
package com.belnelia.push;

import device.dto.PushMessageDto;

import event.ChannelEvent;
import event.SubEventData;

import java.net.URLDecoder;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.StringsKt;

public final class PushMessageParser {
    /**
     * Builds one plain ChannelEvent per element, with a null sub-event list and the flag false;
     * the two sub-event parsers pass a list and true.
     */
    private final ArrayList<ChannelEvent> parseChannelEvents(JSONArray events) throws JSONException {
        ArrayList<ChannelEvent> out = new ArrayList<>();
        int length = events.length();
        for (int i = 0; i < length; i++) {
            JSONObject event = new JSONObject(events.get(i).toString());
            ArrayList<Integer> channels = new ArrayList<>();
            // Each missing key gets its own default: 0 for numbers, an empty string for text, and
            // the current time for the two timestamps.
            int eventType = event.has("event_type") ? event.getInt("event_type") : 0;
            long startTime = System.currentTimeMillis();
            if (event.has("start_time")) {
                // Seconds to milliseconds, so a start_time of 1234 becomes 1234000.
                startTime = event.getLong("start_time") * 1000;
            }
            long endTime = System.currentTimeMillis();
            if (event.has("end_time")) {
                endTime = event.getLong("end_time") * 1000;
            }
            int dst = event.has("DST") ? event.getInt("DST") : 0;
            int overlapId = event.has("overlapId") ? event.getInt("overlapId") : 0;
            String eventInfo = event.has("event_info") ? event.getString("event_info") : "";
            Double channelMask = (double) 0;
            if (event.has("channel")) {
                channelMask = event.getDouble("channel");
            }
            // The channel value is a bit mask; every '1' position becomes a channel index.
            String binaryString = Long.toString(channelMask.longValue(), CharsKt.checkRadix(2));
            Intrinsics.checkNotNullExpressionValue(binaryString, "toString(this, checkRadix(radix))");
            // Reversing puts the least significant bit at index 0. For example, 6 is "110",
            // reversed to "011", which gives channels 1 and 2; 5 gives channels 0 and 2.
            String reversedMask = StringsKt.reversed((CharSequence) binaryString).toString();
            int bitCount = reversedMask.length();
            for (int bit = 0; bit < bitCount; bit++) {
                // The contains check keeps each channel index at most once in the list.
                if (reversedMask.charAt(bit) == '1' && !channels.contains(Integer.valueOf(bit))) {
                    channels.add(Integer.valueOf(bit));
                }
            }
            String eventTypeText = String.valueOf(eventType);
            // The numeric event type is stored as its decimal text, for example 3 becomes "3".
            out.add(new ChannelEvent(dst, overlapId, null, 0.0d, channels, false, eventTypeText, startTime, eventInfo, endTime));
        }
        return out;
    }

    /**
     * Parses events that carry a rule name and nested sub-events. Each sub-event keeps its own
     * mask, while the event's channel list is the union of all its sub-events' masks.
     */
    private final ArrayList<ChannelEvent> parseSubEventsEvents(JSONArray events) throws JSONException {
        try {
            ArrayList<ChannelEvent> out = new ArrayList<>();
            int length = events.length();
            for (int i = 0; i < length; i++) {
                JSONObject event = new JSONObject(events.get(i).toString());
                ArrayList<Integer> channels = new ArrayList<>();
                // URL-decoding turns escapes into characters, for example "Front%20door" becomes
                // "Front door", and '+' becomes a space.
                String ruleName = event.has("rule_name") ? URLDecoder.decode(event.getString("rule_name"), "utf-8") : "";
                Intrinsics.checkNotNullExpressionValue(ruleName, "decode(...)");
                long time = System.currentTimeMillis();
                if (event.has("time")) {
                    time = event.getLong("time") * 1000;
                }
                int dst = event.has("DST") ? event.getInt("DST") : 0;
                int overlapId = event.has("overlapId") ? event.getInt("overlapId") : 0;
                String eventInfo = event.has("event_info") ? event.getString("event_info") : "";
                ArrayList<SubEventData> subEvents = new ArrayList<>();
                // Defaults to an empty array, so an event without sub_events gets an empty
                // sub-event list and no channels.
                JSONArray subEventArray = new JSONArray();
                if (event.has("sub_events")) {
                    subEventArray = event.getJSONArray("sub_events");
                    Intrinsics.checkNotNullExpressionValue(subEventArray, "getJSONArray(...)");
                }
                int subEventCount = subEventArray.length();
                for (int j = 0; j < subEventCount; j++) {
                    JSONObject subEvent = new JSONObject(subEventArray.get(j).toString());
                    String subEventType = subEvent.has("event_type") ? subEvent.getString("event_type") : "";
                    Intrinsics.checkNotNullExpressionValue(subEventType, "getString(...)");
                    Double channelMask = (double) 0;
                    if (subEvent.has("channel")) {
                        channelMask = subEvent.getDouble("channel");
                    }
                    String binaryString = Long.toString(channelMask.longValue(), CharsKt.checkRadix(2));
                    Intrinsics.checkNotNullExpressionValue(binaryString, "toString(this, checkRadix(radix))");
                    String reversedMask = StringsKt.reversed((CharSequence) binaryString).toString();
                    int bitCount = reversedMask.length();
                    for (int bit = 0; bit < bitCount; bit++) {
                        // The channel list is shared across the sub-events of one event, so a bit
                        // already added by an earlier sub-event is not added again.
                        if (reversedMask.charAt(bit) == '1' && !channels.contains(Integer.valueOf(bit))) {
                            channels.add(Integer.valueOf(bit));
                        }
                    }
                    // Each SubEventData keeps its own mask string, while the channels list gathers
                    // those of all sub-events of this event.
                    subEvents.add(new SubEventData(subEventType, reversedMask, null));
                }
                // The single event time is passed in both time positions, because these events
                // carry one moment rather than a start and an end.
                out.add(new ChannelEvent(dst, overlapId, subEvents, 0.0d, channels, true, ruleName, time, eventInfo, time));
            }
            return out;
        } catch (Throwable thrown) {
            // Rethrows unchanged, including the checked encoding exception from URLDecoder, so
            // parse sees JSONException as itself and any other error propagates.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Parses SSM events, whose sub-events list channel numbers directly instead of packing them
     * into a bit mask.
     */
    private final ArrayList<ChannelEvent> parseSsmEvents(JSONArray events) throws JSONException {
        try {
            ArrayList<ChannelEvent> out = new ArrayList<>();
            int length = events.length();
            for (int i = 0; i < length; i++) {
                JSONObject event = new JSONObject(events.get(i).toString());
                ArrayList<Integer> channels = new ArrayList<>();
                String ruleName = event.has("rule_name") ? URLDecoder.decode(event.getString("rule_name"), "utf-8") : "";
                Intrinsics.checkNotNullExpressionValue(ruleName, "decode(...)");
                long time = System.currentTimeMillis();
                if (event.has("time")) {
                    time = event.getLong("time") * 1000;
                }
                String eventInfo = event.has("event_info") ? event.getString("event_info") : "";
                ArrayList<SubEventData> subEvents = new ArrayList<>();
                JSONArray subEventArray = new JSONArray();
                if (event.has("sub_events")) {
                    subEventArray = event.getJSONArray("sub_events");
                    Intrinsics.checkNotNullExpressionValue(subEventArray, "getJSONArray(...)");
                }
                int subEventCount = subEventArray.length();
                for (int j = 0; j < subEventCount; j++) {
                    JSONObject subEvent = new JSONObject(subEventArray.get(j).toString());
                    String subEventType = subEvent.has("event_type") ? subEvent.getString("event_type") : "";
                    Intrinsics.checkNotNullExpressionValue(subEventType, "getString(...)");
                    if (subEvent.has("channel")) {
                        JSONArray channelArray = subEvent.getJSONArray("channel");
                        int channelCount = channelArray.length();
                        for (int k = 0; k < channelCount; k++) {
                            // Each entry is converted through its text form. Duplicates are kept,
                            // and a value whose text is not an integer throws
                            // NumberFormatException, which parse does not turn into null.
                            channels.add(Integer.valueOf(Integer.parseInt(channelArray.get(k).toString())));
                        }
                    }
                    // Every SubEventData gets the same channels list, so each one sees the
                    // channels of all sub-events of the event.
                    subEvents.add(new SubEventData(subEventType, null, channels));
                }
                // SSM events carry no DST or overlapId, so both are passed as -1 instead of the 0
                // default that the other parsers use.
                out.add(new ChannelEvent(-1, -1, subEvents, 0.0d, channels, true, ruleName, time, eventInfo, time));
            }
            return out;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns null when the data is not valid JSON or a key holds the wrong JSON type; any other
     * exception from the parsers propagates.
     */
    public final PushMessageDto parse(String data) {
        Intrinsics.checkNotNullParameter(data, "data");
        try {
            JSONObject json = new JSONObject(data);
            String alert = json.has("alert") ? json.getString("alert") : "";
            Intrinsics.checkNotNullExpressionValue(alert, "getString(...)");
            // The message timestamp is the time of parsing, not a value from the payload.
            long timestamp = System.currentTimeMillis();
            String uid = json.has("uid") ? json.getString("uid") : "";
            Intrinsics.checkNotNull(uid);
            String deviceId = json.has("deviceId") ? json.getString("deviceId") : "";
            Intrinsics.checkNotNullExpressionValue(deviceId, "getString(...)");
            String msg = json.has("msg") ? json.getString("msg") : "";
            Intrinsics.checkNotNullExpressionValue(msg, "getString(...)");
            // A model name, when present, replaces the message text.
            if (json.has("model")) {
                msg = json.getString("model");
                Intrinsics.checkNotNullExpressionValue(msg, "getString(...)");
            }
            String sound = json.has("sound") ? json.getString("sound") : "";
            Intrinsics.checkNotNullExpressionValue(sound, "getString(...)");
            int eventType = json.has("event_type") ? json.getInt("event_type") : 0;
            ArrayList<ChannelEvent> parsedChannelsEvent = new ArrayList<>();
            // channel_event takes precedence; event is read only when channel_event is absent, and
            // with neither key the event list stays empty.
            if (json.has("channel_event")) {
                JSONArray channelEventArray = json.getJSONArray("channel_event");
                Intrinsics.checkNotNullExpressionValue(channelEventArray, "getJSONArray(...)");
                parsedChannelsEvent = parseChannelEvents(channelEventArray);
            } else if (json.has("event")) {
                JSONArray eventArray = json.getJSONArray("event");
                // areEqual compares the raw value with the string "SSM", so only that exact string
                // selects the SSM parser.
                if (json.has("push_type") && Intrinsics.areEqual(json.get("push_type"), "SSM")) {
                    Intrinsics.checkNotNullExpressionValue(eventArray, "getJSONArray(...)");
                    parsedChannelsEvent = parseSsmEvents(eventArray);
                } else {
                    Intrinsics.checkNotNullExpressionValue(eventArray, "getJSONArray(...)");
                    parsedChannelsEvent = parseSubEventsEvents(eventArray);
                }
            }
            // The event time is the start time of the last event in the list, or the current time
            // when no events were parsed.
            long eventTime = System.currentTimeMillis();
            if (parsedChannelsEvent.size() > 0) {
                eventTime = parsedChannelsEvent.get(parsedChannelsEvent.size() - 1).getStartTime();
            }
            return new PushMessageDto(uid, deviceId, timestamp, parsedChannelsEvent, msg, alert, sound, eventTime, eventType);
        } catch (JSONException e) {
            return null;
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
