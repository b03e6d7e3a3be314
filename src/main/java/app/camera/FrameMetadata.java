/*
 * Immutable description of one camera frame: its width, height, rotation and camera facing, put
 * together through the nested builder so callers set each value by name and in any order. Any
 * builder field left unset is still 0 when build() is called.
 */
package app.camera;

public class FrameMetadata {
	private final int width;
	private final int height;
	private final int rotation;
	private final int cameraFacing;

	private FrameMetadata(int width, int height, int rotation, int cameraFacing) {
		this.width = width;
		this.height = height;
		this.rotation = rotation;
		this.cameraFacing = cameraFacing;
	}

	public int getCameraFacing() {
		return cameraFacing;
	}

	public int getHeight() {
		return height;
	}

	public int getRotation() {
		return rotation;
	}

	public int getWidth() {
		return width;
	}

	/**
	 * Each setter returns the same builder so the calls can be chained, and build() reads the
	 * current values, so one builder can produce several objects.
	 */
	public static class FrameMetadataBuilder {
		private int width;
		private int height;
		private int rotation;
		private int cameraFacing;

		public FrameMetadata build() {
			return new FrameMetadata(width, height, rotation, cameraFacing);
		}

		public FrameMetadataBuilder setCameraFacing(int cameraFacing) {
			this.cameraFacing = cameraFacing;
			return this;
		}

		public FrameMetadataBuilder setHeight(int height) {
			this.height = height;
			return this;
		}

		public FrameMetadataBuilder setRotation(int rotation) {
			this.rotation = rotation;
			return this;
		}

		public FrameMetadataBuilder setWidth(int width) {
			this.width = width;
			return this;
		}
	}
}
