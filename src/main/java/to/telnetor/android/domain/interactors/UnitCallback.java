/*
 * An empty interface that declares no members.
 */
package to.telnetor.android.domain.interactors;

public interface UnitCallback {}
