/*
 * Mutable holder for one AuthorSnapshot, null until assigned.
 */
package app.blog.model;

import app.video.AuthorSnapshot;

public final class FeedHolder {
    public AuthorSnapshot data;
}
