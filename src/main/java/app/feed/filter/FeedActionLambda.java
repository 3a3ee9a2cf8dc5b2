/*
 * A two-argument callback that renders one of two composables for the feed filter sheet, selected
 * by kind. Kind 0 draws FeedFilterHeader, and any other value draws FilterList, both with the same
 * view model and sheet state holder and the composer passed as the first argument.
 */
package app.feed.filter;

import app.lambda.SheetStateHolder;
import app.ui.common.LinearBarcodeWriter;
import app.ui.compose3.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FeedActionLambda implements Function2 {
    public final int kind;
    public final FeedFilterViewModel store;
    public final SheetStateHolder param;

    /**
     * The third int argument is ignored; only the fourth sets kind.
     */
    public FeedActionLambda(FeedFilterViewModel filterViewModel, SheetStateHolder sheetStateHolder, int i, int i2) {
        this.kind = i2;
        this.store = filterViewModel;
        this.param = sheetStateHolder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        m0.n composer = (m0.n) obj;
        switch (kind) {
            case 0:
                int i = m0.b.D(1);
                LinearBarcodeWriter.FeedFilterHeader(this.store, this.param, composer, i);
                return Unit.a;
            default:
                int i2 = m0.b.D(1);
                ComposeUtils.FilterList(this.store, this.param, composer, i2);
                return Unit.a;
        }
    }
}
