/*
 * Routes audio output between the loudspeaker and a wired headset, and sets the audio mode to
 * match the stream type. start saves the current mode and speakerphone state and picks the device
 * from whether a headset is plugged. It then registers a receiver for headset plug broadcasts,
 * which re-picks the device on each change, and applies the stream type's mode. currentDevice is
 * shared between start and the receiver callback. setSpeakerphoneOn calls the AudioManager only
 * when the state actually changes.
 */
package com.belnelia.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import config.AppConfig;

import com.belnelia.common.log.LOG;

public class AudioRouter {

    // The various audio devices, where an AudioDevice is linked to a specific audio route.
    public enum AudioDevice {
        SPEAKER_PHONE,
        WIRED_HEADSET,
    }

    private final String logTag = this.getClass().getSimpleName();

    /**
     * This is the last device chosen by setAudioDevice2. The receiver reads it to drop repeated
     * plug events.
     */
    private AudioDevice currentDevice;

    private Context context = null;
    private AudioManager audioManager = null;
    private BroadcastReceiver headsetReceiver;

    private int streamType = AudioManager.STREAM_MUSIC;
    private boolean started = false;

    // Audio mode and speakerphone state saved in start().
    private int savedMode = AudioManager.MODE_INVALID;
    private boolean savedSpeakerphoneOn = false;

    /**
     * The context comes from AppConfig.context, so that must be set before an AudioRouter is
     * built.
     */
    public AudioRouter() {
        context = AppConfig.context;

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public int getStreamType() {
        return streamType;
    }

    /**
     * Repeat calls are ignored once started, so savedMode keeps the mode from before the first
     * start.
     */
    public void start() {
        if (started) {
            return;
        }

        savedMode = audioManager.getMode();
        savedSpeakerphoneOn = audioManager.isSpeakerphoneOn();

        /* Select audio device and configure audio */
        updateAudioDevice(audioManager.isWiredHeadsetOn());

        registerHeadsetReceiver();

        // Re-applying the current stream type sets MODE_IN_COMMUNICATION for voice calls or
        // restores the saved mode otherwise.
        setStreamType(streamType);

        started = true;
    }

    private void registerHeadsetReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        headsetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Headset plug broadcasts carry state 0 for unplugged and 1 for plugged. A missing
                // extra defaults to 0 and counts as unplugged.
                int state = intent.getIntExtra("state", 0);
                int microphone = intent.getIntExtra("microphone", 0);
                String name = intent.getStringExtra("name");

                LOG.d(logTag, "BroadcastReceiver.onReceive a=" + intent.getAction() + ", " +
                        "s=" + ((state == 0) ? "unplugged" : "plugged") + ", " +
                        "m=" + ((microphone == 1) ? "mic" : "no mic") + ", " +
                        "n=" + name + ", " +
                        "sb=" + isInitialStickyBroadcast());

                boolean isHeadsetPlugged = false;
                switch (state) {
                    case 0:  // Unplugged
                        isHeadsetPlugged = false;
                        break;
                    case 1:  // Plugged
                        // A plugged event while already on the headset is dropped, such as the
                        // sticky broadcast delivered at registration. An unplugged event always
                        // routes back to the speaker.
                        if (currentDevice == AudioDevice.WIRED_HEADSET) {
                            return;
                        }
                        isHeadsetPlugged = true;
                        break;
                    default:
                        LOG.e(logTag, "Invalid state");
                        return;
                }

                updateAudioDevice(isHeadsetPlugged);
            }
        };

        context.registerReceiver(headsetReceiver, filter);
    }

    public void setStreamType(int streamType) {
        LOG.i(logTag, "[setStreamType] streamType : " + streamType);
        this.streamType = streamType;

        if (streamType == AudioManager.STREAM_VOICE_CALL) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(savedMode);
        }
    }

    private void updateAudioDevice(boolean isHeadsetPlugged) {
        if (isHeadsetPlugged) {
            setAudioDevice2(AudioDevice.WIRED_HEADSET);
        } else {
            setAudioDevice2(AudioDevice.SPEAKER_PHONE);
        }
    }

    private void setAudioDevice2(AudioDevice device) {
        LOG.d(logTag, "setAudioDevice(device=" + device + ")");

        switch (device) {
            case SPEAKER_PHONE:
                setSpeakerphoneOn(true);
                currentDevice = AudioDevice.SPEAKER_PHONE;
                break;
            case WIRED_HEADSET:
                setSpeakerphoneOn(false);
                currentDevice = AudioDevice.WIRED_HEADSET;
                break;
            default:
                LOG.e(logTag, "Invalid audio device selection");
                break;
        }
    }

        /**
         * Reading the current state first skips a redundant setSpeakerphoneOn. The log shows the
         * transition, for example true -> false when a headset is plugged.
         */
        private void setSpeakerphoneOn(boolean on) {
        boolean wasOn = audioManager.isSpeakerphoneOn();
        LOG.i(logTag, "[setSpeakerphoneOn] " + wasOn + " -> " + on);
        if(wasOn == on) {
            return;
        }

        audioManager.setSpeakerphoneOn(on);
    }
}
