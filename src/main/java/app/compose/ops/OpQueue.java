/*
 * A growable list of operations kept in three parallel arrays: the operations, a flat int pool and
 * a flat object pool. Each operation owns the next b ints and c objects after those of the
 * operations before it. push appends an operation and reserves its argument space, and callers
 * then write its arguments starting at intSize minus its count. execute walks the operations with
 * a reader that tracks the op index and both argument offsets, runs each one, and clears the queue
 * afterwards.
 */
package app.compose.ops;

import I2.k_2;
import kotlin.collections.w_2;
import m0.K0_2;
import m0.a_2;
import m0.c_2;
import u0.h_2;

public final class OpQueue extends M5.n {
    public int opCount;
    public int intSize;
    public int objectSize;
    public kb.d_2[] ops = new kb.d_2[16];
    public int[] intArgs = new int[16];
    public Object[] objectArgs = new Object[16];

    public OpQueue() {
    }

    /**
     * Resets all three counters. Only the object pool, up to objectSize, is passed to w_2.m with
     * null; the int pool keeps its old values.
     */
    public final void clear() {
        this.opCount = 0;
        this.intSize = 0;
        Object[] objArr = this.objectArgs;
        w_2.m(0, this.objectSize, null, objArr);
        this.objectSize = 0;
    }

    /**
     * An empty queue is only cleared. Each op's d result is taken before c runs. If c throws and a
     * change list is given, the exception and that result go to v1.j_2.h, and then the exception
     * is rethrown without the queue being cleared.
     */
    public final void execute(c_2 applier, K0_2 slots, h_2 rememberManager, ItemProvider changeList) {
        if (isNotEmpty()) {
            k_2 reader = new k_2(this);
            OpQueue outer = (OpQueue) reader.e;
            while (true) {
                kb.d_2 op = outer.ops[reader.b];
                a_2 currentAnchor = op.d(reader);
                try {
                    op.c(reader, applier, slots, rememberManager, changeList);
                } catch (Throwable th) {
                    if (changeList != null) {
                        v1.j_2.h(th, new app.compose.ops.K_2(currentAnchor, slots, changeList, 0));
                    }
                    throw th;
                }
                int index = reader.b;
                int count = outer.opCount;
                if (index >= count) {
                    break;
                }
                // Move the argument offsets past the operation that just ran.
                kb.d_2 currentOp = outer.ops[index];
                reader.c += currentOp.b;
                reader.d += currentOp.c;
                // For example, after an op with one int and no objects, the int offset rises by 1,
                // the object offset stays the same, and the index moves to the next op.
                index++;
                reader.b = index;
                if (index >= count) {
                    break;
                }
            }
        }
        clear();
    }

    public final boolean isEmpty() {
        return this.opCount == 0;
    }

    public final boolean isNotEmpty() {
        return this.opCount != 0;
    }

    public final void push(kb.d_2 composeOp) {
        // Each array grows by its length, at most 1024, or straight to the size needed.
        int count = this.opCount;
        if (count == this.ops.length) {
            // A full 16-entry array becomes 32, and a 2000-entry one becomes 3024.
            kb.d_2[] grownOps = new kb.d_2[count + (count > 1024 ? 1024 : count)];
            System.arraycopy(this.ops, 0, grownOps, 0, count);
            this.ops = grownOps;
        }
        int newIntSize = this.intSize + composeOp.b;
        int newObjectSize = this.objectSize + composeOp.c;
        if (newIntSize > this.intArgs.length) {
            int[] ints = this.intArgs;
            int newSize = ints.length + (ints.length > 1024 ? 1024 : ints.length);
            // If growing is still too short, for example 16 ints when 40 are needed, the array is
            // sized to exactly 40.
            int[] grownInts = new int[newSize >= newIntSize ? newSize : newIntSize];
            w_2.e(0, 0, ints.length, ints, grownInts);
            this.intArgs = grownInts;
        }
        if (newObjectSize > this.objectArgs.length) {
            Object[] objects = this.objectArgs;
            int newSize = objects.length + (objects.length > 1024 ? 1024 : objects.length);
            Object[] grownObjects = new Object[newSize >= newObjectSize ? newSize : newObjectSize];
            System.arraycopy(objects, 0, grownObjects, 0, objects.length);
            this.objectArgs = grownObjects;
        }
        kb.d_2[] allOps = this.ops;
        int index = this.opCount;
        this.opCount = index + 1;
        // The sizes rise by the op's counts only after the arrays fit, so intSize - b afterwards
        // points at the op's first int argument.
        allOps[index] = composeOp;
        this.intSize += composeOp.b;
        this.objectSize += composeOp.c;
    }
}
