/*
 * Draws YUV video frames onto a full-screen quad with OpenGL ES, leaving the plane layout, formats
 * and fragment shader to subclasses. In onSurfaceCreated the GL thread builds the program from the
 * shared vertex shader plus the subclass fragment shader, then looks up attribute and uniform
 * locations, generates one texture per plane and fills direct vertex and index buffers. Each
 * onDrawFrame takes one of two paths: with one plane and a SurfaceTexture it latches the external
 * OES texture and draws it; otherwise it uploads every plane from getPlanes(), using the subclass
 * widths, heights and formats, and draws. Alpha set through hide, pause, resume and setAlpha
 * reaches the shader as a uniform on every draw, and frameCount counts drawn frames until
 * takeFrameCount reads and resets it.
 */
package app.media.export;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES31;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import com.belnelia.common.log.LOG;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 抽象的GLSurfaceView渲染类
 * 该类为抽象类，为实现YUV渲染的基类，
 * 不同的YUV格式则有不同的实现形式，但最终了基类实现最终的渲染（绘制）
 */
public abstract class BaseYuvRenderer implements GLSurfaceView.Renderer {
    /**
     * The position is transformed by uMVPMatrix and the texture coordinate by uSTMatrix, and only
     * the xy of the result is passed on. The subclass fragment shader must therefore declare
     * vtexcoord, a float alpha and samplers with the names from getSamplerNames.
     */
    private final String vertexShaderSource =
            "precision mediump float;\n" +
                    "uniform mat4 uSTMatrix;\n" +
                    "uniform mat4 uMVPMatrix;\n" +
                    "attribute mediump vec4 position;\n" +
                    "attribute mediump vec4 texcoord;\n" +
                    "varying   mediump vec2 vtexcoord;\n" +
                    "void main() {\n" +
                    "  gl_Position = uMVPMatrix * position;\n" +
                    "  vtexcoord = (uSTMatrix * texcoord).xy;\n" +
                    "}";
    /**
     * Frame size stored by setSize; the plane path of onDrawFrame only runs when both values are
     * positive.
     */
    protected int width;
    protected int height;
    protected int program;
    protected SurfaceTexture surfaceTexture;
    /**
     * Holds one texture name per plane, filled by initTextures; in the single-plane path
     * textures[0] is an external OES texture.
     */
    public int[] textures;

    // OpenGl相关变量
    private int mvpMatrixLocation;
    /**
     * initLocations stores the uSTMatrix location in mvpMatrixLocation and the uMVPMatrix location
     * here. The draw methods upload mvpMatrix through stMatrixLocation and textureMatrix through
     * mvpMatrixLocation, so each matrix reaches the uniform with the matching name; keep both
     * sides paired when editing.
     */
    private int stMatrixLocation;
    private int positionLocation;
    private int texCoordLocation;
    private int alphaLocation;

    // 顶点坐标，4个顶点一个矩形
    private float[] vertexCoords = new float[]{
            -1.0f, 1.0f, 0.0f,
            -1.0f, -1.0f, 0.0f,
            1.0f, -1.0f, 0.0f,
            1.0f, 1.0f, 0.0f,
    };

    // 纹理坐标
    private float[] texCoordData = new float[]{
            0f, 0f,
            0f, 1.0f,
            1.0f, 1.0f,
            1.0f, 0f
    };

    // 矩形绘制顶点顺序
    private final short drawOrder[] = new short[]{0, 1, 2, 0, 2, 3};

    /**
     * Equals 4, from 12 floats at 3 components each. It is used only by glDrawArrays in
     * onDrawFrame, while the indexed draws use the 6 entries of drawOrder.
     */
    private int vertexCount = vertexCoords.length
            / 3; // 顶点个数

    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    private ShortBuffer indexBuffer;
    protected int format = 0;
    /**
     * updateAlpha recomputes this before every draw, so a value from setAlpha lasts only while
     * paused, or until the next frame otherwise.
     */
    private float alpha = 1f;
    protected final Object lock = new Object();
    private int frameCount = 0;
    private boolean paused = false;
    private boolean hideRequested = false;
    private boolean flipped = false;
    /**
     * Receives the SurfaceTexture transform in the single-plane path; it stays at the identity set
     * by initBuffers otherwise.
     */
    private float[] textureMatrix = new float[16];
    private float[] mvpMatrix = new float[16];
    /**
     * Makes the single-plane branch of initTextures create its texture only once.
     */
    private AtomicBoolean texturesInitialized = new AtomicBoolean(false);

