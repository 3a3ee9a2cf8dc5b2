/*
 * Holds one shared list of popup menu items.
 */
package app.chat.event;

import app.ui.common2.ResourceString;
import app.ui.compose.PopupMenuItem;
import app.ui.compose.PostAction;

import java.util.List;

public abstract class ErrorButtonList {
    /**
     * Built once: a RETRY item, then a CANCEL item, each with a resource string and three null
     * arguments.
     */
    public static final List buttons = kotlin.collections.CollectionsKt.listOf(new PopupMenuItem[]{new PopupMenuItem(new ResourceString(2131952779), PostAction.RETRY, null, null, null), new PopupMenuItem(new ResourceString(2131951912), PostAction.CANCEL, null, null, null)});
}
