/*
 * Plain mutable holder of a recompose scope, a raw item list and one untyped value.
 */
package app.ui6;

import java.util.ArrayList;

import androidx.compose.runtime.RecomposeScope;

public final class DataHolder {
    public RecomposeScope state;
    public ArrayList items;
    public Object value;
}
