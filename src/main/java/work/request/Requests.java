/*
 * Creates PlaybackController instances. Each gets its own BoundedPool of the given size, and all
 * of them share one static MediaJobHelper.
 */
package work.request;

import app.media.MediaJobHelper;

import pool.BoundedPool;

import app.db.query.PlaybackController;

public abstract class Requests {
   public static final MediaJobHelper bufferPool = new MediaJobHelper(26);

   public static PlaybackController create(int size, ValueSupplier supplier) {
      return new PlaybackController(new BoundedPool(size), supplier, bufferPool);
   }
}
