/*
 * Takes a Number index, reads that position of the stored list, and always returns null. Both mode
 * branches run the same steps.
 */
package app.post.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListIndexAccessor implements Function1 {
    public final int mode;
    public final Object list;

    public ListIndexAccessor(List list, int i) {
        mode = i;
        this.list = list;
    }

    @Override
    public final Object invoke(Object index) {
        switch (mode) {
            case 0:
                {
                    // intValue truncates non-integral numbers, so 2.7 reads index 2. A negative or
                    // too-large index makes List.get throw IndexOutOfBoundsException before null
                    // is returned.
                    int intValue = ((Number) index).intValue();
                    ((List) list).get(intValue);
                    break;
                }
            default:
                {
                    int intValue = ((Number) index).intValue();
                    ((List) list).get(intValue);
                    break;
                }
        }
        return null;
    }
}
