/*
 * Two alignments chosen by kind: kind 0 centres an item in the padded space, and any other kind
 * returns offset 0 and prints as Start.
 */
package app.ui.slider;

public final class StandardAlignment implements Alignment {
    public static final StandardAlignment CENTER = new StandardAlignment(0);
    public static final StandardAlignment START = new StandardAlignment(1);

    public final int kind;

    public StandardAlignment(int index) {
        kind = index;
    }

    @Override // app.ui.slider.Alignment
    public final int align(int size, int itemSize, int paddingBefore, int paddingAfter) {
        switch (kind) {
            case 0:
                // Size 100, paddings 10 and 10, item 31: 80/2 - 31/2 = 40 - 15 = 25. An item wider
                // than the space gives a negative offset.
                return ((size - paddingBefore) - paddingAfter) / 2 - (itemSize / 2);
            default:
                return 0;
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 0:
                return "Center";
            default:
                return "Start";
        }
    }
}
