/*
 * Key identified only by a long blog id. Two BlogIds are equal exactly when their ids match, and
 * they hash through Long.hashCode. toString joins the text Blog(id=, the id and a closing
 * parenthesis.
 */
package to.telnetor.android.domain.interactors;

import app.ui.helpers.AppHelpers;

import keys.Key;

public final class BlogId extends Key {
    public final long id;

    public BlogId(long id) {
        this.id = id;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BlogId)) return false;
        BlogId blogId = (BlogId) other;
        return this.id == blogId.id;
    }

    public int hashCode() {
        return Long.hashCode(this.id);
    }

    public String toString() {
        return AppHelpers.concatLongSuffix("Blog(id=", this.id, ")");
    }
}
