/*
 * Abstract base whose subclasses each return a label string from getLabel.
 */
package app.donates;

public abstract class FilterLabel {
    public abstract String getLabel();
}
