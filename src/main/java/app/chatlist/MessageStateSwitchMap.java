/*
 * Builds, once at class load, a lookup array indexed by MessageState ordinal that switch
 * statements read, so their case numbers stay fixed even if the order of the enum constants
 * changes.
 */
package app.chatlist;

import to.telnetor.android.data.db.entities.MessageState;

// Maps message states to the case numbers used by switch statements
public abstract class MessageStateSwitchMap {
    public static final int[] $SwitchMap$to$telnetor$android$data$db$entities$MessageState;

    static {
        // Sized to every MessageState constant. Any state not assigned below, or absent at run
        // time, keeps 0, which matches no case.
        int[] map = new int[MessageState.values().length];
        try {
            map[MessageState.UNKNOWN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[MessageState.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[MessageState.SENDING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[MessageState.DELIVERED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[MessageState.READ.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$to$telnetor$android$data$db$entities$MessageState = map;
    }
}
