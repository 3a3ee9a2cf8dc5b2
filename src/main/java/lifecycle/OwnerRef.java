/*
 * Immutable holder for one AttachController reference.
 */
package lifecycle;

public final class OwnerRef {
    public final AttachController owner;

    public OwnerRef(AttachController attachController) {
        this.owner = attachController;
    }
}
