package app.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import com.belnelia.common.log.LOG;
import com.belnelia.thirdparty.barcodeScanner.common.GraphicOverlay;

import android.util.Size;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens the first camera with the requested facing and receives NV21 preview frames into four
 * reused callback buffers. A dedicated thread hands them one at a time to the FrameProcessor.
 */
@SuppressLint("MissingPermission")
public class CameraSource {
	public static final int CAMERA_FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;

	protected Activity activity;

	private Camera camera;

	//이미지 가져오는 카메라 뒷카메라 고정
	protected int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;

	// Rotation of the preview frames in quarter turns (0 to 3), set by configureRotation().
	private int rotation;

	private final GraphicOverlay overlay;

	/**
	 * Requested rate; selectPreviewFpsRange scales it by 1000 to match the camera's range units.
	 */
	private final float frameRate = 30.0f;

	private Size previewSize;
	/**
	 * Target only: the supported size with the smallest sum of width and height differences is
	 * used.
	 */
	private final int previewWidth = 1024;
	private final int previewHeight = 768;
	private final boolean enabled = true;

	/**
	 * One runnable is reused across start and release cycles; each start() creates a new Thread
	 * for it.
	 */
	private final FrameProcessingRunnable frameRunnable;
	private FrameProcessor processor;

	private Thread processingThread;

	/**
	 * Serialises process() with stop() and setProcessor(), so a processor is never stopped or
	 * replaced during a frame.
	 */
	private final Object lock = new Object();


	/**
	 * {@link SurfaceTexture} instance to use with the preview Camera instance. The texture is not
	 * displayed, but rather allows camera frames to be received from the Camera.
	 */
	private SurfaceTexture dummyTexture;

	/**
	 * Runnable for the processing thread that hands the camera preview frames to the processor.
	 */
	private class FrameProcessingRunnable implements Runnable {

		// This lock guards all of the member variables below.
		private final Object frameLock = new Object();

		/**
		 * At most one frame waits here. A newer frame pushes the older one back to the camera, so
		 * frames are dropped rather than queued when processing falls behind.
		 */
		private ByteBuffer pendingBuffer;

		private boolean active = true;

		FrameProcessingRunnable() {
		}

		/** Marks the runnable as active/not active. Signals any blocked threads to continue. */
		void setActive(boolean active) {
			synchronized (frameLock) {
				this.active = active;
				frameLock.notifyAll();
			}
		}

		/**
		 * Sets the frame data received from the camera. This adds the previous unused frame buffer (if
		 * present) back to the camera, and keeps a pending reference to the frame data for future use.
		 */
		void queueFrame(byte[] data, Camera camera) {
			synchronized (frameLock) {
				if (pendingBuffer != null) {
					camera.addCallbackBuffer(pendingBuffer.array());
					pendingBuffer = null;
				}

				// Only arrays made by createPreviewBuffer are in bufferMap. After release() clears
				// it, late frames end here.
				if (!bufferMap.containsKey(data)) {
					LOG.d("MIDemoApp:CameraSource",
							"Skipping frame. Could not find ByteBuffer associated with the image "
									+ "data from the camera.");
					return;
				}

				pendingBuffer = bufferMap.get(data);

				// Notify the processor thread if it is waiting on the next frame (see below).
				frameLock.notifyAll();
			}
		}

