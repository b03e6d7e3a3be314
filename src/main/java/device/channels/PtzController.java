/*
 * Builds PTZ control query strings for one channel and sends each as a single request through a
 * new RequestChain to the cgiDvrPtzControl endpoint of the session's device. Every command starts
 * from the endpoint path followed by the channel number. moveControl turns the signs of pan, tilt
 * and zoom into one move or zoom word, and stopControl halts move, zoom, focus and iris together.
 * The methods act on the session passed to them, not on the one given to the constructor.
 */
package device.channels;

import com.belnelia.common.log.LOG;

import app.endpoint.ApiEndpoint;
import app.endpoint.RequestChain;
import app.net.ResponseHandler;
import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;
import app.garbevan.profile.RtspPlaybackDevice;

public class PtzController {
	RtspPlaybackDevice device;
	DeviceSession host;
	PlaybackSession ptzSession;
	
	public PtzController(RtspPlaybackDevice device, PlaybackSession session) {
		this.device = device;
		this.host = session.device;
		this.ptzSession = session;
	}
	
	/**
	 * focus 제어
	 * @param session
	 * @param value
	 * @param handler
	 */
	public void focusControl(PlaybackSession session, String value, ResponseHandler handler) {
		ApiEndpoint cgiDvr = ApiEndpoint.cgiDvrPtzControl;
		// The value is appended as given; for channel 2 and value "in" the path ends in
		// "2&focus=in".
		new RequestChain().sendToPath(session.device, cgiDvr.getPath() + session.channelNumber + "&" + "focus=" + value, cgiDvr, handler);
	}

	/**
	 * Ptz 이동 제어
	 * @param session 제어할 채널 세션
	 * @param xPan left, right
	 * @param yTilt up, down
	 * @param zoom in, out
	 * @param handler
	 */
	public void moveControl(PlaybackSession session, int xPan, int yTilt, int zoom, int step, ResponseHandler handler) {
		ApiEndpoint cgiDvr = ApiEndpoint.cgiDvrPtzControl;
		LOG.e("controlPTZ", xPan, yTilt, zoom);

		StringBuilder sb = new StringBuilder();
		sb.append(cgiDvr.getPath() + session.channelNumber);

		// Only signs matter. Diagonals are checked first, then pan, then tilt, and zoom is checked
		// only when both are zero, so (1, 0, -1) sends move=right and ignores the zoom.
		if(xPan > 0 && yTilt > 0) {
			sb.append("&move=");
			sb.append("rightup");
		} else if(xPan > 0 && yTilt < 0) {
			sb.append("&move=");
			sb.append("rightdown");
		} else if(xPan < 0 && yTilt > 0) {
			sb.append("&move=");
			sb.append("leftup");
		} else if(xPan < 0 && yTilt < 0) {
			sb.append("&move=");
			sb.append("leftdown");
		} else if(xPan > 0) {
			sb.append("&move=");
			sb.append("right");
		} else if(xPan < 0) {
			sb.append("&move=");
			sb.append("left");
		} else if(yTilt > 0) {
			sb.append("&move=");
			sb.append("up");
		} else if(yTilt < 0) {
			sb.append("&move=");
			sb.append("down");
		} else if(zoom > 0) {
			sb.append("&zoom=");
			sb.append("in");
		} else if(zoom < 0) {
			sb.append("&zoom=");
			sb.append("out");
		} else {
			// All-zero values stop the movement (PlayViewModel.movePtz).
			sb.append("&move=stop&zoom=stop");
		}
		new RequestChain().sendToPath(session.device, sb.toString(), cgiDvr, handler);
	}

	/**
	 * 모든 제어 스톱
	 * @param session
	 * @param handler
	 */
	public void stopControl(PlaybackSession session, int step, ResponseHandler handler) {
		ApiEndpoint cgiDvr = ApiEndpoint.cgiDvrPtzControl;
		LOG.e("controlPTZ stop");

		// Stops all four motions at once, whatever command was sent before.
		new RequestChain().sendToPath(session.device, cgiDvr.getPath() + session.channelNumber +
						"&move=stop&zoom=stop&focus=stop&iris=stop", cgiDvr, handler);
	}
}
