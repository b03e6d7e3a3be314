/*
 * Java front end of the native media engine. A session is configured with a setup method, opened
 * live or over a time range, and then driven with play and pause. Native code pushes media info,
 * decoded audio and video, encoded video and events back through the private ...FromNative
 * methods. Each of those forwards to its listener only if one is set. Output switches such as
 * setDecodedVideoOnOff and setEncodedVideoOnOff pass straight to native code. getH2645Parameters
 * lets native code locate parameter sets in a frame, then slices them out in Java. loadLibrary is
 * used by every service class shown to load the one JNI library.
 */
package com.belnelia.media_v2;

public class MediaService {

	private static final String TAG = "jMediaService";

	private long mNativeContext = 0;
	private OnDecodedAudioListener mOnDecodedAudioListener;
	private OnDecodedVideoListener mOnDecodedVideoListener;
	private OnEncodedVideoListener mOnEncodedVideoListener;
	private OnEventListener mOnEventListener;
	private OnMediaInfoListener mOnMediaInfoListener;

	/**
	 * Calling this from several classes' static blocks does no harm, because the JVM ignores
	 * repeat loads of a library already loaded by the same class loader.
	 */
	public static final void loadLibrary() {
		System.loadLibrary("mediaservice_jni");
	}

	/**
	 * Returns the native result unchanged. Only on success does it cut parameter sets out of data,
	 * using the end offsets native code wrote into response. When vpsPosition and spsPosition are
	 * both 0, the arrays are left untouched.
	 */
	public static final boolean getH2645Parameters(int codecType, byte[] data, H2645NalResponse response) {		

		boolean success = native_getH2645Parameters(codecType, data, response);

		if (success) {
			// VPS, SPS and PPS lie back to back from offset 0, each position marking where its set
			// ends. For example, positions 24, 66 and 74 give vps [0,24), sps [24,66) and pps
			// [66,74). The offsets must rise and stay within data, otherwise allocation or copying
			// throws.
			if (response.vpsPosition > 0) {
				int vpsLength = response.vpsPosition - 0;
				int spsLength = response.spsPosition - response.vpsPosition;
				int ppsLength = response.ppsPosition - response.spsPosition;

				response.vps = new byte[vpsLength];
				response.sps = new byte[spsLength];
				response.pps = new byte[ppsLength];

				System.arraycopy(data, 0, response.vps, 0, vpsLength);
				System.arraycopy(data, response.vpsPosition, response.sps, 0, spsLength);
				// vpsPosition + spsLength equals spsPosition, which is where the PPS starts.
				System.arraycopy(data, response.vpsPosition + spsLength, response.pps, 0, ppsLength);
			} else if (response.spsPosition > 0) {
				// Without a VPS, the SPS starts at 0. For example, spsPosition 30 and ppsPosition
				// 38 give sps [0,30) and pps [30,38).
				int spsLength = response.spsPosition - 0;
				int ppsLength = response.ppsPosition - response.spsPosition;

				response.sps = new byte[spsLength];
				response.pps = new byte[ppsLength];

				System.arraycopy(data, 0, response.sps, 0, spsLength);
				System.arraycopy(data, response.spsPosition, response.pps, 0, ppsLength);
			}			
		}
		return success;
	}

	/**
	 * Native code calls this and the other ...FromNative methods, hence the unused warnings. Each
	 * forwards only when its listener is set, so callbacks that arrive before registration are
	 * lost.
	 */
	@SuppressWarnings("unused")
	private void onAudioInfoFromNative(int sampleRate, int channels, int audioCodec, int sampleFormat, int maxFrameSamples) {
		if (mOnMediaInfoListener != null) {
			mOnMediaInfoListener.onAudioInfo(sampleRate, channels, audioCodec, sampleFormat, maxFrameSamples);
		}
	}

	/**
	 * codec and sampleFormat arrive in native order and are swapped here to match the listener's
	 * sampleFormat-then-codec order.
	 */
	@SuppressWarnings("unused")
	private void onDecodedAudioFromNative(long timestamp, int sampleRate, int channels, 
			int codec, int sampleFormat, int size, byte[] data) {
		if (mOnDecodedAudioListener != null) {
			mOnDecodedAudioListener.onDecodedAudio(timestamp, sampleRate, channels, sampleFormat, codec, size, data);
		}
	}

	@SuppressWarnings("unused")
	private void onDecodedVideoFromNative(long timestamp, int width, int height, boolean isSingleImageType, int numPlanes,int planeSize, byte[] yData, byte[] uData, byte[] vData) {
		if (mOnDecodedVideoListener != null) {
			mOnDecodedVideoListener.onDecodedVideo(timestamp, width, height, isSingleImageType, numPlanes, planeSize, yData, uData, vData);
		}
	}

