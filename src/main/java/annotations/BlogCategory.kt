package annotations

/**
 * Marks a property that holds a blog category name as sent by the server.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
annotation class BlogCategory
