/*
 * Abstract base for Handler implementations that keeps the Container passed at construction in a
 * public final field.
 */
package dispatch;

import container.Container;
import events.Handler;

public abstract class AbstractHandler implements Handler {
    public final Container container;

    public AbstractHandler(Container container) {
        this.container = container;
    }

}