	/**
	 * pts and dts go to the listener's startTimestamp and endTimestamp parameters, and frameType
	 * goes to its streamType.
	 */
	@SuppressWarnings("unused")
	private void onEncodedVideoFromNative(long timestamp, long pts, long dts, int frameType, boolean isHeader, int width, int height, int codec, byte[] data) {
		if (mOnEncodedVideoListener != null) {
			mOnEncodedVideoListener.onEncodedVideo(timestamp, pts, dts, frameType, isHeader, width, height, codec, data);
		}
	}

	@SuppressWarnings("unused")
	private void onEventFromNative(int event) {
		if (mOnEventListener != null) {
			mOnEventListener.onEvent(event);
		}
	}

	/**
	 * isImageType and averageFrameSize reach the listener as its interlace and maxSize parameters.
	 */
	@SuppressWarnings("unused")
	private void onVideoInfoFromNative(int codec, int width, int height, boolean isImageType, int frameRate, int averageFrameSize) {
		if (mOnMediaInfoListener != null) {
			mOnMediaInfoListener.onVideoInfo(codec, width, height, isImageType, frameRate, averageFrameSize);
		}
	}

	@SuppressWarnings("unused")
	private void onVideoStatisticsFromNative(float kbps, float fps, float lps, int totalFrames, boolean active) {
		if (mOnMediaInfoListener != null) {
			mOnMediaInfoListener.onVideoStatistis(kbps, fps, lps, totalFrames, active);
		}
	}

	public void close() {
		native_close();
	}

	/**
	 * Opens live with start and end 0, speed 1.0 and maxStreamCount -1. The argument is passed as
	 * open's scanAudioSilence flag.
	 */
	public void liveOpen(boolean streamingProperty) {
		open(0, 0, true, 1.0f, -1, streamingProperty);
	}

	public void open(long start, long end, boolean live, float speed, 
					 int maxStreamCount, boolean scanAudioSilence) {
		native_open(start, end, live, speed, maxStreamCount, scanAudioSilence);
	}
	
	/**
	 * Same as open, but start and end are strings, and the native call takes its arguments in a
	 * different order.
	 */
	public void openWithRangeString(String start, String end, int maxStreamCount, 
									boolean live, float speed, boolean scanAudioSilence) {
		native_open_dvr(start, end, maxStreamCount, live, speed, scanAudioSilence);
	}

	/**
	 * Reuses the control call with speed 0, range 0, maxStreamCount -1 and silence scanning off.
	 */
	public void pause() {
		native_control(MediaControlMethod.MEDIA_CONTROL_PAUSE, 0, 0, -1, false);
	}

	public void play(float speed, long range, int maxStreamCount, boolean scanAudioSilence) {
		native_control(MediaControlMethod.MEDIA_CONTROL_PLAY, speed, range, maxStreamCount, scanAudioSilence);
	}

	/**
	 * Range form of play: start and end are strings, sent through native_control_dvr with the same
	 * PLAY method value.
	 */
	public void playWithRangeString(float speed, String start, String end, int maxStreamCount, boolean scanAudioSilence) {
		native_control_dvr(MediaControlMethod.MEDIA_CONTROL_PLAY, speed, start, end, maxStreamCount, scanAudioSilence);
	}

	/**
	 * Only the event listener is cleared, and before the native release, so onEventFromNative
	 * drops any event raised during or after it. The other listeners stay registered.
	 */
	public void release() {
		mOnEventListener = null;

		native_release();

	};

	public void setDecodedAudioOnOff(boolean onOff) {
		native_setDecodedAudioOnOff(onOff);
	}

	/**
	 * Shortcut that sends iframeOnly as false.
	 */
	public void setDecodedVideoOnOff(boolean onOff) {
		native_setDecodedVideoOnOff(onOff, false);
	}

	public void setDecodedVideoOnOff(boolean onOff, boolean iframeOnly) {
		native_setDecodedVideoOnOff(onOff, iframeOnly);
	}

	/**
	 * This and setDecodedVideoOuputSize are two ways to size decoded frames: by a scale factor, or
	 * by a target size with optional aspect-ratio keeping. Both forward width and height as given.
	 */
	public void setDecodedVideoOuputScale(float scale, int width, int height) {
		native_setDecodedOutputScale(scale, width, height);
	}

	public void setDecodedVideoOuputSize(boolean keepAspectRatio, int width, int height) {
		native_setDecodedOutputSize(keepAspectRatio, width, height);
	}

