/*
 * A two-argument function whose behavior is fixed at construction by kind. Kinds 0 to 2 act as
 * fold steps over coroutine context elements: they count ContextElement entries, find the first
 * one, or fill a ContextCollector. Kinds 4 to 7 and 11 to 14 query a Measurable's intrinsic sizes.
 * Kinds 8 to 10 read sheet state values. Most kinds from 15 up turn values into savable forms, and
 * those that call Converters.save pass the first argument as the SaveScope.
 */
package app.coroutine;

import app.closures.FontWeightCatalog;

import app.core.ItemClickEvent;
import app.core.SheetState;
import app.core.SheetValue;
import app.core.SpanPair;
import app.core.StateHolder;
import app.core.StopValues;

import app.resources2.LocaleList;
import app.resources2.LocaleTag;

import app.ui.brush.LengthPair;
import app.ui.brush.PackedPair;
import app.ui.brush.PendingImage;
import app.ui.brush.TextStyle2;

import app.ui4.StyleElement;
import app.ui4.StyleHelper;

import calendar.WorkTags;

import coroutines.ContextElement;

import geometry.Color2;

import graphics.AccessEvent;
import graphics.ShadowValue;

import layout.Measurable;

import saveable.SaveScope;

import snapshot.MutableState2;

import text.ContentList;
import text.Converters;
import text.DownloadFileInsertAdapter;
import text.NamedValue;
import text.TextIndexer;
import text.UriEvent;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.A_2;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class SwitchFunction implements Function2 {
    public final int kind;

    public SwitchFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // obj is the running result, and elements that are not ContextElements pass it
                // through unchanged. A null or non-Integer result counts as 1, a result of 0 is
                // replaced by the element itself, and any other number is incremented. Starting
                // from 0, the first ContextElement becomes the result; the next one sees a
                // non-Integer, reads it as 1 and returns 2.
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                if (!(element instanceof ContextElement)) {
                    return obj;
                }
                Integer num = obj instanceof Integer ? (Integer) obj : null;
                int i = num != null ? num.intValue() : 1;
                if (i == 0) {
                    return element;
                }
                return Integer.valueOf(i + 1);
            case 1:
                // Keeps the first ContextElement met; once the result is non-null it is returned
                // unchanged.
                ContextElement contextElement = (ContextElement) obj;
                CoroutineContext.Element element2 = (CoroutineContext.Element) obj2;
                if (contextElement == null) {
                    return element2 instanceof ContextElement ? element2 : null;
                }
                return contextElement;
            case 2:
                ContextCollector contextCollector = (ContextCollector) obj;
                CoroutineContext.Element element3 = (CoroutineContext.Element) obj2;
                if (element3 instanceof ContextElement) {
                    ContextElement contextElement2 = (ContextElement) element3;
                    // The value from updateContext and the element go into the same index before
                    // count advances, so both arrays stay aligned. More ContextElements than the
                    // array length throws ArrayIndexOutOfBoundsException.
                    contextCollector.values[contextCollector.count] = contextElement2.updateContext(contextCollector.context);
                    Object[] objArr = contextCollector.elements;
                    int i2 = contextCollector.count;
                    contextCollector.count = i2 + 1;
                    objArr[i2] = contextElement2;
                }
                return contextCollector;
            case 3:
                ItemClickEvent itemClickEvent = (ItemClickEvent) obj2;
                return A_2.i(itemClickEvent.getSelection(), ((WorkTags) itemClickEvent.monthState.getValue()).startMillis, itemClickEvent.range.a, itemClickEvent.range.b, itemClickEvent.getMode());
            case 4:
                return ((Measurable) obj).minIntrinsicWidth((Integer) obj2);
            case 5:
                return ((Measurable) obj).maxIntrinsicWidth((Integer) obj2);
            case 6:
                return ((Measurable) obj).minIntrinsicHeight((Integer) obj2);
            case 7:
                return ((Measurable) obj).maxIntrinsicHeight((Integer) obj2);
            case 8:
                return ((SheetState) obj2).getCurrentValue();
            // Kinds 9 and 10 are identical; both read the anchored state's current value through a
            // MutableState2 cast.
            case 9:
                return (SheetValue) ((MutableState2) ((StateHolder) obj2).anchoredState.currentValueState).getValue();
            case 10:
                return (SheetValue) ((MutableState2) ((StateHolder) obj2).anchoredState.currentValueState).getValue();
            // Kinds 11 to 14 repeat the queries of kinds 4 to 7 in another order: max height, max
            // width, min width, then min height.
            case 11:
                return ((Measurable) obj).maxIntrinsicHeight((Integer) obj2);
            case 12:
                return ((Measurable) obj).maxIntrinsicWidth((Integer) obj2);
            case 13:
                return ((Measurable) obj).minIntrinsicWidth((Integer) obj2);
            case 14:
                return ((Measurable) obj).minIntrinsicHeight((Integer) obj2);
            case 15:
                return A_2.i(((SpanPair) obj2).limitState.getFloatValue(), ((SpanPair) obj2).offsetState.getFloatValue(), ((SpanPair) obj2).contentOffset);
            case 16:
                return A_2.i(((StopValues) obj2).initialValue, ((StopValues) obj2).minState.getFloatValue(), ((StopValues) obj2).maxState.getFloatValue());
            case 17:
                return A_2.e(((ContentList) obj2).label, (Object) Converters.save(((ContentList) obj2).content, Converters.contentSaver, (SaveScope) obj));
            case 18:
                return ((TextStyle2) obj2).value;
            case 19:
                return A_2.e(((LengthPair) obj2).first, ((LengthPair) obj2).second);
            case 20:
                // Each packed half is wrapped in a StyleHelper and saved with the same
                // styleHelperSaver.
                long j = ((PackedPair) obj2).first;
                UriEvent uriEvent = Converters.styleHelperSaver;
                return A_2.e(Converters.save(new StyleHelper(j), uriEvent, (SaveScope) obj), (Object) Converters.save(new StyleHelper(((PackedPair) obj2).second), uriEvent, (SaveScope) obj));
            case 21:
                return ((FontWeightCatalog) obj2).weight;
            case 22:
                NamedValue namedValue = (NamedValue) obj2;
                return A_2.e(namedValue.name, (Object) Converters.save(namedValue.value, Converters.namedValueSaver, (SaveScope) obj));
            case 23:
                return ((PendingImage) obj2).value;
            case 24:
                SaveScope saveScope = (SaveScope) obj;
                List list = (List) obj2;
                // Saves each adapter in list order with adapterSaver, into a list presized to the
                // input.
                ArrayList arrayList = new ArrayList(list.size());
                int size = list.size();
                for (int i3 = 0; i3 < size; i3++) {
                    arrayList.add(Converters.save((DownloadFileInsertAdapter) list.get(i3), Converters.adapterSaver, saveScope));
                }
                return arrayList;
            case 25:
                TextIndexer textIndexer = (TextIndexer) obj2;
                // Splits packedValue into its high and low 32 bits; for example,
                // 0x0000000300000007 gives 3 and 7.
                return A_2.e(Integer.valueOf((int) (textIndexer.packedValue >> 32)), Integer.valueOf((int) (textIndexer.packedValue & (-1))));
            case 26:
                ShadowValue shadowValue = (ShadowValue) obj2;
                return A_2.e(Converters.save(new AccessEvent(shadowValue.packedEvent), Converters.accessEventSaver, (SaveScope) obj), (Object) Converters.save(new Color2(shadowValue.packedColor), Converters.color2Saver, (SaveScope) obj), Float.valueOf(shadowValue.blurRadius));
            case 27:
                StyleHelper styleHelper = (StyleHelper) obj2;
                long j2 = StyleHelper.UNSPECIFIED;
                // The UNSPECIFIED sentinel saves as Boolean.FALSE; any other value saves its
                // magnitude and its unit bits separately.
                boolean unspecified = styleHelper != null ? StyleHelper.isEqual(styleHelper.packedValue, j2) : false;
                return unspecified ? Boolean.FALSE : A_2.e(StyleHelper.magnitude(styleHelper.packedValue), new StyleElement(StyleHelper.unitBits(styleHelper.packedValue)));
            case 28:
                Color2 color2 = (Color2) obj2;
                // A color equal to the fixed sentinel constant saves as Boolean.FALSE; otherwise
                // the high and low 32 bits are reinterpreted as two floats.
                return (color2 != null ? Color2.isEqual(color2.packedValue, 9205357640488583168L) : false) ? Boolean.FALSE : A_2.e(Float.valueOf(Float.intBitsToFloat((int) (color2.packedValue >> 32))), Float.valueOf(Float.intBitsToFloat((int) (color2.packedValue & (-1)))));
            default:
                // Any kind outside 0 to 28 treats obj2 as a LocaleList and saves each tag in order
                // with localeTagSaver.
                List list2 = ((LocaleList) obj2).locales;
                ArrayList arrayList2 = new ArrayList(list2.size());
                int size2 = list2.size();
                for (int i4 = 0; i4 < size2; i4++) {
                    arrayList2.add(Converters.save((LocaleTag) list2.get(i4), Converters.localeTagSaver, (SaveScope) obj));
                }
                return arrayList2;
        }
    }
}
