/*
 * Interface joining Identifiable and Session that adds no members of its own.
 */
package app.functions;

import core.Identifiable;

public interface ItemSource extends Identifiable, Session {}
