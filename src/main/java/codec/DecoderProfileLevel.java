/*
 * Immutable profile and level pair that is compared by both values.
 */
package codec;

import app.core.StringUtils;

public final class DecoderProfileLevel {
    public final int profile;
    public final int level;

    public DecoderProfileLevel(int profile, int level) {
        this.profile = profile;
        this.level = level;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DecoderProfileLevel)) {
            return false;
        }
        DecoderProfileLevel profileLevel = (DecoderProfileLevel) other;
        if (profile != profileLevel.profile) {
            return false;
        }
        return level == profileLevel.level;
    }

    @Override
    public final int hashCode() {
        // Uses a 31-multiplier hash that matches equals on both fields. For example, profile 2 and
        // level 3 gives 2*31+3 = 65.
        int result = Integer.hashCode(profile) * 31;
        return Integer.hashCode(level) + result;
    }

    @Override
    public final String toString() {
        return StringUtils.formatPair(profile, level, "DecoderProfileLevel(profile=", ", level=", ")");
    }
}
