/*
 * Represents one nesting depth of a bulleted list. Every instance uses the same bullet and is
 * identified only by its depth. deeper builds a new instance one level down instead of changing
 * this one, so instances can be shared; equality and hashing use level alone.
 */
package lists;

import app.core.StringUtils;

public final class UnorderedListLevel extends ListLevel {
    public final int level;
    public final String bullet;

    public UnorderedListLevel(int level) {
        this.level = level;
        // A bullet character followed by a space, fixed for every depth.
        this.bullet = "\u2022 ";
    }

    /**
     * @see ListLevel#asSelf
     */
    @Override
    public final ListLevel asSelf() {
        return this;
    }

    /**
     * @see ListLevel#deeper
     */
    @Override
    public final ListLevel deeper() {
        int i = level;
        return new UnorderedListLevel(i + 1);
    }

    /**
     * @see ListLevel#getBullet
     */
    @Override
    public final String getBullet() {
        return bullet;
    }

    /**
     * @see ListLevel#getLevel
     */
    @Override
    public final int getLevel() {
        return level;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof UnorderedListLevel)) return false;
        UnorderedListLevel other = (UnorderedListLevel) obj;
        // bullet is not compared because it is the same for every instance.
        return level == other.level;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(level);
    }

    @Override
    public final String toString() {
        return StringUtils.wrapValue(level, "UnorderedListLevel(level=", ")");
    }
}
