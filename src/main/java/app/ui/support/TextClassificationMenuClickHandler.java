/*
 * Handles a menu item click in one of two ways chosen by variant. Variant 0 runs a
 * ContextMenuItem's onClick with the session from a MenuClickContext. Any other value opens the
 * intent of a TextClassification through an immutable PendingIntent. Both branches return true,
 * and any throwable escaping the switch is rethrown unchanged.
 */
package app.ui.support;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;
import android.view.textclassifier.TextClassification;

import contextmenu.ContextMenuItem;
import contextmenu.MenuComponent;

import platform.ActivityOptionsApi34;

public final class TextClassificationMenuClickHandler implements MenuItem.OnMenuItemClickListener {
    public final int variant;
    public final Object target;
    public final Object payload;

    /**
     * The arguments land in variant, target and payload in the order second, first, third.
     */
    public TextClassificationMenuClickHandler(Object stateHolder, int platformText, Object state) {
        this.variant = platformText;
        this.target = stateHolder;
        this.payload = state;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        try {
            switch (this.variant) {
                case 0:
                    {
                        MenuComponent component = (MenuComponent) target;
                        MenuClickContext clickContext = (MenuClickContext) this.payload;
                        ((ContextMenuItem) component).onClick.invoke(clickContext.session);
                        return true;
                    }
                default:
                    {
                        Context context = (Context) target;
                        TextClassification classification = (TextClassification) this.payload;
                        // The request code is the text's hash, or 0 for null text. Texts with
                        // equal hashes and matching intents therefore share one PendingIntent, and
                        // FLAG_UPDATE_CURRENT makes the later intent's extras replace the earlier
                        // ones.
                        String text = classification.getText();
                        // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT
                        PendingIntent activity = PendingIntent.getActivity(context, text != null ? text.hashCode() : 0,
                                classification.getIntent(), 201326592);
                        // On API 34 and up, the send carries options from
                        // ActivityOptionsApi34.prepare, and a CanceledException is logged and
                        // swallowed.
                        if (Build.VERSION.SDK_INT >= 34) {
                            try {
                                activity.send(ActivityOptionsApi34.prepare(ActivityOptions.makeBasic()).toBundle());
                            } catch (PendingIntent.CanceledException e1) {
                                Log.e("TextClassification",
                                        "error sending pendingIntent: " + activity + " error: " + e1);
                            }
                        } else {
                            // Here a CanceledException is not caught locally; it reaches the outer
                            // catch and is rethrown unchecked.
                            activity.send();
                        }
                        return true;
                    }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and the original throwable leaves
        // unchanged; the RuntimeException return type only lets the caller write throw.
        throw (T) thrown;
    }
}
