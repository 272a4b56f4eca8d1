/*
 * Prepares what a caller needs to draw one texture over the whole viewport. Vertex positions and
 * texture coordinates go into direct, native-order float buffers that GL can read. The two shaders
 * are compiled and linked into program. The constructor makes GLES20 calls, so it needs a current
 * GL context on the calling thread. The class has no draw method, so callers bind program and the
 * buffers themselves.
 */
package app.media.codec;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class GlQuadRenderer {
    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;
    public int program;

    public GlQuadRenderer() {
        // Four clip-space corners, ordered bottom-left, bottom-right, top-left, top-right, which
        // suits a triangle strip.
        final float[] vertexCoords = { -1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f };
        // 4 bytes per float, so the 8 coordinates need 32 bytes.
        ByteBuffer vertexBufferData = ByteBuffer.allocateDirect(vertexCoords.length * 4);
        vertexBufferData.order(ByteOrder.nativeOrder());
        vertexBuffer = vertexBufferData.asFloatBuffer();
        vertexBuffer.put(vertexCoords);
        ((Buffer) vertexBuffer).position(0);

        // V runs opposite to Y: the bottom-left vertex samples (0,1), so the first row of texture
        // data appears at the top.
        final float[] textureCoords = { 0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f };
        ByteBuffer textureBufferData = ByteBuffer.allocateDirect(textureCoords.length * 4);
        textureBufferData.order(ByteOrder.nativeOrder());
        texCoordBuffer = textureBufferData.asFloatBuffer();
        texCoordBuffer.put(textureCoords);
        ((Buffer) texCoordBuffer).position(0);

        // Callers must look up the attribute names aPosition and aTexPosition in program to feed
        // the two buffers.
        final String vertexShader =
                        "attribute vec4 aPosition;" +
                        "attribute vec2 aTexPosition;" +
                        "varying vec2 vTexPosition;" +
                        "void main() {" +
                        "  gl_Position = aPosition;" +
                        "  vTexPosition = aTexPosition;" +
                        "}";
        final String fragmentShader =
                        "precision mediump float;" +
                        "uniform sampler2D uTexture;" +
                        "varying vec2 vTexPosition;" +
                        "void main() {" +
                        "  gl_FragColor = texture2D(uTexture, vTexPosition);" +
                        "}";
        final int vertexShaderId = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        GLES20.glShaderSource(vertexShaderId, vertexShader);
        GLES20.glCompileShader(vertexShaderId);
        final int fragmentShaderId = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
        GLES20.glShaderSource(fragmentShaderId, fragmentShader);
        GLES20.glCompileShader(fragmentShaderId);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShaderId);
        GLES20.glAttachShader(program, fragmentShaderId);
        GLES20.glLinkProgram(program);
    }
}