	public void setEncodedVideoOnOff(boolean onOff) {
		native_setEncodedVideoOnOff(onOff);
	}

	public void setOnDecodedAudioListener(OnDecodedAudioListener listener) {
		mOnDecodedAudioListener = listener;
	}

	public void setOnDecodedVideoListener(OnDecodedVideoListener listener) {
		mOnDecodedVideoListener = listener;
	}

	public void setOnEncodedVideoListener(OnEncodedVideoListener listener) {
		mOnEncodedVideoListener = listener;
	}

	public void setOnEventListener(OnEventListener listener) {
		mOnEventListener = listener;
	}

	public void setOnMediaInfoListener(OnMediaInfoListener listener) {
		mOnMediaInfoListener = listener;
	}

	public void setSingleVideoOutputBuffer(boolean use) {
		native_setSingleVideoOutputBuffer(use);
	}

	public void setVideoStatistisOnOff(boolean onOff) {
		native_setVideoStatistisOnOff(onOff);
	}

	/**
	 * Shortcut for the ten-argument setup, with nativeEvent false.
	 */
	public void setup(int streaingMethod, int streamingProperty, String host, 
					  String username, String password, boolean audioOnOff, 
					  boolean videoOnOff, boolean metadataOnOff, boolean eventOnOff) {
		native_setup(streaingMethod, streamingProperty, host, 
					username, password, audioOnOff, 
					videoOnOff, metadataOnOff, eventOnOff, false);
	}

	public void setup(int streaingMethod, int streamingProperty, String host, 
					  String username, String password, boolean audioOnOff, 
					  boolean videoOnOff, boolean metadataOnOff, boolean eventOnOff, boolean nativeEvent) {
		native_setup(streaingMethod, streamingProperty, host, username, password, audioOnOff, videoOnOff, metadataOnOff, eventOnOff, nativeEvent);
	}

	public void talkSendData(byte[] data) {
		native_talk_send_data(data);
	}

	/**
	 * Host-and-credentials form of talk setup; tutkTalkSetup is the did-and-token form.
	 */
	public void talkSetup(int streamingMethod, boolean audioOnOff, String host, String username, String password) {
		native_talk_setup(streamingMethod, audioOnOff, host, username, password);
	}

	/**
	 * Addresses the source by did and channel plus a token instead of a host, and takes no
	 * streaming method, property or nativeEvent argument.
	 */
	public void tutkSetup(String did, int channel, String username, String password, String token, 
			boolean audioOnOff, boolean videoOnOff, boolean metadataOnOff, boolean eventOnOff) {
		native_tutk_setup(did, channel, username, password, token, audioOnOff, videoOnOff, metadataOnOff, eventOnOff);
	}

	public void tutkTalkSetup(String did, String username, String password, String token) {
		native_tutk_talk_setup(did, username, password, token);
	}

	private final native void native_close();
	private final native void native_control(int method, float speed, long range, int maxStreamCount, boolean scanAudioSilence);
	private final native void native_control_dvr(int method, float speed, String start, String end, int maxStreamCount, boolean scanAudioSilence);
	private final native void native_open(long start, long end, boolean live, float speed, int maxStreamCount, boolean scanAudioSilence);
	private final native void native_open_dvr(String start, String end, int maxStreamCount, boolean live, float speed, boolean scanAudioSilence);
	private final native void native_release();
	private final native void native_setDecodedAudioOnOff(boolean onOff);
	private final native void native_setDecodedOutputScale(float scale, int width, int height);
	private final native void native_setDecodedOutputSize(boolean keepAspectRatio, int width, int height);
	private final native void native_setDecodedVideoOnOff(boolean onOff, boolean iframeOnly);
	private final native void native_setEncodedVideoOnOff(boolean onOff);
	private final native void native_setSingleVideoOutputBuffer(boolean use);
	private final native void native_setVideoStatistisOnOff(boolean onOff);
	private final native void native_setup(int streaingMethod, int streamingProperty, String host, 
			String username, String password, boolean audioOnOff, 
			boolean videoOnOff, boolean metadataOnOff, boolean eventOnOff, boolean nativeEvent);
	private final native void native_talk_send_data(byte[] data);
	private final native void native_talk_setup(int streamingMethod, boolean enable, String host, String username, String password);
	private final native void native_tutk_setup(String did, int channel, String username, String password, String token,
			boolean audioOnOff, boolean videoOnOff, boolean metadataOnOff, boolean eventOnOff);
	private final native void native_tutk_talk_setup(String did, String username, String password, String token);
	private static final native void native_init();
	private static final native boolean native_getH2645Parameters(int codec, byte[] frameData, H2645NalResponse response);

