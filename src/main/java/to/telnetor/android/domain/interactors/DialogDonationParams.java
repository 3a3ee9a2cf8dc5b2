/*
 * Builds the parameter list for a dialog donation as name/value pairs. blog_url, donation_type
 * "dialog", donation_amount and donation_message always appear, in that order.
 */
package to.telnetor.android.domain.interactors;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

public final class DialogDonationParams implements Function0 {
    public final double amount;
    public final String blogUrl;
    public final String dialogId;
    public final String message;

    public DialogDonationParams(String str, double d, String str2, String str3) {
        this.blogUrl = str;
        this.amount = d;
        this.message = str2;
        this.dialogId = str3;
    }

    @Override
    public final Object invoke() {
        java.util.List<Pair<String, String>> params = kotlin.collections.CollectionsKt.createListBuilder();
        params.add(new Pair("blog_url", this.blogUrl));
        params.add(new Pair("donation_type", "dialog"));
        // String.valueOf on a double always keeps a decimal point, so an amount of 150 becomes
        // "150.0".
        params.add(new Pair("donation_amount", String.valueOf(this.amount)));
        params.add(new Pair("donation_message", this.message));
        String str = this.dialogId;
        // A null or empty dialogId leaves dialog_id out, so the list then has four pairs instead
        // of five.
        if (str != null && str.length() != 0) {
            params.add(new Pair("dialog_id", str));
        }
        return kotlin.collections.CollectionsKt.build(params);
    }
}
