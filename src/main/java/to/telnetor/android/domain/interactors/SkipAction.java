/*
 * A stateless singleton InteractorAction that carries no data.
 */
package to.telnetor.android.domain.interactors;

public final class SkipAction implements InteractorAction {

    public static final SkipAction INSTANCE = new SkipAction();
}
