/*
 * Maps PostMenuAction ordinals to switch case numbers: EDIT 1, DELETE 2, COMPLAIN 3 and BLOCK_USER
 * 4. Every other constant maps to 0.
 */
package app.post.coroutines;

import model.PostMenuAction;

public abstract class PostMenuActionMapping {
    // ordinal lookup table for switches over PostMenuAction
    public static final int[] $SwitchMap$model$PostMenuAction;

    static {
        int[] table = new int[PostMenuAction.values().length];
        // Each assignment has its own try, so a constant missing at run time leaves its slot at 0
        // while the other entries are still filled.
        try {
            table[PostMenuAction.EDIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            table[PostMenuAction.DELETE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            table[PostMenuAction.COMPLAIN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            table[PostMenuAction.BLOCK_USER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$model$PostMenuAction = table;
    }
}
