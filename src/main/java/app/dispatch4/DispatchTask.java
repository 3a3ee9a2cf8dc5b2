/*
 * Runs one of several deferred actions chosen by kind, using the payload object and the long id.
 * Kinds 0 and 1 seek an ExoVideoPlayer to id, reaching it through two different holder types. Kind
 * 2 runs two single-statement write sequences, one on a post's comments and one on the post
 * itself. Any other kind removes the callback keyed by id from a PlayerBridge. The payload's
 * runtime type must match the kind, or the cast throws ClassCastException.
 */
package app.dispatch4;

import player2.PlayerBridge;
import app.stream.PostCommentsRepository;
import app.db.dao.PostCommentDao;
import app.db.dao.PostDao_Impl;
import l4.v_2;
import media.FormatGroupKt;
import media.HlsPlaylistMediaSource;
import media.MediaSourceAdapter;
import app.player2.ExoVideoPlayer;
import app.db.DatabaseTable;
import app.ui5.SqliteStatement;

public final class DispatchTask implements Runnable {
  // Selects which payload type run() handles.
  public final int kind;
  public final Object payload;
   public final long id;

  @Override
  public final void run() {
    switch (kind) {
      case 0:{
          PlayerHolder holder = (PlayerHolder) this.payload;
          ExoVideoPlayer player = holder.host.player;
          MediaSourceAdapter source = player.getCurrentVideoSource();
          if (source instanceof HlsPlaylistMediaSource) {
            FormatGroupKt hlsSource = ((HlsPlaylistMediaSource) source).download;
            if (hlsSource != null) {
              // The HLS download's position is set before seekPosition is called; a source that is
              // not HLS, or has no download, is only seeked.
              hlsSource.position = (long) id;
            }
          }
          player.seekController.seekPosition(player, (long) id);
          return;
      }
      case 1:{
          // Same steps as case 0, but the payload is the playback package's PlayerHolder, whose
          // player sits under the field holder instead of host.
          playback.PlayerHolder holder = (playback.PlayerHolder) this.payload;
          ExoVideoPlayer player = holder.holder.player;

          MediaSourceAdapter source = player.getCurrentVideoSource();

          if (source instanceof HlsPlaylistMediaSource) {
              FormatGroupKt hlsSource = ((HlsPlaylistMediaSource) source).download;
              if (hlsSource != null) {
                  hlsSource.position =(long) id;
              }
          }

          player.seekController.seekPosition(player, (long) id);
          return;
      }
      case 2:{
          PostCommentsRepository repository = (PostCommentsRepository)this.payload;
          PostCommentDao commentDao = repository.database.postCommentDao();

          String postServerId = repository.getPostServerId();

          v_2 db = commentDao.database;
          db.b();
          DatabaseTable clearAllAndAddComments = commentDao.clearAllStatement;
          // The acquired statement must go back to the same table object, which the outer finally
          // does even when execute throws.
          SqliteStatement stmt = clearAllAndAddComments.acquireStatement();
          // Parameter 1 is the post's server id and parameter 2 is id.
          stmt.bindString(1, postServerId);
          stmt.bindLong(2, id);

          try {
              // execute runs between db.c() and db.l(). db.r() is reached only when execute does
              // not throw, and db.l() runs either way.
              db.c();
              try {
                  stmt.execute();
                  db.r();
              } finally {
                  db.l();
              }
          } finally {
              clearAllAndAddComments.releaseStatement(stmt);
          }

          // Runs only after the comment statement finished, since an exception there leaves run()
          // first; this second statement binds just the server id.
          PostDao_Impl postDao = repository.database.postDao();
          String serverId = repository.getPostServerId();

          v_2 db1 = postDao.database;
          db1.b();
          DatabaseTable statement = postDao.resetStatement;
          SqliteStatement stmt1 = statement.acquireStatement();
          stmt1.bindString(1, serverId);

          try {
              db1.c();
              try {
                  stmt1.execute();
                  db1.r();
              } finally {
                  db1.l();
              }
          } finally {
              statement.releaseStatement(stmt1);
          }
          return;
      }
    }
      // Every kind other than 0, 1 and 2 reaches this path, including the kind 3 set by the first
      // constructor.
      PlayerBridge bridge = (PlayerBridge) this.payload;
      Object removed = bridge.callbacks.remove(Long.valueOf(id));
    if (removed != null) throw new ClassCastException(); }

  /**
   * Always builds a kind 3 task; the boolean argument is not used.
   */
  public DispatchTask(PlayerBridge key, long pair, boolean z) {
    this.kind = 3;
    this.payload = key;
    this.id = (long) pair;
  }

  /**
   * The kind is taken as given, so the caller must pair it with the payload type that run() casts
   * to for that kind.
   */
  public DispatchTask(Object param, long param2, int param3) {
    this.kind = param3;
    this.payload = param;
    this.id = param2;
  }
}
