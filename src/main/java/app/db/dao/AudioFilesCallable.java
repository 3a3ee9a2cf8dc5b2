/*
 * Runs a prepared Room query on the database of an AudioFileDaoImpl and shapes the cursor into a
 * result chosen by id. Id 0 returns the integer in the first column of the first row. Every other
 * id returns a list of QueueItem objects. For the list, a first pass over the cursor collects the
 * distinct keys of related rows: download files by serverId, blogs, posts and messages by their
 * columns, and users and photos by owner. The dao's load methods then receive those maps, and a
 * second pass builds one AudioFileEntity per row and pairs it with whatever each map holds for
 * that row's keys. Each path reads inside one transaction and closes the cursor in a finally
 * block, and the query is released only in finalize.
 */
package app.db.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.cache.entities.Blog;
import app.cache.entities.Message;
import app.cache.entities.Post;
import app.cache.entities.PhotoEntity;
import app.cache.entities.User;
import app.video.QueueItem;
import app.database.Converters;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import to.telnetor.android.data.db.entities.AudioFileEntity;
import to.telnetor.android.data.db.entities.DownloadFileEntity;
import to.telnetor.android.domain.models.MediaAccessStatus;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;

/**
 * Implements the raw Callable type, so call() returns Object, and the caller must know from the id
 * whether it receives an Integer or an ArrayList of QueueItem.
 */
public final class AudioFilesCallable implements Callable {
    /**
     * Selects the branch in both call() and finalize(): 0 is the single-value read, 1 is the list
     * read, and any other value falls to default, which builds the same list as 1.
     */
    public final int id;
    /**
     * Provides the database that call() reads from, and its load methods are invoked between the
     * two cursor passes of the list branches.
     */
    public final AudioFileDaoImpl dao;
    /**
     * Already-bound query that every call() executes; call() never releases it, so the same
     * callable can run more than once, and only finalize() releases it.
     */
    public final RoomSQLiteQuery query;

