package app.chat.event;

public interface Labeled {
    /**
     * The only accessor: the item's stable key (e.g. a lazy-list key); each implementation
     * decides where it comes from.
     */
    String getLabel();
}
