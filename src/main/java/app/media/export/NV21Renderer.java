/*
 * Feeds the base renderer two planes: a full-size Y plane and one interleaved chroma plane at half
 * width and half height, uploaded as luminance-alpha so that each texel carries two chroma bytes.
 * drawPackedBuffer and drawPlanarBuffers only log, and getPlanes returns null unless both bufferY
 * and bufferUV are set, in which case the base draws no frame.
 */
package app.media.export;

import android.graphics.SurfaceTexture;
import android.opengl.GLES31;

import com.belnelia.common.log.LOG;

import java.nio.ByteBuffer;

class NV21Renderer extends BaseYuvRenderer {
    /**
     * With luminance-alpha, the first byte of each pair fills r, g and b and the second fills a.
     * The shader reads r as u and a as v, each centred by subtracting 0.5, and uses y with no
     * offset. Y 0.5 with both chroma values at 0.5 gives mid grey.
     */
    private final String fragmentShaderSource = "precision mediump float;\n" +
            "varying   mediump vec2 vtexcoord;\n" +
            "uniform   lowp  sampler2D samplerY;\n" +
            "uniform   lowp  sampler2D samplerUV;\n" +
            "uniform float alpha;\n" +
            "void main (void){\n" +
            "   float r, g, b, y, u, v;\n" +
            "   y = texture2D(samplerY, vtexcoord).r;\n" +
            "   u = texture2D(samplerUV, vtexcoord).r - 0.5;\n" +
            "   v = texture2D(samplerUV, vtexcoord).a - 0.5;\n" +
            "   r = y + 1.13983 * v;\n" +
            "   g = y - 0.39465 * u - 0.58060 * v;\n" +
            "   b = y + 2.03211 * u;\n" +
            "   gl_FragColor = vec4(r, g, b, 1.0)*alpha;\n" +
            "}";
    private ByteBuffer bufferY;
    private ByteBuffer bufferUV;
    private int ySize;
    private int uvSize;

    public NV21Renderer() {
        format = 21;
    }

    @Override
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        ySize = width * height;
        // Half of ySize because the chroma plane has a quarter as many texels at two bytes each;
        // at 640x480 that is 153600 bytes, or 320x240x2.
        uvSize = ySize / 2;
    }

    @Override
    public void onViewportChanged() {

    }

    @Override
    public void releaseBuffers() {
        if (bufferY != null) {
            bufferY.clear();
        }
        if (bufferUV != null) {
            bufferUV.clear();
        }
        bufferY = null;
        bufferUV = null;
    }

    @Override
    public SurfaceTexture createSurfaceTexture() {
        return new SurfaceTexture(0);
    }

    @Override
    public void drawPackedBuffer(byte[] buf) {
        LOG.e("drawBuffer none");
    }

    @Override
    public void drawPlanarBuffers(byte[] y, byte[] u, byte[] v) {
        LOG.e("drawBuffer none");
    }

    @Override
    public String getFragmentShader() {
        return fragmentShaderSource;
    }

    @Override
    public ByteBuffer[] getPlanes() {
        if (bufferY != null && bufferUV != null) {
            return new ByteBuffer[]{bufferY, bufferUV};
        } else {
            return null;
        }
    }

    @Override
    public int getPlaneCount() {
        return 2;
    }

    @Override
    public int[] getPlaneFormats() {
        return new int[]{GLES31.GL_LUMINANCE, GLES31.GL_LUMINANCE_ALPHA};
    }

    @Override
    public String[] getSamplerNames() {
        return new String[]{"samplerY", "samplerUV"};
    }

    @Override
    public int[] getPlaneWidths() {
        // A row of width/2 two-byte texels spans width bytes, which matches a chroma row of the
        // same byte width as a Y row.
        return new int[]{width, width / 2};
    }

    @Override
    public int[] getPlaneHeights() {
        return new int[]{height, height / 2};
    }

    @Override
    public void releaseResources() {
        releaseBuffers();
        GLES31.glDeleteProgram(program);
        // Both shown subclasses leave program at -1 after deleting it.
        program = -1;
    }
}
