package app.complaint;

// Two distinct singleton events share this class.
public final class SimpleFormEvent extends FormEvent {
    public static final SimpleFormEvent INSTANCE = new SimpleFormEvent();
    /**
     * Tell INSTANCE and ALTERNATE apart by reference, since they carry no fields to differ by.
     */
    public static final SimpleFormEvent ALTERNATE = new SimpleFormEvent();
}
