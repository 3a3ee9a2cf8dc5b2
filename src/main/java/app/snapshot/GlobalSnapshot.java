/*
 * The global snapshot that child snapshots fall back to when they have no parent. Nested
 * snapshots, mutable or read-only, come from SnapshotKt.takeNewSnapshot with the caller's
 * observers, and notifyChanges advances the global snapshot. It can never be applied or told of
 * nested activity.
 */
package app.snapshot;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GlobalSnapshot extends MutableSnapshot {
    @Override
    public final MutableSnapshot takeNestedMutableSnapshot(Function1 readObserver, Function1 writeObserver) {
        qb.k_2 observers = new qb.k_2(readObserver, 4, writeObserver);
        return (MutableSnapshot) (Snapshot) SnapshotKt.takeNewSnapshot(new nh.n(observers, 10));
    }

    @Override
    public final void dispose() {
        // releaseLocked runs only while SnapshotKt.lock is held.
        synchronized (SnapshotKt.lock) {
            releaseLocked();
            Unit unit = Unit.a;
        }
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
        SnapshotKt.advanceGlobalSnapshot();
    }

    @Override
    public final Snapshot takeNestedSnapshot(Function1 readObserver) {
        Eb.x_2 observer = new Eb.x_2(readObserver, 7);
        return (ReadOnlySnapshot) (Snapshot) SnapshotKt.takeNewSnapshot(new nh.n(observer, 10));
    }

    @Override
    public final ApplyResult apply() {
        // Always throws; changes here are published through notifyChanges, which advances the
        // global snapshot, not through apply.
        throw new IllegalStateException("Cannot apply the global snapshot directly. Call Snapshot.advanceGlobalSnapshot");
    }

    public GlobalSnapshot(long id, SnapshotIdSet idSet, Function1 readObserver, Function1 writeObserver) {
        super(id, idSet, readObserver, writeObserver);
    }
}