		/**
		 * As long as the processing thread is active, this hands frames to the processor continuously. The
		 * next pending frame is either immediately available or hasn't been received yet. Once it is
		 * available, we take the frame into a local variable and process it. It
		 * immediately loops back for the next frame without pausing.
		 */
		@Override
		@SuppressLint("InlinedApi")
		public void run() {
			ByteBuffer data;

			while (true) {
				synchronized (frameLock) {
					// A loop rather than an if, so spurious wakeups go back to waiting.
					while (active && pendingBuffer == null) {
						try {
							frameLock.wait();
						} catch (InterruptedException e) {
							LOG.d("MIDemoApp:CameraSource", "Frame processing loop terminated.", e);
							return;
						}
					}

					if (!active) {
						// Exit the loop once this camera source is stopped or released.  We check
						// this here, immediately after the wait() above, to handle the case where
						// setActive(false) had been called, triggering the termination of this
						// loop.
						return;
					}

					// Hold onto the frame data locally, so that we can use this for processing
					// below.  We need to clear pendingBuffer to ensure that this buffer isn't
					// recycled back to the camera before processing is done with it.
					data = pendingBuffer;
					pendingBuffer = null;
				}

				try {
					synchronized (lock) {
						// If no processor has been set, this throws NullPointerException. The
						// catch below logs it, and the frame is still returned.
						processor.process(
								data,
								new FrameMetadata.FrameMetadataBuilder()
										.setWidth(previewSize.getWidth())
										.setHeight(previewSize.getHeight())
										.setRotation(rotation)
										.setCameraFacing(cameraFacing)
										.build(),
								overlay);
					}
				} catch (Throwable t) {
					LOG.e("MIDemoApp:CameraSource", "Exception thrown from receiver.", t);
				} finally {
					// Returning the buffer even after a throw keeps the pool of four from
					// shrinking.
					camera.addCallbackBuffer(data.array());
				}
			}
		}
	}

	// ==============================================================================================
	// Public
	// ==============================================================================================

	/**
	 * Initializes a frame source backed by a camera that may be facing either the rear
	 * or front direction, and a graphic overlay that can be used to render graphics corresponding to
	 * an item detected in the scene.
	 */
	public CameraSource(Activity activity, GraphicOverlay overlay) {
		this.activity = activity;

		this.overlay = overlay;
		// The overlay starts empty; a null overlay throws here.
		this.overlay.clear();

		frameRunnable = new FrameProcessingRunnable();
	}

	private void clearOverlay()
	{
		overlay.clear();
	}

	@SuppressLint("InlinedApi")
	private Camera openCamera() throws IOException {
		int requestedCameraId = findCameraId(cameraFacing);
		if (requestedCameraId == -1) {
			throw new IOException("Could not find requested camera.");
		}

		Camera camera = Camera.open(requestedCameraId);

		SizePair sizePair = selectBestPreviewSize(camera, previewWidth, previewHeight);
		if (sizePair == null) {
			// Released before throwing so the camera is not left open.
			camera.release();
			throw new IOException("Could not find suitable preview size.");
		}

		Size pictureSize = sizePair.getPictureSize();
		previewSize = sizePair.getPreviewSize();

		int[] previewFpsRange = selectPreviewFpsRange(camera, frameRate);
		if (previewFpsRange == null) {
			camera.release();
			throw new IOException("Could not find suitable preview frames per second range.");
		}

		Camera.Parameters parameters = camera.getParameters();

		// Null when no supported picture size shares the preview's aspect ratio.
		if (pictureSize != null) {
			parameters.setPictureSize(pictureSize.getWidth(), pictureSize.getHeight());
		}

		parameters.setPreviewSize(previewSize.getWidth(), previewSize.getHeight());

		parameters.setPreviewFpsRange(
				previewFpsRange[0],
				previewFpsRange[1]);

		// createPreviewBuffer sizes buffers for NV21, so changing the format means changing the
		// buffer size too.
		parameters.setPreviewFormat(ImageFormat.NV21);

		configureRotation(camera, parameters, requestedCameraId);

		List<String> modes = parameters.getSupportedFocusModes();
		// Without this mode the camera's default focus mode stays in effect.
		if (modes.contains("continuous-video")) {
			parameters.setFocusMode("continuous-video");
		} else {
			LOG.i("MIDemoApp:CameraSource","Camera auto focus is not supported on this mDevice."
				);
		}

		camera.setParameters(parameters);

		// With buffered callbacks, frames arrive only in buffers added below. Four allow one frame
		// in processing, one pending and two filling.
		camera.setPreviewCallbackWithBuffer(new CameraPreviewCallback());
		camera.addCallbackBuffer(createPreviewBuffer(previewSize));
		camera.addCallbackBuffer(createPreviewBuffer(previewSize));
		camera.addCallbackBuffer(createPreviewBuffer(previewSize));
		camera.addCallbackBuffer(createPreviewBuffer(previewSize));

		return camera;
	}





