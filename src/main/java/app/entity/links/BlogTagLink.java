/*
 * A ParentChildLink that reports the fixed entity type "BlogTagLink".
 */
package app.entity.links;

public final class BlogTagLink extends ParentChildLink {
    @Override
    public final String getEntityType() {
        return "BlogTagLink";
    }
}
