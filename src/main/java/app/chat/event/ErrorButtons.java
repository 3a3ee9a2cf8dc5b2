package app.chat.event;

import app.ui.common2.ResourceString;
import app.ui.compose.PopupMenuItem;
import app.ui.compose.PostAction;

public abstract class ErrorButtons {
    /**
     * Shared static items; icon, description and autoTest are left null.
     */
    public static final PopupMenuItem retryButton = new PopupMenuItem(new ResourceString(2131952289), PostAction.RETRY, null, null, null);
    public static final PopupMenuItem cancelButton = new PopupMenuItem(new ResourceString(2131952286), PostAction.CANCEL, null, null, null);
}
