package app.ui6;

/**
 * Member-less marker interface; implementers gain no behaviour from it.
 */
public interface Marker {
}
