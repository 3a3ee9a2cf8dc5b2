/*
 * Runnable that removes rows tied to one blog. It looks the blog up by key through the
 * repository's database, takes its id, and runs one prepared delete bound to that id, through the
 * media DAO for type 0 and the post DAO otherwise. Both branches follow the same order of
 * acquiring, binding, executing and releasing the statement.
 */
package app.blog;

import Ab.B_2;

import app.cache.entities.Blog;
import app.db.dao.MediaDao;
import app.db.dao.PostDao_Impl;
import l4.v_2;
import to.telnetor.android.data.db.AppDatabase;

public final class EntryDeleteTask implements Runnable {
    public final int type;
    public final BlogRepository holder;
    public final String key;

    public EntryDeleteTask(BlogRepository holder, String key, int type) {
        this.type = type;
        this.holder = holder;
        this.key = key;
    }

    public final void run() {
        // Type 0 targets media; any other value, such as 1 or -1, targets posts.
        switch (this.type) {
            case 0: {
                AppDatabase database = holder.database;
                Blog blog = database.blogDao().findBlog(this.key);
                // An unknown key gives null here, and the task then returns without touching the
                // database.
                if (blog != null) {
                    // Delete the blog's media rows inside a transaction
                    MediaDao mediaDao = database.mediaDao();
                    long blogId = blog.get_id();
                    v_2 db = mediaDao.db;
                    db.b();
                    B_2 statement = mediaDao.deleteMediaStatement;
                    v4.m_2 boundStatement = statement.a();
                    // The blog id is bound at position 1, the statement's only bound value in this
                    // code.
                    boundStatement.t(1, blogId);
                    try {
                        db.c();
                        try {
                            boundStatement.b();
                            db.r();
                        } finally {
                            // Runs after the execute step whether it succeeds or throws, pairing
                            // with the call made just before this try.
                            db.l();
                        }
                    } finally {
                        // The bound statement is handed back even when anything above throws, so
                        // it is not left checked out.
                        statement.p(boundStatement);
                    }
                }
                return;
            }
            default: {
                AppDatabase database = holder.database;
                Blog blog = database.blogDao().findBlog(this.key);
                if (blog != null) {
                    // Delete the blog's post rows inside a transaction
                    PostDao_Impl postDao = database.postDao();
                    long blogId = blog.get_id();
                    v_2 db = postDao.db;
                    db.b();
                    B_2 statement = postDao.deletePostsStatement;
                    v4.m_2 boundStatement = statement.a();
                    boundStatement.t(1, blogId);
                    try {
                        db.c();
                        try {
                            boundStatement.b();
                            db.r();
                        } finally {
                            db.l();
                        }
                    } finally {
                        statement.p(boundStatement);
                    }
                }
                return;
            }
        }
    }

}
