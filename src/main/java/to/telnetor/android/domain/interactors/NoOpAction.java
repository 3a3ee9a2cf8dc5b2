/*
 * A stateless singleton InteractorAction that carries no data.
 */
package to.telnetor.android.domain.interactors;

public final class NoOpAction implements InteractorAction {

    public static final NoOpAction INSTANCE = new NoOpAction();
}
