/*
 * Builds a label on demand from a junction's edge count. Kind 0 pairs junction.foreignKeys with
 * the child edges, and any other kind pairs junction.primaryKeyFor with the parent edges.
 */
package app.cache.cleanup;

import app.core.StringUtils;

import kotlin.jvm.functions.Function0;

public final class JunctionSizeMessage implements Function0 {
    public final int kind;
    public final Junction junction;

    public JunctionSizeMessage(Junction junction, int kind) {
        this.kind = kind;
        this.junction = junction;
    }

    @Override
    public final Object invoke() {
        String prefix;
        int size;

        // The edge lists are read when invoke runs, not at construction, so the count reflects the
        // junction at that moment.
        if (kind != 0) {
            prefix = "junction.primaryKeyFor";
            size = junction.parentEdges.size();
        } else {
            prefix = "junction.foreignKeys";
            size = junction.childEdges.size();
        }

        return StringUtils.formatIndex(size, prefix + "[", "]");
    }
}
