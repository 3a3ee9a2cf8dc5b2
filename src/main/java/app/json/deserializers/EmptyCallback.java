/*
 * A Callback implementation that declares no members of its own.
 */
package app.json.deserializers;

import callbacks.Callback;

public final class EmptyCallback implements Callback {
}
