/*
 * At construction, records whether the VP9, AV1 and Opus MIME helpers report being initialized.
 * The result is three support flags that are compared, hashed and printed by value.
 */
package codec;

import app.collectors.HashUtils;
import app.core.StringUtils;

public final class DecodersConfig {
    public final boolean isVP9Supported;
    public final boolean isAV1Supported;
    public final boolean isOpusSupported;

    /**
     * Each flag is read only once, here. A later change in a helper's state does not alter a
     * config that already exists; only a new instance picks it up.
     */
    public DecodersConfig() {
        boolean vp9 = CodecMimeTypes.VP9_MIME.isInitialized();
        boolean av1 = CodecMimeTypes.AV1_MIME.isInitialized();
        boolean opus = CodecMimeTypes.OPUS_MIME.isInitialized();
        this.isVP9Supported = vp9;
        this.isAV1Supported = av1;
        this.isOpusSupported = opus;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DecodersConfig)) {
            return false;
        }
        DecodersConfig config = (DecodersConfig) other;
        if (isVP9Supported != config.isVP9Supported) {
            return false;
        }
        if (isAV1Supported != config.isAV1Supported) {
            return false;
        }
        return isOpusSupported == config.isOpusSupported;
    }

    @Override
    public final int hashCode() {
        // Folds the flags in a 31-multiplier chain, in a fixed order: VP9 first, then AV1 through
        // HashUtils.combineBoolean, then Opus added last. This keeps the hash in step with the
        // three-field equals.
        int hash = HashUtils.combineBoolean(Boolean.hashCode(isVP9Supported) * 31, isAV1Supported, 31);
        return Boolean.hashCode(isOpusSupported) + hash;
    }

    @Override
    public final String toString() {
        return StringUtils.appendLast(new StringBuilder("DecodersConfig(isVP9Supported=").append(isVP9Supported)
                .append(", isAV1Supported=").append(isAV1Supported).append(", isOpusSupported="), isOpusSupported, ")");
    }
}
