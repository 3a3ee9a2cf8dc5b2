/*
 * Holds the twenty arguments of one StorageSelectScreenKt.StorageTextField call and, on invoke,
 * repeats that call with the given Composer and adapted flags. No field is read anywhere except in
 * that one call.
 */
package app.ui6;

import material.TextFieldShape;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.foundation.layout.PaddingValues;
import app.storage.select.StorageSelectScreenKt;

import app.sync.flow.TextFieldConfig;

import app.sync.flow.TextFieldDefaults;

import app.events3.EventChannelHolder;

import graphics.TextFieldColors;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.ui.Modifier;
import spacing.ContentSpacing;

public final class StorageTextFieldLambda implements Function2 {
    public final Modifier modifier;
    public final TextFieldColors colors;
    public final boolean singleLine;
    public final int maxLines;
    public final int minLines;
    public final ContentSpacing contentSpacing;
    public final TextFieldDefaults textFieldDefaults;
    /**
     * paddingValues2 is passed just before singleLine, after colors and shape.
     */
    public final PaddingValues paddingValues2;
    public final boolean readOnly;
    public final TextFieldConfig textFieldConfig;
    public final Function1 onValueChange;
    public final TextStyle textStyle;
    public final String text;
    public final Function2 label;
    public final EventChannelHolder channel;
    public final TextFieldShape shape;
    public final boolean enabled;
    public final int changed;
    public final int changed1;
    /**
     * defaults is passed on last, exactly as captured, without updateChangedFlags.
     */
    public final int defaults;

    /**
     * Constructor order equals the call's order, and several neighbors share a type: enabled,
     * readOnly and singleLine are booleans, maxLines and minLines are ints, so a swap compiles.
     * Check any new parameter against both lists at once.
     */
    public StorageTextFieldLambda(String text, Function1 onValueChange,
                                  Modifier modifier, boolean enabled, TextStyle textStyle,
                                  Function2 label, ContentSpacing contentSpacing,
                                  TextFieldDefaults textFieldDefaults,
                                  TextFieldConfig textFieldConfig, boolean readOnly, int maxLines,
                                  int minLines, EventChannelHolder channelHolder,
                                  TextFieldColors colors, TextFieldShape shape, PaddingValues paddingValues2,
                                  boolean singleLine, int changed, int changed1, int defaults) {
        this.text = text;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.enabled = enabled;
        this.textStyle = textStyle;
        this.label = label;
        this.contentSpacing = contentSpacing;
        this.textFieldDefaults = textFieldDefaults;
        this.textFieldConfig = textFieldConfig;
        this.readOnly = readOnly;
        this.maxLines = maxLines;
        this.minLines = minLines;
        // The parameter channelHolder is stored in channel and passed right after minLines.
        this.channel = channelHolder;
        this.colors = colors;
        this.shape = shape;
        this.paddingValues2 = paddingValues2;
        this.singleLine = singleLine;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).getClass();
        // Bit 0 goes only into the first word so the replayed field runs instead of skipping; the
        // second word is adapted without it. Example: changed 0 becomes updateChangedFlags(1).
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int changed1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);

        // Twenty-one values go out: the seventeen captured arguments, then the composer, the two
        // adapted words and defaults.
        StorageSelectScreenKt.StorageTextField(this.text, this.onValueChange,
                this.modifier, this.enabled, this.textStyle, this.label, this.contentSpacing,
                this.textFieldDefaults, this.textFieldConfig, this.readOnly, this.maxLines,
                this.minLines, this.channel, this.colors, this.shape,
                this.paddingValues2, this.singleLine, composer, changed,
                changed1, this.defaults);

        return Unit.INSTANCE;
    }
}
