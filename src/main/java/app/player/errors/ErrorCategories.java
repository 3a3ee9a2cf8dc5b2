/*
 * Maps error category codes to ErrorCategory constants in an immutable persistent map. Codes 0
 * through 7 are consecutive and 10000 maps to CUSTOM_BASE, so codes 8 to 9999 have no entry.
 */
package app.player.errors;

import kotlinx.collections.immutable.ImmutableMap;

import kotlinx.collections.immutable.ExtensionsKt;

import player.ErrorCategory;

import kotlin.Pair;

public abstract class ErrorCategories {
    public static final ImmutableMap byCode = ExtensionsKt.persistentHashMapOf(new Pair(0, ErrorCategory.UNKNOWN), new Pair(1, ErrorCategory.MEDIA), new Pair(2, ErrorCategory.MEDIA_INITIALIZATION), new Pair(3, ErrorCategory.DRM), new Pair(4, ErrorCategory.MANIFEST), new Pair(5, ErrorCategory.TIME_SYNCHRONIZATION), new Pair(6, ErrorCategory.AD), new Pair(7, ErrorCategory.MEDIA_PROGRESSIVE_LIVE), new Pair(10000, ErrorCategory.CUSTOM_BASE));
}