    /**
     * This initializer calls getPlaneCount from inside the base constructor, before subclass
     * fields or constructors run. Overrides must return without touching subclass state; the two
     * shown return the constants 3 and 2. samplerLocations is sized from this value.
     */
    private int planeCount = getPlaneCount();
    private int[] samplerLocations = new int[planeCount];

    /**
     * A pending hide forces alpha to 0 for one frame and clears the request; on the next frame
     * alpha returns to 1 if not paused. While paused alpha keeps its last value, so hide followed
     * by pause stays at 0 until resume.
     */
    private void updateAlpha() {
        if (hideRequested) {
            hideRequested = false;
            alpha = 0;
        } else if (!paused) {
            if (alpha != 1) {
                alpha = 1;
            }
        }
    }

    public abstract void setSize(int width, int height);

    public abstract void onViewportChanged();

    /**
     * GL reads these client-side arrays directly, so they are direct buffers in native byte order
     * at 4 bytes per float and 2 per short. Each position is reset to 0 after put so GL reads from
     * the start. Both matrices are also reset to identity here.
     */
    public void initBuffers() {
        // initialize vertex byte buffer for shape 创建和初始化顶点byte缓冲区
        ByteBuffer bb = ByteBuffer.allocateDirect(vertexCoords.length * 4);
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(vertexCoords);
        vertexBuffer.position(0);

        bb = ByteBuffer.allocateDirect(texCoordData.length * 4);
        bb.order(ByteOrder.nativeOrder());
        texCoordBuffer = bb.asFloatBuffer();
        texCoordBuffer.put(texCoordData);
        texCoordBuffer.position(0);

        // initialize byte buffer for the draw list 初始化顶点绘制顺序缓冲区
        ByteBuffer dlb = ByteBuffer.allocateDirect(drawOrder.length * 2);
        dlb.order(ByteOrder.nativeOrder());
        indexBuffer = dlb.asShortBuffer();
        indexBuffer.put(drawOrder);
        indexBuffer.position(0);

        Matrix.setIdentityM(mvpMatrix, 0);
        Matrix.setIdentityM(textureMatrix, 0);
    }

    /**
     * Every array is indexed by plane and must hold at least planeCount entries. Plane i is bound
     * to texture unit i and its sampler uniform is set to i. glTexImage2D respecifies the texture
     * on every call, so the plane sizes may change from frame to frame.
     */
    public void drawFrame(int[] width, int[] height, ByteBuffer[] pixels, int[] formats) {
        GLES31.glUseProgram(program);
        updateAlpha();
        GLES31.glUniform1f(alphaLocation, alpha);
        for (int plane = 0; plane < planeCount; ++plane) {
            // choose texture
            GLES31.glActiveTexture(GLES31.GL_TEXTURE0 + plane);
            GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, textures[plane]);
            checkGlError("glBindTexture");
            if (pixels[plane] == null){
                LOG.e("YUV2RGBFilter", "pixels[plane] == null");
            }
            // update texture data
            GLES31.glTexImage2D(GLES31.GL_TEXTURE_2D, 0, formats[plane], width[plane],
                    height[plane], 0, formats[plane],
                    GLES31.GL_UNSIGNED_BYTE, pixels[plane]);
            checkGlError("glTexImage2D");
            // The sampler value is the texture unit number, matching the glActiveTexture call
            // above.
            GLES31.glUniform1i(samplerLocations[plane], plane);
            checkGlError("glUniform1i");
        }

