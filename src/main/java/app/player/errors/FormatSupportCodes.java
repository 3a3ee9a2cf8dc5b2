package app.player.errors;

import app.collections2.ImmutableMap;

import app.ui.compose2.ComposeHelpers;

import player.FormatSupport;

import util.IntConverter;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.B_2;
import kotlin.collections.P_2;
import kotlin.collections.j_2;

public abstract class FormatSupportCodes {
    public static final ImmutableMap byCode;

    static {
        // Entries run from 4 down to 0, so iteration follows that order rather than ascending
        // codes.
        ImmutableMap mapOfPairs = ComposeHelpers.mapOfPairs(new Pair(4, FormatSupport.FORMAT_HANDLED), new Pair(3, FormatSupport.FORMAT_EXCEEDS_CAPABILITIES), new Pair(2, FormatSupport.FORMAT_UNSUPPORTED_DRM), new Pair(1, FormatSupport.FORMAT_UNSUPPORTED_SUBTYPE), new Pair(0, FormatSupport.FORMAT_UNSUPPORTED_TYPE));
        byCode = mapOfPairs;
        // Builds the reverse lookup; the result is not kept.
        Iterable iterable = ((j_2) mapOfPairs).a();
        int capacity = P_2.a(B_2.p(iterable, 10));
        // The capacity is never below 16, however few entries the forward map has.
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
        for (Map.Entry entry : (Iterable<Map.Entry>) iterable) {
            // Keys become values here after conversion by IntConverter, one entry per
            // FormatSupport.
            linkedHashMap.put((FormatSupport) entry.getValue(), IntConverter.convert(((Number) entry.getKey()).intValue()));
        }
    }
}
