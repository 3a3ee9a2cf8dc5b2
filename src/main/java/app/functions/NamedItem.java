/*
 * Stateful item that also exposes its name through getName.
 */
package app.functions;

import core.Stateful;

public interface NamedItem extends Stateful {
    String getName();
}
