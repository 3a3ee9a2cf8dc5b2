package app.blog.model

// Direction of a list sort, with its wire value (the sort_order query); NONE = the server's default order (no parameter).
enum class SortOrder(val value: String?) { NONE(null), ASC("asc"), DESC("desc") }
