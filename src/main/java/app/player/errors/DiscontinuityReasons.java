/*
 * Maps discontinuity reason codes 0 through 5 to DiscontinuityReason constants in an immutable
 * persistent map; codes outside that range have no entry.
 */
package app.player.errors;

import kotlinx.collections.immutable.ImmutableMap;

import kotlinx.collections.immutable.ExtensionsKt;

import player.DiscontinuityReason;

import kotlin.Pair;

public abstract class DiscontinuityReasons {
    public static final ImmutableMap byCode = ExtensionsKt.persistentHashMapOf(new Pair(0, DiscontinuityReason.AUTO_TRANSITION), new Pair(1, DiscontinuityReason.SEEK), new Pair(2, DiscontinuityReason.SEEK_ADJUSTMENT), new Pair(3, DiscontinuityReason.SKIP), new Pair(4, DiscontinuityReason.REMOVE), new Pair(5, DiscontinuityReason.INTERNAL));
}
