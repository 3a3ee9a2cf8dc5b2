/*
 * Upgrades the app's Room SQLite database one numbered step at a time. Each DatabaseMigration
 * pairs a version range with a step number, and migrate sends that number to one of the m0 to m29
 * methods. Most steps either add tables, columns and indexes in place, or rebuild a table: they
 * create a temp copy in the new shape, copy the rows, drop the old table and rename the copy. The
 * companion object holds the heavier rebuild and deduplication helpers used by steps 0 to 2. Later
 * steps read columns that earlier ones created (recreateAudioFiles reads rebuildAudioFiles'
 * ownerId; m18 copies m17's advertiserInfo), so a database must have passed the earlier steps
 * first.
 */
package app.database.migrations

import app.ui.post_editor.PostEditorComposables
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * startVersion and endVersion go to Room's Migration, which uses them to decide when this object
 * applies. step alone decides what SQL runs, so the caller must pair each version range with the
 * matching step number.
 */
class DatabaseMigration(
  startVersion: Int,
  endVersion: Int,
  val step: Int
): Migration(startVersion, endVersion) {
  /**
   * Room calls this with the open database. The work done depends only on step, not on the two
   * version numbers.
   */
  override fun migrate(db: SupportSQLiteDatabase) {
    // Steps 0 to 28 each map to their own method. Every other value runs m29, including 29, any
    // larger number and any negative number. A new step needs its own branch placed before else,
    // and 29 would then need an explicit branch to keep reaching m29.
    when(step) {
      0 -> m0(db)
      1 -> m1(db)
      2 -> m2(db)
      3 -> m3(db)
      4 -> m4(db)
      5 -> m5(db)
      6 -> m6(db)
      7 -> m7(db)
      8 -> m8(db)
      9 -> m9(db)
      10 -> m10(db)
      11 -> m11(db)
      12 -> m12(db)
      13 -> m13(db)
      14 -> m14(db)
      15 -> m15(db)
      16 -> m16(db)
      17 -> m17(db)
      18 -> m18(db)
      19 -> m19(db)
      20 -> m20(db)
      21 -> m21(db)
      22 -> m22(db)
      23 -> m23(db)
      24 -> m24(db)
      25 -> m25(db)
      26 -> m26(db)
      27 -> m27(db)
      28 -> m28(db)
      else -> m29(db)
    }
  }

  /**
   * Both helpers run inside one explicit transaction. If either throws past its own runCatching,
   * setTransactionSuccessful is skipped and endTransaction rolls back both.
   */
  fun m0(db: SupportSQLiteDatabase) {
    db.beginTransaction()
    try {
      // fixDownloadFiles runs before rebuildAudioFiles. A failure inside the audio rebuild empties
      // DownloadFiles, so it also discards the download rows that were just rewritten here.
      fixDownloadFiles(db)
      rebuildAudioFiles(db)
      // Success is marked only after every call above has returned. Any exception skips this line,
      // and endTransaction in finally then rolls back instead of committing.
      db.setTransactionSuccessful()
    } finally {
      db.endTransaction()
    }
  }

  /**
   * Bulk rebuild in one transaction. It first deletes rows with null or repeated serverId from six
   * tables. It then recreates link tables and several entity tables with cascading foreign keys
   * and unique serverId indexes. Tables with no helper are deduplicated inline right before their
   * unique index is built.
   */
  fun m1(db: SupportSQLiteDatabase) {
    db.beginTransaction()
    try {
      // Deduplication must come before the rebuilds and indexes below. The plain CREATE UNIQUE
      // INDEX calls on Photos and Tags further down would fail outright on a repeated serverId.
      // Each rebuild copies with insert or ignore into a table that already has its unique
      // serverId index, except recreateUsers.
      removeDuplicateServerIds(db, "Tags")
      removeDuplicateServerIds(db, "Posts")
      removeDuplicateServerIds(db, "Blogs")
      removeDuplicateServerIds(db, "Users")
      removeDuplicateServerIds(db, "Authors")
      removeDuplicateServerIds(db, "Photos")
      // Each call rebuilds the named link table in place. The third and fourth arguments name the
      // tables that the parent and child foreign keys reference.
      recreateLinkTable(db, "BlogLevelsLink", "Blogs", "Levels")
      recreateLinkTable(db, "BlogPagePostLink", "Blogs", "Posts")
      recreateLinkTable(db, "BlogTagLink", "Blogs", "Tags")
      recreateLinkTable(db, "BlogTargetsLink", "Blogs", "Targets")
      // With a null parent, only child gets a foreign key. FeedPagePostLink, NotificationsPageLink
      // and SubscriptionsPageLink therefore have parent values that are not checked against any
      // table.
      recreateLinkTable(db, "FeedPagePostLink", null, "Posts")
      recreateLinkTable(db, "NotificationsPageLink", null, "Notifications")
      recreateLinkTable(db, "PostTagLink", "Posts", "Tags")
      recreateLinkTable(db, "SubscriptionsPageLink", null, "Subscriptions")
      // recreateAudioFiles selects the ownerId column that rebuildAudioFiles created in m0 and
      // stores it as owner. This call therefore only works on a database that has already passed
      // step 0.
      recreateAudioFiles(db)
      recreateAuthors(db)
      recreateBlogs(db)
      // Inline deduplication. Among rows sharing a serverId, only the largest _id stays; rows with
      // a null serverId are left alone. Example: rows (_id 4, serverId x), (_id 9, x) and (_id 5,
      // null) keep 9 and 5 and delete 4. The unique index on the next line then meets no repeated
      // non-null value.
      db.execSQL("DELETE FROM BlogsSearchHistory WHERE serverId IS NOT NULL AND _id NOT IN (SELECT max(_id) FROM BlogsSearchHistory WHERE serverId IS NOT NULL GROUP BY serverId)")
      db.execSQL("CREATE UNIQUE INDEX `index_BlogsSearchHistory_serverId` ON `BlogsSearchHistory` (`serverId`)")
      db.execSQL("DELETE FROM BlogsSearchResult WHERE serverId IS NOT NULL AND _id NOT IN (SELECT max(_id) FROM BlogsSearchResult WHERE serverId IS NOT NULL GROUP BY serverId)")
      db.execSQL("CREATE UNIQUE INDEX `index_BlogsSearchResult_serverId` ON `BlogsSearchResult` (`serverId`)")
      db.execSQL("DELETE FROM Levels WHERE serverId IS NOT NULL AND _id NOT IN (SELECT max(_id) FROM Levels WHERE serverId IS NOT NULL GROUP BY serverId)")
      db.execSQL("CREATE UNIQUE INDEX `index_Levels_serverId` ON `Levels` (`serverId`)")
      recreateNotifications(db)
      // The index is dropped without IF EXISTS, so this step requires it to exist; otherwise the
      // catch below rethrows and the whole step rolls back. The UNIQUE recreation also fails if
      // NotificationsUpdateRemoteStateTask holds a repeated serverId, because that table is not
      // deduplicated in this step.
      db.execSQL("drop index index_NotificationsUpdateRemoteStateTask_serverId")
      db.execSQL("CREATE UNIQUE INDEX `index_NotificationsUpdateRemoteStateTask_serverId` ON `NotificationsUpdateRemoteStateTask` (`serverId`)")
      // Photos, and Tags further down, were cleared of null and repeated serverIds by
      // removeDuplicateServerIds at the top. That is what lets these plain unique indexes build.
      db.execSQL("CREATE UNIQUE INDEX `index_Photos_serverId` ON `Photos` (`serverId`)")
      recreatePostsComments(db)
      recreatePosts(db)
      recreateSubscriptions(db)
      db.execSQL("CREATE UNIQUE INDEX `index_Tags_serverId` ON `Tags` (`serverId`)")
      db.execSQL("DELETE FROM Targets WHERE serverId IS NOT NULL AND _id NOT IN (SELECT max(_id) FROM Targets WHERE serverId IS NOT NULL GROUP BY serverId)")
      db.execSQL("CREATE UNIQUE INDEX `index_Targets_serverId` ON `Targets` (`serverId`)")
      recreateUsers(db)
      // Sets a flag on PostEditorComposables rather than changing the database. It runs only after
      // every statement above has succeeded. It is not a statement on db, so endTransaction has no
      // hold over it. m8 performs the same assignment on its own.
      PostEditorComposables.isPreviewMode = true
      db.setTransactionSuccessful()
    } catch (e: Exception) {
      e.printStackTrace()
      throw e
    } finally {
      db.endTransaction()
    }
  }

  /**
   * Deletes repeated link rows from eight link tables, then adds a position index to the same
   * eight tables. Both run in one transaction, so the cleanup and the indexes commit or roll back
   * together.
   */
  fun m2(db: SupportSQLiteDatabase) {
    db.beginTransaction()
    try {
      removeAllDuplicateLinks(db)
      createPositionIndexes(db)
      db.setTransactionSuccessful()
    } finally {
      db.endTransaction()
    }
  }

  /**
   * Rebuilds AudioFiles to add hasAccess, filling it with 1 for every existing row. The INSERT
   * does not list _id, so AUTOINCREMENT gives each copied row a new _id. Unlike m5, the old _id
   * values are not carried over.
   */
  fun m3(db: SupportSQLiteDatabase) {
    db.execSQL("""
        CREATE TABLE IF NOT EXISTS `temp_AudioFiles` (
            `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
            `serverId` TEXT, 
            `path` TEXT, 
            `size` INTEGER NOT NULL, 
            `title` TEXT NOT NULL, 
            `subtitle` TEXT, 
            `titleOnPostScreen` TEXT NOT NULL, 
            `subtitleOnPostScreen` TEXT NOT NULL, 
            `url` TEXT NOT NULL, 
            `signedQuery` TEXT, 
            `blog` INTEGER NOT NULL, 
            `post` INTEGER NOT NULL, 
            `album` TEXT, 
            `duration` INTEGER NOT NULL, 
            `owner` INTEGER NOT NULL, 
            `position` INTEGER NOT NULL, 
            `recentlyListenedNum` INTEGER, 
            `hasAccess` INTEGER NOT NULL, 
            `gen` INTEGER NOT NULL, 
            FOREIGN KEY(`post`) REFERENCES `Posts`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , 
            FOREIGN KEY(`blog`) REFERENCES `Blogs`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , 
            FOREIGN KEY(`owner`) REFERENCES `Users`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION 
        )
        """.trimIndent())

    // The source table must already have owner rather than ownerId, which recreateAudioFiles in m1
    // provides. Otherwise the SELECT fails on the missing column.
    db.execSQL("""
        INSERT INTO `temp_AudioFiles` (
          `serverId`, `path`, `size`, `title`, `subtitle`, 
        `titleOnPostScreen`, `subtitleOnPostScreen`, 
        `url`, `signedQuery`, `blog`, `post`, `album`, 
        `duration`, `owner` , `position`, 
        `recentlyListenedNum`, `hasAccess`, `gen`
        ) SELECT af.serverId, af.path, af.size, af.title, af.subtitle,
        af.titleOnPostScreen, af.subtitleOnPostScreen,
        af.url, af.signedQuery, af.blog, af.post, af.album,
        af.duration, af.owner, af.position,
        af.recentlyListenedNum, 1, af.gen
         FROM AudioFiles as af
        """.trimIndent()
    )

    // Dropping AudioFiles also drops its indexes, which frees their names. The IF NOT EXISTS
    // creates below can then attach them to the renamed table.
    db.execSQL("DROP TABLE AudioFiles")
    db.execSQL("ALTER TABLE temp_AudioFiles RENAME TO AudioFiles")
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_AudioFiles_serverId` ON `AudioFiles` (`serverId`)")
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_AudioFiles_url` ON `AudioFiles` (`url`)")
  }

  /**
   * Adds WatchedVideos. Its post foreign key cascades on update and delete, so when foreign keys
   * are enforced, changing or deleting a Posts row carries over to its watched rows.
   */
  fun m4(db: SupportSQLiteDatabase) {
    db.execSQL("""
        CREATE TABLE IF NOT EXISTS `WatchedVideos` (
          `post` INTEGER NOT NULL, 
          `position` INTEGER NOT NULL, 
          `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
          `serverId` TEXT, 
          `gen` INTEGER NOT NULL, 
            FOREIGN KEY(`post`) REFERENCES `Posts`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE 
        )
        """.trimIndent())
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_WatchedVideos_serverId` ON `WatchedVideos` (`serverId`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_WatchedVideos_post` ON `WatchedVideos` (`post`)")
  }

  /**
   * Rebuilds AudioFiles so that post may be NULL; every other column matches m3's shape. This time
   * _id is copied explicitly, so rows keep their ids and AUTOINCREMENT continues above the largest
   * copied value.
   */
  fun m5(db: SupportSQLiteDatabase) {
    db.execSQL("""
        CREATE TABLE IF NOT EXISTS `temp_AudioFiles` (
            `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
            `serverId` TEXT, 
            `path` TEXT, 
            `size` INTEGER NOT NULL, 
            `title` TEXT NOT NULL, 
            `subtitle` TEXT, 
            `titleOnPostScreen` TEXT NOT NULL, 
            `subtitleOnPostScreen` TEXT NOT NULL, 
            `url` TEXT NOT NULL, 
            `signedQuery` TEXT, 
            `blog` INTEGER NOT NULL, 
            `post` INTEGER, 
            `album` TEXT, 
            `duration` INTEGER NOT NULL, 
            `owner` INTEGER NOT NULL, 
            `position` INTEGER NOT NULL, 
            `recentlyListenedNum` INTEGER, 
            `hasAccess` INTEGER NOT NULL, 
            `gen` INTEGER NOT NULL, 
                FOREIGN KEY(`post`) REFERENCES `Posts`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , 
                FOREIGN KEY(`blog`) REFERENCES `Blogs`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , 
                FOREIGN KEY(`owner`) REFERENCES `Users`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION 
        )
        """.trimIndent())

    db.execSQL("""
        INSERT INTO `temp_AudioFiles` (
          _id, `serverId`, `path`, `size`, `title`, `subtitle`,
          `titleOnPostScreen`, `subtitleOnPostScreen`,
          `url`, `signedQuery`, `blog`, `post`, `album`,
          `duration`, `owner` , `position`,
          `recentlyListenedNum`, `hasAccess`, `gen`
        ) SELECT 
          _id, `serverId`, `path`, `size`, `title`, `subtitle`,
          `titleOnPostScreen`, `subtitleOnPostScreen`,
          `url`, `signedQuery`, `blog`, `post`, `album`,
          `duration`, `owner` , `position`,
          `recentlyListenedNum`, `hasAccess`, `gen`
         FROM AudioFiles
        """.trimIndent())

    db.execSQL("DROP TABLE AudioFiles")
    db.execSQL("ALTER TABLE temp_AudioFiles RENAME TO AudioFiles")
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_AudioFiles_serverId` ON `AudioFiles` (`serverId`)")
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_AudioFiles_url` ON `AudioFiles` (`url`)")
  }

  /**
   * Empties Subscriptions and its page link table without changing their shape.
   */
  fun m6(db: SupportSQLiteDatabase) {
    db.execSQL("DELETE FROM Subscriptions;")
    // The link table is emptied explicitly as well. No link row is left pointing at a deleted
    // subscription, whether or not the cascading child foreign key from m1 fires.
    db.execSQL("DELETE FROM SubscriptionsPageLink;")
  }

  /**
   * Rebuilds WatchedVideos without the post column added in m4. Its foreign key to Posts and the
   * index on post go with it. _id, serverId, position and gen are copied unchanged.
   */
  fun m7(db: SupportSQLiteDatabase) {
    db.execSQL("""
        CREATE TABLE IF NOT EXISTS `temp_WatchedVideos` (
          `position` INTEGER NOT NULL, 
          `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
          `serverId` TEXT, 
          `gen` INTEGER NOT NULL 
        )
        """.trimIndent())

    db.execSQL("""
        INSERT INTO `temp_WatchedVideos` (
          `_id`, `serverId`, `position`, `gen` 
        ) SELECT wv._id, wv.serverId, wv.position, wv.gen
         FROM WatchedVideos as wv
        """.trimIndent())

    db.execSQL("DROP TABLE WatchedVideos")
    db.execSQL("ALTER TABLE temp_WatchedVideos RENAME TO WatchedVideos")
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_WatchedVideos_serverId` ON `WatchedVideos` (`serverId`)")
  }

  /**
   * Issues no SQL. The step only sets the same PostEditorComposables flag that m1 sets at its end.
   */
  fun m8(db: SupportSQLiteDatabase) {
    PostEditorComposables.isPreviewMode = true
  }

  /**
   * Creates Polls and PollOptions. The unique index on Polls.post allows at most one poll per
   * post. Both foreign keys cascade, so when foreign keys are enforced, a deleted post takes its
   * poll and that poll's options with it.
   */
  fun m9(db: SupportSQLiteDatabase) {
    db.execSQL("""
        CREATE TABLE IF NOT EXISTS `Polls` (
          `post` INTEGER NOT NULL, 
          `title` TEXT NOT NULL, 
          `finishTime` INTEGER, 
          `isFinished` INTEGER NOT NULL, 
          `isMultiple` INTEGER NOT NULL, 
          `isOwner` INTEGER NOT NULL, 
          `counter` INTEGER NOT NULL, 
          `answer` TEXT NOT NULL, 
          `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
          `serverId` TEXT, 
          `gen` INTEGER NOT NULL, 
            FOREIGN KEY(`post`) REFERENCES `Posts`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE 
        )
        """.trimIndent())
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Polls_serverId` ON `Polls` (`serverId`)")
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Polls_post` ON `Polls` (`post`)")

    db.execSQL("""
        CREATE TABLE IF NOT EXISTS `PollOptions` (
          `poll` INTEGER NOT NULL, 
          `text` TEXT NOT NULL, 
          `counter` INTEGER NOT NULL, 
          `fraction` INTEGER NOT NULL, 
          `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
          `serverId` TEXT, 
          `gen` INTEGER NOT NULL, 
            FOREIGN KEY(`poll`) REFERENCES `Polls`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE 
        )
        """.trimIndent())

    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PollOptions_serverId` ON `PollOptions` (`serverId`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_PollOptions_poll` ON `PollOptions` (`poll`)")
  }

  /**
   * Adds a nullable downloadOrd column, which existing rows read as NULL. m26 copies it into the
   * rebuilt table and m27 indexes it.
   */
  fun m10(db: SupportSQLiteDatabase) {
    db.execSQL("ALTER TABLE DownloadFiles ADD COLUMN downloadOrd INTEGER")
  }

  /**
   * Creates Smiles with a unique serverId index and a plain, non-unique index on position.
   */
  fun m11(db: SupportSQLiteDatabase) {
    db.execSQL("""
        CREATE TABLE IF NOT EXISTS `Smiles` (
          `position` INTEGER NOT NULL, 
          `name` TEXT NOT NULL, 
          `smallUrl` TEXT NOT NULL, 
          `mediumUrl` TEXT NOT NULL, 
          `largeUrl` TEXT NOT NULL, 
          `isAnimated` INTEGER NOT NULL, 
          `path` TEXT, 
          `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
          `serverId` TEXT, 
          `gen` INTEGER NOT NULL
        )
        """.trimIndent())
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Smiles_serverId` ON `Smiles` (`serverId`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_Smiles_position` ON `Smiles` (`position`)")
  }

  /**
   * ADD COLUMN leaves every existing notification with NULL in both new columns.
   */
  fun m12(db: SupportSQLiteDatabase) {
    db.execSQL("ALTER TABLE Notifications ADD COLUMN aggregationId TEXT")
    db.execSQL("ALTER TABLE Notifications ADD COLUMN aggregationType TEXT")
  }

  /**
   * Replaces Levels and Targets with new shapes without copying any rows, so all stored levels,
   * targets and the blog links to them are discarded. Each link table is dropped before the table
   * its child column references. BlogLevelsLink and BlogTargetsLink are not recreated here.
   */
  fun m13(db: SupportSQLiteDatabase) {
    db.execSQL("DROP TABLE BlogLevelsLink")
    db.execSQL("DROP TABLE Levels")
    db.execSQL("DROP TABLE BlogTargetsLink")
    db.execSQL("DROP TABLE Targets")

    // The new Levels has cascading owner and blog foreign keys and a non-null position.
    // Posts.subscriptionLevel references Levels by name, so its values now resolve against this
    // freshly created, empty table.
    db.execSQL("""
        CREATE TABLE IF NOT EXISTS `Levels` (
          `deleted` INTEGER NOT NULL, 
          `archivedAt` INTEGER, 
          `isArchived` INTEGER NOT NULL, 
          `createAt` INTEGER NOT NULL, 
          `owner` INTEGER NOT NULL, 
          `blog` INTEGER NOT NULL, 
          `data` TEXT NOT NULL, 
          `name` TEXT NOT NULL, 
          `parentId` TEXT, 
          `price` REAL NOT NULL, 
          `isDiscord` INTEGER NOT NULL, 
          `isTelegram` INTEGER NOT NULL, 
          `currencyPrice` TEXT NOT NULL, 
          `isPurchased` INTEGER NOT NULL, 
          `offTime` INTEGER, 
          `isOwner` INTEGER NOT NULL, 
          `position` INTEGER NOT NULL, 
          `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
          `serverId` TEXT, 
          `gen` INTEGER NOT NULL, 
              FOREIGN KEY(`owner`) REFERENCES `Users`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE , 
              FOREIGN KEY(`blog`) REFERENCES `Blogs`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE 
        )
        """.trimIndent())
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Levels_serverId` ON `Levels` (`serverId`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_Levels_owner` ON `Levels` (`owner`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_Levels_blog` ON `Levels` (`blog`)")

    db.execSQL("""
        CREATE TABLE IF NOT EXISTS `Targets` (
          `owner` INTEGER NOT NULL, 
          `blog` INTEGER NOT NULL, 
          `currentSum` REAL NOT NULL, 
          `targetSum` REAL NOT NULL, 
          `description` TEXT NOT NULL, 
          `createdAt` INTEGER NOT NULL, 
          `finishTime` INTEGER, 
          `type` TEXT NOT NULL, 
          `priority` INTEGER NOT NULL, 
          `currencyPrice` TEXT NOT NULL, 
          `isOwner` INTEGER NOT NULL, 
          `position` INTEGER NOT NULL, 
          `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
          `serverId` TEXT, 
          `gen` INTEGER NOT NULL, 
              FOREIGN KEY(`owner`) REFERENCES `Users`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE , 
              FOREIGN KEY(`blog`) REFERENCES `Blogs`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE 
        )
        """.trimIndent())

    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Targets_serverId` ON `Targets` (`serverId`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_Targets_owner` ON `Targets` (`owner`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_Targets_blog` ON `Targets` (`blog`)")
  }

  /**
   * Creates RemoteFiles with unique indexes on both serverId and url. blog and post are nullable,
   * and their foreign keys take no action on update or delete.
   */
  fun m14(db: SupportSQLiteDatabase) {
    db.execSQL("""
        CREATE TABLE IF NOT EXISTS `RemoteFiles` (
          `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
          `serverId` TEXT, 
          `url` TEXT NOT NULL, 
          `signedQuery` TEXT, 
          `blog` INTEGER, 
          `post` INTEGER, 
          `gen` INTEGER NOT NULL, 
            FOREIGN KEY(`post`) REFERENCES `Posts`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , 
            FOREIGN KEY(`blog`) REFERENCES `Blogs`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION 
        )
        """.trimIndent())

    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_RemoteFiles_serverId` ON `RemoteFiles` (`serverId`)")
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_RemoteFiles_url` ON `RemoteFiles` (`url`)")
  }

  /**
   * Adds a nullable sendId to WatchedVideos with an index on it; existing rows get NULL.
   */
  fun m15(db: SupportSQLiteDatabase) {
    db.execSQL("ALTER TABLE WatchedVideos ADD COLUMN sendId TEXT")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_WatchedVideos_sendId` ON `WatchedVideos` (`sendId`)")
  }

  /**
   * Creates PostsViewingStat, which has no serverId column. Its only index is on send, a nullable
   * text column.
   */
  fun m16(db: SupportSQLiteDatabase) {
    db.execSQL("""
       CREATE TABLE IF NOT EXISTS `PostsViewingStat` (
          `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
          `viewedTimestamp` INTEGER NOT NULL, 
          `viewedIds` TEXT NOT NULL, 
          `send` TEXT, 
          `gen` INTEGER NOT NULL
        ) 
        """.trimIndent())
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_PostsViewingStat_send` ON `PostsViewingStat` (`send`)")
  }

  /**
   * Must run before m18, because m18's copy of Posts selects advertiserInfo.
   */
  fun m17(db: SupportSQLiteDatabase) {
    db.execSQL("ALTER TABLE Posts ADD COLUMN advertiserInfo TEXT")
  }

  /**
   * Rebuilds Posts to add eight reaction counters and to drop isLiked and likes, which the shape
   * from recreatePosts had. _id is copied, so foreign keys from other tables into Posts still
   * match.
   */
  fun m18(db: SupportSQLiteDatabase) {
    db.execSQL("""
        CREATE TABLE IF NOT EXISTS `temp_Posts` (
          `blogServerId` TEXT, 
          `blog` INTEGER NOT NULL, 
          `user` INTEGER NOT NULL, 
          `hasAccess` INTEGER NOT NULL, 
          `isPublished` INTEGER NOT NULL, 
          `publishTime` INTEGER NOT NULL, 
          `currencyPrices` TEXT NOT NULL, 
          `reacted` TEXT NOT NULL, 
          `signedQuery` TEXT NOT NULL, 
          `title` TEXT, 
          `subscriptionLevel` INTEGER, 
          `isCommentsDenied` INTEGER NOT NULL, 
          `createdAt` INTEGER NOT NULL, 
          `postTeaserData` TEXT NOT NULL, 
          `postData` TEXT NOT NULL, 
          `comments` INTEGER NOT NULL, 
          `advertiserInfo` TEXT, 
          `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
          `serverId` TEXT, 
          `gen` INTEGER NOT NULL, 
          `reactLike` INTEGER NOT NULL, 
          `reactDislike` INTEGER NOT NULL, 
          `reactHeart` INTEGER NOT NULL, 
          `reactFire` INTEGER NOT NULL, 
          `reactWonder` INTEGER NOT NULL, 
          `reactSad` INTEGER NOT NULL, 
          `reactLaugh` INTEGER NOT NULL, 
          `reactAngry` INTEGER NOT NULL, 
            FOREIGN KEY(`user`) REFERENCES `Users`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE , 
            FOREIGN KEY(`subscriptionLevel`) REFERENCES `Levels`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE , 
            FOREIGN KEY(`blog`) REFERENCES `Blogs`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE 
        )
        """.trimIndent())

    // The eight trailing zeros fill reactLike through reactAngry in column-list order, so every
    // copied post starts with a count of 0 for each reaction.
    db.execSQL("""
        INSERT INTO `temp_Posts` (
          `blogServerId`,`blog`,`user`,`hasAccess`,
          `isPublished`,`publishTime`,`currencyPrices`,`reacted`,
          `signedQuery`,`title`,`subscriptionLevel`,`isCommentsDenied`,
          `createdAt`,`postTeaserData`,`postData`,`comments`,`advertiserInfo`,
          `_id`,`serverId`,`gen`,`reactLike`,`reactDislike`,`reactHeart`,
          `reactFire`,`reactWonder`,`reactSad`,`reactLaugh`,`reactAngry`
        ) SELECT `blogServerId`,`blog`,`user`,`hasAccess`,
          `isPublished`,`publishTime`,`currencyPrices`,`reacted`,
          `signedQuery`,`title`,`subscriptionLevel`,`isCommentsDenied`,
          `createdAt`,`postTeaserData`,`postData`,`comments`,`advertiserInfo`,
          `_id`,`serverId`,`gen`,0,0,0,0,0,0,0,0 FROM `Posts`
        """.trimIndent()
    )

    // Dropping Posts removes its indexes too. All four are recreated on the renamed table:
    // serverId as unique, the other three as plain indexes.
    db.execSQL("DROP TABLE `Posts`")
    db.execSQL("ALTER TABLE temp_Posts RENAME TO `Posts`")
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Posts_serverId` ON `Posts` (`serverId`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_Posts_blog` ON `Posts` (`blog`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_Posts_user` ON `Posts` (`user`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_Posts_subscriptionLevel` ON `Posts` (`subscriptionLevel`)")
  }

  /**
   * Adds indexes only, on foreign key and position columns. IF NOT EXISTS makes each statement do
   * nothing when an index of that name is already there.
   */
  fun m19(db: SupportSQLiteDatabase) {
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_AudioFiles_blog` ON `AudioFiles` (`blog`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_AudioFiles_post` ON `AudioFiles` (`post`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_AudioFiles_owner` ON `AudioFiles` (`owner`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_Levels_position` ON `Levels` (`position`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_PostsComments_postRowId` ON `PostsComments` (`postRowId`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_RemoteFiles_blog` ON `RemoteFiles` (`blog`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_RemoteFiles_post` ON `RemoteFiles` (`post`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_Targets_position` ON `Targets` (`position`)")
  }

  /**
   * Adds two nullable columns to WatchedVideos. m21 then drops the whole table with its rows.
   */
  fun m20(db: SupportSQLiteDatabase) {
    db.execSQL("ALTER TABLE WatchedVideos ADD COLUMN sendPosition INTEGER")
    db.execSQL("ALTER TABLE WatchedVideos ADD COLUMN flags INTEGER")
  }

  /**
   * Discards WatchedVideos and all its rows, then creates PostUnitPosition and
   * PostUnitPositionSend. DROP TABLE IF EXISTS lets this step run even when WatchedVideos is
   * absent.
   */
  fun m21(db: SupportSQLiteDatabase) {
    db.execSQL("DROP TABLE IF EXISTS WatchedVideos")
    db.execSQL("""
        CREATE TABLE IF NOT EXISTS `PostUnitPosition` (
            `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
            `serverId` TEXT, 
            `position` INTEGER NOT NULL, 
            `postUnitType` TEXT, 
            `sendId` TEXT, 
            `gen` INTEGER NOT NULL 
        )
        """.trimIndent())
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PostUnitPosition_serverId` ON `PostUnitPosition` (`serverId`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_PostUnitPosition_sendId` ON `PostUnitPosition` (`sendId`)")

    db.execSQL("""
        CREATE TABLE IF NOT EXISTS `PostUnitPositionSend` (
            `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
            `serverId` TEXT, 
            `position` INTEGER NOT NULL, 
            `postUnitType` TEXT, 
            `gen` INTEGER NOT NULL 
        )
        """.trimIndent())
    // Unlike PostUnitPosition's index, this serverId index is not unique, so several send rows may
    // share a serverId.
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_PostUnitPositionSend_serverId` ON `PostUnitPositionSend` (`serverId`)")
  }

  /**
   * Adds lookup indexes on DownloadFiles. m26 recreates the same two after its rebuild drops them.
   */
  fun m22(db: SupportSQLiteDatabase) {
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_DownloadFiles_mediaType` ON `DownloadFiles` (`mediaType`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_DownloadFiles_state` ON `DownloadFiles` (`state`)")
  }

  /**
   * Rebuilds PostUnitPosition without sendId, so the sendId index from m21 goes away with the old
   * table. _id is not copied, so surviving rows receive new ids.
   */
  fun m23(db: SupportSQLiteDatabase) {
    db.execSQL("""
        CREATE TABLE IF NOT EXISTS `temp_PostUnitPosition` (
          `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
          `serverId` TEXT, 
          `position` INTEGER NOT NULL, 
          `postUnitType` TEXT, 
          `gen` INTEGER NOT NULL
        ) 
        """.trimIndent())

    db.execSQL("""
        INSERT INTO `temp_PostUnitPosition` (`serverId`,`position`,`postUnitType`,`gen`) 
        SELECT `serverId`,`position`,`postUnitType`,`gen` FROM `PostUnitPosition`
        """.trimIndent()
    )

    db.execSQL("DROP TABLE `PostUnitPosition`")
    db.execSQL("ALTER TABLE temp_PostUnitPosition RENAME TO `PostUnitPosition`")
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PostUnitPosition_serverId` ON `PostUnitPosition` (`serverId`)")
  }

  /**
   * Creates ContactListPageUserLink, Chats, ChatListPageChatLink, Messages and UploadFiles, then
   * rebuilds AudioFiles and RemoteFiles so each gains a nullable message foreign key. In
   * ContactListPageUserLink, only child has a foreign key; parent is only indexed.
   */
  fun m24(db: SupportSQLiteDatabase) {
    db.execSQL("""
        CREATE TABLE IF NOT EXISTS `ContactListPageUserLink` (
          `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
          `position` INTEGER NOT NULL, 
          `parent` INTEGER NOT NULL, 
          `child` INTEGER NOT NULL, 
          `gen` INTEGER NOT NULL, 
            FOREIGN KEY(`child`) REFERENCES `Users`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE 
        )
        """.trimIndent())

    db.execSQL("CREATE INDEX IF NOT EXISTS `index_ContactListPageUserLink_position` ON `ContactListPageUserLink` (`position`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_ContactListPageUserLink_parent` ON `ContactListPageUserLink` (`parent`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_ContactListPageUserLink_child` ON `ContactListPageUserLink` (`child`)")

    // Chats requires user but allows a NULL blog and lastMessage. Every relation_ column is
    // nullable, and relation_level cascades from Levels just as user and blog cascade from Users
    // and Blogs.
    db.execSQL("""
        CREATE TABLE IF NOT EXISTS `Chats` (
          `user` INTEGER NOT NULL, 
          `blog` INTEGER, 
          `lastMessage` INTEGER, 
          `createdAt` INTEGER NOT NULL, 
          `unreadMsgCount` INTEGER NOT NULL, 
          `signedQuery` TEXT NOT NULL, 
          `wsChannel` TEXT NOT NULL, 
          `mute` INTEGER NOT NULL, 
          `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
          `serverId` TEXT, 
          `gen` INTEGER NOT NULL, 
          `relation_level` INTEGER, 
          `relation_needSub` TEXT, 
          `relation_canWriteMe` INTEGER, 
          `relation_canWrite` INTEGER, 
          `relation_startAt` INTEGER, 
          `relation_isBlackListed` INTEGER, 
          `relation_isChatmateBlackListed` INTEGER, 
          `relation_type` TEXT, 
          `relation_needDonation` INTEGER, 
            FOREIGN KEY(`user`) REFERENCES `Users`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE , 
            FOREIGN KEY(`blog`) REFERENCES `Blogs`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE , 
            FOREIGN KEY(`relation_level`) REFERENCES `Levels`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE 
        )
        """.trimIndent())

    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Chats_serverId` ON `Chats` (`serverId`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_Chats_user` ON `Chats` (`user`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_Chats_blog` ON `Chats` (`blog`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_Chats_lastMessage` ON `Chats` (`lastMessage`)")

    db.execSQL("""
        CREATE TABLE IF NOT EXISTS `ChatListPageChatLink` (
            `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
            `position` INTEGER NOT NULL, 
            `parent` INTEGER NOT NULL, 
            `child` INTEGER NOT NULL, 
            `gen` INTEGER NOT NULL, 
              FOREIGN KEY(`child`) REFERENCES `Chats`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE 
        )
        """.trimIndent())

    db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChatListPageChatLink_position` ON `ChatListPageChatLink` (`position`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChatListPageChatLink_parent` ON `ChatListPageChatLink` (`parent`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChatListPageChatLink_child` ON `ChatListPageChatLink` (`child`)")

    db.execSQL("""
        CREATE TABLE IF NOT EXISTS `Messages` (
            `intServerId` INTEGER NOT NULL, 
            `price` REAL NOT NULL, 
            `currencyPrice` TEXT NOT NULL, 
            `createdAt` INTEGER NOT NULL, 
            `previewType` TEXT NOT NULL, 
            `chat` INTEGER NOT NULL, 
            `user` INTEGER NOT NULL, 
            `teaser` TEXT NOT NULL, 
            `data` TEXT NOT NULL, 
            `messageStats` TEXT NOT NULL, 
            `state` TEXT NOT NULL, 
            `flags` INTEGER NOT NULL, 
            `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
            `serverId` TEXT, 
            `gen` INTEGER NOT NULL, 
            `donation_price` REAL, 
            `donation_currency` TEXT, 
              FOREIGN KEY(`user`) REFERENCES `Users`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE , 
              FOREIGN KEY(`chat`) REFERENCES `Chats`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE 
        )
    """.trimIndent())

    // serverId is the unique key for messages. intServerId only gets a plain index, so repeated
    // values are allowed there.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Messages_serverId` ON `Messages` (`serverId`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_Messages_intServerId` ON `Messages` (`intServerId`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_Messages_chat` ON `Messages` (`chat`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_Messages_user` ON `Messages` (`user`)")

    // parent has no foreign key and is paired with the text column parentType, so its value is not
    // checked against any table.
    db.execSQL("""
        CREATE TABLE IF NOT EXISTS `UploadFiles` (
            `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
            `serverId` TEXT, 
            `parent` INTEGER NOT NULL, 
            `parentType` TEXT NOT NULL, 
            `url` TEXT, 
            `localUrl` TEXT NOT NULL, 
            `title` TEXT NOT NULL, 
            `size` INTEGER NOT NULL, 
            `mediaType` TEXT NOT NULL, 
            `mimeType` TEXT NOT NULL, 
            `width` INTEGER NOT NULL, 
            `height` INTEGER NOT NULL, 
            `unitResponse` TEXT, 
            `state` TEXT NOT NULL, 
            `error` TEXT NOT NULL, 
            `uploadPart` TEXT NOT NULL, 
            `gen` INTEGER NOT NULL
        )
        """.trimIndent())
    db.execSQL("""CREATE UNIQUE INDEX IF NOT EXISTS `index_UploadFiles_serverId` ON `UploadFiles` (`serverId`)""")
    db.execSQL("""CREATE INDEX IF NOT EXISTS `index_UploadFiles_parent` ON `UploadFiles` (`parent`)""")

    // AudioFiles rebuild: blog becomes nullable and message is added. message is not in the copy
    // list below, so every existing row gets NULL there, while _id is kept.
    db.execSQL("""
        CREATE TABLE IF NOT EXISTS `temp_AudioFiles` (
            `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
            `serverId` TEXT, 
            `path` TEXT, 
            `size` INTEGER NOT NULL, 
            `title` TEXT NOT NULL, 
            `subtitle` TEXT, 
            `titleOnPostScreen` TEXT NOT NULL, 
            `subtitleOnPostScreen` TEXT NOT NULL, 
            `url` TEXT NOT NULL, 
            `signedQuery` TEXT, 
            `blog` INTEGER, 
            `post` INTEGER, 
            `message` INTEGER, 
            `album` TEXT, 
            `duration` INTEGER NOT NULL, 
            `owner` INTEGER NOT NULL, 
            `position` INTEGER NOT NULL, 
            `recentlyListenedNum` INTEGER, 
            `hasAccess` INTEGER NOT NULL, 
            `gen` INTEGER NOT NULL, 
                FOREIGN KEY(`post`) REFERENCES `Posts`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , 
                FOREIGN KEY(`blog`) REFERENCES `Blogs`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , 
                FOREIGN KEY(`message`) REFERENCES `Messages`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , 
                FOREIGN KEY(`owner`) REFERENCES `Users`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION 
        )
        """.trimIndent())

    db.execSQL("""
        INSERT INTO `temp_AudioFiles` (
          _id, `serverId`, `path`, `size`, `title`, `subtitle`,
          `titleOnPostScreen`, `subtitleOnPostScreen`,
          `url`, `signedQuery`, `blog`, `post`, `album`,
          `duration`, `owner` , `position`,
          `recentlyListenedNum`, `hasAccess`, `gen`
        ) SELECT 
          _id, `serverId`, `path`, `size`, `title`, `subtitle`,
          `titleOnPostScreen`, `subtitleOnPostScreen`,
          `url`, `signedQuery`, `blog`, `post`, `album`,
          `duration`, `owner` , `position`,
          `recentlyListenedNum`, `hasAccess`, `gen`
         FROM AudioFiles
        """.trimIndent())
    // Dropping the old table frees all its index names. All six are recreated on the new table,
    // now including one on message.
    db.execSQL("DROP TABLE `AudioFiles`")
    db.execSQL("ALTER TABLE temp_AudioFiles RENAME TO `AudioFiles`")
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_AudioFiles_serverId` ON `AudioFiles` (`serverId`)")
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_AudioFiles_url` ON `AudioFiles` (`url`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_AudioFiles_blog` ON `AudioFiles` (`blog`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_AudioFiles_post` ON `AudioFiles` (`post`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_AudioFiles_message` ON `AudioFiles` (`message`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_AudioFiles_owner` ON `AudioFiles` (`owner`)")

    db.execSQL("""
        CREATE TABLE IF NOT EXISTS `temp_RemoteFiles` (
            `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
            `serverId` TEXT, 
            `url` TEXT NOT NULL, 
            `signedQuery` TEXT, 
            `blog` INTEGER, 
            `post` INTEGER, 
            `message` INTEGER, 
            `gen` INTEGER NOT NULL, 
                FOREIGN KEY(`post`) REFERENCES `Posts`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , 
                FOREIGN KEY(`blog`) REFERENCES `Blogs`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , 
                FOREIGN KEY(`message`) REFERENCES `Messages`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION 
        )
        """.trimIndent())

    // _id is copied, so RemoteFiles ids stay the same. message is left out and is NULL for every
    // copied row.
    db.execSQL("""
        INSERT INTO `temp_RemoteFiles` (
          `_id`, `serverId`, `url`, `signedQuery`, `blog`, `post`, `gen`
        ) SELECT 
          `_id`, `serverId`, `url`, `signedQuery`, `blog`, `post`, `gen`
         FROM RemoteFiles
        """.trimIndent())
    db.execSQL("DROP TABLE `RemoteFiles`")
    db.execSQL("ALTER TABLE temp_RemoteFiles RENAME TO `RemoteFiles`")

    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_RemoteFiles_serverId` ON `RemoteFiles` (`serverId`)")
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_RemoteFiles_url` ON `RemoteFiles` (`url`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_RemoteFiles_blog` ON `RemoteFiles` (`blog`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_RemoteFiles_post` ON `RemoteFiles` (`post`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_RemoteFiles_message` ON `RemoteFiles` (`message`)")
  }

  /**
   * Adds a nullable promoId text column to Levels; existing rows get NULL.
   */
  fun m25(db: SupportSQLiteDatabase) {
    db.execSQL("ALTER TABLE `Levels` ADD COLUMN `promoId` TEXT")
  }

  /**
   * Rebuilds DownloadFiles to add elapsed, set to 0 for every copied row, with serverId now NOT
   * NULL. A row with a NULL serverId makes the INSERT fail, and the migration fails with it.
   * CREATE TABLE has no IF NOT EXISTS, so an existing temp_DownloadFiles also stops the step.
   */
  fun m26(db: SupportSQLiteDatabase) {
    db.execSQL("""
        CREATE TABLE `temp_DownloadFiles` (
          `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
          `serverId` TEXT NOT NULL, 
          `url` TEXT NOT NULL, 
          `path` TEXT, 
          `title` TEXT NOT NULL, 
          `encryptionKeyAlias` TEXT, 
          `encryptionIV` BLOB, 
          `signedQuery` TEXT, 
          `size` INTEGER NOT NULL, 
          `mediaType` TEXT NOT NULL, 
          `state` TEXT NOT NULL, 
          `downloadOrd` INTEGER, 
          `gen` INTEGER NOT NULL, 
          `elapsed` INTEGER NOT NULL
        )
        """.trimIndent())
    db.execSQL("""
        INSERT INTO `temp_DownloadFiles` (`_id`, `serverId`, `url`, `path`, `title`, `encryptionKeyAlias`, `encryptionIV`, `signedQuery`, `size`, `mediaType`, `state`, `downloadOrd`, `gen`, `elapsed`) SELECT `_id`, `serverId`, `url`, `path`, `title`, `encryptionKeyAlias`, `encryptionIV`, `signedQuery`, `size`, `mediaType`, `state`, `downloadOrd`, `gen`, 0 FROM `DownloadFiles`""".trimIndent()
    )
    db.execSQL("DROP TABLE `DownloadFiles`")
    db.execSQL("ALTER TABLE `temp_DownloadFiles` RENAME TO `DownloadFiles`")
    // The unique serverId index that fixDownloadFiles built in m0 disappeared with the old table.
    // It is rebuilt here together with the two lookup indexes from m22.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DownloadFiles_serverId` ON `DownloadFiles` (`serverId`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_DownloadFiles_mediaType` ON `DownloadFiles` (`mediaType`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_DownloadFiles_state` ON `DownloadFiles` (`state`)")
  }

  /**
   * Adds VideoFiles and a table of pending recently-watched updates. It also gives DownloadFiles a
   * nullable option column and adds indexes on DownloadFiles.downloadOrd and
   * AudioFiles.recentlyListenedNum.
   */
  fun m27(db: SupportSQLiteDatabase) {
    db.execSQL("""
      CREATE TABLE IF NOT EXISTS `VideoFiles` (
          `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
          `serverId` TEXT, 
          `blog` INTEGER, 
          `post` INTEGER, 
          `message` INTEGER, 
          `videoId` TEXT, 
          `duration` INTEGER NOT NULL, 
          `preview` TEXT, 
          `urls` TEXT NOT NULL, 
          `title` TEXT NOT NULL, 
          `owner` INTEGER NOT NULL, 
          `recentlyWatchedNum` INTEGER, 
          `hasAccess` INTEGER NOT NULL, 
          `gen` INTEGER NOT NULL, 
              FOREIGN KEY(`blog`) REFERENCES `Blogs`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , 
              FOREIGN KEY(`post`) REFERENCES `Posts`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , 
              FOREIGN KEY(`owner`) REFERENCES `Users`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , 
              FOREIGN KEY(`message`) REFERENCES `Messages`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION 
      )""".trimIndent()
    )
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_VideoFiles_serverId` ON `VideoFiles` (`serverId`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_VideoFiles_blog` ON `VideoFiles` (`blog`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_VideoFiles_post` ON `VideoFiles` (`post`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_VideoFiles_message` ON `VideoFiles` (`message`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_VideoFiles_owner` ON `VideoFiles` (`owner`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_VideoFiles_recentlyWatchedNum` ON `VideoFiles` (`recentlyWatchedNum`)")

    // Each row points at one VideoFiles row through file. The plain index on file lets many
    // pending rows share the same file.
    db.execSQL("""
      CREATE TABLE IF NOT EXISTS `VideoFilesRecentlyWatchedPendingUpdate` (
          `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
          `file` INTEGER NOT NULL, 
          `gen` INTEGER NOT NULL, 
              FOREIGN KEY(`file`) REFERENCES `VideoFiles`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION 
      )""".trimIndent()
    )
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_VideoFilesRecentlyWatchedPendingUpdate_file` ON `VideoFilesRecentlyWatchedPendingUpdate` (`file`)")

    // Added after m26's rebuild, so the column is appended to the rebuilt table, and rows present
    // at this point get NULL.
    db.execSQL("ALTER TABLE DownloadFiles ADD COLUMN option TEXT")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_DownloadFiles_downloadOrd` ON `DownloadFiles` (`downloadOrd`)")

    db.execSQL("CREATE INDEX IF NOT EXISTS `index_AudioFiles_recentlyListenedNum` ON `AudioFiles` (`recentlyListenedNum`)")
  }

  /**
   * Rebuilds Subscriptions without customPrice, the column that recreateSubscriptions in m1 still
   * had. Rows are copied with their _id.
   */
  fun m28(db: SupportSQLiteDatabase) {
    db.execSQL("""
      CREATE TABLE IF NOT EXISTS `SubscriptionsTemp` (
          `blog` INTEGER NOT NULL, 
          `name` TEXT NOT NULL, 
          `offTime` INTEGER NOT NULL, 
          `level` INTEGER NOT NULL, 
          `price` REAL NOT NULL, 
          `onTime` INTEGER NOT NULL, 
          `nextPayTime` INTEGER NOT NULL, 
          `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
          `serverId` TEXT, 
          `gen` INTEGER NOT NULL, 
              FOREIGN KEY(`blog`) REFERENCES `Blogs`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE 
      )
    """.trimIndent()
    )

    // The old serverId index is dropped before the new one is created on SubscriptionsTemp,
    // because SQLite index names share one namespace per database. After the rename, the index
    // stays attached to the table under the same name.
    db.execSQL("DROP INDEX IF EXISTS `index_Subscriptions_serverId`")
    db.execSQL("CREATE UNIQUE INDEX `index_Subscriptions_serverId` ON `SubscriptionsTemp` (`serverId`)")

    // OR IGNORE skips any row whose non-null serverId was already copied. SQLite's unique index
    // allows many NULLs, so all NULL-serverId rows survive. Example: of two rows with serverId s
    // and _id 3 and 8, whichever the SELECT returns second is dropped.
    db.execSQL("""
      INSERT OR IGNORE INTO SubscriptionsTemp (`blog`, `name`, `offTime`, `level`, `price`, `onTime`, `nextPayTime`, `_id`, `serverId`, `gen`)
      SELECT `blog`, `name`, `offTime`, `level`, `price`, `onTime`, `nextPayTime`, `_id`, `serverId`, `gen`
      FROM Subscriptions
    """.trimIndent())

    db.execSQL("DROP TABLE Subscriptions")
    db.execSQL("ALTER TABLE SubscriptionsTemp RENAME TO Subscriptions")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_Subscriptions_blog` ON `Subscriptions` (`blog`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_Subscriptions_level` ON `Subscriptions` (`level`)")
  }

  /**
   * Rebuilds AudioFiles to add accessLastUpdateTime and timePositionLastUpdateTime as nullable
   * INTEGER columns, set to null for every copied row. _id and message are carried over. All nine
   * indexes are recreated, because the old ones went with the dropped table.
   */
  fun m29(db: SupportSQLiteDatabase) {
    db.execSQL("""
        CREATE TABLE IF NOT EXISTS `temp_AudioFiles` (
            `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
            `serverId` TEXT, 
            `path` TEXT, 
            `size` INTEGER NOT NULL, 
            `title` TEXT NOT NULL, 
            `subtitle` TEXT, 
            `titleOnPostScreen` TEXT NOT NULL, 
            `subtitleOnPostScreen` TEXT NOT NULL, 
            `url` TEXT NOT NULL, 
            `signedQuery` TEXT, 
            `blog` INTEGER, 
            `post` INTEGER, 
            `message` INTEGER, 
            `album` TEXT, 
            `duration` INTEGER NOT NULL, 
            `owner` INTEGER NOT NULL, 
            `position` INTEGER NOT NULL, 
            `recentlyListenedNum` INTEGER, 
            `hasAccess` INTEGER NOT NULL, 
            `accessLastUpdateTime` INTEGER, 
            `timePositionLastUpdateTime` INTEGER, 
            `gen` INTEGER NOT NULL, 
                FOREIGN KEY(`post`) REFERENCES `Posts`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , 
                FOREIGN KEY(`blog`) REFERENCES `Blogs`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , 
                FOREIGN KEY(`message`) REFERENCES `Messages`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , 
                FOREIGN KEY(`owner`) REFERENCES `Users`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION 
        )
        """.trimIndent())

    db.execSQL("""
        INSERT INTO `temp_AudioFiles` (
          _id, `serverId`, `path`, `size`, `title`, `subtitle`,
          `titleOnPostScreen`, `subtitleOnPostScreen`,
          `url`, `signedQuery`, `blog`, `post`, `message`, `album`,
          `duration`, `owner`, `position`,
          `recentlyListenedNum`, `hasAccess`, `accessLastUpdateTime`, `timePositionLastUpdateTime`, `gen`
        ) SELECT 
          _id, `serverId`, `path`, `size`, `title`, `subtitle`,
          `titleOnPostScreen`, `subtitleOnPostScreen`,
          `url`, `signedQuery`, `blog`, `post`, `message`, `album`,
          `duration`, `owner`, `position`,
          `recentlyListenedNum`, `hasAccess`, null, null, `gen`
         FROM AudioFiles
        """.trimIndent())
    db.execSQL("DROP TABLE `AudioFiles`")
    db.execSQL("ALTER TABLE temp_AudioFiles RENAME TO `AudioFiles`")
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_AudioFiles_serverId` ON `AudioFiles` (`serverId`)")
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_AudioFiles_url` ON `AudioFiles` (`url`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_AudioFiles_blog` ON `AudioFiles` (`blog`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_AudioFiles_post` ON `AudioFiles` (`post`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_AudioFiles_message` ON `AudioFiles` (`message`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_AudioFiles_owner` ON `AudioFiles` (`owner`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_AudioFiles_recentlyListenedNum` ON `AudioFiles` (`recentlyListenedNum`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_AudioFiles_accessLastUpdateTime` ON `AudioFiles` (`accessLastUpdateTime`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_AudioFiles_timePositionLastUpdateTime` ON `AudioFiles` (`timePositionLastUpdateTime`)")
  }

  /**
   * Helpers used by steps 0 to 2. Most follow one pattern: create a temp table in the target
   * shape, move the index names onto it, copy rows with insert or ignore, drop the original and
   * rename the copy. None opens its own transaction, so atomicity depends on the caller.
   */
  companion object {
    /**
     * Converts the m0-era AudioFiles, which has ownerId, into a table with owner and foreign keys
     * to Posts, Blogs and Users. Unique serverId and url indexes exist on the temp table before
     * the copy, so insert or ignore keeps only the first row seen for each serverId and for each
     * url.
     */
    fun recreateAudioFiles(db: SupportSQLiteDatabase) {
      db.execSQL("""CREATE TABLE `AudioFilesTemp` (
        `path` TEXT, 
        `size` INTEGER NOT NULL, 
        `title` TEXT NOT NULL, 
        `subtitle` TEXT, 
        `titleOnPostScreen` TEXT NOT NULL, 
        `subtitleOnPostScreen` TEXT NOT NULL, 
        `url` TEXT NOT NULL, 
        `signedQuery` TEXT, 
        `blog` INTEGER NOT NULL, 
        `post` INTEGER NOT NULL, 
        `album` TEXT, 
        `duration` INTEGER NOT NULL,
        `owner` INTEGER NOT NULL, 
        `position` INTEGER NOT NULL, 
        `recentlyListenedNum` INTEGER, 
        `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
        `serverId` TEXT, 
        `gen` INTEGER NOT NULL, 
        FOREIGN KEY(`post`) REFERENCES `Posts`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , 
        FOREIGN KEY(`blog`) REFERENCES `Blogs`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , 
        FOREIGN KEY(`owner`) REFERENCES `Users`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )""")
      // The old index names are dropped first, since creating an index of the same name on
      // AudioFilesTemp would fail while they exist. index_AudioFiles_temp_url from
      // rebuildAudioFiles has another name and goes away only when the old table is dropped.
      db.execSQL("drop index if exists `index_AudioFiles_serverId`")
      db.execSQL("drop index if exists `index_AudioFiles_url`")
      db.execSQL("CREATE UNIQUE INDEX `index_AudioFiles_serverId` ON `AudioFilesTemp` (`serverId`)")
      db.execSQL("CREATE UNIQUE INDEX `index_AudioFiles_url` ON `AudioFilesTemp` (`url`)")
      // OR IGNORE also skips, rather than aborts on, a row that would put NULL into a NOT NULL
      // column. It has no effect on foreign key errors, which SQLite's conflict clause does not
      // cover.
      db.execSQL("""insert or ignore into AudioFilesTemp(`path`,`size`,`title`,`subtitle`,`titleOnPostScreen`,`subtitleOnPostScreen`,`url`,`signedQuery`,`blog`,`post`,`album`,`duration`,`owner`,`position`,`recentlyListenedNum`,`_id`,`serverId`,`gen`) 
        select `path`,`size`,`title`,`subtitle`,`titleOnPostScreen`,`subtitleOnPostScreen`,`url`,`signedQuery`,`blog`,`post`,`album`,`duration`,`ownerId`,`position`,`recentlyListenedNum`,`_id`,`serverId`,`gen` from AudioFiles""")
      db.execSQL("drop table AudioFiles")
      db.execSQL("alter table AudioFilesTemp rename to AudioFiles")
    }

    /**
     * Rebuilds Authors with a cascading avatar foreign key to Photos. Both index names are moved
     * onto the temp table before the copy, so the unique serverId index filters repeats while rows
     * are inserted.
     */
    fun recreateAuthors(db: SupportSQLiteDatabase) {
      db.execSQL("""CREATE TABLE `AuthorsTemp` (
        `avatar` INTEGER NOT NULL, 
        `name` TEXT NOT NULL, 
        `subscriptions` INTEGER NOT NULL, 
        `subject` TEXT NOT NULL, 
        `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
        `serverId` TEXT, 
        `gen` INTEGER NOT NULL, 
        FOREIGN KEY(`avatar`) REFERENCES `Photos`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE )""")
      db.execSQL("drop index if exists `index_Authors_avatar`")
      db.execSQL("drop index if exists `index_Authors_serverId`")
      db.execSQL("CREATE INDEX `index_Authors_avatar` ON `AuthorsTemp` (`avatar`)")
      db.execSQL("CREATE UNIQUE INDEX `index_Authors_serverId` ON `AuthorsTemp` (`serverId`)")
      db.execSQL("""insert or ignore into AuthorsTemp(`avatar`, `name`, `subscriptions`, `subject`, `_id`, `serverId`, `gen`) 
        select `avatar`, `name`, `subscriptions`, `subject`, `_id`, `serverId`, `gen` from Authors""")
      db.execSQL("drop table Authors")
      db.execSQL("alter table AuthorsTemp rename to Authors")
    }

    /**
     * Only the unique serverId index is created before the copy. The plain cover and owner indexes
     * are created after the rename, by which time dropping the old Blogs has freed those names.
     */
    fun recreateBlogs(db: SupportSQLiteDatabase) {
      db.execSQL("""CREATE TABLE `BlogsTemp` (
        `owner` INTEGER NOT NULL, 
        `cover` INTEGER NOT NULL, 
        `priceLimitsPost` INTEGER NOT NULL, 
        `priceLimitsDonation` INTEGER NOT NULL, 
        `priceLimitsLevel` INTEGER NOT NULL, 
        `maxLevelPrice` INTEGER NOT NULL, 
        `flags` INTEGER NOT NULL, 
        `title` TEXT NOT NULL, 
        `blogUrl` TEXT NOT NULL, 
        `subscribersCount` INTEGER NOT NULL, 
        `postsCount` INTEGER NOT NULL, 
        `subscriptionKind` TEXT NOT NULL, 
        `description` TEXT NOT NULL, 
        `signedQuery` TEXT NOT NULL, 
        `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
        `serverId` TEXT, 
        `gen` INTEGER NOT NULL, 
        FOREIGN KEY(`owner`) REFERENCES `Users`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE , 
        FOREIGN KEY(`cover`) REFERENCES `Photos`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE )""")
      db.execSQL("drop index if exists `index_Blogs_serverId`")
      db.execSQL("CREATE UNIQUE INDEX `index_Blogs_serverId` ON `BlogsTemp` (`serverId`)")
      // Double quotes mark identifiers in SQLite, so these lists name columns just as backticks do
      // elsewhere. A misspelled name in the SELECT can be read as a string literal instead of
      // raising an error.
      db.execSQL("""insert or ignore into BlogsTemp("owner", "cover", "priceLimitsPost", "priceLimitsDonation", "priceLimitsLevel", "maxLevelPrice", "flags", "title", "blogUrl", "subscribersCount", "postsCount", "subscriptionKind", "description", "signedQuery", "_id", "serverId", "gen") 
        select "owner", "cover", "priceLimitsPost", "priceLimitsDonation", "priceLimitsLevel", "maxLevelPrice", "flags", "title", "blogUrl", "subscribersCount", "postsCount", "subscriptionKind", "description", "signedQuery", "_id", "serverId", "gen" from Blogs""")
      db.execSQL("drop table Blogs")
      db.execSQL("alter table BlogsTemp rename to Blogs")
      db.execSQL("CREATE INDEX `index_Blogs_cover` ON `Blogs` (`cover`)")
      db.execSQL("CREATE INDEX `index_Blogs_owner` ON `Blogs` (`owner`)")
    }

    /**
     * Rebuilds Notifications with a cascading authorId foreign key to Users, plus plain indexes on
     * authorId and postServerId added after the rename. m12 later adds two columns to this shape.
     */
    fun recreateNotifications(db: SupportSQLiteDatabase) {
      db.execSQL("""CREATE TABLE `NotificationsTemp` (
			`type` TEXT NOT NULL, 
			`eventTime` INTEGER NOT NULL, 
			`isRead` INTEGER NOT NULL, 
			`authorId` INTEGER, 
			`postServerId` TEXT, 
			`postBlogUrl` TEXT, 
			`postTitle` TEXT, 
			`postTeaserData` TEXT, 
			`postData` TEXT, 
			`commentServerId` INTEGER, 
			`commentData` TEXT, 
			`commentAggregationCount` INTEGER, 
			`isDeleted` INTEGER NOT NULL, 
			`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
			`serverId` TEXT, 
			`gen` INTEGER NOT NULL, 
			FOREIGN KEY(`authorId`) REFERENCES `Users`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE )""")
      db.execSQL("drop index if exists `index_Notifications_serverId`")
      db.execSQL("CREATE UNIQUE INDEX `index_Notifications_serverId` ON `NotificationsTemp` (`serverId`)")
      db.execSQL("""insert or ignore into NotificationsTemp ("type", "eventTime", "isRead", "authorId", "postServerId", "postBlogUrl", "postTitle", "postTeaserData", "postData", "commentServerId", "commentData", "commentAggregationCount", "isDeleted", "_id", "serverId", "gen")
        select "type", "eventTime", "isRead", "authorId", "postServerId", "postBlogUrl", "postTitle", "postTeaserData", "postData", "commentServerId", "commentData", "commentAggregationCount", "isDeleted", "_id", "serverId", "gen" from Notifications""")
      db.execSQL("drop table Notifications")
      db.execSQL("alter table NotificationsTemp rename to Notifications")
      db.execSQL("CREATE INDEX `index_Notifications_authorId` ON `Notifications` (`authorId`)")
      db.execSQL("CREATE INDEX `index_Notifications_postServerId` ON `Notifications` (`postServerId`)")
    }

    /**
     * Rebuilds PostsComments with three cascading foreign keys, two into Users and one into Posts.
     * authorRowId is NOT NULL while postRowId and replyToUserRowId are nullable, so insert or
     * ignore skips any copied row whose authorRowId is NULL.
     */
    fun recreatePostsComments(db: SupportSQLiteDatabase) {
      db.execSQL("""CREATE TABLE `PostsCommentsTemp` (
        `intServerId` INTEGER NOT NULL, 
        `parentIntServerId` INTEGER, 
        `createdAt` INTEGER NOT NULL, 
        `updatedAt` INTEGER NOT NULL, 
        `authorRowId` INTEGER NOT NULL, 
        `postServerId` TEXT NOT NULL, 
        `postRowId` INTEGER, 
        `commentData` TEXT, 
        `flags` INTEGER NOT NULL, 
        `replyCount` INTEGER NOT NULL, 
        `replyId` INTEGER, 
        `replyToUserRowId` INTEGER, 
        `reactFire` INTEGER NOT NULL, 
        `reactHeart` INTEGER NOT NULL, 
        `reactWonder` INTEGER NOT NULL, 
        `reactDislike` INTEGER NOT NULL, 
        `reactAngry` INTEGER NOT NULL, 
        `reactLaught` INTEGER NOT NULL, 
        `reactLike` INTEGER NOT NULL, 
        `reactSad` INTEGER NOT NULL, 
        `authorReaction` TEXT, 
        `actorReaction` TEXT, 
        `isDeletedRestorable` INTEGER NOT NULL, 
        `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
        `serverId` TEXT, 
        `gen` INTEGER NOT NULL, 
        `list_position` INTEGER NOT NULL, 
        `list_replyPosition` INTEGER NOT NULL, 
        `list_isFirst` INTEGER NOT NULL, 
        `list_isLast` INTEGER NOT NULL, 
        FOREIGN KEY(`authorRowId`) REFERENCES `Users`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE , 
        FOREIGN KEY(`replyToUserRowId`) REFERENCES `Users`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE , 
        FOREIGN KEY(`postRowId`) REFERENCES `Posts`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE )""")
      db.execSQL("drop index if exists `index_PostsComments_serverId`")
      db.execSQL("CREATE UNIQUE INDEX `index_PostsComments_serverId` ON `PostsCommentsTemp` (`serverId`)")
      db.execSQL("""insert or ignore into PostsCommentsTemp ("intServerId", "parentIntServerId", "createdAt", "updatedAt", "authorRowId", "postServerId", "postRowId", "commentData", "flags", "replyCount", "replyId", "replyToUserRowId", "reactFire", "reactHeart", "reactWonder", "reactDislike", "reactAngry", "reactLaught", "reactLike", "reactSad", "authorReaction", "actorReaction", "isDeletedRestorable", "_id", "serverId", "gen", "list_position", "list_replyPosition", "list_isFirst", "list_isLast") 
        select "intServerId", "parentIntServerId", "createdAt", "updatedAt", "authorRowId", "postServerId", "postRowId", "commentData", "flags", "replyCount", "replyId", "replyToUserRowId", "reactFire", "reactHeart", "reactWonder", "reactDislike", "reactAngry", "reactLaught", "reactLike", "reactSad", "authorReaction", "actorReaction", "isDeletedRestorable", "_id", "serverId", "gen", "list_position", "list_replyPosition", "list_isFirst", "list_isLast" 
        from PostsComments""")
      db.execSQL("drop table PostsComments")
      db.execSQL("alter table PostsCommentsTemp rename to PostsComments")
      db.execSQL("CREATE INDEX `index_PostsComments_authorRowId` ON `PostsComments` (`authorRowId`)")
      db.execSQL("CREATE INDEX `index_PostsComments_parentIntServerId` ON `PostsComments` (`parentIntServerId`)")
      db.execSQL("CREATE INDEX `index_PostsComments_postServerId` ON `PostsComments` (`postServerId`)")
      db.execSQL("CREATE INDEX `index_PostsComments_replyToUserRowId` ON `PostsComments` (`replyToUserRowId`)")
    }

    /**
     * Produces the Posts shape that m17 and m18 build on. It still has isLiked and likes, which
     * m18 drops when it adds the eight react columns.
     */
    fun recreatePosts(db: SupportSQLiteDatabase) {
      db.execSQL("""CREATE TABLE `PostsTemp` (
        `blogServerId` TEXT, 
        `blog` INTEGER NOT NULL, 
        `user` INTEGER NOT NULL, 
        `hasAccess` INTEGER NOT NULL, 
        `isPublished` INTEGER NOT NULL, 
        `publishTime` INTEGER NOT NULL, 
        `currencyPrices` TEXT NOT NULL, 
        `isLiked` INTEGER NOT NULL, 
        `reacted` TEXT NOT NULL, 
        `signedQuery` TEXT NOT NULL, 
        `title` TEXT, 
        `subscriptionLevel` INTEGER, 
        `isCommentsDenied` INTEGER NOT NULL, 
        `createdAt` INTEGER NOT NULL, 
        `postTeaserData` TEXT NOT NULL, 
        `postData` TEXT NOT NULL, 
        `likes` INTEGER NOT NULL, 
        `comments` INTEGER NOT NULL, 
        `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
        `serverId` TEXT, 
        `gen` INTEGER NOT NULL, 
        FOREIGN KEY(`user`) REFERENCES `Users`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE , 
        FOREIGN KEY(`subscriptionLevel`) REFERENCES `Levels`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE , 
        FOREIGN KEY(`blog`) REFERENCES `Blogs`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE )""")
      db.execSQL("drop index if exists `index_Posts_serverId`")
      db.execSQL("CREATE UNIQUE INDEX `index_Posts_serverId` ON `PostsTemp` (`serverId`)")
      db.execSQL("""insert or ignore into PostsTemp ("blogServerId", "blog", "user", "hasAccess", "isPublished", "publishTime", "currencyPrices", "isLiked", "reacted", "signedQuery", "title", "subscriptionLevel", "isCommentsDenied", "createdAt", "postTeaserData", "postData", "likes", "comments", "_id", "serverId", "gen")
			select "blogServerId", "blog", "user", "hasAccess", "isPublished", "publishTime", "currencyPrices", "isLiked", "reacted", "signedQuery", "title", "subscriptionLevel", "isCommentsDenied", "createdAt", "postTeaserData", "postData", "likes", "comments", "_id", "serverId", "gen"
			from Posts""")
      db.execSQL("drop table Posts")
      db.execSQL("alter table PostsTemp rename to Posts")
      db.execSQL("CREATE INDEX `index_Posts_blog` ON `Posts` (`blog`)")
      db.execSQL("CREATE INDEX `index_Posts_subscriptionLevel` ON `Posts` (`subscriptionLevel`)")
      db.execSQL("CREATE INDEX `index_Posts_user` ON `Posts` (`user`)")
    }

    /**
     * Rebuilds a link table of position, parent and child under the same name. child always gets a
     * cascading foreign key, and parent gets one only when parent is non-null. The three strings
     * are spliced into the SQL as text, so they must be plain table names; every caller here
     * passes literals.
     */
    fun recreateLinkTable(db: SupportSQLiteDatabase, table: String, parent: String?, child: String) {
      // Example: BlogTagLink with parent Blogs and child Tags yields BlogTagLinkTemp with FOREIGN
      // KEY(parent) REFERENCES Blogs and FOREIGN KEY(child) REFERENCES Tags. With a null parent,
      // the first clause and its trailing comma become an empty string, and the statement stays
      // valid.
      db.execSQL("""CREATE TABLE `${table}Temp` (
          `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
          `position` INTEGER NOT NULL, 
          `parent` INTEGER NOT NULL, 
          `child` INTEGER NOT NULL, 
          `gen` INTEGER NOT NULL, 
          ${if(parent != null) """FOREIGN KEY(`parent`) REFERENCES `$parent`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE , """ else ""}
          FOREIGN KEY(`child`) REFERENCES `$child`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE )""")

      // Both index names are dropped so they can be recreated on the temp table. The parent index
      // is created even when parent has no foreign key.
      db.execSQL("drop INDEX if exists `index_${table}_child`")
      db.execSQL("drop INDEX if exists `index_${table}_parent`")
      db.execSQL("CREATE INDEX `index_${table}_child` ON `${table}Temp` (`child`)")
      db.execSQL("CREATE INDEX `index_${table}_parent` ON `${table}Temp` (`parent`)")
      // Only _id is unique in the temp table, so insert or ignore can only skip rows with a NULL
      // in a NOT NULL column. Repeated parent and position pairs are copied as they are; m2
      // removes those.
      db.execSQL("""insert or ignore into ${table}Temp (_id, position, parent, child, gen)
        select _id, position, parent, child, gen from $table""")

      db.execSQL("drop table $table")
      db.execSQL("alter table ${table}Temp rename to $table")
    }

    /**
     * Rebuilds Subscriptions in the shape that still includes customPrice. m28 later rebuilds it
     * again without that column.
     */
    fun recreateSubscriptions(db: SupportSQLiteDatabase) {
      db.execSQL("""CREATE TABLE `SubscriptionsTemp` (
          `blog` INTEGER NOT NULL, 
          `name` TEXT NOT NULL, 
          `offTime` INTEGER NOT NULL, 
          `customPrice` REAL NOT NULL, 
          `level` INTEGER NOT NULL, 
          `price` REAL NOT NULL, 
          `onTime` INTEGER NOT NULL, 
          `nextPayTime` INTEGER NOT NULL, 
          `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
          `serverId` TEXT, 
          `gen` INTEGER NOT NULL, 
          FOREIGN KEY(`blog`) REFERENCES `Blogs`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE )""")
      db.execSQL("drop index if exists `index_Subscriptions_serverId`")
      db.execSQL("CREATE UNIQUE INDEX `index_Subscriptions_serverId` ON `SubscriptionsTemp` (`serverId`)")
      db.execSQL("""insert or ignore into SubscriptionsTemp ("blog", "name", "offTime", "customPrice", "level", "price", "onTime", "nextPayTime", "_id", "serverId", "gen")
          select "blog", "name", "offTime", "customPrice", "level", "price", "onTime", "nextPayTime", "_id", "serverId", "gen"
          from Subscriptions""")
      db.execSQL("drop table Subscriptions")
      db.execSQL("alter table SubscriptionsTemp rename to Subscriptions")
      db.execSQL("CREATE INDEX `index_Subscriptions_blog` ON `Subscriptions` (`blog`)")
      db.execSQL("CREATE INDEX `index_Subscriptions_level` ON `Subscriptions` (`level`)")
    }

    /**
     * Unlike the other rebuilds, Users gets its unique serverId index only after the rename, so
     * insert or ignore cannot filter repeats here. m1 relies on removeDuplicateServerIds having
     * removed them; otherwise the final CREATE UNIQUE INDEX fails and the step rolls back.
     */
    fun recreateUsers(db: SupportSQLiteDatabase) {
      db.execSQL("""CREATE TABLE `UsersTemp` (
          `avatar` INTEGER NOT NULL, 
          `name` TEXT NOT NULL, 
          `hasAvatar` INTEGER NOT NULL, 
          `blocked` INTEGER NOT NULL, 
          `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
          `serverId` TEXT, 
          `gen` INTEGER NOT NULL, 
          FOREIGN KEY(`avatar`) REFERENCES `Photos`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE )""")

      db.execSQL("drop index if exists `index_Users_avatar`")
      db.execSQL("CREATE INDEX `index_Users_avatar` ON `UsersTemp` (`avatar`)")
      db.execSQL("""insert or ignore into UsersTemp("avatar", "name", "hasAvatar", "blocked", "_id", "serverId", "gen")
        select "avatar", "name", "hasAvatar", "blocked", "_id", "serverId", "gen"
        from Users""")

      db.execSQL("drop table Users")
      db.execSQL("alter table UsersTemp rename to Users")
      // No prior drop is needed, because dropping the old Users removed any index of this name
      // along with the table.
      db.execSQL("CREATE UNIQUE INDEX `index_Users_serverId` ON `Users` (`serverId`)")
    }

    // Rows are ordered by serverId and newest _id first, so every later row of the same serverId is a duplicate.
    fun removeDuplicateServerIds(db: SupportSQLiteDatabase, table: String) {
      // Rows with no serverId are deleted outright, not just skipped. This also ensures every row
      // the cursor reads has a serverId, which the !! below depends on.
      db.execSQL("delete from $table where serverId is null")
      val cursor = db.query("""
        select serverId, _id
        from $table
        order by serverId, _id desc
      """.trimIndent())
      val indexId = cursor.getColumnIndex("_id")
      val indexServerId = cursor.getColumnIndex("serverId")
      // found becomes true once the cursor has no current row. For an empty table, moveToFirst
      // returns false and the loop body never runs.
      var found = !cursor.moveToFirst()
      // The first row's serverId is compared with this placeholder, does not match it, and so is
      // kept.
      var prevServerId: String? = "not a server id"
      while (!found) {
        val serverId = cursor.getString(indexServerId)
        // Example: cursor order (a,7), (a,3), (b,2). (a,7) differs from the placeholder and stays,
        // (a,3) matches a and is deleted, and (b,2) differs and stays.
        if (serverId == prevServerId) {
          val id = cursor.getLong(indexId)
          db.execSQL("delete from $table where _id=?", arrayOf(id))
        }
        // prevServerId advances on deleted rows too, so every repeat after the first in a run is
        // caught: a, a, a keeps only the first.
        prevServerId = serverId!!

        found = !cursor.moveToNext()
      }
      cursor.close()
    }

    /**
     * Keeps one row per parent and position pair and deletes the rest. The subquery selects a bare
     * _id with GROUP BY, so SQLite returns the _id of one row from each group; this query does not
     * fix which row. Example: rows 1, 2 and 3, all at parent 10 and position 0, leave a single
     * row.
     */
    fun removeDuplicateLinks(db: SupportSQLiteDatabase, link: String) {
      db.execSQL("""
        DELETE FROM $link
        WHERE _id NOT IN (
          SELECT _id FROM $link
            GROUP BY parent, position
        )
      """.trimIndent()
      )
    }

    /**
     * Applies the parent and position rule to all eight link tables, then gives
     * NotificationsPageLink a second, stricter pass.
     */
    fun removeAllDuplicateLinks(db: SupportSQLiteDatabase) {
      removeDuplicateLinks(db, "BlogLevelsLink")
      removeDuplicateLinks(db, "BlogPagePostLink")
      removeDuplicateLinks(db, "BlogTagLink")
      removeDuplicateLinks(db, "BlogTargetsLink")
      removeDuplicateLinks(db, "FeedPagePostLink")
      removeDuplicateLinks(db, "PostTagLink")
      removeDuplicateLinks(db, "SubscriptionsPageLink")
      removeDuplicateLinks(db, "NotificationsPageLink")
      // NotificationsPageLink is further reduced to one row per child, so each notification
      // appears at most once across all parents and positions. This runs after the per-position
      // pass, which may already have removed some rows.
      db.execSQL("""
        DELETE FROM NotificationsPageLink
        WHERE _id NOT IN (
          SELECT _id FROM NotificationsPageLink
            GROUP BY child
        )
      """.trimIndent()
      )
    }

    /**
     * The index name is built from link unquoted; for example, BlogTagLink gives
     * index_BlogTagLink_position. IF NOT EXISTS makes a repeat call do nothing.
     */
    fun createPositionIndex(db: SupportSQLiteDatabase, link: String) {
      db.execSQL("CREATE INDEX IF NOT EXISTS index_${link}_position ON $link (position)")
    }

    fun createPositionIndexes(db: SupportSQLiteDatabase) {
      createPositionIndex(db, "BlogLevelsLink")
      createPositionIndex(db, "BlogPagePostLink")
      createPositionIndex(db, "BlogTagLink")
      createPositionIndex(db, "BlogTargetsLink")
      createPositionIndex(db, "FeedPagePostLink")
      createPositionIndex(db, "NotificationsPageLink")
      createPositionIndex(db, "PostTagLink")
      createPositionIndex(db, "SubscriptionsPageLink")
    }

    /**
     * Rewrites AudioFiles, which held blogServerId and postServerId text, into a table holding
     * local Blogs and Posts row ids. If anything inside runCatching fails, the temp table and
     * DownloadFiles are emptied, and the swap below still happens, so AudioFiles ends up empty
     * rather than half converted.
     */
    fun rebuildAudioFiles(db: SupportSQLiteDatabase) {
      db.execSQL("""
        CREATE TABLE IF NOT EXISTS `temp_AudioFiles` (
            `path` TEXT, 
            `size` INTEGER NOT NULL, 
            `title` TEXT NOT NULL, 
            `subtitle` TEXT, 
            `titleOnPostScreen` TEXT NOT NULL, 
            `subtitleOnPostScreen` TEXT NOT NULL, 
            `url` TEXT NOT NULL, 
            `signedQuery` TEXT, 
            `blog` INTEGER NOT NULL, 
            `post` INTEGER NOT NULL, 
            `album` TEXT, 
            `duration` INTEGER NOT NULL, 
            `ownerId` INTEGER NOT NULL, 
            `position` INTEGER NOT NULL, 
            `recentlyListenedNum` INTEGER, 
            `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
            `serverId` TEXT, 
            `gen` INTEGER NOT NULL
        )
    """.trimIndent())

      // The unique url index makes the INSERT below throw on the first repeated url, which sends
      // the whole copy to onFailure. Its name differs from index_AudioFiles_url, so it stays on
      // the renamed table until recreateAudioFiles drops that table.
      db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_AudioFiles_temp_url` ON `temp_AudioFiles` (`url`)")

      // The JOINs copy only audio rows whose postServerId and blogServerId match an existing post
      // and blog; other rows are left behind. position is seeded with the old _id and
      // recentlyListenedNum with null, and the loop below overwrites position.
      runCatching {
        // serverId is taken from the last 36 characters of the url
        db.execSQL("""
        INSERT INTO `temp_AudioFiles` (
          `path`, `size`, `title`, `subtitle`, 
          `titleOnPostScreen`, `subtitleOnPostScreen`, 
          `url`, `signedQuery`, `blog`, `post`, `album`, 
          `duration`, `ownerId` , `position`, 
          `recentlyListenedNum`, `_id`, `serverId`, `gen`
        ) SELECT af.path, af.size, af.title, af.subtitle, 
        af.titleOnPostScreen, af.subtitleOnPostScreen, 
        af.url, af.signedQuery, b._id, p._id, af.album,
        af.duration, af.ownerId, af._id,
        null, af._id, substr(url, length(url)-35) as serverId, af.gen
         FROM AudioFiles as af
         JOIN Posts as p ON af.postServerId = p.serverId 
         JOIN Blogs as b ON af.blogServerId = b.serverId
        """.trimIndent())

        // For each serverId shared by several rows, the GROUP BY reports one _id, and that row is
        // deleted. With two rows sharing a serverId, one is removed and the other is kept.
        db.execSQL("DELETE FROM temp_AudioFiles WHERE _id in (SELECT _id FROM temp_AudioFiles GROUP BY serverId HAVING count(serverId) > 1)")
        // Renumber positions within each post, starting from 0
        db.query("SELECT _id, post FROM temp_AudioFiles ORDER BY post, _id").use { cursor ->
          val idIndex = cursor.getColumnIndex("_id")
          val postIndex = cursor.getColumnIndex("post")
          // Starting at -1 makes the first row begin a new group at position 0.
          var prevPost = -1L
          var position = 0
          while(cursor.moveToNext()) {
            val id = cursor.getLong(idIndex)
            val postId = cursor.getLong(postIndex)
            // Rows arrive ordered by post, then _id, so a change of post starts a new group.
            // Example: (_id 5, post 1), (_id 7, post 1) and (_id 9, post 2) get positions 0, 1 and
            // 0.
            if(prevPost != postId) {
              position = 0
              prevPost = postId
            } else {
              position += 1
            }
            // One UPDATE per row, issued while the cursor is still open. The query's ORDER BY has
            // already fixed which _id gets which position.
            db.execSQL("UPDATE temp_AudioFiles SET position = ? WHERE _id = ?", arrayOf(position.toLong(), id))

          }
        }

      }.onFailure {
        // On any failure inside the block, the partial copy is discarded and DownloadFiles is
        // emptied too, even when fixDownloadFiles succeeded just before.
        db.execSQL("DELETE FROM temp_AudioFiles")
        db.execSQL("DELETE FROM DownloadFiles")
        it.printStackTrace()
      }
      // These run whether or not the block failed, so the old AudioFiles with its server-id text
      // columns is replaced in both cases.
      db.execSQL("DROP TABLE AudioFiles")
      db.execSQL("ALTER TABLE temp_AudioFiles RENAME TO AudioFiles")
    }

    /**
     * Keeps only downloads in state SUCCESS, gives each a serverId taken from its url, keeps one
     * row per serverId, and replaces the url index with a unique serverId index.
     */
    fun fixDownloadFiles(db: SupportSQLiteDatabase) {
      runCatching {
        db.execSQL("DELETE FROM DownloadFiles WHERE state <> 'SUCCESS'")
        // SQLite's substr is 1-based. For a url of length 100 the start is 65, so characters 65 to
        // 100, 36 in all, become the serverId. Every row is overwritten, including rows that
        // already had a serverId.
        db.execSQL("UPDATE DownloadFiles SET serverId = substr(url, length(url)-35)")
        // All but one row per repeated serverId are removed before the unique index is built,
        // because CREATE UNIQUE INDEX fails on repeated values.
        db.execSQL("DELETE FROM DownloadFiles WHERE serverId IS NOT NULL AND _id NOT IN (SELECT max(_id) FROM DownloadFiles WHERE serverId IS NOT NULL GROUP BY serverId)")
        // The url index is dropped before the unique serverId index is created, so DownloadFiles
        // no longer has an index on url after this step.
        db.execSQL("DROP INDEX IF EXISTS index_DownloadFiles_url")
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DownloadFiles_serverId` ON `DownloadFiles` (`serverId`)")
      }.onFailure {
        it.printStackTrace()
        // On failure, every download row is deleted, so the unique index below builds on an empty
        // table. The same two index statements run on both paths, so whenever this fallback itself
        // succeeds, DownloadFiles ends with the serverId index and without the url index.
        db.execSQL("DELETE FROM DownloadFiles")
        db.execSQL("DROP INDEX IF EXISTS index_DownloadFiles_url")
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DownloadFiles_serverId` ON `DownloadFiles` (`serverId`)")
      }
    }
  }
}
