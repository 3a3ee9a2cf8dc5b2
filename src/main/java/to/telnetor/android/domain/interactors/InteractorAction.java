/*
 * An empty marker interface; NoOpAction and SkipAction implement it as singletons.
 */
package to.telnetor.android.domain.interactors;

public interface InteractorAction {}
