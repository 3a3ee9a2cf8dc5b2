package app.post

// Where the edited post stands: not known yet, never sent (no server id), published, or waiting
// for its publish time.
enum class PostStatus {
    UNKNOWN,
    NEW_POST,
    IS_PUBLISHED,
    DELAYED_PUBLICATION,
}
