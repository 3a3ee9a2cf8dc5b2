/*
 * A link in a chain through next, tagged with a mutable snapshotId; subclasses implement assign
 * and create.
 */
package app.snapshot;

public abstract class VersionedRecord {
    public VersionedRecord next;
    public long snapshotId;

    public VersionedRecord(long snapshotId) {
        this.snapshotId = snapshotId;
    }

    public abstract void assign(VersionedRecord value);

    public abstract VersionedRecord create(long snapshotId);
}
