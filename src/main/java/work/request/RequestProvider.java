/*
 * Supplies the ReleasableGuard for the current request.
 */
package work.request;

public interface RequestProvider {
   ReleasableGuard getRequest();
}
