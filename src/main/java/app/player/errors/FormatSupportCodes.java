/*
 * Maps format support codes 0 through 4 to FormatSupport constants, with 4 as FORMAT_HANDLED and 0
 * as FORMAT_UNSUPPORTED_TYPE, and publishes that map as byCode. The static initializer then walks
 * the same entries and fills a LinkedHashMap that runs from each constant to its converted code.
 */
package app.player.errors;

import kotlinx.collections.immutable.ImmutableMap;

import kotlinx.collections.immutable.ExtensionsKt;

import player.FormatSupport;

import util.IntConverter;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

public abstract class FormatSupportCodes {
    public static final ImmutableMap byCode;

    static {
        ImmutableMap mapOfPairs = ExtensionsKt.persistentHashMapOf(new Pair(4, FormatSupport.FORMAT_HANDLED), new Pair(3, FormatSupport.FORMAT_EXCEEDS_CAPABILITIES), new Pair(2, FormatSupport.FORMAT_UNSUPPORTED_DRM), new Pair(1, FormatSupport.FORMAT_UNSUPPORTED_SUBTYPE), new Pair(0, FormatSupport.FORMAT_UNSUPPORTED_TYPE));
        byCode = mapOfPairs;
        // Builds the reverse lookup; the result is not kept.
        Iterable iterable = mapOfPairs.entrySet();
        // The stdlib's mapCapacity for the entry count.
        int size = mapOfPairs.size();
        // With five entries the size is at least 3, so capacity is (int)(5 / 0.75 + 1) = 7, which
        // the floor below raises to 16.
        int capacity = size < 3 ? size + 1 : (int) (size / 0.75f + 1.0f);
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
        for (Map.Entry entry : (Iterable<Map.Entry>) iterable) {
            // Each key is unboxed through Number before conversion; because the five constants are
            // distinct, no entry overwrites another.
            linkedHashMap.put((FormatSupport) entry.getValue(), IntConverter.convert(((Number) entry.getKey()).intValue()));
        }
    }
}