        // VertexArray
        GLES31.glVertexAttribPointer(positionLocation, 3, GLES31.GL_FLOAT, false, 0, vertexBuffer);
        checkGlError("glVertexAttribPointer");
        GLES31.glEnableVertexAttribArray(positionLocation);
        checkGlError("glEnableVertexAttribArray");
        GLES31.glVertexAttribPointer(texCoordLocation, 2, GLES31.GL_FLOAT, false, 0, texCoordBuffer);
        checkGlError("glVertexAttribPointer");
        GLES31.glEnableVertexAttribArray(texCoordLocation);
        checkGlError("glEnableVertexAttribArray");

        // model-view-projection matrix
        GLES31.glUniformMatrix4fv(stMatrixLocation, 1, false, mvpMatrix, 0);
        // texture transform matrix
        GLES31.glUniformMatrix4fv(mvpMatrixLocation, 1, false, textureMatrix, 0);

        // Draw the square
        GLES31.glDrawElements(GLES31.GL_TRIANGLES, drawOrder.length,
                GLES31.GL_UNSIGNED_SHORT, indexBuffer);
        // Attribute arrays stay enabled on return; onDrawFrame calls disableAttribArrays
        // afterwards.
        checkGlError("glDrawElements");
    }

    // Drains pending GL errors; the message is built but not reported
    public void checkGlError(String glOperation) {
        int err;
        while ((err = GLES31.glGetError()) != GLES31.GL_NO_ERROR) {
            String msg = glOperation + ": " + err;
        }
    }

    public void hide() {
        // Only sets a flag, which the next updateAlpha turns into alpha 0 for one draw.
        hideRequested = true;
    }

    public abstract void releaseBuffers();


    /**
     * Returns 0 if either shader fails to compile or the link fails, deleting whatever it already
     * created. The two shaders are deleted on every path; GL keeps shaders that are still attached
     * alive until their program is deleted, so a linked program stays usable.
     */
    public int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = compileShader(GLES31.GL_VERTEX_SHADER, vertexSource);
        if (vertexShader == 0) {
            return 0;
        }
        int pixelShader = compileShader(GLES31.GL_FRAGMENT_SHADER, fragmentSource);
        if (pixelShader == 0) {
            GLES31.glDeleteShader(vertexShader);
            return 0;
        }

        int program = GLES31.glCreateProgram();
        if (program != 0) {
            GLES31.glAttachShader(program, vertexShader);
            checkGlError("glAttachShader");
            GLES31.glAttachShader(program, pixelShader);
            checkGlError("glAttachShader");
            GLES31.glLinkProgram(program);
            int[] linkStatus = new int[1];
            GLES31.glGetProgramiv(program, GLES31.GL_LINK_STATUS, linkStatus, 0);
            if (linkStatus[0] != GLES31.GL_TRUE) {
                LOG.e("ES20_ERROR", "Could not link program: ");
                LOG.e("ES20_ERROR", GLES31.glGetProgramInfoLog(program));
                GLES31.glDeleteProgram(program);
                program = 0;
            }
        }
        GLES31.glDeleteShader(vertexShader);
        GLES31.glDeleteShader(pixelShader);
        return program;
    }

    public abstract SurfaceTexture createSurfaceTexture() throws Exception;

    /**
     * Turns off the two arrays the draw methods enable; drawSurfaceTexture calls it itself and
     * onDrawFrame calls it after drawFrame.
     */
    public void disableAttribArrays() {
        GLES31.glDisableVertexAttribArray(positionLocation);
        GLES31.glDisableVertexAttribArray(texCoordLocation);
    }

    /**
     * Samples textures[0] as an external OES texture through the uniform named sampler2d, which is
     * looked up on each call rather than taken from samplerLocations.
     */
    void drawSurfaceTexture() {
        GLES31.glUseProgram(program);

        updateAlpha();
        GLES31.glUniform1f(alphaLocation, alpha);
        GLES31.glActiveTexture(GLES31.GL_TEXTURE0);
        GLES31.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        GLES31.glUniform1i(GLES31.glGetUniformLocation(program, "sampler2d"), 0);
        GLES31.glEnableVertexAttribArray(positionLocation);
        GLES31.glVertexAttribPointer(positionLocation, 3, GLES31.GL_FLOAT, false, 0, vertexBuffer);
        GLES31.glEnableVertexAttribArray(texCoordLocation);
        GLES31.glVertexAttribPointer(texCoordLocation, 2, GLES31.GL_FLOAT, false, 0, texCoordBuffer);
        Matrix.setIdentityM(mvpMatrix, 0);
        // A 180 degree rotation about the x axis negates y and z, so the quad is drawn upside
        // down. mvpMatrix is reset just before this, so the rotation does not build up across
        // frames.
        Matrix.setRotateM(mvpMatrix, 0, 180, -1, 0, 0);

        // model-view-projection matrix
        GLES31.glUniformMatrix4fv(stMatrixLocation, 1, false, mvpMatrix, 0);
        // texture transform matrix
        GLES31.glUniformMatrix4fv(mvpMatrixLocation, 1, false, textureMatrix, 0);

        // Draw the square
        GLES31.glDrawElements(GLES31.GL_TRIANGLES, drawOrder.length,
                GLES31.GL_UNSIGNED_SHORT, indexBuffer
        );
        checkGlError("glDrawElements");

        disableAttribArrays();
        // Blocks until GL has finished every queued command before returning.
        GLES31.glFinish();
    }

    public abstract void drawPackedBuffer(byte[] buf);
    public abstract void drawPlanarBuffers(byte[] y, byte[] u, byte[] v);

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public abstract String getFragmentShader();

    public void initTextures() {
        // The single-plane case generates its texture only on the first call, while the
        // multi-plane case generates fresh texture names on every call; with planeCount 3, each
        // onSurfaceCreated yields three new textures.
        if (!texturesInitialized.getAndSet(true) || planeCount != 1) {
            textures = new int[planeCount];
            if (planeCount == 1) {
                GLES31.glGenTextures(planeCount, textures, 0);
                GLES31.glActiveTexture(GLES31.GL_TEXTURE0);
                GLES31.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                        textures[0]);
                GLES31.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                        GLES31.GL_TEXTURE_MIN_FILTER, GLES31.GL_LINEAR);
                GLES31.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                        GLES31.GL_TEXTURE_MAG_FILTER, GLES31.GL_LINEAR);
                GLES31.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                        GLES31.GL_TEXTURE_WRAP_S, GLES31.GL_CLAMP_TO_EDGE);
                GLES31.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                        GLES31.GL_TEXTURE_WRAP_T, GLES31.GL_CLAMP_TO_EDGE);
            } else {
                // Plane rows need not be multiples of 4 bytes; a width of 322 gives chroma rows of
                // 161 bytes. With the default alignment of 4, GL would expect padding that these
                // buffers do not contain.
                GLES31.glPixelStorei(GLES31.GL_UNPACK_ALIGNMENT, 1);

                GLES31.glGenTextures(planeCount, textures, 0);

                for (int i = 0; i < planeCount; i++) {
                    GLES31.glActiveTexture(GLES31.GL_TEXTURE0 + i);
                    GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, textures[i]);
                    GLES31.glTexParameterf(GLES31.GL_TEXTURE_2D, GLES31.GL_TEXTURE_MIN_FILTER, GLES31.GL_LINEAR);
                    GLES31.glTexParameterf(GLES31.GL_TEXTURE_2D, GLES31.GL_TEXTURE_MAG_FILTER, GLES31.GL_LINEAR);
                    GLES31.glTexParameteri(GLES31.GL_TEXTURE_2D, GLES31.GL_TEXTURE_WRAP_S, GLES31.GL_CLAMP_TO_EDGE);
                    GLES31.glTexParameteri(GLES31.GL_TEXTURE_2D, GLES31.GL_TEXTURE_WRAP_T, GLES31.GL_CLAMP_TO_EDGE);
                }
            }
        }
    }

    /**
     * Returns the number of frames drawn since the previous call and starts counting again from 0.
     */
    public int takeFrameCount() {
        int res = frameCount;
        frameCount = 0;
        return res;
    }


    @Override
    public void onDrawFrame(GL10 gl) {
        try {
            GLES31.glClear(GLES31.GL_COLOR_BUFFER_BIT | GLES31.GL_DEPTH_BUFFER_BIT);
            // This path returns after drawing. With one plane but no SurfaceTexture, control falls
            // through to the plane path below.
            if (planeCount == 1 && surfaceTexture != null) {
                if (surfaceTexture != null) {
                    surfaceTexture.updateTexImage();
                    surfaceTexture.getTransformMatrix(textureMatrix);
                    drawSurfaceTexture();
                    frameCount++;
                }
                return;
            }
            if (width > 0 && height > 0) {
                // Plane buffers are fetched and uploaded while holding lock.
                synchronized (lock) {
                    ByteBuffer[] planes = getPlanes();
                    // With null planes nothing is uploaded and frameCount is not increased.
                    if (planes != null) {
                        drawFrame(getPlaneWidths(), getPlaneHeights(),
                                planes, getPlaneFormats());
                        frameCount++;
                    }
                    // Draw the square
                    GLES31.glDrawArrays(
                            GLES31.GL_TRIANGLE_STRIP, 0, vertexCount);
                    disableAttribArrays();
                }
            }
        } catch (Exception e) {
            // Any failure in a frame is logged here rather than thrown out of onDrawFrame.
            LOG.e("onDrawFrame fail ", e);
        }
    }

    public abstract ByteBuffer[] getPlanes();

    public abstract int getPlaneCount();

    public abstract int[] getPlaneFormats();

    public abstract String[] getSamplerNames();

    public abstract int[] getPlaneWidths();

    public abstract int[] getPlaneHeights();

    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h) {
        // The viewport covers the whole surface, so the quad's range of -1 to 1 fills it.
        GLES31.glViewport(0, 0, w, h);
        onViewportChanged();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The program must exist before initLocations queries it, and all locations and buffers
        // must be in place before the first onDrawFrame.
        program = createProgram(vertexShaderSource, getFragmentShader());

        initLocations();

        initTextures();

        initBuffers();

        GLES31.glClearColor(0, 0, 0, 1);
    }

    public void initLocations() {

        positionLocation = GLES31.glGetAttribLocation(program, "position");
        checkGlError("glGetAttribLocation");
        texCoordLocation = GLES31.glGetAttribLocation(program, "texcoord");
        checkGlError("glGetAttribLocation");
        mvpMatrixLocation = GLES31.glGetUniformLocation(program, "uSTMatrix");
        checkGlError("glGetUniformLocation");
        stMatrixLocation = GLES31.glGetUniformLocation(program, "uMVPMatrix");
        checkGlError("glGetUniformLocation");
        alphaLocation = GLES31.glGetUniformLocation(program, "alpha");
        checkGlError("glGetUniformLocation");
        // There must be at least planeCount names, in the same plane order as getPlanes and
        // getPlaneFormats.
        String[] samplerNames = getSamplerNames();
        for (int plane = 0; plane < planeCount; ++plane) {
            samplerLocations[plane] = GLES31.glGetUniformLocation(program, samplerNames[plane]);
            checkGlError("glGetUniformLocation");
        }
    }

    /**
     * Returns the shader name, or 0 when creation or compilation fails; in that case the info log
     * has been written and the shader deleted.
     */
    public int compileShader(int shaderType, String shaderSource) {
        int shader = GLES31.glCreateShader(shaderType);
        if (shader != 0) {
            GLES31.glShaderSource(shader, shaderSource);
            GLES31.glCompileShader(shader);
            int[] compiled = new int[1];
            GLES31.glGetShaderiv(shader, GLES31.GL_COMPILE_STATUS, compiled, 0);
            if (compiled[0] == 0) {
                LOG.e("ES20_ERROR", "Could not compile shader " + shaderType + ":");
                LOG.e("ES20_ERROR", GLES31.glGetShaderInfoLog(shader));
                GLES31.glDeleteShader(shader);
                shader = 0;
            }
        }
        return shader;
    }

    public abstract void releaseResources();

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

}
