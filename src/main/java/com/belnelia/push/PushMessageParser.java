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

/**
 * Turns a push payload JSON string into a PushMessageDto. A missing key falls back to 0, "", or
 * the current time.
 */
public final class PushMessageParser {
    private final ArrayList<ChannelEvent> parseChannelEvents(JSONArray jSONArray) throws JSONException {
        ArrayList<ChannelEvent> out = new ArrayList<>();
        int length = jSONArray.length();
        for (int i = 0; i < length; i++) {
            // Each element is parsed again from its string form, so an element that is not an
            // object throws JSONException.
            JSONObject jSONObject = new JSONObject(jSONArray.get(i).toString());
            ArrayList<Integer> arrayList = new ArrayList<>();
            int intValue = jSONObject.has("event_type") ? jSONObject.getInt("event_type") : 0;
            long currentTimeMillis = System.currentTimeMillis();
            if (jSONObject.has("start_time")) {
                // Payload times are in seconds and are multiplied by 1000 to get milliseconds,
                // e.g. 90 becomes 90000.
                currentTimeMillis = jSONObject.getLong("start_time") * 1000;
            }
            long currentTimeMillis2 = System.currentTimeMillis();
            if (jSONObject.has("end_time")) {
                currentTimeMillis2 = jSONObject.getLong("end_time") * 1000;
            }
            int intValue2 = jSONObject.has("DST") ? jSONObject.getInt("DST") : 0;
            int intValue3 = jSONObject.has("overlapId") ? jSONObject.getInt("overlapId") : 0;
            String str = jSONObject.has("event_info") ? jSONObject.getString("event_info") : "";
            // The double is cut to a long, so any fractional part is dropped. For example, 5.0
            // gives the binary string "101".
            Double d = (double) 0;
            if (jSONObject.has("channel")) {
                d = jSONObject.getDouble("channel");
            }
            // The channel value is a bit mask; every '1' position becomes a channel index.
            String binaryString = Long.toString(d.longValue(), CharsKt.checkRadix(2));
            Intrinsics.checkNotNullExpressionValue(binaryString, "toString(this, checkRadix(radix))");
            String obj = StringsKt.reversed((CharSequence) binaryString).toString();
            int length2 = obj.length();
            for (int i2 = 0; i2 < length2; i2++) {
                // The contains check keeps each index only once. Indexes are added in string
                // order.
                if (obj.charAt(i2) == '1' && !arrayList.contains(Integer.valueOf(i2))) {
                    arrayList.add(Integer.valueOf(i2));
                }
            }
            String valueOf = String.valueOf(intValue);
            // The event type is passed as its decimal string. Start and end each default to the
            // current time on their own.
            out.add(new ChannelEvent(intValue2, intValue3, null, 0.0d, arrayList, false, valueOf, currentTimeMillis, str, currentTimeMillis2));
        }
        return out;
    }

