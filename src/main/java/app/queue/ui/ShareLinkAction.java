/*
 * Subclass of AppUtils that adds no members, used through its shared INSTANCE.
 */
package app.queue.ui;

import app.ui.util.AppUtils;

public final class ShareLinkAction extends AppUtils {
    public static final ShareLinkAction INSTANCE = new ShareLinkAction();
}
