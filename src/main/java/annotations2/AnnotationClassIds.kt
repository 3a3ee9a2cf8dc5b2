/*
 * Collects class ids for the annotations that FeedHandler names, rebuilding each id from its
 * parent and short name, and keeps them in a fixed order.
 */
package annotations2

import app.feed.FeedHandler
import names.ClassId

object AnnotationClassIds {
    /**
     * A LinkedHashSet keeps the list order and drops duplicate ids.
     */
    val topLevelClassIds: LinkedHashSet<ClassId> = listOf(
        FeedHandler.METADATA_ANNOTATION,
        FeedHandler.NOT_NULL_ANNOTATION,
        FeedHandler.NULLABLE_ANNOTATION,
        FeedHandler.TARGET_ANNOTATION,
        FeedHandler.RETENTION_ANNOTATION,
        FeedHandler.DOCUMENTED_ANNOTATION
    ).mapTo(LinkedHashSet()) { ClassId(it.parent(), it.shortName()) }

    val repeatableAnnotationClassId: ClassId =
        run { val f = FeedHandler.REPEATABLE_ANNOTATION; ClassId(f.parent(), f.shortName()) }
}
