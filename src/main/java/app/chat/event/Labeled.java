package app.chat.event;

public interface Labeled {
    /**
     * The only accessor; each implementation decides where the text comes from.
     */
    String getText();
}
