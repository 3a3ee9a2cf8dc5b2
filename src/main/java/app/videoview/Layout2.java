/*
 * Immutable value holding two long measures and three int sizes, with value-based equals, hashCode
 * and toString. The two long fields are compared and formatted through v1.r_2 and v1.n helpers,
 * while the ints use plain comparison and printing.
 */
package app.videoview;

import app.collectors.HashUtils;
import app.download.AppHelpers;

public final class Layout2 {
    public final long iconSize;
    public final long iconCenter;

    public final int itemsBlockTopOffset;
    public final int itemHeight;
    public final int bottomInvisibleSpaceHeight;

    public Layout2(int itemsBlockTopOffset, int itemHeight, int bottomInvisibleSpaceHeight, long iconSz, long iconCenterPos) {
        iconSize = iconSz;
        iconCenter = iconCenterPos;

        this.itemsBlockTopOffset = itemsBlockTopOffset;
        this.itemHeight = itemHeight;
        this.bottomInvisibleSpaceHeight = bottomInvisibleSpaceHeight;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Layout2)) {
            return false;
        }
        Layout2 other = (Layout2)obj;
        // The longs are compared with v1.r_2.a and v1.n.b instead of ==, so their equality follows
        // those helpers. The checks stop at the first mismatch.
        if (!v1.r_2.a(this.iconSize, other.iconSize)) return false;
        if (!v1.n.b(this.iconCenter, other.iconCenter)) return false;

        if (this.itemsBlockTopOffset != other.itemsBlockTopOffset) return false;
        if (this.itemHeight != other.itemHeight) return false;
        return this.bottomInvisibleSpaceHeight == other.bottomInvisibleSpaceHeight;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order, starting from Long.hashCode(iconSize) * 31; for
        // example, iconSize 5 gives 5 and then a seed of 155. bottomInvisibleSpaceHeight is added
        // last, without a further multiply.
        int n = HashUtils.hashWithLong(Long.hashCode(this.iconSize) * 31, 31, this.iconCenter);
        n = HashUtils.hashWithInt(this.itemsBlockTopOffset, n, 31);
        n = HashUtils.hashWithInt(this.itemHeight, n, 31);

        return Integer.hashCode(this.bottomInvisibleSpaceHeight) + n;
    }

    @Override
    public String toString() {
        // The output is labelled Layout(...) rather than Layout2, and the two long values are
        // printed through v1.r_2.b and v1.n.e rather than as raw numbers.
        StringBuilder stringBuilder = HashUtils.builderOf("Layout(iconSize=", v1.r_2.b(this.iconSize),
                ", iconCenter=", v1.n.e(this.iconCenter), ", itemsBlockTopOffset=");
        AppHelpers.appendIntParts(stringBuilder, this.itemsBlockTopOffset, ", itemHeight=", this.itemHeight, ", bottomInvisibleSpaceHeight=");
        return HashUtils.appendIntAndBuild(this.bottomInvisibleSpaceHeight, ")", stringBuilder);
    }

}
