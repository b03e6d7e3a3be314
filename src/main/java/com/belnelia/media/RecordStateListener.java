/*
 * Callbacks that report why a stream stopped and whether sending has finished.
 */
package com.belnelia.media;

public interface RecordStateListener {

    enum SendState {
        NONE, SENDING_FINISHED
    }

    // 스트림 종료 이유
    enum StopReason {
        BY_USER,
        UNKNOWN,
        END_READING
    }

    void onStopReason(StopReason reason);
    void onSendState(SendState state);
}
