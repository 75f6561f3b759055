package jp.calberia.free.tudj;

/**
 * An image that Graphics can be handed; no drawing uses its content.
 */
public class Image {
}
