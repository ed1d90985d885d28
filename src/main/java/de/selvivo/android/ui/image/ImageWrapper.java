package de.selvivo.android.ui.image;

/**
 * The image loader that screens are handed under the name "glide". No screen here loads an image
 * through it yet, so it has no members.
 */
public class ImageWrapper {
}
