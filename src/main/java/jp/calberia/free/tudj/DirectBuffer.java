package jp.calberia.free.tudj;

/**
 * Pixel data that GraphicsOGL.glTexSubImage2D can be handed.
 */
public class DirectBuffer {
}