	/**
	 * Creates one buffer for the camera preview callback. The size of the buffer is based off of the
	 * camera preview size and the format of the camera image.
	 *
	 * @return a new preview buffer of the appropriate size for the camera
	 */
	@SuppressLint("InlinedApi")
	private byte[] createPreviewBuffer(Size previewSize) {
		// NV21 gives 12 bits per pixel. A 1024x768 preview needs 9,437,184 bits, or 1,179,648
		// bytes, plus one byte: 1,179,649.
		int bitsPerPixel = ImageFormat.getBitsPerPixel(ImageFormat.NV21);
		// Computed in long so the multiply cannot overflow int.
		long sizeInBits = (long) previewSize.getHeight() * previewSize.getWidth() * bitsPerPixel;

		// Round up to whole bytes and add one extra byte.
		int bufferSize = (int) (Math.ceil(sizeInBits / 8.0) + 1);
		byte[] byteArray = new byte[bufferSize];
		ByteBuffer buffer = ByteBuffer.wrap(byteArray);
		// bufferMap and addCallbackBuffer rely on array() returning this exact array.
		if (!buffer.hasArray() || buffer.array() != byteArray) {
			throw new IllegalStateException("Failed to create valid buffer for camera source.");
		}

		// Keyed by array identity: the camera passes the same array back to onPreviewFrame, and
		// queueFrame looks it up here.
		bufferMap.put(byteArray, buffer);
		return byteArray;
	}

	/**
	 * This class associates a camera's preview size with its picture size.
	 */
	private static class SizePair {
		private final Size preview;
		private Size picture;

		SizePair(Camera.Size previewSize, Camera.Size pictureSize) {
			preview = new Size(previewSize.width, previewSize.height);
			if (pictureSize != null) {
				picture = new Size(pictureSize.width, pictureSize.height);
			}
		}

		Size getPictureSize() {
			return picture;
		}

		Size getPreviewSize() {
			return preview;
		}
	}

	/**
	 * Generates a list of acceptable preview sizes. Each preview size is paired with the first
	 * picture size of the same aspect ratio; preview sizes without such a picture size are left out.
	 *
	 * <p>If no preview size has a matching picture size, every preview size is returned without a
	 * picture size.
	 *
	 * @param camera the camera instance
	 * @return a list of preview size and picture size pairs
	 */
	private static List<SizePair> getSizePairs(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
		List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
		List<SizePair> sizePairs = new ArrayList<>();
		if (previewSizes != null && pictureSizes != null) {
			for (Camera.Size previewSize : previewSizes) {
				float previewAspectRatio = (float) previewSize.width / (float) previewSize.height;
				for (Camera.Size pictureSize : pictureSizes) {
					float pictureAspectRatio = (float) pictureSize.width / (float) pictureSize.height;
					// Ratios within 0.01 count as equal, so 1024x768 matches 4000x3000 (both about
					// 1.333). The first match in the camera's list wins.
					if (Math.abs(previewAspectRatio - pictureAspectRatio) < 0.01f) {
						sizePairs.add(new SizePair(previewSize, pictureSize));
						break;
					}
				}
			}
		}

		// Fallback pairs carry no picture size. If previewSizes is null the list stays empty,
		// selectBestPreviewSize returns null and openCamera throws.
		if (sizePairs.size() == 0 && previewSizes != null) {
			for (Camera.Size previewSize : previewSizes) {
				sizePairs.add(new SizePair(previewSize, null));
			}
		}

		return sizePairs;
	}

