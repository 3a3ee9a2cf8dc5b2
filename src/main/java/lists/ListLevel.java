package lists;

/**
 * Level of a list, giving the level to nest under and its bullet text.
 */
public abstract class ListLevel {

    /**
     * Returns the level to use for the current item.
     */
    public abstract ListLevel asSelf();


    /**
     * Creates the level of a nested list, one deeper than this one.
     */
    public abstract ListLevel deeper();

    /**
     * The marker text shown before the items of this level.
     */
    public abstract String getBullet();

    public abstract int getLevel();
}
