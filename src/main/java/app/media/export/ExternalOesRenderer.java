/*
 * Renders frames that arrive through an external OES texture rather than from uploaded YUV planes.
 * createSurfaceTexture wraps the first texture name in a SurfaceTexture, and the fragment shader
 * samples that texture and scales the color by the alpha uniform. The packed and planar draw
 * methods are empty and the plane geometry getters return null, so only the single sampler
 * reported by getSamplerNames is used.
 */
package app.media.export;

import android.graphics.SurfaceTexture;
import android.opengl.GLES31;

import java.nio.ByteBuffer;

public class ExternalOesRenderer extends BaseYuvRenderer {

    /**
     * The extension directive is needed for the samplerExternalOES type; the uniform name
     * sampler2d must match the entry returned by getSamplerNames.
     */
    private final String fragmentShaderSource = ""
            + "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vtexcoord;\n"
            + "uniform float alpha;\n"
            + "uniform samplerExternalOES sampler2d;\n"
            + "void main() {\n"
            + "   gl_FragColor = texture2D(sampler2d, vtexcoord) * alpha;\n"
            + "}";

    public ExternalOesRenderer() {
    }

    @Override
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void onViewportChanged() {
    }

    @Override
    public void releaseBuffers() {
    }

    @Override
    public SurfaceTexture createSurfaceTexture() throws Exception{

        // Textures are created on first use; if initTextures still leaves them null, the caller
        // gets an exception instead of a SurfaceTexture on an invalid name.
        if(textures == null){
            initTextures();
        }

        if(textures == null)
            throw new Exception("null textureId");

        surfaceTexture = new SurfaceTexture(textures[0]);

        return surfaceTexture;
    }

    @Override
    public void drawPackedBuffer(byte[] data) {
    }

    @Override
    public void drawPlanarBuffers(byte[] y, byte[] u, byte[] v) {
    }

    @Override
    public String getFragmentShader() {
        return fragmentShaderSource;
    }

    @Override
    public ByteBuffer[] getPlanes() {
        return null;
    }

    @Override
    public int getPlaneCount() {
        return 1;
    }

    @Override
    public int[] getPlaneFormats() {
        return null;
    }

    @Override
    public String[] getSamplerNames() {
        return new String[] { "sampler2d" };
    }

    @Override
    public int[] getPlaneWidths() {
        return null;
    }

    @Override
    public int[] getPlaneHeights() {
        return null;
    }

    @Override
    public void releaseResources() {

        // The program handle is reset to -1, and surfaceTexture is nulled after release so a
        // repeated call skips it.
        GLES31.glDeleteProgram(program);
        program = -1;

        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }
}