    /**
     * Stores the arguments without checks, so a null dao or query fails only when call() runs;
     * note that id comes last here but first among the fields.
     */
    public AudioFilesCallable(AudioFileDaoImpl dao, RoomSQLiteQuery roomSQLiteQuery, int id) {
        this.id = id;
        this.dao = dao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        switch (this.id) {
            case 0: {
                // Case 0 returns an Integer rather than a list; endTransaction sits in the outer
                // finally, so it still runs if DBUtil.query itself throws before a cursor exists.
                RoomDatabase __db = this.dao.getDatabase();
                __db.beginTransaction();
                Integer count;
                try {
                    // Passes false as the copy flag, whereas both list branches pass true.
                    Cursor _cursor = DBUtil.query(__db, this.query, false);
                    try {
                        // Only column 0 of the first row is read; for example, a result row
                        // holding 12 returns 12, and a query with no rows returns 0.
                        count = _cursor.moveToFirst() ? Integer.valueOf(_cursor.getInt(0)) : Integer.valueOf(0);
                        // Marked inside the cursor block, so an exception from reading the value
                        // skips it, and endTransaction then rolls back instead of committing.
                        __db.setTransactionSuccessful();
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
                // Returned only after both finally blocks have closed the cursor and ended the
                // transaction.
                return count;
            }
            case 1: {
                AudioFileDaoImpl audioFileDao = this.dao;
                RoomDatabase __db = audioFileDao.getDatabase();
                __db.beginTransaction();
                try {
                    // The copy flag is true here, and this cursor is walked twice, once for keys
                    // and once for rows.
                    Cursor _cursor = DBUtil.query(__db, this.query, true);
                    try {
                        // Every index is resolved by name before any row is read, so a projection
                        // missing any of these 24 columns, for example one without gen, makes
                        // getColumnIndexOrThrow fail the whole call.
                        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                        int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
                        int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                        int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                        int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                        int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
                        int _cursorIndexOfTitleOnPostScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "titleOnPostScreen");
                        int _cursorIndexOfSubtitleOnPostScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitleOnPostScreen");
                        int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                        int _cursorIndexOfSignedQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "signedQuery");
                        int _cursorIndexOfBlog = CursorUtil.getColumnIndexOrThrow(_cursor, "blog");
                        int _cursorIndexOfPost = CursorUtil.getColumnIndexOrThrow(_cursor, "post");
                        int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
                        int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
                        int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                        int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
                        int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                        int _cursorIndexOfRecentlyListenedNum = CursorUtil.getColumnIndexOrThrow(_cursor, "recentlyListenedNum");
                        int _cursorIndexOfHasAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAccess");
                        int _cursorIndexOfAccessLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "accessLastUpdateTime");
                        int _cursorIndexOfAccessAllowedEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "accessAllowedEndTime");
                        int _cursorIndexOfAccessStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "accessStatus");
                        int _cursorIndexOfTimePositionLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "timePositionLastUpdateTime");
                        int _cursorIndexOfGen = CursorUtil.getColumnIndexOrThrow(_cursor, "gen");
                        // One map per relation: the ArrayMap is keyed by serverId text and the
                        // LongSparseArrays by long keys, and the first pass stores each key with a
                        // null value.
                        ArrayMap _mapDownloadFiles = new ArrayMap(0);
                        LongSparseArray _mapBlogs = new LongSparseArray();
                        LongSparseArray _mapPosts = new LongSparseArray();
                        LongSparseArray _mapMessages = new LongSparseArray();
                        LongSparseArray _mapUsers = new LongSparseArray();
                        LongSparseArray _mapPhotos = new LongSparseArray();
                        // First pass collects the keys of the related rows
                        while (_cursor.moveToNext()) {
                            // A NULL serverId adds no key, so that row later gets a null download
                            // file without a lookup.
                            String _tmpKey = _cursor.isNull(_cursorIndexOfServerId) ? null : _cursor.getString(_cursorIndexOfServerId);
                            if (_tmpKey != null) {
                                _mapDownloadFiles.put(_tmpKey, null);
                            }
                            // Putting an existing key again keeps a single entry; for example,
                            // rows with blog 7, 7 and 9 leave only keys 7 and 9 to be loaded.
                            Long _tmpKey2 = _cursor.isNull(_cursorIndexOfBlog) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfBlog));
                            if (_tmpKey2 != null) {
                                _mapBlogs.put(_tmpKey2.longValue(), null);
                            }
                            Long _tmpKey3 = _cursor.isNull(_cursorIndexOfPost) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfPost));
                            if (_tmpKey3 != null) {
                                _mapPosts.put(_tmpKey3.longValue(), null);
                            }
                            Long _tmpKey4 = _cursor.isNull(_cursorIndexOfMessage) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfMessage));
                            if (_tmpKey4 != null) {
                                _mapMessages.put(_tmpKey4.longValue(), null);
                            }
                            // Owner is read with no isNull check, so every row adds its owner to
                            // both the user map and the photo map under the same key.
                            _mapUsers.put(_cursor.getLong(_cursorIndexOfOwner), null);
                            _mapPhotos.put(_cursor.getLong(_cursorIndexOfOwner), null);
                        }
                        // Rewinds to before the first row; without it, the second loop's first
                        // moveToNext would return false and the list would be empty.
                        _cursor.moveToPosition(-1);
                        // The six loads run after all keys are collected and before any QueueItem
                        // is built, because the second pass reads related objects out of these
                        // same maps, and they share the open transaction with the cursor read.
                        audioFileDao.loadDownloadFiles(_mapDownloadFiles);
                        audioFileDao.loadBlogs(_mapBlogs);
                        audioFileDao.loadPosts(_mapPosts);
                        audioFileDao.loadMessages(_mapMessages);
                        audioFileDao.loadUsers(_mapUsers);
                        audioFileDao.loadPhotos(_mapPhotos);
                        // Sized to the row count because exactly one QueueItem is added per row;
                        // for example, 3 rows give a list of 3 even when some relations are
                        // missing.
                        ArrayList<QueueItem> _tmpResultSet = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            // Nullable columns pass through isNull and become null, while _id,
                            // size, title, both on-post-screen titles, url, duration, owner,
                            // position, hasAccess and gen are read directly.
                            long _tmpId = _cursor.getLong(_cursorIndexOfId);
                            String _tmpServerId = _cursor.isNull(_cursorIndexOfServerId) ? null : _cursor.getString(_cursorIndexOfServerId);
                            String _tmpPath = _cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath);
                            long _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                            String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                            String _tmpSubtitle = _cursor.isNull(_cursorIndexOfSubtitle) ? null : _cursor.getString(_cursorIndexOfSubtitle);
                            String _tmpTitleOnPostScreen = _cursor.getString(_cursorIndexOfTitleOnPostScreen);
                            String _tmpSubtitleOnPostScreen = _cursor.getString(_cursorIndexOfSubtitleOnPostScreen);
                            String _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                            String _tmpSignedQuery = _cursor.isNull(_cursorIndexOfSignedQuery) ? null : _cursor.getString(_cursorIndexOfSignedQuery);
                            Long _tmpBlog = _cursor.isNull(_cursorIndexOfBlog) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfBlog));
                            Long _tmpPost = _cursor.isNull(_cursorIndexOfPost) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfPost));
                            Long _tmpMessage = _cursor.isNull(_cursorIndexOfMessage) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfMessage));
                            String _tmpAlbum = _cursor.isNull(_cursorIndexOfAlbum) ? null : _cursor.getString(_cursorIndexOfAlbum);
                            long _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                            long _tmpOwner = _cursor.getLong(_cursorIndexOfOwner);
                            int _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                            // Kept as a boxed Integer, so a NULL column stays null instead of
                            // becoming a number.
                            Integer _tmpRecentlyListenedNum = _cursor.isNull(_cursorIndexOfRecentlyListenedNum) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfRecentlyListenedNum));
                            // The stored integer becomes a boolean: 0 gives false, and any other
                            // value, such as 1, gives true.
                            boolean _tmpHasAccess = _cursor.getInt(_cursorIndexOfHasAccess) != 0;
                            // Both access times keep NULL as a null Long; for example, a file with
                            // no allowed end time passes null to the constructor.
                            Long _tmpAccessLastUpdateTime = _cursor.isNull(_cursorIndexOfAccessLastUpdateTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfAccessLastUpdateTime));
                            Long _tmpAccessAllowedEndTime = _cursor.isNull(_cursorIndexOfAccessAllowedEndTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfAccessAllowedEndTime));
                            String _tmpAccessStatusValue = _cursor.isNull(_cursorIndexOfAccessStatus) ? null : _cursor.getString(_cursorIndexOfAccessStatus);
                            // The raw text, null included, is mapped to a MediaAccessStatus by the
                            // shared Converters instance.
                            MediaAccessStatus _tmpAccessStatus = Converters.INSTANCE.toMediaAccessStatus(_tmpAccessStatusValue);
                            Long _tmpTimePositionLastUpdateTime = _cursor.isNull(_cursorIndexOfTimePositionLastUpdateTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfTimePositionLastUpdateTime));
                            // The constructor takes 23 column values in this exact order; gen is
                            // not among them and is applied through the setter afterwards.
                            AudioFileEntity item = new AudioFileEntity(_tmpId, _tmpServerId, _tmpPath, _tmpSize, _tmpTitle, _tmpSubtitle, _tmpTitleOnPostScreen, _tmpSubtitleOnPostScreen,
                                    _tmpUrl, _tmpSignedQuery, _tmpBlog, _tmpPost, _tmpMessage, _tmpAlbum, _tmpDuration, _tmpOwner, _tmpPosition, _tmpRecentlyListenedNum, _tmpHasAccess, _tmpAccessLastUpdateTime, _tmpAccessAllowedEndTime, _tmpAccessStatus, _tmpTimePositionLastUpdateTime);
                            item.setGen(_cursor.getLong(_cursorIndexOfGen));
                            // Each lookup key is read again from the same column as in the first
                            // pass, so a row whose key was skipped there as NULL is skipped here
                            // too.
                            String _tmpKey5 = _cursor.isNull(_cursorIndexOfServerId) ? null : _cursor.getString(_cursorIndexOfServerId);
                            // If a key's map entry still holds null after loading, the cast of
                            // null yields a null relation rather than an error.
                            DownloadFileEntity downloadFileEntity = _tmpKey5 != null ? (DownloadFileEntity) _mapDownloadFiles.get(_tmpKey5) : null;
                            Long _tmpKey6 = _cursor.isNull(_cursorIndexOfBlog) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfBlog));
                            Blog blog = _tmpKey6 != null ? (Blog) _mapBlogs.get(_tmpKey6.longValue()) : null;
                            Long _tmpKey7 = _cursor.isNull(_cursorIndexOfPost) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfPost));
                            Post post = _tmpKey7 != null ? (Post) _mapPosts.get(_tmpKey7.longValue()) : null;
                            Long _tmpKey8 = _cursor.isNull(_cursorIndexOfMessage) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfMessage));
                            Message message = _tmpKey8 != null ? (Message) _mapMessages.get(_tmpKey8.longValue()) : null;
                            // User and photo are both looked up by the owner value, unguarded,
                            // because owner always added a key in the first pass.
                            User user = (User) _mapUsers.get(_cursor.getLong(_cursorIndexOfOwner));
                            PhotoEntity photo = (PhotoEntity) _mapPhotos.get(_cursor.getLong(_cursorIndexOfOwner));
                            // Each QueueItem pairs the entity with six related objects, and any of
                            // them may be null.
                            _tmpResultSet.add(new QueueItem(item, downloadFileEntity, blog, post, message, user, photo));
                        }
                        // Success is marked only after every row is built, so an exception
                        // earlier, for example from a load call, leaves endTransaction to roll
                        // back.
                        __db.setTransactionSuccessful();
                        // Returning from inside the try still runs both finally blocks, so the
                        // cursor is closed before the transaction ends.
                        return _tmpResultSet;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }
            // Every id other than 0 and 1 arrives here, and the steps match case 1 exactly, so any
            // change to the list mapping has to be made in both branches.
            default: {
                AudioFileDaoImpl audioFileDao = this.dao;
                RoomDatabase __db = audioFileDao.getDatabase();
                __db.beginTransaction();
                try {
                    Cursor _cursor = DBUtil.query(__db, this.query, true);
                    try {
                        // A renamed column in the audio file table must be matched in these name
                        // strings, or getColumnIndexOrThrow throws before the first row is read.
                        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                        int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
                        int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                        int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                        int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                        int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
                        int _cursorIndexOfTitleOnPostScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "titleOnPostScreen");
                        int _cursorIndexOfSubtitleOnPostScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitleOnPostScreen");
                        int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                        int _cursorIndexOfSignedQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "signedQuery");
                        int _cursorIndexOfBlog = CursorUtil.getColumnIndexOrThrow(_cursor, "blog");
                        int _cursorIndexOfPost = CursorUtil.getColumnIndexOrThrow(_cursor, "post");
                        int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
                        int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
                        int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                        int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
                        int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                        int _cursorIndexOfRecentlyListenedNum = CursorUtil.getColumnIndexOrThrow(_cursor, "recentlyListenedNum");
                        int _cursorIndexOfHasAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAccess");
                        int _cursorIndexOfAccessLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "accessLastUpdateTime");
                        int _cursorIndexOfAccessAllowedEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "accessAllowedEndTime");
                        int _cursorIndexOfAccessStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "accessStatus");
                        int _cursorIndexOfTimePositionLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "timePositionLastUpdateTime");
                        int _cursorIndexOfGen = CursorUtil.getColumnIndexOrThrow(_cursor, "gen");
                        // These maps are local to one call(), so related rows are looked up afresh
                        // on every run and nothing is kept between calls.
                        ArrayMap _mapDownloadFiles = new ArrayMap(0);
                        LongSparseArray _mapBlogs = new LongSparseArray();
                        LongSparseArray _mapPosts = new LongSparseArray();
                        LongSparseArray _mapMessages = new LongSparseArray();
                        LongSparseArray _mapUsers = new LongSparseArray();
                        LongSparseArray _mapPhotos = new LongSparseArray();
                        // First pass collects the keys of the related rows
                        while (_cursor.moveToNext()) {
                            // String keys are compared by equals in the ArrayMap, so two rows with
                            // the same serverId text share one download file entry.
                            String _tmpKey = _cursor.isNull(_cursorIndexOfServerId) ? null : _cursor.getString(_cursorIndexOfServerId);
                            if (_tmpKey != null) {
                                _mapDownloadFiles.put(_tmpKey, null);
                            }
                            Long _tmpKey2 = _cursor.isNull(_cursorIndexOfBlog) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfBlog));
                            if (_tmpKey2 != null) {
                                _mapBlogs.put(_tmpKey2.longValue(), null);
                            }
                            Long _tmpKey3 = _cursor.isNull(_cursorIndexOfPost) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfPost));
                            if (_tmpKey3 != null) {
                                _mapPosts.put(_tmpKey3.longValue(), null);
                            }
                            Long _tmpKey4 = _cursor.isNull(_cursorIndexOfMessage) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfMessage));
                            if (_tmpKey4 != null) {
                                _mapMessages.put(_tmpKey4.longValue(), null);
                            }
                            // For example, two rows owned by 5 and one row owned by 8 leave keys 5
                            // and 8 in both the user and the photo map.
                            _mapUsers.put(_cursor.getLong(_cursorIndexOfOwner), null);
                            _mapPhotos.put(_cursor.getLong(_cursorIndexOfOwner), null);
                        }
                        _cursor.moveToPosition(-1);
                        // Each load receives only the keys seen in this result, and with zero rows
                        // every map is empty.
                        audioFileDao.loadDownloadFiles(_mapDownloadFiles);
                        audioFileDao.loadBlogs(_mapBlogs);
                        audioFileDao.loadPosts(_mapPosts);
                        audioFileDao.loadMessages(_mapMessages);
                        audioFileDao.loadUsers(_mapUsers);
                        audioFileDao.loadPhotos(_mapPhotos);
                        // With zero rows the loop never runs, and the branch returns an empty
                        // list, not null, after marking the transaction successful.
                        ArrayList<QueueItem> _tmpResultSet = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            long _tmpId = _cursor.getLong(_cursorIndexOfId);
                            String _tmpServerId = _cursor.isNull(_cursorIndexOfServerId) ? null : _cursor.getString(_cursorIndexOfServerId);
                            String _tmpPath = _cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath);
                            long _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                            String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                            String _tmpSubtitle = _cursor.isNull(_cursorIndexOfSubtitle) ? null : _cursor.getString(_cursorIndexOfSubtitle);
                            String _tmpTitleOnPostScreen = _cursor.getString(_cursorIndexOfTitleOnPostScreen);
                            String _tmpSubtitleOnPostScreen = _cursor.getString(_cursorIndexOfSubtitleOnPostScreen);
                            String _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                            String _tmpSignedQuery = _cursor.isNull(_cursorIndexOfSignedQuery) ? null : _cursor.getString(_cursorIndexOfSignedQuery);
                            Long _tmpBlog = _cursor.isNull(_cursorIndexOfBlog) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfBlog));
                            Long _tmpPost = _cursor.isNull(_cursorIndexOfPost) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfPost));
                            Long _tmpMessage = _cursor.isNull(_cursorIndexOfMessage) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfMessage));
                            String _tmpAlbum = _cursor.isNull(_cursorIndexOfAlbum) ? null : _cursor.getString(_cursorIndexOfAlbum);
                            long _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                            long _tmpOwner = _cursor.getLong(_cursorIndexOfOwner);
                            int _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                            Integer _tmpRecentlyListenedNum = _cursor.isNull(_cursorIndexOfRecentlyListenedNum) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfRecentlyListenedNum));
                            boolean _tmpHasAccess = _cursor.getInt(_cursorIndexOfHasAccess) != 0;
                            Long _tmpAccessLastUpdateTime = _cursor.isNull(_cursorIndexOfAccessLastUpdateTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfAccessLastUpdateTime));
                            Long _tmpAccessAllowedEndTime = _cursor.isNull(_cursorIndexOfAccessAllowedEndTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfAccessAllowedEndTime));
                            String _tmpAccessStatusValue = _cursor.isNull(_cursorIndexOfAccessStatus) ? null : _cursor.getString(_cursorIndexOfAccessStatus);
                            MediaAccessStatus _tmpAccessStatus = Converters.INSTANCE.toMediaAccessStatus(_tmpAccessStatusValue);
                            Long _tmpTimePositionLastUpdateTime = _cursor.isNull(_cursorIndexOfTimePositionLastUpdateTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfTimePositionLastUpdateTime));
                            AudioFileEntity item = new AudioFileEntity(_tmpId, _tmpServerId, _tmpPath, _tmpSize, _tmpTitle, _tmpSubtitle, _tmpTitleOnPostScreen, _tmpSubtitleOnPostScreen,
                                    _tmpUrl, _tmpSignedQuery, _tmpBlog, _tmpPost, _tmpMessage, _tmpAlbum, _tmpDuration, _tmpOwner, _tmpPosition, _tmpRecentlyListenedNum, _tmpHasAccess, _tmpAccessLastUpdateTime, _tmpAccessAllowedEndTime, _tmpAccessStatus, _tmpTimePositionLastUpdateTime);
                            // Gen is read without a null check and applied through the setter,
                            // because the constructor has no slot for it.
                            item.setGen(_cursor.getLong(_cursorIndexOfGen));
                            // Lookups mirror the first pass: a NULL column bypasses its map and
                            // gives a null relation directly.
                            String _tmpKey5 = _cursor.isNull(_cursorIndexOfServerId) ? null : _cursor.getString(_cursorIndexOfServerId);
                            DownloadFileEntity downloadFileEntity = _tmpKey5 != null ? (DownloadFileEntity) _mapDownloadFiles.get(_tmpKey5) : null;
                            Long _tmpKey6 = _cursor.isNull(_cursorIndexOfBlog) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfBlog));
                            Blog blog = _tmpKey6 != null ? (Blog) _mapBlogs.get(_tmpKey6.longValue()) : null;
                            Long _tmpKey7 = _cursor.isNull(_cursorIndexOfPost) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfPost));
                            Post post = _tmpKey7 != null ? (Post) _mapPosts.get(_tmpKey7.longValue()) : null;
                            Long _tmpKey8 = _cursor.isNull(_cursorIndexOfMessage) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfMessage));
                            Message message = _tmpKey8 != null ? (Message) _mapMessages.get(_tmpKey8.longValue()) : null;
                            User user = (User) _mapUsers.get(_cursor.getLong(_cursorIndexOfOwner));
                            PhotoEntity photo = (PhotoEntity) _mapPhotos.get(_cursor.getLong(_cursorIndexOfOwner));
                            // Items are appended in cursor order, so the list keeps the order the
                            // query returns.
                            _tmpResultSet.add(new QueueItem(item, downloadFileEntity, blog, post, message, user, photo));
                        }
                        __db.setTransactionSuccessful();
                        return _tmpResultSet;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }
        }
    }

    @Override
    public final void finalize() {
        switch (this.id) {
            case 0:
                this.query.release();
                return;
            case 1:
                this.query.release();
                return;
            default:
                this.query.release();
                return;
        }
    }
}
