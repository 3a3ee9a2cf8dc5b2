/*
 * Holds a shared static two-int array and a matrix type enum.
 */
package one.video.vk.ui;

public final class VideoResizer {

    public final static int[] dimensions = new int[2];

    public enum MatrixType {
        IMAGE_MATRIX,
        TEXTURE_MATRIX
    }
}
