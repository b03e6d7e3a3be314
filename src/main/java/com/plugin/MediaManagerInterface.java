/*
 * Declares the operations a media manager must provide: adding, removing, selecting and swapping
 * channels, live and playback streaming per channel and per channel group, starting and stopping
 * rendering, touch gestures (drag, scale, translation, hit testing), appearance settings,
 * dewarping and two-way talk. Every method returns void and takes a WMFCallback as its last
 * parameter, so any result or error has to come back through that callback rather than a return
 * value. Channel groups are passed as JSONArray values of channel ids, while single-channel
 * methods take an int channel id.
 */
package com.plugin;

import org.json.JSONArray;

public interface MediaManagerInterface
{
	
	void showDewarpingView(WMFCallback callback);

	void hideDewarpingView(WMFCallback callback);

	void setVisibleOverlayIcon(int channelId, boolean isBoolean, String name, WMFCallback callback);
	
	void enableChannelSwipe(boolean enable, WMFCallback callback);
	
	void enableFpsMonitoring(WMFCallback callback);
	
	void disableFpsMonitoring(WMFCallback callback);
	
	void enableDigitalZoom(boolean enable, WMFCallback callback);

	void getViewportFrame(WMFCallback callback);

	/** 
	 * final framebuffer 에 텍스춰를 렌더링하여 화면에 매핑한다. 
	 * 생성되어 있는 화면 텍스춰를 매핑합니다. 
	 */
	void startRendering(MediaManager.RenderingType renderingType, int channelId, WMFCallback callback);
	
	/** 
	 * rendering stop 
	 * 
	 */
	void stopRendering(WMFCallback callback);
	
	/** 
	 * 채널 추가
	 */
	void insertChannel(int index, MediaChannelInfo channelInfo, WMFCallback callback);

	/**
	 * The parameters here are named as positions (index, newIndex), unlike removeChannel and the
	 * playback methods, which name a channelId.
	 */
	void swapChannel(int index, int newIndex, WMFCallback callback);
	
	/** 
	 * 채널 제거
	 * 
	 */
	void removeChannel(int channelId, WMFCallback callback);
	
	/**
	 * 채널 선택 
	 * 
	 * @param channelId - 선택할 채널 id
	 * @param selectedByChannelId - true 면 채널 아이디에 해당하는 채널만 선택을 하며, false 면 인덱스 값에 해당하는 채널을 선택한다.
	 */
	void selectChannel(int channelId, boolean selectedByChannelId, WMFCallback callback);
	
	void startPlaybackChannel(int channelId, boolean isMainGroup, PlaybackInfo playbackInfo, WMFCallback callback);
	
	/** 
	 * 특정 채널의 스트리밍 정지 
	 * 
	 */
	void stopChannel(int channelId, WMFCallback callback);
	
	void pausePlaybackChannel(int channelId, WMFCallback callback);
	
	/**
	 * Takes the stream url and the start and end times as strings, the same shape as
	 * seekPlaybackChannel, while pausePlaybackChannel takes only the channel id.
	 */
	void resumePlaybackChannel(int channelId, String url, String startTime, String endTime, WMFCallback callback);
	
	/**
	 * 화면에 표시되는 modal 다이얼로그등 장애물에 대해서 dim 효과를 제외할 채널을 지정한다.
	 */
	void setIgnoreDimChannel(int channelId, boolean ignoreDim, WMFCallback callback);
	
	/**
	 * 채널이 화면에 보여지고 있을때 dim 효과를 제외할 지 지정한다.
	 */
	void setIgnoreDimWhenSelected(boolean ignoreDim, WMFCallback callback);
	
	void setIgnoreThumbnailChannel(int channelId, boolean isThumbnailChannel, WMFCallback callback);
	
	void scrollToRight(WMFCallback callback);
	
	void scrollToLeft(WMFCallback callback);
	
	void scrollToChannel(int channelId, WMFCallback callback);
	
	void hitTest(float x, float y, WMFCallback callback);
	
	/**
	 * 지정된 채널 그룹을 시작합니다.
	 */
	void startPlaybackChannelGroup(JSONArray channelIdList, boolean channelGroupIdIsMainGroup, JSONArray excludedChannelList, PlaybackInfo info, WMFCallback callback);
	
	void refreshChannelGroups(WMFCallback callback);
	
	void stopPlaybackChannelGroup(JSONArray channelIdArray, WMFCallback callback);
	
	/**
	 * Unlike stopPlaybackChannelGroup and pausePlaybackChannelGroup, resuming a group also takes
	 * an exchangeKey string beside the id array.
	 */
	void resumePlaybackChannelGroup(JSONArray channelIdArray, String exchangeKey, WMFCallback callback);

	void playChannel(int channelId, String url, boolean isThumbnailChannel, boolean enable_surface_preview, WMFCallback callback);

	void pausePlaybackChannelGroup(JSONArray channelIdArray, WMFCallback callback);

	/**
	 * The single-channel speed change also takes a groupId string, while
	 * changePlaybackSpeedChannelGroup takes the channel ids as a JSONArray instead.
	 */
	void changePlaybackSpeed(int channelId, float speed, String groupId, WMFCallback callback);

	void startTwoWayTalk(int channelId, WMFCallback callback);

	void stopTwoWayTalk(int channelId, WMFCallback callback);

	void setFilmConfiguration(boolean render, float red, float green, float blue, WMFCallback callback);

	void setBackgroundColor(float red, float green, float blue, float alpha, WMFCallback callback);

	void setAspectFit(boolean aspectfit, WMFCallback callback);

	void setSelectedChannelLineColor(float red, float green, float blue, float alpha, WMFCallback callback);

	/**
	 * Begins a drag at (x, y); updateDrag takes only the new target point and stopDrag takes no
	 * coordinates, so the start point is given only here.
	 */
	void startDrag(float x, float y, WMFCallback callback);

	void updateDrag(float toX, float toY, WMFCallback callback);

	void stopDrag(WMFCallback callback);

	/**
	 * Scale comes with an anchor point (anchorX, anchorY), while onScaleFinished and
	 * endTranslation carry no values at all.
	 */
	void setScale(float scale, float anchorX, float anchorY, WMFCallback callback);

	void onScaleFinished(WMFCallback callback);

	/**
	 * Overloaded: this form takes no channel id and the next one names a channelId; showPauseIcon
	 * and showPlayIcon are overloaded the same way.
	 */
	void setRenderingType(MediaManager.RenderingType type, WMFCallback callback);

	void setRenderingType(MediaManager.RenderingType type, int channelId, WMFCallback callback);

	void setTranslation(float tx, float ty, WMFCallback callback);

	void endTranslation(WMFCallback callback);

	void getTutkConnectionType(int channelId, WMFCallback callback);

	void changePlaybackSpeedChannelGroup(JSONArray channelIds, float speed, WMFCallback callback);

	void seekPlaybackChannelGroup(JSONArray channelIds, PlaybackInfo playbackInfo, WMFCallback callback);

	void seekPlaybackChannel(int channelId, String url, String startTime, String endTime, WMFCallback callback);

	void showPauseIcon(boolean isTouch, WMFCallback callback);

	void showPauseIcon(int channelId, boolean isTouch, WMFCallback callback);

	void showPlayIcon(boolean isTouch, WMFCallback callback);

	void showPlayIcon(int channelId, boolean isTouch, WMFCallback callback);

	void setDewarpingStateListener(WMFCallback callback);
}
