/*
 * Control item base whose constructor passes 0, three nulls and false to ControlItem.
 */
package app.settings;

public abstract class BaseControl extends ControlItem {
    protected BaseControl() {
        super(0, null, null, null, false);
    }
}
