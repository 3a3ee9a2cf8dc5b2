/*
 * Layers a mutable snapshot on a parent, or on the global snapshot when the parent is null, and
 * forwards id, id set, pending state, write count, modified set, apply, notification and merging
 * there, so it shares all of that state with its parent. Only its read and write observers are its
 * own, and each is the caller's observer merged with the inherited one. Setting its id, id set or
 * modified set, or reporting nested activity, ends in ApplyResult.throwReadOnly.
 */
package app.snapshot;

import kotlin.jvm.functions.Function1;

import y.H_2;

public final class ChildMutableSnapshot extends MutableSnapshot {
    public final MutableSnapshot parent;
    public final boolean isReadOnly;
    public final boolean needsApply;
    public Function1 readObserver;
    public Function1 writeObserver;
    public final long createdAt;

    /**
     * The superclass gets id 0 and an empty id set, which getId and getIdSet ignore because they
     * ask the parent; the merged observers are then copied back from baseReadObserver and
     * baseWriteObserver.
     */
    public ChildMutableSnapshot(MutableSnapshot parent, Function1 readObserver, Function1 writeObserver, boolean isReadOnly, boolean needsApply) {
        super(0L, SnapshotIdSet.EMPTY,
                SnapshotKt.mergedReadObserver(readObserver, parentReadObserver(parent), isReadOnly),
                SnapshotKt.mergedWriteObserver(writeObserver, parentWriteObserver(parent)));
        this.parent = parent;
        this.isReadOnly = isReadOnly;
        this.needsApply = needsApply;
        this.readObserver = baseReadObserver;
        this.writeObserver = baseWriteObserver;
        this.createdAt = u0.c_2.c();
    }

    /**
     * Uses the parent's own read observer, not its effective one, and falls back to the global
     * snapshot's base read observer when the parent is null or has none.
     */
    private static Function1 parentReadObserver(MutableSnapshot parent) {
        Function1 observer;
        if (parent == null || (observer = parent.getOwnReadObserver()) == null) {
            observer = SnapshotKt.globalSnapshot.baseReadObserver;
        }
        return observer;
    }

    /**
     * Writes fall back the same way, but this reads the parent's getWriteObserver.
     */
    private static Function1 parentWriteObserver(MutableSnapshot parent) {
        Function1 observer;
        if (parent == null || (observer = parent.getWriteObserver()) == null) {
            observer = SnapshotKt.globalSnapshot.baseWriteObserver;
        }
        return observer;
    }

    @Override
    public final void setModified(H_2 modified) {
        // If throwReadOnly ever returns, throw null still ends the method with a
        // NullPointerException, so none of these setters completes normally.
        ApplyResult.throwReadOnly();
        throw null;
    }

    @Override
    public final MutableSnapshot takeNestedMutableSnapshot(Function1 readObserver, Function1 writeObserver) {
        Function1 mergedReadObserver = SnapshotKt.mergedReadObserver(readObserver, this.readObserver, true);
        Function1 mergedWriteObserver = SnapshotKt.mergedWriteObserver(writeObserver, this.writeObserver);
        // A writable child takes a nested mutable snapshot from the parent or global with only the
        // merged write observer, then wraps it in a new child with needsApply true, so disposing
        // the wrapper disposes that nested snapshot; a read-only child passes both merged
        // observers straight down.
        if (!this.isReadOnly) {
            MutableSnapshot nested = getParentOrGlobal().takeNestedMutableSnapshot(null, mergedWriteObserver);
            return new ChildMutableSnapshot(nested, mergedReadObserver, mergedWriteObserver, false, true);
        }
        return getParentOrGlobal().takeNestedMutableSnapshot(mergedReadObserver, mergedWriteObserver);
    }

    public final MutableSnapshot getParentOrGlobal() {
        MutableSnapshot mutableSnapshot = this.parent;
        return mutableSnapshot == null ? SnapshotKt.globalSnapshot : mutableSnapshot;
    }

    @Override
    public final void dispose() {
        disposed = true;
        // needsApply marks a child that owns its parent, such as the wrappers made in
        // takeNestedMutableSnapshot; other children leave the parent undisposed.
        if (this.needsApply) {
            MutableSnapshot mutableSnapshot = this.parent;
            if (mutableSnapshot != null) {
                mutableSnapshot.dispose();
            }
        }
    }

    @Override
    public final SnapshotIdSet getIdSet() {
        return getParentOrGlobal().getIdSet();
    }

    @Override
    public final Function1 getReadObserver() {
        return this.readObserver;
    }

    @Override
    public final boolean isPending() {
        return getParentOrGlobal().isPending();
    }

    @Override
    public final long getId() {
        return getParentOrGlobal().getId();
    }

    @Override
    public final int getWriteCount() {
        return getParentOrGlobal().getWriteCount();
    }

    @Override
    public final Function1 getWriteObserver() {
        return this.writeObserver;
    }

    @Override
    public final void nestedActivated() {
        ApplyResult.throwReadOnly();
        throw null;
    }

    @Override
    public final void nestedDeactivated() {
        ApplyResult.throwReadOnly();
        throw null;
    }

    @Override
    public final void notifyChanges() {
        getParentOrGlobal().notifyChanges();
    }

    @Override
    public final void mergeInto(SessionState state) {
        getParentOrGlobal().mergeInto(state);
    }

    @Override
    public final void setIdSet(SnapshotIdSet idSet) {
        ApplyResult.throwReadOnly();
        throw null;
    }

    @Override
    public final void setId(long id) {
        ApplyResult.throwReadOnly();
        throw null;
    }

    @Override
    public final void setWriteCount(int count) {
        // The count is kept on the parent or global, so writes counted through this child are seen
        // there.
        getParentOrGlobal().setWriteCount(count);
    }

    @Override
    public final Snapshot takeNestedSnapshot(Function1 readObserver) {
        Function1 mergedReadObserver = SnapshotKt.mergedReadObserver(readObserver, this.readObserver, true);
        if (!this.isReadOnly) {
            return SnapshotKt.wrapWithReadObserver(getParentOrGlobal().takeNestedSnapshot(null), mergedReadObserver, true);
        }
        return getParentOrGlobal().takeNestedSnapshot(mergedReadObserver);
    }

    @Override
    public final ApplyResult apply() {
        return getParentOrGlobal().apply();
    }

    @Override
    public final H_2 getModified() {
        return getParentOrGlobal().getModified();
    }

    @Override
    public final Function1 getOwnReadObserver() {
        return this.readObserver;
    }
}
