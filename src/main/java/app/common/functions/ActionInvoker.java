/*
 * Adapts a tag chip into a two-argument composable callback. The constructor captures a tag, its
 * selected flag and a change handler, and invoke forwards all three with the first argument as the
 * composer. The second argument must be a non-null Integer for the cast and getClass call to pass,
 * but its value is ignored. The changed flags passed on always come from updateChangedFlags(1).
 */
package app.common.functions;

import app.cache.entities.Tag;
import filter.FilterTags;
import tags.TagChips;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class ActionInvoker implements Function2 {
    /**
     * Chooses the chip: 0 renders TagChips.TagChip, and any other value renders
     * FilterTags.FilterTag.
     */
    public final int kind;
    public final Tag $tag;
    public final boolean $selected;
    public final Function1 $onTagChanged;

    public ActionInvoker(Tag tag, boolean selected, Function1 onTagChanged, int flags, int kind) {
        this.kind = kind;
        this.$tag = tag;
        this.$selected = selected;
        this.$onTagChanged = onTagChanged;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = kind;
        n composer = (n) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0: {
                int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                TagChips.TagChip($tag, $selected, $onTagChanged, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                FilterTags.FilterTag($tag, $selected, $onTagChanged, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
