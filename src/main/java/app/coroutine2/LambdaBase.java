/*
 * Subclass of DownloadFileInsertAdapter whose no-argument constructor always passes 0 to the
 * parent.
 */
package app.coroutine2;

public class LambdaBase extends DownloadFileInsertAdapter {
    public LambdaBase() {
        super(0);
    }
}
