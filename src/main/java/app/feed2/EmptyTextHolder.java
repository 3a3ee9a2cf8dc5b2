/*
 * Keeps one shared i1.h_2, built once at class load from "".
 */
package app.feed2;

public abstract class EmptyTextHolder {
    public static final i1.h_2 EMPTY_TEXT = new i1.h_2("");
}
