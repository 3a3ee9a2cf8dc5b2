/*
 * Adapts c_2.j to a function of composer and change value, handing it the stored list and item
 * callback.
 */
package app.feed.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.bumptech.glide.c_2;

public final class ListContent implements Function2{
    public final int kind;
    public final List items;
    public final Function1 onItemClick;
    public final int flags;

    public ListContent(List list, Function1 function, int i, int i1) {
        kind = i1;
        items = list;
        onItemClick = function;
        flags = i;
    }

    /**
     * Either kind calls c_2.j the same way. The stored flags go through m0.b.D with bit 0 forced
     * on, so 0 becomes 1 and 2 becomes 3.
     */
    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        m0.n composer = (m0.n) composerObj;
        switch(kind) {
            case 0:
                ((Integer) changedObj).intValue();
                int flags = m0.b.D(this.flags | 1);
                c_2.j(items, onItemClick, composer, flags);
                return Unit.INSTANCE;
            default:
                ((Integer) changedObj).intValue();
                flags = m0.b.D(this.flags | 1);
                c_2.j(items, onItemClick, composer, flags);
                return Unit.INSTANCE;
        }
    }

}
