/*
 * Turns a camera's video sources into one PlaybackSession per source and hands the list to a
 * handler. The video-source response is fetched only when state has none cached, and it is then
 * stored in state, so later calls reuse it. DeviceInfoLoader fills the same state.videoSource
 * field, so its results are reused here too.
 */
package app.device2;

import app.endpoint.ApiEndpoint;
import app.endpoint.RequestChain;
import app.net.ResponseHandler;
import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;
import app.garbevan.profile.GarbevanCamera;
import com.belnelia.common.WiseError;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoSource;

import java.util.ArrayList;
import java.util.List;

public class VideoSourceLoader {

    GarbevanCamera state;
    DeviceSession settings;

    boolean isLive;
    /**
     * isPlayback is passed to setMuted for every session built.
     */
    boolean isPlayback;


    public VideoSourceLoader(GarbevanCamera state, DeviceSession settings, boolean isLive, boolean isPlayback) {
        this.state = state;
        this.settings = settings;
        this.isLive = isLive;
        this.isPlayback = isPlayback;
    }

    /**
     * Each call builds a new list in source order; for example, three video sources give three
     * sessions with channel, name and state copied by index. Request errors go to handler.onError
     * and leave state untouched.
     */
    public void loadChannels(final ResponseHandler handler) {
        final List<PlaybackSession> channels = new ArrayList<>();
        if (state.videoSource == null) {
            RequestChain chain = new RequestChain();
            chain.sendRequest(settings, ApiEndpoint.videosourceinfo, new ResponseHandler<GarbevanMediaVideoSource>() {
                @Override
                public void onError(WiseError error) {
                    handler.onError(error);
                }

                @Override
                public void onItem(GarbevanMediaVideoSource item) {
                    // Caching before building means the next call takes the cached branch;
                    // settings.channelCount is updated only in this fetch branch.
                    state.videoSource = item;
                    int count = item.VideoSources.size();
                    settings.channelCount = count;
                    for(int i = 0; i < count; i++){
                        // Every session gets audio disabled and settings.deviceId as its playback
                        // time, in both branches.
                        PlaybackSession playbackSession = new PlaybackSession.Builder()
                                .setStreamType(state.videoSource.VideoSources.get(i).Channel)
                                .setName(state.videoSource.VideoSources.get(i).Name)
                                .setActive(state.videoSource.VideoSources.get(i).State)
                                .setMuted(isPlayback)
                                .setPlaybackTime(settings.deviceId)
                                .setAudioEnabled(false)
                                .build();
                        channels.add(playbackSession);
                    }
                    handler.onItem(channels);
                }
            });
        } else {
            // Cached branch: handler.onItem runs before loadChannels returns, and
            // settings.channelCount is left as it was.
            int count = state.videoSource.VideoSources.size();
            for(int i = 0; i < count; i++){
                PlaybackSession playbackSession = new PlaybackSession.Builder()
                        .setStreamType(state.videoSource.VideoSources.get(i).Channel)
                        .setName(state.videoSource.VideoSources.get(i).Name)
                        .setActive(state.videoSource.VideoSources.get(i).State)
                        .setMuted(isPlayback)
                        .setPlaybackTime(settings.deviceId)
                        .setAudioEnabled(false)
                        .build();
                channels.add(playbackSession);
            }
            handler.onItem(channels);
        }
    }

}
