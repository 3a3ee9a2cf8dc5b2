/*
 * Computes an item's offset from the container size, the item size and the two paddings.
 */
package app.ui.slider;

public interface Alignment {
    int align(int size, int itemSize, int paddingBefore, int paddingAfter);
}
