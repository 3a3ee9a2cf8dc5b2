/*
 * A zero-argument property reference whose get result depends on kind. Kind 0 returns the
 * milliseconds since AppPrefs.startTime. Kind 4 returns the simple class name of the receiver.
 * Every other kind casts the receiver to Z0 and returns its getValue.
 */
package reflect.getter;

import m0.Z0;

import app.storage.AppPrefs;

import ya.PropertyReference0Impl;

public final class IndexedValueGetter extends PropertyReference0Impl {
    public final int kind;

    /**
     * flags goes last to the superclass, after the signature; kind is kept only in this class.
     */
    public IndexedValueGetter(int flags, int kind, Class owner, Object receiver, String name, String signature) {
        super(receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override // kotlin.reflect.KProperty0
    public final Object get() {
        switch (this.kind) {
            case 0:
                // This ignores the receiver. For example, a startTime of 1000 and a clock of 4500
                // give 3500.
                return Long.valueOf(System.currentTimeMillis() - AppPrefs.startTime);
            case 1:
                return ((Z0) receiver).getValue();
            case 2:
                return ((Z0) receiver).getValue();
            case 3:
                return ((Z0) receiver).getValue();
            case 4:
                return receiver.getClass().getSimpleName();
            case 5:
                return ((Z0) receiver).getValue();
            case 6:
                return ((Z0) receiver).getValue();
            case 7:
                return ((Z0) receiver).getValue();
            default:
                return ((Z0) receiver).getValue();
        }
    }
}
