/*
 * Maps error origin codes 0 through 3 to ErrorOrigin constants in an immutable persistent map
 * keyed by Integer.
 */
package app.player.errors;

import kotlinx.collections.immutable.ImmutableMap;

import kotlinx.collections.immutable.ExtensionsKt;

import playback.ErrorOrigin;

import kotlin.Pair;

public abstract class ErrorSources {
    public static final ImmutableMap byCode = ExtensionsKt.persistentHashMapOf(new Pair(0, ErrorOrigin.SOURCE), new Pair(1, ErrorOrigin.RENDERER), new Pair(2, ErrorOrigin.UNEXPECTED), new Pair(3, ErrorOrigin.REMOTE));
}
