package query

/**
 * Base for queries that wrap another Query and report its size2 as their own.
 */
abstract class QueryWrapper(val source: Query) : Query() {
    override val size2 get() = source.size2
}
