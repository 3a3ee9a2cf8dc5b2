/*
 * An empty companion holder; RepeatMode exposes one instance of it as RepeatMode.Companion.
 */
package app.download;

public final class PlayerModeCompanion {}
