/*
 * Holds two separate OpQueue instances, applyOps and scopeOps. Each is created empty at
 * construction and, being final, is never replaced.
 */
package app.compose.ops;

public final class ComposerOps extends M5.n {
    public final OpQueue applyOps;
    public final OpQueue scopeOps;

    public ComposerOps() {
        OpQueue applyOps2 = new OpQueue();
        this.applyOps = applyOps2;
        OpQueue scopeOps2 = new OpQueue();
        this.scopeOps = scopeOps2;
    }
}
