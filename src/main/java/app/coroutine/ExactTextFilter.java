/*
 * A match callback that accepts a span only if it equals the stored text. handleMatch returns true
 * for any other span; on an exact match it rewrites the flags in MatchInfo and returns false.
 * getResult returns the filter itself.
 */
package app.coroutine;

import android.text.TextUtils;

import app.core.StringUtils;

import textmatch.MatchCallback;
import textmatch.MatchInfo;

public final class ExactTextFilter implements MatchCallback {
    public final int type;
    public final String text;

    public ExactTextFilter(String str, int i) {
        this.type = i;
        this.text = str;
    }

    @Override
    public final boolean handleMatch(CharSequence charSequence, int i, int i2, MatchInfo matchInfo) {
        CharSequence subSequence = charSequence.subSequence(i, i2);
        String str = this.text;
        // TextUtils.equals compares contents character by character, so a String and another
        // CharSequence with the same characters count as equal.
        if (!TextUtils.equals(subSequence, str)) {
            return true;
        }
        // Keeps only the two lowest flag bits and then sets 4; for example, flags 11 (binary 1011)
        // become 7 (binary 0111).
        matchInfo.flags = (matchInfo.flags & 3) | 4;
        return false;
    }

    @Override
    public final Object getResult() {
        return this;
    }

    public final String toString() {
        // Only type 0 prints as the text in angle brackets; every other type falls back to
        // Object's default.
        switch (this.type) {
            case 0:
                return StringUtils.appendAndClose(new StringBuilder("<"), this.text, '>');
            default:
                return super.toString();
        }
    }
}
