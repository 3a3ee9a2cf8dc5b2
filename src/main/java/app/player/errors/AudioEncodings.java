/*
 * Maps integer encoding codes to AudioEncoding constants in an immutable persistent hash map. Code
 * -1 maps to NO_VALUE and 0 maps to ENCODING_INVALID, and codes other than the eight listed have
 * no entry.
 */
package app.player.errors;

import app.audio3.AudioEncoding;

import kotlinx.collections.immutable.ImmutableMap;

import kotlinx.collections.immutable.ExtensionsKt;

import kotlin.Pair;

public abstract class AudioEncodings {
    public static final ImmutableMap byCode = ExtensionsKt.persistentHashMapOf(new Pair(-1, AudioEncoding.NO_VALUE), new Pair(0, AudioEncoding.ENCODING_INVALID), new Pair(3, AudioEncoding.ENCODING_PCM_8BIT), new Pair(2, AudioEncoding.ENCODING_PCM_16BIT), new Pair(268435456, AudioEncoding.ENCODING_PCM_16BIT_BIG_ENDIAN), new Pair(21, AudioEncoding.ENCODING_PCM_24BIT), new Pair(22, AudioEncoding.ENCODING_PCM_32BIT), new Pair(4, AudioEncoding.ENCODING_PCM_FLOAT));
}
