/*
 * Builds a table indexed by PostMenuAction ordinal that maps six actions to case numbers 1 to 6
 * and leaves every other ordinal at 0.
 */
package app.post2;

import postactions.PostMenuAction;

public abstract class PostActionSwitchMap {
    public static final int[] $SwitchMap$postactions$PostMenuAction;

    static {
        int[] map = new int[PostMenuAction.values().length];
        // Each entry sits in its own try, so a constant absent from the enum at run time leaves
        // only its own slot at 0 instead of failing the whole table.
        try {
            map[PostMenuAction.COMPLAIN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[PostMenuAction.REVOKE_VOTE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[PostMenuAction.PIN_POST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[PostMenuAction.UNPIN_POST.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[PostMenuAction.EDIT_POST.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[PostMenuAction.DELETE_POST.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$postactions$PostMenuAction = map;
    }
}