	/**
	 * Finds the requested camera.
	 *
	 * @param facing the direction (front or back) to find the camera at.
	 * @return the requested camera id, or -1 if it couldn't be found.
	 * @see Camera.CameraInfo#facing
	 */
	private static int findCameraId(int facing) {
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		// Returns the lowest camera id with the requested facing.
		for (int i = 0; i < Camera.getNumberOfCameras(); ++i) {
			Camera.getCameraInfo(i, cameraInfo);
			if (cameraInfo.facing == facing) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Calculates the frame rate range that is best or closest to the requested frame rate.
	 *
	 * @param camera the camera object (must be opened first)
	 * @param desiredPreviewFps the frame rate to request (in frames-per-second)
	 * @return the range of best/closest frame rates
	 */
	@SuppressLint("InlinedApi")
	private static int[] selectPreviewFpsRange(Camera camera, float desiredPreviewFps) {

		// 30.0 fps becomes 30000. A range {15000, 30000} scores 15000 and {30000, 30000} scores 0.
		// On equal scores the first range is kept.
		int desiredPreviewFpsScaled = (int) (desiredPreviewFps * 1000.0f);

		int[] bestRange = null;
		int bestScore = Integer.MAX_VALUE;

		List<int[]> previewFpsRangeList = camera.getParameters().getSupportedPreviewFpsRange();

		if (previewFpsRangeList == null)
			return null;

		for (int[] range : previewFpsRangeList) {
			int deltaMin = desiredPreviewFpsScaled - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX];
			int deltaMax = desiredPreviewFpsScaled - range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX];
			int score = Math.abs(deltaMin) + Math.abs(deltaMax);

			if (score < bestScore) {
				bestScore = score;
				bestRange = range;
			}
		}

		return bestRange;
	}

	/**
	 * Selects the preview and picture size pair whose preview size is closest to the desired width
	 * and height.
	 *
	 * @param camera the camera to select a preview size from
	 * @param desiredWidth the desired width of the camera preview frames
	 * @param desiredHeight the desired height of the camera preview frames
	 * @return the selected preview and picture size pair
	 */
	private static SizePair selectBestPreviewSize(Camera camera, int desiredWidth, int desiredHeight) {
		SizePair selectedPair = null;
		int minDiff = Integer.MAX_VALUE;
		for (SizePair sizePair : getSizePairs(camera)) {
			Size size = sizePair.getPreviewSize();
			// Desired 1024x768: 1280x720 scores 256 + 48 = 304, and 960x720 scores 64 + 48 = 112,
			// so 960x720 wins. On equal scores the first pair is kept.
			int diff = Math.abs(size.getWidth() - desiredWidth) + Math.abs(size.getHeight() - desiredHeight);
			if (diff < minDiff) {
				selectedPair = sizePair;
				minDiff = diff;
			}
		}

		return selectedPair;
	}

	/**
	 * Sets the camera's display orientation and picture rotation to match the current display
	 * rotation, and stores the resulting frame rotation in quarter turns.
	 *
	 * @param camera the camera instance
	 * @param parameters the camera parameters to configure
	 * @param cameraId The camera ID to query rotation degrees relative to
	 */
	private void configureRotation(Camera camera, Camera.Parameters parameters, int cameraId) {
		int degrees = 0;
		WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		int rotation = windowManager.getDefaultDisplay().getRotation();
		switch (rotation) {
		case Surface.ROTATION_0:
			degrees = 0;
			break;
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		default:
			// An unknown rotation is logged and treated as 0 degrees.
			LOG.e("MIDemoApp:CameraSource","Bad rotation value: " + rotation);
		}

		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, cameraInfo);