    private final ArrayList<ChannelEvent> parseSubEventsEvents(JSONArray jSONArray) throws JSONException {
        // URLDecoder.decode with a charset name declares a checked exception. sneakyThrow rethrows
        // it and anything else unchanged.
        try {
            ArrayList<ChannelEvent> out = new ArrayList<>();
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jSONObject = new JSONObject(jSONArray.get(i).toString());
                ArrayList<Integer> arrayList = new ArrayList<>();
                // '+' decodes to a space. A malformed '%' sequence throws
                // IllegalArgumentException, which parse does not catch.
                String decode = jSONObject.has("rule_name") ? URLDecoder.decode(jSONObject.getString("rule_name"), "utf-8") : "";
                Intrinsics.checkNotNullExpressionValue(decode, "decode(...)");
                long currentTimeMillis = System.currentTimeMillis();
                if (jSONObject.has("time")) {
                    currentTimeMillis = jSONObject.getLong("time") * 1000;
                }
                int intValue = jSONObject.has("DST") ? jSONObject.getInt("DST") : 0;
                int intValue2 = jSONObject.has("overlapId") ? jSONObject.getInt("overlapId") : 0;
                String string = jSONObject.has("event_info") ? jSONObject.getString("event_info") : "";
                ArrayList<SubEventData> arrayList2 = new ArrayList<>();
                JSONArray jSONArray2 = new JSONArray();
                if (jSONObject.has("sub_events")) {
                    jSONArray2 = jSONObject.getJSONArray("sub_events");
                    Intrinsics.checkNotNullExpressionValue(jSONArray2, "getJSONArray(...)");
                }
                // With no "sub_events" the array is empty, so the event gets no sub-events and no
                // channels.
                int length2 = jSONArray2.length();
                for (int i2 = 0; i2 < length2; i2++) {
                    JSONObject jSONObject2 = new JSONObject(jSONArray2.get(i2).toString());
                    String string2 = jSONObject2.has("event_type") ? jSONObject2.getString("event_type") : "";
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    Double d = (double) 0;
                    if (jSONObject2.has("channel")) {
                        d = jSONObject2.getDouble("channel");
                    }
                    String binaryString = Long.toString(d.longValue(), CharsKt.checkRadix(2));
                    Intrinsics.checkNotNullExpressionValue(binaryString, "toString(this, checkRadix(radix))");
                    String obj = StringsKt.reversed((CharSequence) binaryString).toString();
                    int length3 = obj.length();
                    for (int i3 = 0; i3 < length3; i3++) {
                        if (obj.charAt(i3) == '1' && !arrayList.contains(Integer.valueOf(i3))) {
                            arrayList.add(Integer.valueOf(i3));
                        }
                    }
                    // Each SubEventData keeps its own mask string, while arrayList collects
                    // channels from all sub-events of this event.
                    arrayList2.add(new SubEventData(string2, obj, null));
                }
                // "time" is used as both start and end.
                out.add(new ChannelEvent(intValue, intValue2, arrayList2, 0.0d, arrayList, true, decode, currentTimeMillis, string, currentTimeMillis));
            }
            return out;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * SSM layout. "channel" is a JSON array of channel numbers, not a bit mask, and DST and
     * overlapId are fixed at -1.
     */
    private final ArrayList<ChannelEvent> parseSsmEvents(JSONArray jSONArray) throws JSONException {
        try {
            ArrayList<ChannelEvent> out = new ArrayList<>();
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jSONObject = new JSONObject(jSONArray.get(i).toString());
                ArrayList<Integer> arrayList = new ArrayList<>();
                String decode = jSONObject.has("rule_name") ? URLDecoder.decode(jSONObject.getString("rule_name"), "utf-8") : "";
                Intrinsics.checkNotNullExpressionValue(decode, "decode(...)");
                long currentTimeMillis = System.currentTimeMillis();
                if (jSONObject.has("time")) {
                    currentTimeMillis = jSONObject.getLong("time") * 1000;
                }
                String string = jSONObject.has("event_info") ? jSONObject.getString("event_info") : "";
                ArrayList<SubEventData> arrayList2 = new ArrayList<>();
                JSONArray jSONArray2 = new JSONArray();
                if (jSONObject.has("sub_events")) {
                    jSONArray2 = jSONObject.getJSONArray("sub_events");
                    Intrinsics.checkNotNullExpressionValue(jSONArray2, "getJSONArray(...)");
                }
                int length2 = jSONArray2.length();
                for (int i2 = 0; i2 < length2; i2++) {
                    JSONObject jSONObject2 = new JSONObject(jSONArray2.get(i2).toString());
                    String string2 = jSONObject2.has("event_type") ? jSONObject2.getString("event_type") : "";
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    if (jSONObject2.has("channel")) {
                        JSONArray jSONArray3 = jSONObject2.getJSONArray("channel");
                        int length3 = jSONArray3.length();
                        for (int i3 = 0; i3 < length3; i3++) {
                            // toString lets both 3 and "3" parse. A non-numeric entry throws
                            // NumberFormatException out of parse. There is no duplicate check
                            // here.
                            arrayList.add(Integer.valueOf(Integer.parseInt(jSONArray3.get(i3).toString())));
                        }
                    }
                    // Every SubEventData gets the same arrayList instance, so each one sees the
                    // channels of all sub-events of the event.
                    arrayList2.add(new SubEventData(string2, null, arrayList));
                }
                out.add(new ChannelEvent(-1, -1, arrayList2, 0.0d, arrayList, true, decode, currentTimeMillis, string, currentTimeMillis));
            }
            return out;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns null on any JSONException. Other exceptions thrown by the helpers propagate to the
     * caller.
     */
    public final PushMessageDto parse(String data) {
        Intrinsics.checkNotNullParameter(data, "data");
        try {
            JSONObject jSONObject = new JSONObject(data);
            String string = jSONObject.has("alert") ? jSONObject.getString("alert") : "";
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            // Time of parsing, not taken from the payload.
            long timestamp = System.currentTimeMillis();
            String string4 = jSONObject.has("uid") ? jSONObject.getString("uid") : "";
            Intrinsics.checkNotNull(string4);
            String string5 = jSONObject.has("deviceId") ? jSONObject.getString("deviceId") : "";
            Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
            String string6 = jSONObject.has("msg") ? jSONObject.getString("msg") : "";
            Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");
            // A model name, when present, replaces the message text.
            if (jSONObject.has("model")) {
                string6 = jSONObject.getString("model");
                Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");
            }
            String string7 = jSONObject.has("sound") ? jSONObject.getString("sound") : "";
            Intrinsics.checkNotNullExpressionValue(string7, "getString(...)");
            int eventType = jSONObject.has("event_type") ? jSONObject.getInt("event_type") : 0;
            ArrayList<ChannelEvent> parsedChannelsEvent = new ArrayList<>();
            // "channel_event" takes precedence, and "event" is only read when it is absent.
            if (jSONObject.has("channel_event")) {
                JSONArray jSONArray = jSONObject.getJSONArray("channel_event");
                Intrinsics.checkNotNullExpressionValue(jSONArray, "getJSONArray(...)");
                parsedChannelsEvent = parseChannelEvents(jSONArray);
            } else if (jSONObject.has("event")) {
                JSONArray jSONArray2 = jSONObject.getJSONArray("event");
                // Only a value equal to the string "SSM" selects the SSM layout. The match is
                // case-sensitive.
                if (jSONObject.has("push_type") && Intrinsics.areEqual(jSONObject.get("push_type"), "SSM")) {
                    Intrinsics.checkNotNullExpressionValue(jSONArray2, "getJSONArray(...)");
                    parsedChannelsEvent = parseSsmEvents(jSONArray2);
                } else {
                    Intrinsics.checkNotNullExpressionValue(jSONArray2, "getJSONArray(...)");
                    parsedChannelsEvent = parseSubEventsEvents(jSONArray2);
                }
            }
            long currentTimeMillis = System.currentTimeMillis();
            // Uses the start time of the last event in payload order, not the latest one. With no
            // events it keeps the current time.
            if (parsedChannelsEvent.size() > 0) {
                currentTimeMillis = parsedChannelsEvent.get(parsedChannelsEvent.size() - 1).getStartTime();
            }
            return new PushMessageDto(string4, string5, timestamp, parsedChannelsEvent, string6, string, string7, currentTimeMillis, eventType);
        } catch (JSONException e) {
            return null;
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
