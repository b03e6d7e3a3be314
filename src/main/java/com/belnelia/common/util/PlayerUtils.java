/*
 * Converts video frames between packed ARGB pixels and 4:2:0 YUV layouts (separate U and V planes,
 * or NV12 and NV21 with one interleaved chroma plane), strips row and column padding from decoded
 * frames and can subsample them, maps codec names and numeric ids to the nested CodecType enum,
 * and picks an Android MediaCodec decoder and color format. The YUV-to-ARGB conversions send every
 * pixel through the private convertYUVtoARGB. The RGB-to-YUV conversions each repeat the same
 * integer formula. selectDecoder finds the first decoder for a mime type, and selectColorFormat
 * chooses from a codec's formats the first one that isRecognizedFormat accepts. No method keeps
 * state between calls.
 */
package com.belnelia.common.util;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class PlayerUtils {
	private static final String TAG = "PlayerUtils";

	/**
	 * Lowercase names accepted by isAvailableCodec, which ignores case; they are the codecText
	 * values of every CodecType except Unknown.
	 */
	private static String[] availableCodec = { "pcmu", "aac", "jpeg", "h264",
			"h265", "g726" };

	public static int notDivideResolution = 358400;

	/**
	 * Returns a new heap buffer holding the bytes from index 0 up to the original's limit, flipped
	 * so it is ready to read. The original ends at position 0, not its earlier position, with its
	 * limit unchanged. The clone's capacity equals the original's: a 16-byte buffer with limit 10
	 * gives a clone with limit 10 and 10 readable bytes.
	 */
	public static ByteBuffer cloneByteBuffer(ByteBuffer original) {
		ByteBuffer clone = ByteBuffer.allocate(original.capacity());
		original.rewind();// copy from the beginning
		clone.put(original);
		original.rewind();
		clone.flip();
		return clone;
	}

	/*****************************************************************************************************************************************************
	 * decoded image data format type => ARGB8888, RGB888, NV12, NV21, YUV420
	 *****************************************************************************************************************************************************/
	// [RGBn] version
	public static int[] convertNV12toARGB8888(byte[] yuv, int width, int height) {
		int frameSize = width * height;
		int[] rgb = new int[frameSize];

		// Walks the luma plane in 2x2 blocks, and each block shares one U,V pair from the
		// interleaved chroma plane after the width*height luma bytes, so j advances by 2 per
		// block. Width and height must be even, and yuv must hold width*height*3/2 bytes.
		int j = 0;
		int yp = 0;
		while (yp < frameSize) {
			// Masking turns the signed Java byte into 0..255, and subtracting 128 centres chroma
			// so neutral grey gives u = v = 0.
			int y1 = 0x000000ff & yuv[yp];
			int y2 = 0x000000ff & yuv[yp + 1];
			int y3 = 0x000000ff & yuv[yp + width];
			int y4 = 0x000000ff & yuv[yp + width + 1];
			int u = (0x000000ff & yuv[frameSize + j]) - 128;
			int v = (0x000000ff & yuv[frameSize + j + 1]) - 128;

			rgb[yp] = PlayerUtils.convertYUVtoARGB(y1, u, v);
			rgb[yp + 1] = PlayerUtils.convertYUVtoARGB(y2, u, v);
			rgb[yp + width] = PlayerUtils.convertYUVtoARGB(y3, u, v);
			rgb[yp + width + 1] = PlayerUtils.convertYUVtoARGB(y4, u, v);

			// After the block that ends a row, yp skips the odd row already filled as that block's
			// lower half. For width 4, blocks start at yp 0 and 2; at yp 2, (2+2)%4 is 0, so yp
			// becomes 2+4+2 = 8, the start of row 2.
			if ((yp != 0 && (yp + 2) % width == 0)) {
				yp = yp + width;
			}
			yp = yp + 2;
			j = j + 2;
		}
		return rgb;
	}

	// [NV21] version
	public static byte[] convertNV12toNV21(byte[] nv12) {
		byte[] rev = new byte[nv12.length]; // 이미지 바이트 배열의 길이 구하기
		// The first two thirds of a width*height*3/2 array are luma and are copied unchanged; each
		// later byte pair is swapped, turning U,V order into V,U. For a 2x2 frame of 6 bytes,
		// bytes 0..3 are copied and bytes 4 and 5 trade places.
		int rest = nv12.length * 2 / 3;
		System.arraycopy(nv12, 0, rev, 0, rest);
		for (; rest < nv12.length; rest += 2) {
			rev[rest] = nv12[rest + 1];
			rev[rest + 1] = nv12[rest];
		}
		return rev;
	}

	/*****************************************************************************************************************************************************
	 * Color Format Conversion
	 *****************************************************************************************************************************************************/
	public static void convertRGBtoNV12(int[] argb, int width, int height,
			byte[] y, byte[] uv) {
		// Fills caller-supplied planes: y needs width*height bytes and uv half that, with U and V
		// alternating. Chroma comes from the single pixel at each even row and even index, with no
		// averaging over the 2x2 block.
		int index = 0;
		int indexUV = 0;
		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {
				int a = (argb[index] & 0xff000000) >> 24; // a is not used
															// obviously
				int r = (argb[index] & 0xff0000) >> 16;
				int g = (argb[index] & 0xff00) >> 8;
				int b = (argb[index] & 0xff) >> 0;

				// well known RGB to YUV algorithm
				int Y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
				// With these integer BT.601 coefficients, white (255,255,255) gives Y =
				// ((220*255+128)>>8)+16 = 219+16 = 235 and U = V = (128>>8)+128 = 128; black gives
				// Y = 16. The clamps below keep each result within a byte before the cast.
				int U = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
				int V = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;

				// NV12 has a plane of Y and for every 4 Y, there is a U and a V
				// NV12 is 1.5 Byte perPixel
				// Y
				y[index] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
				// index counts pixels across all rows, so index%2 matches the column parity only
				// when width is even.
				if (j % 2 == 0 && index % 2 == 0) {
					// U
					uv[indexUV++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
					// V
					uv[indexUV++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));
				}
				index++;
			}
		}
	}

	/**
	 * Same conversion into one new width*height*3/2 array: luma fills the front and the U,V pairs
	 * start at offset width*height. For 4x2 the array has 12 bytes, with pairs at 8,9 and 10,11.
	 */
	public static byte[] convertRGBtoNV12(int[] argb, int width, int height) {
		byte[] yuv = new byte[width * height * 3 / 2];

		int index = 0;
		int indexY = 0;
		int indexUV = width * height;
		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {
				int a = (argb[index] & 0xff000000) >> 24; // a is not used
															// obviously
				int r = (argb[index] & 0xff0000) >> 16;
				int g = (argb[index] & 0xff00) >> 8;
				int b = (argb[index] & 0xff) >> 0;

				// well known RGB to YUV algorithm
				int Y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
				int U = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
				int V = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;

				// NV12 has a plane of Y and for every 4 Y, there is a U and a V
				// NV12 is 1.5 Byte perPixel
				// Y
				yuv[indexY++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
				if (j % 2 == 0 && index % 2 == 0) {
					// U
					yuv[indexUV++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
					// V
					yuv[indexUV++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));
				}
				index++;
			}
		}
		return yuv;
	}

	public static void convertRGBtoYUV420(int[] argb, int width, int height,
			byte[] y, byte[] u, byte[] v) {
		// Planar variant writing into three caller buffers: y of width*height bytes, and u and v
		// of a quarter of that each, one sample per 2x2 block.
		int index = 0;
		int indexY = 0;
		int indexU = 0;
		int indexV = 0;
		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {
				int a = (argb[index] & 0xff000000) >> 24; // a is not used
															// obviously
				int r = (argb[index] & 0xff0000) >> 16;
				int g = (argb[index] & 0xff00) >> 8;
				int b = (argb[index] & 0xff) >> 0;

				// well known RGB to YUV algorithm
				int Y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
				int U = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
				int V = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;

				// YUV420 has a plane of Y and for every 4 Y, there is a U and a
				// V
				// meaning for every pixel there's one Y, one U and one V (where
				// UV have each 1/4 resolution
				// YUV420 is 1.5 Byte perPixel
				// Y
				y[indexY++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
				if (j % 2 == 0 && index % 2 == 0) {
					// U
					u[indexU++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
					// V
					v[indexV++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));
				}
				index++;
			}
		}
	}

	public static byte[] convertRGBtoYUV420(int[] argb, int width, int height) {
		byte[] yuv = new byte[width * height * 3 / 2];

		int index = 0;
		int indexY = 0;
		// U starts after the luma and V a quarter plane later, at width*height*5/4. For 4x4 the
		// array has 24 bytes, with U at 16..19 and V at 20..23.
		int indexU = width * height;
		int indexV = indexU / 4 + indexU;
		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {
				int a = (argb[index] & 0xff000000) >> 24; // a is not used
															// obviously
				int r = (argb[index] & 0xff0000) >> 16;
				int g = (argb[index] & 0xff00) >> 8;
				int b = (argb[index] & 0xff) >> 0;

				// well known RGB to YUV algorithm
				int Y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
				int U = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
				int V = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;

				// YUV420 has a plane of Y and for every 4 Y, there is a U and a
				// V
				// meaning for every pixel there's one Y, one U and one V (where
				// UV have each 1/4 resolution
				// YUV420 is 1.5 Byte perPixel
				// Y
				yuv[indexY++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
				if (j % 2 == 0 && index % 2 == 0) {
					// U
					yuv[indexU++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
					// V
					yuv[indexV++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));
				}
				index++;
			}
		}
		return yuv;
	}

	public static int[] convertYUV420toARGB8888(byte[] yuv, int width,
			int height) {
		// Reverse of the planar layout: U is read at width*height + j and V a quarter plane
		// further at the same block count k, both advancing by one per 2x2 block. Blocks are
		// walked exactly as in convertNV12toARGB8888.
		int frameSize = width * height;
		int[] rgb = new int[frameSize];

		int j = 0;
		int k = 0;
		int yp = 0;
		while (yp < frameSize) {
			int y1 = 0x000000ff & yuv[yp];
			int y2 = 0x000000ff & yuv[yp + 1];
			int y3 = 0x000000ff & yuv[yp + width];
			int y4 = 0x000000ff & yuv[yp + width + 1];
			int u = (0x000000ff & yuv[frameSize + j]) - 128;
			int v = (0x000000ff & yuv[frameSize + (width / 2) * (height / 2) + k]) - 128;

			rgb[yp] = PlayerUtils.convertYUVtoARGB(y1, u, v);
			rgb[yp + 1] = PlayerUtils.convertYUVtoARGB(y2, u, v);
			rgb[yp + width] = PlayerUtils.convertYUVtoARGB(y3, u, v);
			rgb[yp + width + 1] = PlayerUtils.convertYUVtoARGB(y4, u, v);

			if ((yp != 0 && (yp + 2) % width == 0)) {
				yp = yp + width;
			}
			yp = yp + 2;
			j = j + 1;
			k = k + 1;
		}
		return rgb;
	}

	public static byte[] convertYUV420toNV12(byte[] yuv) {

		byte[] nv12 = new byte[yuv.length];

		// Plane offsets come from the array length alone: luma is the first two thirds, U the next
		// sixth and V the last sixth, so the length must be width*height*3/2 with even dimensions.
		// For 24 bytes (4x4), U starts at 16 and V at 20, and each output pair takes one byte from
		// each plane at the same position.
		int indexY = yuv.length * 2 / 3;
		int indexU = indexY;
		int indexV = indexY / 4 + indexU;

		System.arraycopy(yuv, 0, nv12, 0, indexY);
		for (int i = 0; indexY + i < yuv.length; i += 2) {
			nv12[indexY + i] = yuv[indexU]; // U
			nv12[indexY + i + 1] = yuv[indexV]; // V
			indexU++;
			indexV++;
		}

		return nv12;
	}

	public static byte[] convertYUV420toNV21(byte[] yuv) {

		byte[] nv21 = new byte[yuv.length];

		// Same as convertYUV420toNV12 except that each chroma pair is written V first, which gives
		// NV21 order.
		int indexY = yuv.length * 2 / 3;
		int indexU = indexY;
		int indexV = indexY / 4 + indexU;

		System.arraycopy(yuv, 0, nv21, 0, indexY);
		for (int i = 0; indexY + i < yuv.length; i += 2) {
			nv21[indexY + i] = yuv[indexV]; // V
			nv21[indexY + i + 1] = yuv[indexU]; // U
			indexU++;
			indexV++;
		}

		return nv21;
	}

	/*****************************************************************************************************************************************************
	 * color converter
	 *****************************************************************************************************************************************************/
	private static int convertYUVtoARGB(int y, int u, int v) {
		// Uses shifts only: red adds v times 1+1/4+1/8+1/32 = 1.40625, blue adds u times
		// 1+1/2+1/4+1/64 = 1.765625, and green subtracts 0.15625 of u and 0.28125 of v. y is used
		// without removing any offset, and shifts of negative values round toward negative
		// infinity. Example: y=100, u=v=0 gives 0xFF646464.
		int r, g, b;

		g = y - (u >> 2) + (u >> 4) + (u >> 5) - (v >> 1) + (v >> 3)
				+ (v >> 4) + (v >> 5);
		r = y + v + (v >> 2) + (v >> 3) + (v >> 5);
		b = y + u + (u >> 1) + (u >> 2) + (u >> 6);
		r = (r > 255) ? 255 : r;
		g = (g > 255) ? 255 : g;
		b = (b > 255) ? 255 : b;

		r = (r < 0) ? 0 : r;
		g = (g < 0) ? 0 : g;
		b = (b < 0) ? 0 : b;

		// Each channel is already clamped to 0..255, so the shifts cannot spill into a
		// neighbouring channel; alpha is always 0xff.
		return 0xff000000 | (r << 16) | (g << 8) | b;
	}

	/*****************************************************************************************************************************************************
	 * util
	 *****************************************************************************************************************************************************/
	/**
	 * returns true when directory is known to already exist, or it was
	 * successfully created.
	 */
	public static boolean createFolder(String strDir) {
		// Success is judged by the second check rather than by the result of mkdirs. A path that
		// exists as a regular file gives false, and any exception such as a SecurityException also
		// leaves false.
		boolean bIsExist = false;
		try {
			File dirFolder = new File(strDir);

			if (!dirFolder.exists() || !dirFolder.isDirectory()) {
				dirFolder.mkdirs();
			}

			if (dirFolder.exists() && dirFolder.isDirectory()) {
				bIsExist = true;
			}
		} catch (Exception e) {
		}

		return bIsExist;
	}

	public static PlayerUtils.CodecType getCodecType(String codecText) {
		// Case-sensitive match against codecText in declaration order. A null or unmatched text
		// yields Unknown: "h264" gives H264, but "H264" gives Unknown.
		PlayerUtils.CodecType codec_type = PlayerUtils.CodecType.Unknown;
		for (PlayerUtils.CodecType type : PlayerUtils.CodecType.values()) {
			if (type.getCodecText().equals(codecText)) {
				codec_type = type;
				break;
			}
		}
		return codec_type;
	}

	public static PlayerUtils.CodecType getCodecTypeString(String codecString) {
		// Matches typeString values such as codec_type_h264 and ignores case, so "CODEC_TYPE_AAC"
		// gives AAC; null or no match gives Unknown.
		PlayerUtils.CodecType codec_type = PlayerUtils.CodecType.Unknown;
		for (PlayerUtils.CodecType type : PlayerUtils.CodecType.values()) {
			if (type.getTypeString().equalsIgnoreCase(codecString)) {
				codec_type = type;
				break;
			}
		}
		return codec_type;
	}

	public static boolean isAvailableCodec(String codec) {
		// Case-insensitive membership test against availableCodec; null gives false.
		boolean bIsAvailableCodec = false;
		if (codec != null) {
			for (String available_codec : availableCodec) {
				if (codec.equalsIgnoreCase(available_codec)) {
					bIsAvailableCodec = true;
					break;
				}
			}
		}

		return bIsAvailableCodec;
	}

	private static boolean isRecognizedFormat(int colorFormat) {
		// Accepts the planar, packed-planar, semi-planar and packed-semi-planar 4:2:0 formats plus
		// the TI packed semi-planar one; selectColorFormat uses it to filter a decoder's list.
		return (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) ||
				(colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar) ||
				(colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) ||
				(colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar) ||
				(colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar);
	}

	public static boolean isYUV420Format(int colorFormat) {
		// Narrower than isRecognizedFormat: only the two planar formats return true, so the
		// semi-planar formats, where U and V alternate in one plane, return false.
		switch (colorFormat) {
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
				return true;
			default:
				return false;
		}
	}

	public static byte[] removeYUV420StrideBuffer(byte[] srcArray, int strideWidth, int strideHeight, int width, int height) {

		// width and height describe the padded source, and strideWidth and strideHeight the
		// smaller size kept, so any array returned holds strideWidth*strideHeight*3/2 bytes. A
		// source of exactly that length is copied, a shorter one gives null, and a longer one is
		// kept only when its surplus matches the padding implied by the two sizes.
		int frameSize = strideWidth * strideHeight;
		int frameSize_3_2 = frameSize * 3 / 2;

		byte[] frameStrideBuffer = new byte[frameSize_3_2];

		if (frameSize_3_2 < srcArray.length) {

			if ((strideWidth < width) && (strideHeight < height)) {
				int widthDiff = width - strideWidth;
				int heightDiff = height - strideHeight;
				int strideHeight_3_2 = strideHeight * 3 / 2;
				int remainSize = srcArray.length - frameSize_3_2;
				// Padding in both directions is accepted only when the extra bytes equal widthDiff
				// per row over 1.5 times strideHeight rows, plus 1.5 times heightDiff rows of
				// strideWidth, plus 1.5 times the widthDiff by heightDiff corner.
				if (remainSize != (widthDiff * strideHeight_3_2) + (strideWidth * 3 / 2 * heightDiff) + (widthDiff * heightDiff * 3 / 2)) {
					return null;
				}
				///
				for (int widthCnt = 0; widthCnt < strideHeight; widthCnt++) {

					// Y
					int startYIndex = (strideWidth + widthDiff) * widthCnt;
					// Each of the strideHeight luma rows is read at a source pitch of width
					// (strideWidth+widthDiff) and written at pitch strideWidth, which drops the
					// right-hand padding.
					int destStartYIndex = strideWidth * widthCnt;
					System.arraycopy(srcArray, startYIndex, frameStrideBuffer, destStartYIndex, strideWidth);
				}
				// interleaved case.
				for (int heightCnt = strideHeight + heightDiff; heightCnt < strideHeight_3_2 + heightDiff; heightCnt++) {

					// Chroma rows start at source row height, just past the padded luma, and run
					// for strideHeight/2 rows; subtracting heightDiff places them straight after
					// the kept luma rows.
					int startUVIndex = (strideWidth + widthDiff) * heightCnt;
					int startDestUVIndex = (heightCnt - heightDiff) * strideWidth;
					System.arraycopy(srcArray, startUVIndex, frameStrideBuffer, startDestUVIndex, strideWidth);
				}

			} else if (strideWidth >= width) {
				// The width needs no trimming here, so the surplus must come from extra rows; with
				// no extra rows the frame is rejected.
				if (strideHeight >= height) {
					return null;
				}
				int heightDiff = height - strideHeight;
				int strideYDiff = strideWidth / 2 * (strideHeight / 2);
				int remainSize = srcArray.length - frameSize_3_2;
				if (remainSize != (strideWidth * 3 / 2 * heightDiff)) {
					return null;
				}
				///
				System.arraycopy(srcArray, 0, frameStrideBuffer, 0, frameSize);
				// For a 4x4 result from a 4x6 buffer: 16 luma bytes are kept, startUVIndex =
				// 2*4+16 = 24 skips the two padding rows, 4 bytes are copied from 24, and the
				// second block of 4 is read from 24+4+1*4 = 32 into result offset 20.
				int startUVIndex = heightDiff * strideWidth + frameSize;
				System.arraycopy(srcArray, startUVIndex, frameStrideBuffer, frameSize, strideYDiff);
				System.arraycopy(srcArray, startUVIndex + strideYDiff + (heightDiff / 2 * strideWidth), frameStrideBuffer,
						frameSize + strideYDiff, strideYDiff);

			} else {
				// Only the width is padded: all strideHeight*3/2 rows, luma and chroma alike, are
				// read at pitch width and cut to strideWidth bytes. A 4x4 result from a 6x4 buffer
				// needs a surplus of 2*6 = 12 bytes.
				int remainSize = srcArray.length - frameSize_3_2;
				int widthDiff = width - strideWidth;

				if (remainSize != (widthDiff * (strideHeight * 3 / 2))) {
					return null;
				}

				for (int widthCnt = 0; widthCnt < strideHeight * 3 / 2; widthCnt++) {

					// Y & UV
					int startYIndex = (strideWidth + widthDiff) * widthCnt;
					int destStartYIndex = strideWidth * widthCnt;
					System.arraycopy(srcArray, startYIndex, frameStrideBuffer, destStartYIndex, strideWidth);
				}
			}


		} else if (frameSize_3_2 == srcArray.length) {		// real resolution.
			// Even at the exact size the bytes go into the new array, so this overload never
			// returns srcArray.
			System.arraycopy(srcArray, 0, frameStrideBuffer, 0, frameSize_3_2);
		} else {
			return null;
		}

		return frameStrideBuffer;
	}

	public static byte[] removeYUV420StrideBuffer(byte[] srcArray, int strideWidth, int strideHeight, int width, int height, boolean interleaved) {

		// Unlike the other overload, this one rejects padding on both axes and returns srcArray
		// itself when the length is exact. With only the height padded, interleaved selects either
		// two chroma blocks of strideYDiff bytes each or one block of strideWidth*(strideHeight/2)
		// bytes.
		int frameSize = strideWidth * strideHeight;
		int frameSize_3_2 = frameSize * 3 / 2;

		byte[] frameStrideBuffer = new byte[frameSize_3_2];

		if (frameSize_3_2 < srcArray.length) {

			if (strideWidth < width && strideHeight < height) {
				return null;
			}

			if (strideWidth >= width) {
				if (strideHeight >= height) {
					return null;
				}
				int heightDiff = height - strideHeight;
				int remainSize = srcArray.length - frameSize_3_2;
				if (remainSize != (strideWidth * 3 / 2 * heightDiff)) {
					return null;
				}

				System.arraycopy(srcArray, 0, frameStrideBuffer, 0, frameSize);

				if (interleaved) {
					int strideYDiff = strideWidth / 2 * (strideHeight / 2);
					int startUVIndex = heightDiff * strideWidth + frameSize;
					System.arraycopy(srcArray, startUVIndex, frameStrideBuffer, frameSize, strideYDiff);
					System.arraycopy(srcArray, startUVIndex + strideYDiff + (heightDiff / 2 * strideWidth), frameStrideBuffer,
							frameSize + strideYDiff, strideYDiff);
				} else {
					// For a 4x4 result from a 4x6 buffer this copies 4*2 = 8 bytes from offset
					// 16+4*2 = 24, the first byte after the source's six luma rows.
					System.arraycopy(srcArray, frameSize + (strideWidth * heightDiff), frameStrideBuffer, frameSize, strideWidth * (strideHeight / 2));
				}

			} else {
				// Width-only padding is handled as in the five-argument overload, with every row
				// cut to strideWidth.
				int widthDiff = width - strideWidth;
				int strideHeight_3_2 = strideHeight * 3 / 2;
				int remainSize = srcArray.length - frameSize_3_2;
				if (remainSize != (widthDiff * strideHeight_3_2)) {
					return null;
				}

				for (int widthCnt = 0; widthCnt < strideHeight_3_2; widthCnt++) {

					// Y & UV
					int startYIndex = (strideWidth + widthDiff) * widthCnt;
					int destStartYIndex = strideWidth * widthCnt;
					System.arraycopy(srcArray, startYIndex, frameStrideBuffer, destStartYIndex, strideWidth);
				}
			}
		} else if (frameSize_3_2 == srcArray.length) {
			return srcArray;
		} else {
			return null;
		}

		return frameStrideBuffer;
	}

	public byte[] removeStrideDivideBuffer(int divideFactor, byte[] dataSrcArray, int divideWidth, int divideHeight, int strideWidth, int strideHeight, boolean interleaved) {

		// raw data interpolate result.
		int frameSize = divideWidth * divideHeight;
		int frameSize_3_2 = frameSize * 3 / 2;

		if (divideFactor != 1) {
			// divideFactor is not 1. it will be return divide result array.
			int divideFrameSize_3_2 = divideWidth / divideFactor * divideHeight / divideFactor * 3 / 2;
			byte[] dataDestArray = new byte[divideFrameSize_3_2];

			if (frameSize_3_2 < dataSrcArray.length) {

				if ((divideWidth < strideWidth) && (divideHeight < strideHeight)) {
					return null;
				}

				if (divideWidth >= strideWidth) {
					if (divideHeight < strideHeight) {
						int heightDiff = strideHeight - divideHeight;
						int strideHeight_3_2 = strideHeight * 3 / 2;
						int remainSize = dataSrcArray.length - frameSize_3_2;
						// Height-only padding needs a surplus of divideWidth*3/2 bytes per extra
						// row; luma is sampled at a row pitch of divideWidth, which here is at
						// least strideWidth.
						if (remainSize == (divideWidth * 3 / 2 * heightDiff)) {
							int pixIndex = 0;
							for (int heightCnt = 0; heightCnt < divideHeight; heightCnt += divideFactor) {
								for (int widthCnt = 0; widthCnt < divideWidth; widthCnt += divideFactor) {
									dataDestArray[pixIndex++] = dataSrcArray[(divideWidth * heightCnt) + widthCnt];
								}
							}
							if (interleaved) {
								int halfHeight = divideHeight / 2;
								int halfWidth = divideWidth / 2;
								// U
								for (int heightCnt = strideHeight * 2; heightCnt < strideHeight * 2 + halfHeight; heightCnt += divideFactor) {
									for (int widthCnt = 0; widthCnt < halfWidth; widthCnt += divideFactor) {
										if (pixIndex < dataDestArray.length) {
											dataDestArray[pixIndex++] = dataSrcArray[(halfWidth * heightCnt) + widthCnt];
										}
									}
								}
								// V
								for (int heightCnt = strideHeight * 2 + halfHeight + heightDiff; heightCnt < strideHeight * 2 + halfHeight * 2 + heightDiff; heightCnt += divideFactor) {
									for (int widthCnt = 0; widthCnt < halfWidth; widthCnt += divideFactor) {
										if (pixIndex < dataDestArray.length) {
											dataDestArray[pixIndex++] = dataSrcArray[(halfWidth * heightCnt) + widthCnt];
										}
									}
								}
								return dataDestArray;
							}
							// Chroma is taken as byte pairs: from row strideHeight, every
							// divideFactor-th row and every divideFactor*2-th column contributes
							// the byte at that column and the next, which keeps U,V pairs
							// together.
							for (int heightCnt = strideHeight; heightCnt < strideHeight_3_2 - (heightDiff / 2); heightCnt += divideFactor) {
								for (int widthCnt = 0; widthCnt < divideWidth; widthCnt += (divideFactor * 2)) {
									if (pixIndex < dataDestArray.length) {
										dataDestArray[pixIndex++] = dataSrcArray[(heightCnt * divideWidth) + widthCnt];
										dataDestArray[pixIndex++] = dataSrcArray[(heightCnt * divideWidth) + widthCnt + 1];
									}
								}
							}
							return dataDestArray;
						}
					}
					return null;
				}

				// Width-only padding: rows are read at pitch strideWidth, and the surplus must be
				// strideWidth-divideWidth bytes per row over divideHeight*3/2 rows. Interleaved
				// chroma is sampled one byte at a time, the other layout in pairs.
				int divideHeight_3_2 = divideHeight * 3 / 2;
				int remainSize = dataSrcArray.length - frameSize_3_2;
				if (remainSize != ((strideWidth - divideWidth) * divideHeight_3_2)) {
					return null;
				}

				int pixIndex = 0;
				for (int heightCnt = 0; heightCnt < divideHeight; heightCnt += divideFactor) {
					for (int widthCnt = 0; widthCnt < divideWidth; widthCnt += divideFactor) {
						dataDestArray[pixIndex++] = dataSrcArray[(strideWidth * heightCnt) + widthCnt];
					}
				}
				if (interleaved) {
					for (int heightCnt = divideHeight; heightCnt < divideHeight_3_2; heightCnt += divideFactor) {
						for (int widthCnt = 0; widthCnt < divideWidth; widthCnt += divideFactor) {
							if (pixIndex < dataDestArray.length) {
								dataDestArray[pixIndex++] = dataSrcArray[(heightCnt * strideWidth) + widthCnt];
							}
						}
					}
				} else {
					for (int heightCnt = divideHeight; heightCnt < divideHeight_3_2; heightCnt += divideFactor) {
						for (int widthCnt = 0; widthCnt < divideWidth; widthCnt += (divideFactor * 2)) {
							if (pixIndex < dataDestArray.length) {
								dataDestArray[pixIndex++] = dataSrcArray[(heightCnt * strideWidth) + widthCnt];
								dataDestArray[pixIndex++] = dataSrcArray[(heightCnt * strideWidth) + widthCnt + 1];
							}
						}
					}
				}
				return dataDestArray;

			} else if (frameSize_3_2 == dataSrcArray.length) {        // real resolution.
				// Unpadded source: same sampling as above with a row pitch of divideWidth.
				int divideHeight_3_2 = divideHeight * 3 / 2;
				int pixIndex = 0;
				for (int heightCnt = 0; heightCnt < divideHeight; heightCnt += divideFactor) {
					for (int widthCnt = 0; widthCnt < divideWidth; widthCnt += divideFactor) {
						dataDestArray[pixIndex++] = dataSrcArray[(divideWidth * heightCnt) + widthCnt];
					}
				}
				if (interleaved) {
					for (int heightCnt = divideHeight; heightCnt < divideHeight_3_2; heightCnt += divideFactor) {
						for (int widthCnt = 0; widthCnt < divideWidth; widthCnt += divideFactor) {
							if (pixIndex < dataDestArray.length) {
								dataDestArray[pixIndex++] = dataSrcArray[(divideWidth * heightCnt) + widthCnt];
							}
						}
					}
				} else {
					for (int heightCnt = divideHeight; heightCnt < divideHeight_3_2; heightCnt += divideFactor) {
						for (int widthCnt = 0; widthCnt < divideWidth; widthCnt += (divideFactor * 2)) {
							if (pixIndex < dataDestArray.length) {
								dataDestArray[pixIndex++] = dataSrcArray[(heightCnt * divideWidth) + widthCnt];
								dataDestArray[pixIndex++] = dataSrcArray[(heightCnt * divideWidth) + widthCnt + 1];
							}
						}
					}
				}
				return dataDestArray;
			}
			// A source shorter than the kept frame gives null.
			return null;
		}

		// Factor 1 only strips padding, like the six-argument removeYUV420StrideBuffer with the
		// size roles swapped, and returns dataSrcArray itself when its length is exact.
		byte[] dataDestArray = new byte[frameSize_3_2];

		if (frameSize_3_2 < dataSrcArray.length) {

			if ((divideWidth < strideWidth) && (divideHeight < strideHeight)) {
				return null;
			}

			if (divideWidth >= strideWidth) {
				if (divideHeight < strideHeight) {
					int heightDiff = strideHeight - divideHeight;
					int remainSize = dataSrcArray.length - frameSize_3_2;
					if (remainSize == (divideWidth * 3 / 2 * heightDiff)) {
						System.arraycopy(dataSrcArray, 0, dataDestArray, 0, frameSize);
						if (interleaved) {
							int quarterSize = divideWidth / 2 * (divideHeight / 2);
							int startUVIndex = heightDiff * divideWidth + frameSize;
							System.arraycopy(dataSrcArray, startUVIndex, dataDestArray, frameSize, quarterSize);
							System.arraycopy(dataSrcArray, startUVIndex + quarterSize + (heightDiff / 2 * divideWidth), dataDestArray,
									frameSize + quarterSize, quarterSize);
							return dataDestArray;
						}
						System.arraycopy(dataSrcArray, heightDiff * divideWidth + frameSize, dataDestArray, frameSize, divideHeight / 2 * divideWidth);
						return dataDestArray;
					}
				}
				return null;
			}

			int widthDiff = strideWidth - divideWidth;
			int divideHeight_3_2 = divideHeight * 3 / 2;
			int remainSize = dataSrcArray.length - frameSize_3_2;
			if (remainSize != (widthDiff * divideHeight_3_2)) {
				return null;
			}

			for (int heightCnt = 0; heightCnt < divideHeight_3_2; heightCnt++) {
				// Y & UV
				System.arraycopy(dataSrcArray, (divideWidth + widthDiff) * heightCnt, dataDestArray, heightCnt * divideWidth, divideWidth);
			}
			return dataDestArray;
		}

		if (frameSize_3_2 == dataSrcArray.length) {        // real resolution.
			return dataSrcArray;
		}
		return null;
	}

	public static CodecType toVideoCodecType(int nVideoCodecType) {
		// Video ids: 2 maps to H264, 1 to H265, and any other value, including 0 and negatives, to
		// MJPEG.
		CodecType codecType = CodecType.MJPEG;
		switch (nVideoCodecType) {
			case 2:
				codecType = CodecType.H264;
				break;
			case 1:
				codecType = CodecType.H265;
				break;
			default:
				break;
		}

		return codecType;
	}

	public static CodecType toAudioType(int nAudioCodecType) {
		// Audio ids: 4 maps to G726, 5 to AAC, and 1 or any other value to PCMU.
		CodecType codecType = CodecType.PCMU;
		switch (nAudioCodecType) {
			case 4:
				codecType = CodecType.G726;
				break;
			case 5:
				codecType = CodecType.AAC;
				break;
			case 1:
			default:
				codecType = CodecType.PCMU;
				break;
		}

		return codecType;
	}

	public static ByteBuffer sliceByteBuffer(ByteBuffer srcBuf, int offset, int length) {
		// Returns a view that shares srcBuf's content, starts at offset and holds length bytes;
		// using a duplicate leaves srcBuf's position and limit unchanged. An offset past srcBuf's
		// limit, or a length past the bytes from offset to that limit, throws
		// IllegalArgumentException.
		ByteBuffer destBuffer = null;
		ByteBuffer dupBuf = srcBuf.duplicate();
		dupBuf.position(offset);
		destBuffer = dupBuf.slice();
		destBuffer.limit(length);

		return destBuffer;
	}

	/**
	 * Each constant carries three strings: typeString for getCodecTypeString, codecText for
	 * getCodecType and availableCodec, and formatMimeType for MediaCodec. The three audio
	 * constants share one mime type, and MJPEG and Unknown share an empty one, so a mime type
	 * alone cannot tell them apart.
	 */
	public enum CodecType {
		Unknown("codec_type_unknown", "", ""),
		PCMU("codec_type_pcmu", "audio/mp4a-latm", "pcmu"),
		G726("codec_type_g726", "audio/mp4a-latm", "g726"),
		AAC("codec_type_aac", "audio/mp4a-latm", "aac"),
		MJPEG("codec_type_jpeg", "", "jpeg"),
		H264("codec_type_h264", "video/avc", "h264"),
		H265("codec_type_h265", "video/hevc", "h265");

		private String typeString;
		private String formatMimeType;
		private String codecText;

		private CodecType(String typeString, String formatMimeType, String codecText) {
			this.typeString = typeString;
			this.formatMimeType = formatMimeType;
			this.codecText = codecText;
		}

		public String getCodecText() {
			return codecText;
		}

		public String getFormatMimeType() {
			return formatMimeType;
		}

		public String getTypeString() {
			return typeString;
		}
	}

	public static int selectColorFormat(MediaCodecInfo codecInfo, String mimeType) {
		// Returns the first format, in the order the platform reports them, that
		// isRecognizedFormat accepts, or 0 when none does. getCapabilitiesForType throws
		// IllegalArgumentException if the codec does not support mimeType.
		MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mimeType);
		for (int i = 0; i < capabilities.colorFormats.length; i++) {
			int colorFormat = capabilities.colorFormats[i];
			if (isRecognizedFormat(colorFormat)) {
				return colorFormat;
			}
		}

		new StringBuilder()
				.append("couldn't find a good color format for ")
				.append(codecInfo.getName()).append(" / ")
				.append(mimeType);
		return 0;
	}

	public static MediaCodecInfo selectDecoder(String mime) {
		// Select the first compatible codec for the specified MIME type.
		// Only look at decoders.
		MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
		MediaCodecInfo[] codecInfos = mediaCodecList.getCodecInfos();

		for (MediaCodecInfo codecInfo : codecInfos) {
			if (codecInfo.isEncoder()) {
				continue;
			}

			String[] types = codecInfo.getSupportedTypes();
			for (String type : types) {
				if (type.equalsIgnoreCase(mime)) {
					new StringBuilder().append("SelectCodec : ").append(codecInfo.getName());
					return codecInfo;
				}
			}
		}

		return null;
	}
}
