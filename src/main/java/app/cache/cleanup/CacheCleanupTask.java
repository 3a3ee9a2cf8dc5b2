/*
 * Clears cached database rows whose gen column differs from the task's generation. run passes
 * AppHelpers.startOrphanScan one table name and one select query per table, in a fixed order, each
 * with the same database, graph, generation and callback. It then deletes stale rows from every
 * named junction in the graph, keeping the current photo in Photos. Last, it passes the cleanup
 * DAO's task to AppHelpers.deleteOrphanRows. The fields are set once in the constructor and are
 * only read in run.
 */
package app.cache.cleanup;

import storage.AppHelpers;

import text.StringConcat;

import java.util.ArrayList;

import to.telnetor.android.data.db.AppDatabase;
import to.telnetor.android.domain.models.ProfileV1;

public final class CacheCleanupTask implements Runnable {
    public final AppDatabase database;
    public final JunctionGraph junctions;
    /**
     * Rows whose gen equals this value are kept; every query and delete in run compares against
     * it.
     */
    public final long generation;
    public final TaskCallback callback;
    /**
     * Only its id is used, to limit the Users scan; it must be non-null, since run calls getId on
     * it.
     */
    public final ProfileV1 profile;

    public CacheCleanupTask(
            AppDatabase database, JunctionGraph junctions, long generation, TaskCallback callback, ProfileV1 profile) {
        this.database = database;
        this.junctions = junctions;
        this.generation = generation;
        this.callback = callback;
        this.profile = profile;
    }

    @Override
    public final void run() {
        long gen = generation;
        AppDatabase db = database;
        JunctionGraph graph = junctions;
        TaskCallback cb = callback;

        // Unlike the other scans, this one reads the child column of the FeedPagePostLink table
        // rather than _id from Posts, so stale links choose the posts.
        AppHelpers.startOrphanScan(
            db,
            graph,
            "Posts",
            StringConcat.concatLongSuffix("select child \nfrom FeedPagePostLink \nwhere (gen <> ", gen, ") \n"),
            gen,
            cb
        );

        AppHelpers.startOrphanScan(
            db,
            graph,
            "Notifications",
            StringConcat.concatLongSuffix("select _id \nfrom Notifications \nwhere (gen <> ", gen, ") \n"),
            gen,
            cb
        );

        // Users is the only scan built by hand, because it adds a serverId filter holding a string
        // literal that must be escaped.
        String profileId = profile.getId();
        StringBuilder sb = new StringBuilder();
        // With gen 7 and profile id ab, the query reads: select _id from Users where (gen <> 7)
        // and serverId='ab'.
        sb.append("select _id \nfrom Users \nwhere (gen <> ");
        sb.append(gen);
        sb.append(") and serverId='");
        sb.append(escapeLiteral(profileId));
        sb.append("' \n");

        AppHelpers.startOrphanScan(db, graph, "Users", sb.toString(), gen, cb);

        // This and the scans after it share one shape: the _id column of the named table, filtered
        // on gen.
        AppHelpers.startOrphanScan(
            db,
            graph,
            "DownloadFiles",
            StringConcat.concatLongSuffix("select _id\nfrom DownloadFiles \nwhere (gen <> ", gen, ") "),
            gen,
            cb
        );

        AppHelpers.startOrphanScan(
            db,
            graph,
            "Authors",
            StringConcat.concatLongSuffix("select _id\nfrom Authors \nwhere (gen <> ", gen, ") "),
            gen,
            cb
        );

        AppHelpers.startOrphanScan(
            db,
            graph,
            "BlogsSearchHistory",
            StringConcat.concatLongSuffix("select _id\nfrom BlogsSearchHistory \nwhere (gen <> ", gen, ") "),
            gen,
            cb
        );

        AppHelpers.startOrphanScan(
            db,
            graph,
            "Messages",
            StringConcat.concatLongSuffix("select _id\nfrom Messages \nwhere (gen <> ", gen, ") "),
            gen,
            cb
        );

        AppHelpers.startOrphanScan(
            db,
            graph,
            "UploadFiles",
            StringConcat.concatLongSuffix("select _id\nfrom UploadFiles \nwhere (gen <> ", gen, ") "),
            gen,
            cb
        );

        AppHelpers.startOrphanScan(
            db,
            graph,
            "PostDraftEntity",
            StringConcat.concatLongSuffix("select _id\nfrom PostDraftEntity \nwhere (gen <> ", gen, ") "),
            gen,
            cb
        );

        AppHelpers.startOrphanScan(
            db,
            graph,
            "PostUnitPosition",
            StringConcat.concatLongSuffix("select _id\nfrom PostUnitPosition \nwhere (gen <> ", gen, ") "),
            gen,
            cb
        );

        AppHelpers.startOrphanScan(
            db,
            graph,
            "PostUnitPositionSend",
            StringConcat.concatLongSuffix("select _id\nfrom PostUnitPositionSend \nwhere (gen <> ", gen, ") "),
            gen,
            cb
        );

        AppHelpers.startOrphanScan(
            db,
            graph,
            "PostsViewingStat",
            StringConcat.concatLongSuffix("select _id\nfrom PostsViewingStat \nwhere (gen <> ", gen, ") "),
            gen,
            cb
        );

        AppHelpers.startOrphanScan(
            db,
            graph,
            "NotificationsUpdateRemoteStateTask",
            StringConcat.concatLongSuffix("select _id\nfrom NotificationsUpdateRemoteStateTask \nwhere (gen <> ", gen, ") "),
            gen,
            cb
        );

        // This local shadows the junctions field but refers to the list held by the graph it was
        // read from.
        ArrayList<Junction> junctions = graph.junctions;
        int count = junctions.size();

        for (int i = 0; i < count; i++) {
            Junction junction = junctions.get(i);

            String name = junction.name;
            // An empty name would yield the malformed statement "delete from  where …", so such
            // junctions are skipped.
            if (name.length() == 0) continue;

            if (name.equals("Photos")) {
                // the current photo row survives the cleanup regardless of its generation
                db.execSql("delete from " + name + " where gen <> " + gen + " and _id <> " + db.photoDao().currentPhoto().get_id());
            } else {
                // For a junction named Posts and gen 7 this runs: delete from Posts where gen <>
                // 7.
                db.execSql("delete from " + name + " where gen <> " + gen);
            }
        }

        // Runs only after every scan has been started and every junction delete has run.
        AppHelpers.deleteOrphanRows(db.cleanupDao().cleanupTask());
    }

    /**
     * Doubles each single quote so the value can sit inside a quoted SQL literal: O'Neil becomes
     * O''Neil. A null value is returned as null.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
