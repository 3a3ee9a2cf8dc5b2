/*
 * Immutable value holding five seek-bar color ints and two float heights, with equals, hashCode
 * and toString built from all seven fields. Two configs are equal when every color matches and
 * both heights compare equal under Float.compare.
 */
package seekbar.api;

import app.collectors.HashUtils;

import app.core.StringUtils;

import app.ui.helpers.AppHelpers;
public final class StyleConfig {
    public final int backgroundColor;
    public final int recordProgressColor;
    public final int recordSecondaryProgressColor;
    public final int oneVideoTimeShiftProgressColor;
    public final int oneVideoLiveProgressColor;
    public final float height;
    public final float expandHeight;

    /**
     * Arguments are positional. i4 is stored as oneVideoLiveProgressColor and i5 as
     * oneVideoTimeShiftProgressColor, which is not the order the fields are declared, so callers
     * pass the live color before the time-shift color.
     */
    public StyleConfig(int i, int i2, int i3, int i4, int i5, float f, float f2) {
        this.backgroundColor = i;
        this.recordProgressColor = i2;
        this.recordSecondaryProgressColor = i3;
        this.oneVideoLiveProgressColor = i4;
        this.oneVideoTimeShiftProgressColor = i5;
        this.height = f;
        this.expandHeight = f2;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StyleConfig)) {
            return false;
        }
        StyleConfig styleConfig = (StyleConfig) obj;
        if (this.backgroundColor != styleConfig.backgroundColor || this.recordProgressColor != styleConfig.recordProgressColor || this.recordSecondaryProgressColor != styleConfig.recordSecondaryProgressColor || this.oneVideoLiveProgressColor != styleConfig.oneVideoLiveProgressColor || this.oneVideoTimeShiftProgressColor != styleConfig.oneVideoTimeShiftProgressColor) {
            return false;
        }
        // Float.compare counts NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==,
        // which keeps equals in line with Float.hashCode used below.
        return Float.compare(this.height, styleConfig.height) == 0 && Float.compare(this.expandHeight, styleConfig.expandHeight) == 0;
    }

    public int hashCode() {
        // The background color seeds the hash times 31. Each following color and the height are
        // then folded in through HashUtils with 31, and expandHeight's hash is added last without
        // another combine step.
        int hash = Integer.hashCode(this.backgroundColor) * 31;
        int withRecord = HashUtils.combine(this.recordProgressColor, hash, 31);
        int withSecondary = HashUtils.combine(this.recordSecondaryProgressColor, withRecord, 31);
        int withLive = HashUtils.combine(this.oneVideoLiveProgressColor, withSecondary, 31);
        int withHeight = HashUtils.combineFloat(HashUtils.combine(this.oneVideoTimeShiftProgressColor, withLive, 31), this.height, 31);
        return Float.hashCode(this.expandHeight) + withHeight;
    }

    public String toString() {
        // The two helper calls take the first three color values and their labels. The remaining
        // fields are appended here in the same order as equals checks them, closing with ')'.
        StringBuilder sbBuildStringHead = StringUtils.buildStringHead(this.backgroundColor, this.recordProgressColor, "StyleConfig(backgroundColor=", ", recordProgressColor=", ", recordSecondaryProgressColor=");
        AppHelpers.appendIntParts(sbBuildStringHead, this.recordSecondaryProgressColor, ", oneVideoLiveProgressColor=", this.oneVideoLiveProgressColor, ", oneVideoTimeShiftProgressColor=");
        sbBuildStringHead.append(this.oneVideoTimeShiftProgressColor);
        sbBuildStringHead.append(", height=");
        sbBuildStringHead.append(this.height);
        sbBuildStringHead.append(", expandHeight=");
        sbBuildStringHead.append(this.expandHeight);
        sbBuildStringHead.append(")");
        return sbBuildStringHead.toString();
    }
}
