package app.blog.model

// Direction of a list sort; NONE = the server's default order.
enum class SortOrder { NONE, ASC, DESC }
