/*
 * Flow collector that folds emitted lists into the SearchViewModel's UiState. Mode 0 takes a
 * history list, stores it as the state's second field and sets the INIT_HISTORY flag. Any other
 * mode maps VideoEntry items to SearchBlog rows and stores them as the third field. Each emission
 * reads the current state, copies it with one field replaced and writes it back, without
 * suspending.
 */
package app.search;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import video.VideoEntry;
import app.channel.FlowCollector;
import kotlin.coroutines.Continuation;
import to.telnetor.android.ui.search.SearchViewModel;
import app.blog.model.SearchBlog;

public final class SearchCollector implements FlowCollector {
    public final int mode;
    public final SearchViewModel viewModel;

    public SearchCollector(SearchViewModel searchViewModel, int v) {
        this.mode = v;
        this.viewModel = searchViewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch(this.mode) {
            case 0: {
                List history = (List)value;
                SearchViewModel searchViewModel = this.viewModel;
                // Mask 29 is binary 11101: fields 1, 3, 4 and 5 keep their current values, and the
                // clear bit for field 2 replaces it with history.
                UiState uiState = UiState.copy$default(searchViewModel.getState(), null, history, null, null, 29);
                // The flag is set on the current state. The state copy was taken before this call and is
                // stored afterwards.
                searchViewModel.getState().analyticsInitBlogs.set(SearchInit.INIT_HISTORY, true);
                searchViewModel.setState(uiState);
                return Unit.INSTANCE;
            }
            default: {
                Iterable entries = (List)value;
                SearchViewModel searchViewModel = this.viewModel;
                UiState uiState = searchViewModel.getState();
                ArrayList blogs = new ArrayList();
                for(Object item: entries) {
                    VideoEntry videoEntry = (VideoEntry)item;
                    String s = videoEntry.blog.getServerId();
                    // Entries without a server id are skipped
                    SearchBlog searchBlog = s == null ? null : new SearchBlog(s, videoEntry.blog.name, (videoEntry.related == null || videoEntry.related.serverId == null ? "" : videoEntry.related.serverId), videoEntry.blog.avatarUrl);
                    if(searchBlog != null) {
                        blogs.add(searchBlog);
                    }
                }
                // Mask 27, binary 11011, replaces only the third field, the blog list, so earlier
                // results are overwritten rather than appended to.
                searchViewModel.setState(UiState.copy$default(uiState, null, null, blogs, null, 27));
                return Unit.INSTANCE;
            }
        }
    }
}
