/*
 * Converts a list of ChannelEvent objects to JSON text and back with Gson, reading the JSON as an
 * array and then wrapping it as a List.
 */
package com.belnelia.common;

import com.google.gson.Gson;

import event.ChannelEvent;

import kotlin.collections.ArraysKt;

import java.util.List;

/*
 * 通道数据转换
 */
public final class Converters {

    public final String channelDataListToJsonString(List<ChannelEvent> value) {//channelDataList转换成为jsonString
        return new Gson().toJson(value);
    }

    public final List<ChannelEvent> jsonStringToChannelDataList(String value) {//jsonString转换成为channelDataList
        // Parsing into ChannelEvent[] gives Gson a concrete element type without a generic type
        // token; the Kotlin helper then turns the array into a List.
        return ArraysKt.toList(new Gson().fromJson(value, ChannelEvent[].class));
    }
}
