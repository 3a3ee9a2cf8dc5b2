/*
 * Layers a snapshot with no write observer on a parent Snapshot, or on the global snapshot when
 * the parent is null. Its id, id set, pending state, change notification and merging all come from
 * that parent or global. Its read observer is its own, a merge of the caller's observer with the
 * inherited one. Nested-activity calls end in ApplyResult.throwReadOnly.
 */
package app.snapshot;

import kotlin.jvm.functions.Function1;

public final class ChildSnapshot extends Snapshot {
    public final Snapshot parent;
    public final boolean isReadOnly;
    public final boolean needsApply;
    public Function1 readObserver;
    public final long createdAt;

    /**
     * Id 0 and an empty set go to the superclass because getId and getIdSet read the parent
     * instead; the parent's read observer, or the global base one, is merged in below.
     */
    public ChildSnapshot(Snapshot parent, Function1 readObserver, boolean isReadOnly, boolean needsApply) {
        super(0L, SnapshotIdSet.EMPTY);
        this.parent = parent;
        this.isReadOnly = isReadOnly;
        this.needsApply = needsApply;
        Function1 parentReadObserver;
        if (parent == null || (parentReadObserver = parent.getReadObserver()) == null) {
            parentReadObserver = SnapshotKt.globalSnapshot.baseReadObserver;
        }
        this.readObserver = SnapshotKt.mergedReadObserver(readObserver, parentReadObserver, isReadOnly);
        this.createdAt = u0.c_2.c();
    }

    @Override
    public final void dispose() {
        disposed = true;
        // Only a child created with needsApply disposes its parent as well; otherwise the parent
        // is left as it is.
        if (this.needsApply) {
            Snapshot parent = this.parent;
            if (parent != null) {
                parent.dispose();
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
    public final Function1 getWriteObserver() {
        return null;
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
    public final Snapshot takeNestedSnapshot(Function1 readObserver) {
        Function1 mergedReadObserver = SnapshotKt.mergedReadObserver(readObserver, this.readObserver, true);
        // A non-read-only child nests an unobserved snapshot under the parent or global and wraps
        // it with the merged read observer; a read-only one passes that observer down directly.
        if (!this.isReadOnly) {
            return SnapshotKt.wrapWithReadObserver(getParentOrGlobal().takeNestedSnapshot(null), mergedReadObserver, true);
        }
        return getParentOrGlobal().takeNestedSnapshot(mergedReadObserver);
    }

    public final Snapshot getParentOrGlobal() {
        Snapshot parent = this.parent;
        return parent == null ? SnapshotKt.globalSnapshot : parent;
    }
}
