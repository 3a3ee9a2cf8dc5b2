/*
 * Builds the parameter list for an author or post donation as name/value pairs. Whether a post id
 * is usable decides both the post_id entry and the donation_type value.
 */
package to.telnetor.android.domain.interactors;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

public final class DonationParamsProvider implements Function0 {
    public final double amount;
    public final String blogUrl;
    public final String currency;
    public final String message;
    public final Long postId;

    public DonationParamsProvider(double d, Long l, String str, String str2, String str3) {
        this.postId = l;
        this.blogUrl = str;
        this.currency = str2;
        this.amount = d;
        this.message = str3;
    }

    @Override
    public final Object invoke() {
        String str;
        Long l = this.postId;
        // A null, zero or negative postId counts as absent. For example, 42 gives post_id "42" and
        // type "post", while 0 gives no post_id and type "author".
        if (l == null || l.longValue() <= 0) {
            str = null;
        } else {
            str = l.toString();
        }
        String str2 = str == null ? "author" : "post";
        ma.c_2 params = kotlin.collections.z_2.b();
        params.add(new Pair("blog_url", this.blogUrl));
        if (str != null) {
            params.add(new Pair("post_id", str));
        }
        // Pair order is fixed: blog_url, optional post_id, currency, amount, message, and
        // donation_type last.
        params.add(new Pair("currency", this.currency));
        params.add(new Pair("donation_amount", String.valueOf(this.amount)));
        params.add(new Pair("donation_message", this.message));
        params.add(new Pair("donation_type", str2));
        return kotlin.collections.z_2.a(params);
    }
}
