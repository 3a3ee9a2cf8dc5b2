/*
 * Holds a single SharedInstance created at class load and exposed through INSTANCE.
 */
package to.telnetor.android.domain.interactors;

public final class SharedInstance {

    public static final SharedInstance INSTANCE = new SharedInstance();
}
