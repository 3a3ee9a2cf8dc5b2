/*
 * Compose content for one row of a lazy list of SearchBlog items. It reads the row's scope and
 * index, skips the row when the composer reports nothing changed, and otherwise shows an InfoCard
 * whose click callback is a SearchClickTracker kept in the composer's remembered slot. That
 * callback is rebuilt only when the blog, index or handler changes. Both modes run the same steps
 * and differ only in the outer group key and the last SearchClickTracker argument, 0 or 1.
 */
package app.search;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.foundation.lazy.LazyItemScope;
import app.common.CommonUtils;
import dimens.EventHandler;
import functions.ComposableContent;
import app.blog.model.SearchBlog;
import runtime.ComposerConstants;
import androidx.compose.runtime.ComposerImpl;

public final class ResultItemRenderer implements ComposableContent {
    /**
     * 0 selects the first branch; any other value selects the default branch.
     */
    public final int mode;
    public final List items;
    public final EventHandler onClick;

    public ResultItemRenderer(List list, EventHandler blogListHandler, int v) {
        this.mode = v;
        this.items = list;
        this.onClick = blogListHandler;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        switch(this.mode) {
            case 0: {
                LazyItemScope lazyItemScope = (LazyItemScope)scopeArg;
                int index = ((Number)indexArg).intValue();
                ComposerImpl composer = (ComposerImpl)composerArg;
                int flags = ((Number)changedArg).intValue();
                // Record whether the scope and the index changed since the last composition
                if((flags & 6) == 0) {
                    // Bit value 4 marks the scope as changed, 2 as unchanged.
                    flags |= (composer.changed(lazyItemScope) ? 4 : 2);
                }
                if((flags & 0x30) == 0) {
                    // 0x20 marks the index as changed, 0x10 as unchanged.
                    flags |= (composer.changed(index) ? 0x20 : 16);
                }
                // The second argument is false only when flags masked with 0x93 equal 0x92,
                // meaning scope and index unchanged, bit 0x80 set and bit 1 clear; flags 0x92
                // gives false.
                if(composer.shouldExecute(flags & 1, (flags & 0x93) != 146)) {
                    // Throws IndexOutOfBoundsException if the index is past the end of the list.
                    SearchBlog searchBlog = (SearchBlog)this.items.get(index);
                    composer.startReplaceGroup(-977509429);
                    composer.startReplaceGroup(-1746271574);
                    // True when the index was marked changed (0x20). With bit 0x40 set and the
                    // index unchanged, as in flags 0x50, 0x50 ^ 0x30 = 0x60 exceeds 0x20, so the
                    // composer is asked again.
                    boolean indexChanged = (((flags & 0x70) ^ 0x30) > 0x20 && composer.changed(index) || (flags & 0x30) == 0x20);
                    // Non-short-circuit | makes changed(searchBlog) run on every pass, keeping the
                    // composer's slot reads in the same order.
                    boolean blogChanged = composer.changed(searchBlog) | indexChanged;
                    EventHandler blogListHandler = this.onClick;
                    boolean handlerChanged = composer.changed(blogListHandler);
                    Object remembered = composer.rememberedValue();
                    // Empty means no callback has been stored yet, as on first composition.
                    if(blogChanged || handlerChanged || remembered == ComposerConstants.Empty) {
                        remembered = new SearchClickTracker(index, searchBlog, blogListHandler, 0);
                        composer.updateRememberedValue(remembered);
                    }
                    composer.end(false);
                    CommonUtils.InfoCard(searchBlog, ((Function0)remembered), composer, 0);
                    composer.end(false);
                }
                else {
                    // Skipped rows keep their previous output.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                LazyItemScope lazyItemScope = (LazyItemScope)scopeArg;
                int index = ((Number)indexArg).intValue();
                ComposerImpl composer = (ComposerImpl)composerArg;
                int flags = ((Number)changedArg).intValue();
                if((flags & 6) == 0) {
                    flags |= (composer.changed(lazyItemScope) ? 4 : 2);
                }
                if((flags & 0x30) == 0) {
                    flags |= (composer.changed(index) ? 0x20 : 16);
                }
                if(composer.shouldExecute(flags & 1, (flags & 0x93) != 146)) {
                    SearchBlog searchBlog = (SearchBlog)this.items.get(index);
                    composer.startReplaceGroup(-480907404);
                    composer.startReplaceGroup(-1746271574);
                    boolean indexChanged = (((flags & 0x70) ^ 0x30) > 0x20 && composer.changed(index) || (flags & 0x30) == 0x20);
                    boolean blogChanged = composer.changed(searchBlog) | indexChanged;
                    EventHandler blogListHandler = this.onClick;
                    boolean handlerChanged = composer.changed(blogListHandler);
                    Object remembered = composer.rememberedValue();
                    if(blogChanged || handlerChanged || remembered == ComposerConstants.Empty) {
                        remembered = new SearchClickTracker(index, searchBlog, blogListHandler, 1);
                        composer.updateRememberedValue(remembered);
                    }
                    composer.end(false);
                    CommonUtils.InfoCard(searchBlog, ((Function0)remembered), composer, 0);
                    composer.end(false);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
