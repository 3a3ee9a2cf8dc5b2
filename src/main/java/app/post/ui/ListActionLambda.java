/*
 * Composable callback holding a list and a per-item click handler. When invoked, it forwards both,
 * with a freshly computed changed mask, to one of three list composables chosen by kind. Kind 0
 * draws comment list items, kind 1 goes to DBUtil.renderItems, and every other value goes to
 * ItemList.
 */
package app.post.ui;

import java.util.List;

import app.common.CommonUtils;
import app.worker.DBUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import runtime.ComposableLambdas;
import androidx.compose.runtime.Composer;

public final class ListActionLambda implements Function2 {
    public final List items;
    public final Function1 onItemClick;
    /**
     * Fixed at construction; the last constructor argument sets it, and the one before it is not
     * stored.
     */
    public final int kind;

    public ListActionLambda(List items, Function1 onItemClick, int unused, int kind) {
        this.kind = kind;
        this.items = items;
        this.onItemClick = onItemClick;
    }

    @Override
    public final Object invoke(Object obj, Object changedValue) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        ((Number) changedValue).intValue();
        switch (kind) {
            case 0:
                // The caller's changed value is ignored; each branch passes updateChangedFlags(1)
                // instead.
                int changed = ComposableLambdas.updateChangedFlags(1);
                CommentComposablesKt.ListItems(items, onItemClick, composer, changed);
                return Unit.INSTANCE;
            case 1:
                int changed2 = ComposableLambdas.updateChangedFlags(1);
                DBUtil.renderItems(items, onItemClick, composer, changed2);
                return Unit.INSTANCE;
            default:
                int changed3 = ComposableLambdas.updateChangedFlags(1);
                CommonUtils.ItemList(items, onItemClick, composer, changed3);
                return Unit.INSTANCE;
        }
    }
}
