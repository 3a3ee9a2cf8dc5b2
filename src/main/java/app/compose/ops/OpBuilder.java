/*
 * Builds operations into a ChangeListHolder's queue, batching work so that fewer operations are
 * pushed. A skipped group either drops a pending node or adds to a counted EndNodesOp. Adjacent
 * removals at one index merge into one removal. A seek emits SkipSlotsOp for the gap between
 * seekBase and the composer's reader position. Both branches of flushRemoves call flushPending
 * first, so queued skips and nodes land before the removal or move that follows them.
 */
package app.compose.ops;

import java.util.ArrayList;

import androidx.compose.runtime.ComposerImpl;
import m0.t_2;

public final class OpBuilder {
    public final ComposerImpl composition;
    public boolean hasRecord;
    public boolean isDirty;
    /**
     * moveFrom and moveTo start at -1. flushRemoves takes the move branch only when removeIndex is
     * negative.
     */
    public int moveFrom;
    public int moveTo;
    public ChangeListHolder ops;
    public int pendingSkips;
    /**
     * Nodes waiting to be emitted. skipGroup pops the last one instead of counting a skip.
     */
    public final ArrayList pendingNodes;
    /**
     * The length of the removal being gathered. Zero means nothing is pending.
     */
    public int removeCount;
    public int removeIndex;
    public final X0.x_2 buffer;
    /**
     * The reader position already covered by emitted SkipSlotsOp operations. It starts at 0.
     */
    public int seekBase;

    public OpBuilder(ComposerImpl composition, ChangeListHolder ops) {
        int removeIndex;
        int moveFrom;
        int moveTo;
        this.composition = composition;
        this.ops = ops;
        this.buffer = new X0.x_2(2, (byte) 0);
        this.hasRecord = true;
        this.pendingNodes = new ArrayList();
        // -1 marks that no removal or move is in progress.
        removeIndex = -1;
        this.removeIndex = removeIndex;
        moveFrom = -1;
        this.moveFrom = moveFrom;
        moveTo = -1;
        this.moveTo = moveTo;
    }

    /**
     * Flushes removals first. A skipped group then cancels the most recently added pending node if
     * there is one; otherwise it adds one to the skip count that is later emitted as EndNodesOp.
     */
    public final void skipGroup() {
        flushRemoves();
        ArrayList arrayList = this.pendingNodes;
        if (!arrayList.isEmpty()) {
            arrayList.remove(arrayList.size() - 1);
        } else {
            this.pendingSkips++;
        }
    }

    public final void flushPending() {
        int pending = this.pendingSkips;
        if (pending > 0) {
            OpQueue opar = this.ops.changes;
            opar.push(EndNodesOp.INSTANCE);
            // push grows intSize by the op's b, so intSize - b is the op's first int slot.
            // EndNodesOp reads its count from there.
            opar.intArgs[opar.intSize - opar.ops[opar.opCount - 1].b] = pending;
            this.pendingSkips = 0;
        }
        ArrayList nodes = this.pendingNodes;
        if (!nodes.isEmpty()) {
            ChangeListHolder holder = this.ops;
            int size = nodes.size();
            Object[] values = new Object[size];
            for (int i = 0; i < size; i++) {
                values[i] = nodes.get(i);
            }
            if (size != 0) {
                OpQueue changes = holder.changes;
                changes.push(n0.k_2.d);
                M5.j_2.b0(changes, 0, values);
            }
            // The values were copied into a fresh array, so clearing the list does not touch the
            // array that was handed on.
            nodes.clear();
        }
    }

    public final void flushRemoves() {
        int count = this.removeCount;
        if (count > 0) {
            int index = this.removeIndex;
            // A non-negative removeIndex emits a removal with index and count. Otherwise a move is
            // emitted with from, to and count.
            if (index >= 0) {
                flushPending();
                OpQueue opar = this.ops.changes;
                opar.push(n0.z_2.d);
                int firstArg = opar.intSize - opar.ops[opar.opCount - 1].b;
                int[] args = opar.intArgs;
                args[firstArg] = index;
                args[firstArg + 1] = count;
                this.removeIndex = -1;
            } else {
                int to = this.moveTo;
                int from = this.moveFrom;
                flushPending();
                OpQueue opar = this.ops.changes;
                opar.push(n0.v_2.d);
                int firstArg = opar.intSize - opar.ops[opar.opCount - 1].b;
                int[] args = opar.intArgs;
                args[firstArg + 1] = to;
                args[firstArg] = from;
                args[firstArg + 2] = count;
                this.moveFrom = -1;
                this.moveTo = -1;
            }
            // Both branches reset the count, so a second call pushes nothing.
            this.removeCount = 0;
        }
    }

    /**
     * Reads the reader's i or g, chosen by atCurrent, and emits the gap. For example, seekBase 4
     * and index 10 pushes SkipSlotsOp with 6 and sets seekBase to 10. A zero gap pushes nothing.
     */
    public final void seek(boolean atCurrent) {
        ComposerImpl comp = this.composition;
        int index;
        if (atCurrent) {
            index = comp.G.i;
        } else {
            index = comp.G.g;
        }
        int distance = index - this.seekBase;
        // A backward seek is reported through t_2.c. If that returns, the negative gap is not
        // pushed and seekBase stays where it was.
        if (distance < 0) {
            t_2.c("Tried to seek backward");
        }
        if (distance > 0) {
            OpQueue opar = this.ops.changes;
            opar.push(SkipSlotsOp.INSTANCE);
            opar.intArgs[opar.intSize - opar.ops[opar.opCount - 1].b] = distance;
            this.seekBase = index;
        }
    }

    /**
     * Calls with the same start index add up: removeSlots(5, 2) then removeSlots(5, 3) leave one
     * pending removal of 5 slots at index 5. A different index first flushes the earlier removal.
     * Counts of zero or less are ignored.
     */
    public final void removeSlots(int removeIndex, int count) {
        if (count > 0) {
            if (!(removeIndex >= 0)) {
                t_2.c("Invalid remove index " + removeIndex);
            }
            if (this.removeIndex == removeIndex) {
                this.removeCount += count;
            } else {
                flushRemoves();
                this.removeIndex = removeIndex;
                this.removeCount = count;
            }
        }
    }
}
