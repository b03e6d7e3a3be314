/*
 * Feeds the base renderer I420 frames laid out as three separate planes: a full-size Y plane and U
 * and V planes at half width and half height. Each plane is uploaded as a single-channel luminance
 * texture and the fragment shader combines the three into RGB. Frames arrive through
 * drawPlanarBuffers, which wraps the three arrays; getPlanes hands them to the base draw until
 * releaseBuffers drops them.
 */
package app.media.export;

import android.graphics.SurfaceTexture;
import android.opengl.GLES31;

import com.belnelia.common.log.LOG;

import java.nio.ByteBuffer;

class I420Renderer extends BaseYuvRenderer {
    /**
     * The mat3 is column-major, giving r = 1.164y + 1.596v, g = 1.164y - 0.392u - 0.813v and b =
     * 1.164y + 2.017u after offsets of 16/255 on luma and 128/255 on chroma. A sample of Y 16 and
     * U and V 128 gives rgb 0, which is black, then scaled by alpha.
     */
    private final String fragmentShaderSource = "precision mediump float;\n" +
            "varying   mediump vec2 vtexcoord;\n" +
            "uniform   lowp  sampler2D samplerY;\n" +
            "uniform   lowp  sampler2D samplerU;\n" +
            "uniform   lowp  sampler2D samplerV;\n" +
            "uniform float alpha;\n" +
            "void main() {\n" +
            "   mediump float y;\n" +
            "   mediump float u;\n" +
            "   mediump float v;\n" +
            "   lowp  vec3 rgb;\n" +
            "   mat3 convmatrix = mat3(vec3(1.164,  1.164, 1.164),\n" +
            "                vec3(0.0,   -0.392, 2.017),\n" +
            "                vec3(1.596, -0.813, 0.0));\n" +
            "   y = (texture2D(samplerY, vtexcoord).r - (16.0 / 255.0));\n" +
            "   u = (texture2D(samplerU, vtexcoord).r - (128.0 / 255.0));\n" +
            "   v = (texture2D(samplerV, vtexcoord).r - (128.0 / 255.0));\n" +
            "   rgb = convmatrix * vec3(y, u, v);\n" +
            "   gl_FragColor = vec4(rgb, 1.0)*alpha;\n" +
            "}";
    private ByteBuffer bufferY;
    private ByteBuffer bufferU;
    private ByteBuffer bufferV;
    private byte[] dataY;
    private byte[] dataU;
    private byte[] dataV;
    private int ySize;
    private int uvSize;
    private final long lastTimestamp = 0;

    private final long firstTimestamp = 0;
    private final long frameIntervalMs = 30;

    public I420Renderer() {
        format = 19;
    }

    @Override
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        // For 640x480, ySize is 307200 and uvSize is 76800, the size of one 320x240 chroma plane.
        ySize = width * height;
        uvSize = ySize / 4;
    }

    @Override
    public void onViewportChanged() {

    }

    @Override
    public void releaseBuffers() {
        if (bufferY != null) {
            bufferY.clear();
        }
        if (bufferU != null) {
            bufferU.clear();
        }
        if (bufferV != null) {
            bufferV.clear();
        }
        bufferY = null;
        bufferU = null;
        bufferV = null;
    }

    @Override
    public SurfaceTexture createSurfaceTexture() {
        return new SurfaceTexture(0);
    }

    @Override
    public void drawPackedBuffer(byte[] buf) {
        LOG.e("drawBuffer none");

    }

    /**
     * ByteBuffer.wrap shares the arrays without copying, so later writes by the caller show up in
     * the next upload. Each array needs at least the bytes of its plane, for example 307200, 76800
     * and 76800 at 640x480.
     */
    @Override
    public void drawPlanarBuffers(byte[] y, byte[] u, byte[] v) {
        try {
            dataY = y;
            dataU = u;
            dataV = v;

            bufferY = ByteBuffer.wrap(dataY);
            bufferU = ByteBuffer.wrap(dataU);
            bufferV = ByteBuffer.wrap(dataV);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getFragmentShader() {
        return fragmentShaderSource;
    }

    @Override
    public ByteBuffer[] getPlanes() {
        // All three planes must be present; otherwise null makes onDrawFrame skip the upload.
        if (bufferY != null && bufferU != null && bufferV != null) {
            return new ByteBuffer[]{bufferY, bufferU, bufferV};
        } else {
            return null;
        }
    }

    @Override
    public int getPlaneCount() {
        return 3;
    }

    @Override
    public int[] getPlaneFormats() {
        return new int[]{GLES31.GL_LUMINANCE, GLES31.GL_LUMINANCE, GLES31.GL_LUMINANCE};
    }

    @Override
    public String[] getSamplerNames() {
        return new String[]{"samplerY", "samplerU", "samplerV"};
    }

    @Override
    public int[] getPlaneWidths() {
        // Integer division drops the last chroma column for odd widths; a width of 641 gives
        // chroma planes 320 wide.
        return new int[]{width, width / 2, width / 2};
    }

    @Override
    public int[] getPlaneHeights() {
        return new int[]{height, height / 2, height / 2};
    }

    @Override
    public void releaseResources() {
        releaseBuffers();
        GLES31.glDeleteProgram(program);
        // Both shown subclasses leave program at -1 after deleting it.
        program = -1;
    }
}