	static {
		// Runs once at class load, so the library and native_init are in place before any instance
		// or static native method is used.
		MediaService.loadLibrary();
		native_init();
	}

	public static final class AudioCodecType {
		public static final int UNKNOWN	= 0;
		public static final int G711U	= 1;
		public static final int G711A	= 2;
		public static final int G723	= 3;
		public static final int G726	= 4;
		public static final int AAC		= 5;
	}

	/**
	 * Open failures are negative, 0 means success, and -100 reports a disconnect.
	 */
	public static final class ErrorCode {
		public static final int OPEN_FAILED_UNAUTHORIZED			= -1;
		public static final int OPEN_FAILED_USER_FULL				= -2; 
		public static final int OPEN_FAILED_FORBIDDEN				= -3;
		public static final int OPEN_FAILED_NETWORK_ERROR			= -4;
		public static final int OPEN_FAILED_TUTKSESSION_ERROR		= -5;
		public static final int OPEN_FAILED_TUTKPROXY_OPEN_ERROR	= -6;
		public static final int OPEN_FAILED_CHANNEL_VIDEO_OFF		= -7;
		public static final int OPEN_FAILED_CHANNEL_COVERT			= -8;
		public static final int OPEN_FAILED_CHANNEL_DEACTIVE		= -9;
		public static final int OPEN_FAILED_CHANNEL_VIDEO_LOSS		= -10;
		public static final int MEDIA_DISCONNECTED					= -100;
		public static final int OPEN_SUCCESS						= 0;
	}

	/**
	 * Values sent as the method argument of native_control and native_control_dvr by pause, play
	 * and playWithRangeString.
	 */
	public static final class MediaControlMethod {
		public static final int MEDIA_CONTROL_PAUSE	= 0;
		public static final int MEDIA_CONTROL_PLAY	= 1;
	}

	public static final class PixelFormatType {
		public static final int UNKNOWN	= 0;
		public static final int YUV420P	= 1;
		public static final int NV12	= 2;
	}

	public static final class PlayControlType {
		public static final int PLAY_LIVE 				= 0;
		public static final int PLAY_AUDIO_BACKCHANNEL	= 1;
		public static final int PLAY_BACK_CAMERA		= 2;
		public static final int PLAY_BACK_CAMERA_LEGACY	= 3;
		public static final int PLAY_BACK_NVR			= 4;
		public static final int PLAY_BACK_ONVIF			= 5;
		public static final int PLAY_BACK_SSM			= 6;
		public static final int PLAY_BACK_DVR			= 7;
	}

	public static final class TransportMethod  {
		public static final int TRANSPORT_RTP_UDP 		= 0;  
		public static final int TRANSPORT_RTP_UDP_MULTICAST = 1;
		public static final int TRANSPORT_RTP_RTSP		= 2;
		public static final int TRANSPORT_RTP_RTSP_HTTP	= 3;
		public static final int TRANSPORT_RTP_RTSP_HTTPS= 4;
	}

	public static final class VideoCodecType {
		public static final int UNKNOWN			= 0;
		public static final int H265			= 1;
		public static final int H264			= 2;
		public static final int MJPEG			= 3;
		public static final int MPEG4			= 4;
		public static final int VP8				= 5;
		public static final int VP9				= 6;
		public static final int AV1				= 7;
	}

	public interface OnDecodedAudioListener {
		public void onDecodedAudio(long timestamp, int sampleRate, int channels, 
									int sampleFormat, int codec, int size, byte[] data);
	}

	public interface OnDecodedVideoListener {
		public void onDecodedVideo(long timestamp, int width, int height, boolean isSingleImageType, 
									int numPlanes,int planeSize, byte[] yData, byte[] uData, byte[] vData);
	}

	public interface OnEncodedVideoListener {
		public void onEncodedVideo(long timestamp, long startTimestamp, long endTimestamp, 
									int streamType, boolean isHeader, int width, int height, 
									int codec, byte[] data);
	}

	public interface OnEventListener {
		public void onEvent(int event);
	}

	/**
	 * Fed by onAudioInfoFromNative, onVideoInfoFromNative and onVideoStatisticsFromNative.
	 */
	public interface OnMediaInfoListener {
		public void onAudioInfo(int sampleRate, int channels, int codec, int sampleFormat, int maxSamples);
		public void onVideoInfo(int codec, int width, int height, boolean interlace, int frameRate, int maxSize);
		public void onVideoStatistis(float kbps, float fps, float lps, int totalFrmae, boolean isChanged);
	}
}
