/*
 * Displays decoded video in a GLSurfaceView through one of three renderers picked at construction,
 * and draws only when asked to. Frames arrive either through the SurfaceTexture handed out by
 * getSurface, which calls back to onFrameAvailable, or as byte arrays pushed into setImageBuffer
 * or setYuvBuffers. Each path ends in onNewFrame, which starts a main-thread fade-in on the first
 * frame after construction or reset. Snapshots use PixelCopy on a short-lived HandlerThread from
 * API 24 onward; older versions read pixels on the GL thread.
 */
package app.media.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaCodecInfo;
import android.opengl.GLException;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.view.PixelCopy;
import android.view.Surface;

import com.belnelia.common.log.LOG;
import com.belnelia.media.SnapshotListener;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

public class FrameSurfaceView extends GLSurfaceView
	implements SurfaceTexture.OnFrameAvailableListener
{
	private BaseYuvRenderer renderer;
	private SurfaceTexture surfaceTexture;
	private int videoWidth;
	private int videoHeight;

	/**
	 * fadeTime and frameDelay are in milliseconds, and fadeStep is the alpha gained per
	 * millisecond.
	 */
	private int fadeTime = 200;
	private int frameDelay = 33;
	private long lastTime = 0;
	private float fadeStep = 1f;
	private float currentAlpha = 1f;
	/**
	 * Set again by reset, so the next frame fades in once more.
	 */
	private boolean firstTime = true;
	private int colorFormat;
	Handler handler = new Handler(Looper.getMainLooper());
	private boolean fade = false;
	private boolean stop = false;

	// Raises the renderer alpha step by step until it is fully opaque
	private final Runnable fadeTask = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.elapsedRealtime();
			long dt = now - lastTime;
			lastTime = now;

			// startFade sets alpha to 0.1 and the step to 0.9 / 200 = 0.0045 per ms, so a 33 ms
			// tick adds about 0.15. Alpha reaches 1 after roughly 200 ms, however late the ticks
			// run.
			currentAlpha += fadeStep * dt;

			if (currentAlpha < 1f) {
				if (renderer != null) {
					renderer.setAlpha(currentAlpha);
				}

				requestRender();
				handler.postDelayed(this, frameDelay);
			} else {
				fade = false;
				currentAlpha = 1f;
				if (renderer != null) {
					renderer.setAlpha(1f);
					renderer.resume();
				}
			}
		}
	};

	public FrameSurfaceView(Context context, boolean useOES, int colorFormat) {
		super(context);

		setClipToOutline(true);
		setEGLContextClientVersion(3);
		setKeepScreenOn(true);

		this.colorFormat = colorFormat;

		if (useOES) {
			renderer = new ExternalOesRenderer();
		} else {
			// Only the semi-planar format gets the NV21 renderer; every other planar colour format
			// falls through to I420.
			if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
				renderer = new NV21Renderer();
			} else {
				renderer = new I420Renderer();
			}
		}

		setRenderer(renderer);
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

	public int getColorFormat() {
		return colorFormat;
	}

	public int getFPSInfo() {
		if (renderer != null) {
			return renderer.takeFrameCount();
		}

		return 0;
	}

	/**
	 * Each call creates a new texture that replaces the stored one. The listener routes decoder
	 * output into onFrameAvailable.
	 */
	public Surface getSurface() throws Exception {
		surfaceTexture = renderer.createSurfaceTexture();
		surfaceTexture.setOnFrameAvailableListener(this);
		return new Surface(surfaceTexture);
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	public void release() {
		if (renderer != null) {
			renderer.releaseBuffers();
			renderer.hide();
			// Until reset, frames arriving from the texture are ignored. The render request
			// redraws the view after the renderer is hidden.
			stop = true;
			requestRender();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (renderer != null) {
			renderer.releaseBuffers();
		}
	}

	@Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture) {
		if (!stop) {
			onNewFrame();
		}
	}

	public void captureBitmap(SnapshotListener listener) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				HandlerThread handlerThread = new HandlerThread("pixelCopy");
				try {
					handlerThread.start();

					if (handlerThread.isAlive()) {
						Looper looper = handlerThread.getLooper();

						if (looper != null) {
							LOG.d("Capture videoWidth, videoHeight", videoWidth, videoHeight);

							// The bitmap is sized to the video rather than the view; PixelCopy
							// scales the surface contents into it.
							final Bitmap bitmap = Bitmap.createBitmap(
								videoWidth,
								videoHeight,
								Bitmap.Config.ARGB_8888
							);

							final PixelCopy.OnPixelCopyFinishedListener listener1 = result ->
								deliverCapture(listener, bitmap, looper, result);

							// The copy callback runs on the background looper. deliverCapture then
							// quits that looper, which ends the thread.
							final Handler handler = new Handler(looper);
							PixelCopy.request(this, bitmap, listener1, handler);
						} else {
							listener.onSnapshotFailed();
						}
					}
				} catch (Exception e) {
					LOG.e("getBitmap", e);
					// The copy callback will not run after a failure here, so the thread is
					// stopped at this point.
					handlerThread.quitSafely();
					listener.onSnapshotFailed();
				}

			} else {
				// queueEvent runs the read on the GL thread, where the EGL context is current.
				queueEvent(() -> captureFromGl(listener));
			}
		} catch (Exception e) {
			LOG.e(e);
			listener.onSnapshotFailed();
		}
	}

	public void pause() {
		if (renderer != null) {
			renderer.releaseResources();
		}
	}

	public void setImageBuffer(byte[] buffer) {
		if (renderer != null && buffer != null) {
			renderer.drawPackedBuffer(buffer);
			onNewFrame();
		}
	}

	public void setRotation(boolean rotate) {
		if (renderer != null) {
			renderer.setFlipped(rotate);
		}
	}

	public void reset() {
		firstTime = true;
		stop = false;
	}

	public void setYuvBuffers(byte[] y, byte[] u, byte[] v) {
		if (renderer != null && y != null && u != null && v != null) {
			renderer.drawPlanarBuffers(y, u, v);
			onNewFrame();
		}
	}

	public void setVideoSize(int width, int height) {
		videoWidth = width;
		videoHeight = height;

		if (renderer != null) {
			renderer.setSize(width, height);
		}
	}

	/**
	 * glReadPixels uses a bottom-left origin, so rows come back upside down. A zero target size,
	 * for example before setVideoSize has been called, throws a GLException that is caught, and
	 * the method returns null.
	 */
	private Bitmap readBitmap(int x, int y, int w, int h, int scaledWidth, int scaledHeight, final GL10 gl) {
		final int bitmapBuffer[] = new int[w * h];
		final int bitmapSource[] = new int[w * h];
		final IntBuffer intBuffer = IntBuffer.wrap(bitmapBuffer);
		intBuffer.position(0);

		try {
			gl.glReadPixels(x, y, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, intBuffer);
			// Flip rows vertically and swap red and blue channels (RGBA -> ARGB)
			int offset1, offset2;
			for (int i = 0; i < h; i++) {
				offset1 = i * w;
				offset2 = (h - i - 1) * w;
				for (int j = 0; j < w; j++) {
					final int texturePixel = bitmapBuffer[offset1 + j];
					// RGBA bytes read as an int give 0xAABBGGRR; swapping bits 0–7 with 16–23
					// gives ARGB. For example, opaque red 0xFF0000FF becomes 0xFFFF0000.
					final int blue = (texturePixel >> 16) & 0xff;
					final int red = (texturePixel << 16) & 0x00FF0000;
					final int pixel = (texturePixel & 0xFF00FF00) | red | blue;
					bitmapSource[offset2 + j] = pixel;
				}
			}

			if (scaledWidth == 0 || scaledHeight == 0) {
				throw new GLException(-1);
			} else {
				LOG.d("bitmap size", scaledWidth, scaledHeight);
				return Bitmap.createScaledBitmap(
					Bitmap.createBitmap(
						bitmapSource,
						w,
						h,
						Bitmap.Config.ARGB_8888
					),
					scaledWidth,
					scaledHeight,
					false
				);
			}
		} catch (GLException e) {
			LOG.e("createBitmapFromGLSurface: " + e.getMessage(), e);
			return null;
		}
	}

	private void startFade() {
		// Guards against restarting a fade that is already running.
		if (fade) return;

		fade = true;
		lastTime = SystemClock.elapsedRealtime();
		currentAlpha = 0.1f;
		fadeStep = (1f - currentAlpha) / fadeTime;

		if (renderer != null) {
			renderer.setAlpha(currentAlpha);
			// The renderer stays paused until fadeTask brings alpha to 1.
			renderer.pause();
		}

		handler.postDelayed(fadeTask, frameDelay);
	}

	private static void deliverCapture(SnapshotListener listener, Bitmap bitmap, Looper looper, int result) {
		if (result == PixelCopy.SUCCESS) {
			listener.onSnapshot(bitmap);
		} else {
			listener.onSnapshotFailed();
		}

		looper.quitSafely();
	}

	private void captureFromGl(SnapshotListener listener) {
		final EGL10 egl = (EGL10) EGLContext.getEGL();
		final GL10 gl = (GL10) egl.eglGetCurrentContext().getGL();

		// Reads the whole view, then scales the result to the video size.
		final Bitmap bitmap = readBitmap(
			0,
			0,
			getWidth(),
			getHeight(),
			videoWidth,
			videoHeight,
			gl
		);

		if (bitmap != null) {
			listener.onSnapshot(bitmap);
		} else {
			listener.onSnapshotFailed();
		}
	}

	public void onNewFrame() {
		if (firstTime) {
			firstTime = false;
			startFade();
		}

		// Called after every frame so that the WHEN_DIRTY render mode draws it.
		requestRender();
	}
}
