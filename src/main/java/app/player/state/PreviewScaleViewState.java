/*
 * Immutable scale factors and translations on both axes for a preview. Equality and hashing go
 * over all four floats.
 */
package app.player.state;

import app.common.state.ViewState;

import app.collectors.HashUtils;

public final class PreviewScaleViewState implements ViewState {
    public final float scaleX;
    public final float scaleY;
    public final float translateX;
    public final float translateY;

    public PreviewScaleViewState(float scaleX, float scaleY, float translateX, float translateY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.translateX = translateX;
        this.translateY = translateY;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PreviewScaleViewState)) {
            return false;
        }
        PreviewScaleViewState previewScaleViewState = (PreviewScaleViewState) other;
        // Float.compare is used instead of ==, so NaN equals NaN and 0.0f differs from -0.0f. This
        // agrees with Float.hashCode, so equal states always hash alike.
        return Float.compare(this.scaleX, previewScaleViewState.scaleX) == 0 && Float.compare(this.scaleY, previewScaleViewState.scaleY) == 0 && Float.compare(this.translateX, previewScaleViewState.translateX) == 0 && Float.compare(this.translateY, previewScaleViewState.translateY) == 0;
    }

    @Override
    public int hashCode() {
        // The scaleX hash is multiplied by 31 and passed through nested HashUtils.hashFloat calls
        // that take scaleY and then translateX with multiplier 31. translateY's hash is added
        // last.
        int hash = HashUtils.hashFloat(HashUtils.hashFloat(Float.hashCode(this.scaleX) * 31, this.scaleY, 31), this.translateX, 31);
        return Float.hashCode(this.translateY) + hash;
    }

    @Override
    public String toString() {
        return "PreviewScaleViewState(scaleX=" + this.scaleX + ", scaleY=" + this.scaleY + ", translateX=" + this.translateX + ", translateY=" + this.translateY + ")";
    }
}