		int angle;
		int displayAngle;
		if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// Example: a back camera with orientation 90 on an unrotated display gives angle 90,
			// which is one quarter turn.
			angle = (cameraInfo.orientation + degrees) % 360;
			displayAngle = (360 - angle) % 360; // compensate for it being mirrored
		} else {
			// Adding 360 keeps the value non-negative before the modulo.
			angle = (cameraInfo.orientation - degrees + 360) % 360;
			displayAngle = angle;
		}

		// Rotation in quarter turns.
		this.rotation = angle / 90;

		camera.setDisplayOrientation(displayAngle);
		parameters.setRotation(angle);
	}

	/** Stops the camera and releases the resources of the camera and underlying processor. */
	public void stop()
	{
		// Camera and thread stop before the processor is told to stop, so process() cannot run
		// after processor.stop().
		release();				// 카메라 쓰레드가 종료될때까지 대기
		synchronized (lock) {
			clearOverlay();			// 메모리 정리

			// 분석기에 종료신호
			if (processor != null)
				processor.stop();
		}
	}

	public synchronized void setCameraFacing(int facing) {
		// Takes effect on the next start(), since openCamera reads cameraFacing.
		if ((facing != Camera.CameraInfo.CAMERA_FACING_BACK) && (facing != Camera.CameraInfo.CAMERA_FACING_FRONT)) {
			throw new IllegalArgumentException("Invalid camera: " + facing);
		}
		cameraFacing = facing;
	}

	/**
	 * Opens the camera and starts sending preview frames to the processor. The preview is drawn
	 * to an off-screen surface texture.
	 */
	public synchronized CameraSource start() throws IOException {
		// Calling start() while a camera is open does nothing.
		if (camera != null) {
			return this;
		}

		camera = openCamera();

		// Preview does not start without a target surface; this texture serves as one.
		dummyTexture = new SurfaceTexture(100);
		camera.setPreviewTexture(dummyTexture);
		// Tells release() to clear the preview texture rather than a display.
		running = true;

		camera.startPreview();

		processingThread = new Thread(frameRunnable);
		// Set active before the thread starts; otherwise the new thread would see the false left
		// by release() and exit at once.
		frameRunnable.setActive(true);
		processingThread.start();

		return this;
	}

	/** Stops the camera and releases the resources of the camera. */
	public synchronized void release() {
		// Wakes a waiting processing thread so it sees inactive and exits, letting join() return.
		frameRunnable.setActive(false);

		if (processingThread != null) {
			try {
				// Wait for the processing thread to finish.
				processingThread.join();
			} catch (InterruptedException e) {
				LOG.d("MIDemoApp:CameraSource","Frame processing thread interrupted on release.");
			}
			processingThread = null;
		}

		if (camera != null) {
			// Preview is stopped and the callback detached before release, so no further frames
			// are delivered.
			camera.stopPreview();
			camera.setPreviewCallbackWithBuffer(null);

			try {
				if (this.running)
					camera.setPreviewTexture(null);
				else
					camera.setPreviewDisplay(null);
			} catch (Exception e) {
				LOG.e("MIDemoApp:CameraSource", "Failed to clear camera preview: " + e);
			}
			camera.release();
			camera = null;
		}

		if (dummyTexture != null) {
			dummyTexture.release();
			dummyTexture = null;
		}

		bufferMap.clear();
	}

	public Size getPreviewSize() {
		return previewSize;
	}

	public int getCameraFacing() {
		return cameraFacing;
	}


	/**
	 * Whether the preview was attached to a surface texture rather than a display.
	 */
	private boolean running;

	/**
	 * Maps each preview byte array handed to the camera to the ByteBuffer that wraps it.
	 */
	private final Map<byte[], ByteBuffer> bufferMap = new IdentityHashMap<>();

	/**
	 * Passes each camera preview frame on to the processing runnable.
	 */
	private class CameraPreviewCallback implements Camera.PreviewCallback {
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			// Only queues the frame; processing runs on processingThread.
			frameRunnable.queueFrame(data, camera);
		}
	}

	/**
	 * Waits for any frame in process(), then stops the old processor before installing the new
	 * one.
	 */
	public void setProcessor(FrameProcessor processor) {
		synchronized (lock) {
			clearOverlay();

			if (this.processor != null)
				this.processor.stop();

			this.processor = processor;
		}
	}
}
