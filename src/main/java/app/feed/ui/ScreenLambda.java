/*
 * Wraps five unrelated UI calls behind one two-argument function. Each constructor fixes kind (0
 * to 4) and parks its arguments in generic Object slots. invoke casts the slots back and forwards
 * them, plus the composer and adjusted flags, to the matching target. The slots have no fixed
 * meaning: which argument lands in first through sixth and callback depends on the constructor, so
 * each invoke case must cast a slot to the type its own constructor stored there. A mismatch shows
 * up only at call time, as a ClassCastException.
 */
package app.feed.ui;

import J.h0_2;

import L.A_2;

import app.author.coroutines.AudioPostsCursor;
import app.author.coroutines.BlogPostsViewModel;
import app.blog.tags.PostTagsViewModel;
import app.blog.viewstate.AuthorViewState;
import app.channel.LazyVideoHolder;
import app.executor2.AuthorScreens;
import app.shared2.SharedHelpers;
import app.ui.helpers.AppHelpers;
import app.ui4.TitledContents;

import b4.E_2;

import i1.S_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import paging.DataSourceWrapper;

import to.telnetor.android.ui.feed.viewmodels.FeedScreenViewModel;
import to.telnetor.android.ui.root.viewmodels.RootViewModel;

import uicommon.ConfirmDialogs;

import y0.s_2;

public final class ScreenLambda implements Function2{
    public final int kind;
    /**
     * These are typed Object so that every constructor can share them; see each constructor for
     * what a slot holds.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    /**
     * Typed String because all five targets take the title as a String, so it needs no cast.
     */
    public final String title;
    public final Object callback;
    /**
     * Stored raw; invoke sets its lowest bit before passing it on.
     */
    public final int flags;


    /**
     * Kind 0, for AppHelpers.FeedScreenContent; the arguments keep their order in the slots.
     */
    public ScreenLambda(DataSourceWrapper first, Function1 second, Function1 third, Function1 fourth, FeedScreenViewModel fifth, RootViewModel sixth, String title, E_2 callback, int flags) {
        kind = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.title = title;
        this.callback = callback;
        this.flags = flags;
    }

    /**
     * Kind 1, for SharedHelpers.MediaFeed. The Function1 is the seventh argument but lands in
     * second, and invoke passes the slots in the order first, third, fourth, fifth, sixth,
     * callback, second, title.
     */
    public ScreenLambda(AuthorViewState   first, PostTagsViewModel third, BlogPostsViewModel fourth, AudioPostsCursor fifth, A_2 sixth, E_2 callback, Function1 second, String title, int flags) {
        kind = 1;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.callback = callback;
        this.second = second;
        this.title = title;
        this.flags = flags;
    }

    /**
     * Kind 2, for AuthorScreens.AuthorPostsList. The view model goes to fourth and the two
     * functions to second and third, which invoke passes after callback.
     */
    public ScreenLambda(AuthorViewState first, PostTagsViewModel fourth, LazyVideoHolder fifth, A_2 sixth, E_2 callback, Function1 second, Function1 third, String title, int flags) {
        kind = 2;
        this.first = first;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.callback = callback;
        this.second = second;
        this.third = third;
        this.title = title;
        this.flags = flags;
    }

    /**
     * Kind 3, for ConfirmDialogs.showConfirmDialog; title comes first here and is also passed
     * first.
     */
    public ScreenLambda(String title, String first, String second, String third, S_2 fourth, S_2 fifth, Function0 sixth, Function0 callback, int flags) {
        kind = 3;
        this.title = title;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.callback = callback;
        this.flags = flags;
    }

    /**
     * Kind 4, for TitledContents.titledContent. Title is the fourth argument and is passed fourth
     * again, and a null third passes the Integer cast unchanged.
     */
    public ScreenLambda(s_2 first, s_2 second, Integer third, String title, String fourth, h0_2 fifth, String sixth, Function0 callback, int flags) {
        kind = 4;
        this.first = first;
        this.second = second;
        this.third = third;
        this.title = title;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        m0.n composer = (m0.n) composerObj;
        // Any kind outside 0 to 3 reaches the default branch, which assumes the kind 4 layout.
        // Only the constructors set kind, and they use 0 to 4.
        switch(kind) {
            case 0: {
                DataSourceWrapper first = (DataSourceWrapper) this.first;
                Function1 second = (Function1) this.second;
                Function1 third = (Function1) this.third;
                Function1 fourth = (Function1) this.fourth;
                FeedScreenViewModel fifth = (FeedScreenViewModel) this.fifth;
                RootViewModel sixth = (RootViewModel) this.sixth;
                E_2 callback = (E_2) this.callback;
                ((Integer) changedObj).getClass();
                // flags | 1 sets the lowest bit, so 48 becomes 49 before m0.b.D receives it.
                int changed = m0.b.D(flags | 1);
                AppHelpers.FeedScreenContent(first, second, third, fourth, fifth, sixth, title, callback, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                AuthorViewState  first = (AuthorViewState)  this.first;
                PostTagsViewModel third = (PostTagsViewModel) this.third;
                BlogPostsViewModel fourth = (BlogPostsViewModel) this.fourth;
                AudioPostsCursor fifth = (AudioPostsCursor) this.fifth;
                A_2 sixth = (A_2) this.sixth;
                E_2 callback = (E_2) this.callback;
                Function1 second = (Function1) this.second;
                ((Integer) changedObj).intValue();
                int changed = m0.b.D(flags | 1);
                SharedHelpers.MediaFeed(first, third, fourth, fifth, sixth, callback, second, title, composer, changed);
                return Unit.INSTANCE;
            }
            case 2: {
                AuthorViewState first = (AuthorViewState) this.first;
                PostTagsViewModel fourth = (PostTagsViewModel) this.fourth;
                LazyVideoHolder fifth = (LazyVideoHolder) this.fifth;
                A_2 sixth = (A_2) this.sixth;
                E_2 callback = (E_2) this.callback;
                Function1 second = (Function1) this.second;
                Function1 third = (Function1) this.third;
                ((Integer) changedObj).intValue();
                int changed = m0.b.D(flags | 1);
                AuthorScreens.AuthorPostsList(first, fourth, fifth, sixth, callback, second, third, title, composer, changed);
                return Unit.INSTANCE;
            }
            case 3: {
                String first = (String) this.first;
                String second = (String) this.second;
                String third = (String) this.third;
                S_2 fourth = (S_2) this.fourth;
                S_2 fifth = (S_2) this.fifth;
                Function0 sixth = (Function0) this.sixth;
                Function0 callback = (Function0) this.callback;
                ((Integer) changedObj).getClass();
                int changed = m0.b.D(flags | 1);
                ConfirmDialogs.showConfirmDialog(title, first, second, third, fourth, fifth, sixth, callback, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                s_2 first = (s_2) this.first;
                s_2 second = (s_2) this.second;
                Integer third = (Integer) this.third;
                String fourth = (String) this.fourth;
                h0_2 fifth = (h0_2) this.fifth;
                String sixth = (String) this.sixth;
                Function0 callback = (Function0) this.callback;
                ((Integer) changedObj).getClass();
                int changed = m0.b.D(flags | 1);
                TitledContents.titledContent(first, second, third, title, fourth, fifth, sixth, callback, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }

}
