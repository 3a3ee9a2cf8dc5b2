/*
 * Keeps users, blogs, posts, comments, polls, dialogs, notices, streams, drafts and media in
 * insertion-ordered maps, filled once by the constructor from the classpath resource seed.json
 * after every "{base}" in it is replaced by the base URL; a missing resource throws
 * IllegalStateException. Seeded times are seconds since the epoch, taken as the start time minus
 * each record's "ago". New ids come from one counter, so the first newId call gives "10001". The
 * JSON builders read those maps, and a viewer's paid levels and bought posts decide, through
 * hasAccess, whether content is shown or emptied. blocksFromClient turns client "data" into
 * content blocks, and text that is not a JSON array becomes one text block.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * In-memory state of the backend stand-in (see {@link BackendStub}) and the JSON shapes the app's
 * models read (Gson, field names as declared in the app's network models). Seeded from seed.json.
 * All access goes through the stand-in's single lock (callers synchronize on this object).
 */
final class Store {

    static final Gson GSON = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();

    // ---- records ----

    static final class User {
        String id, name, phone, email, blogUrl, locale = "ru", avatarUrl = "";
        boolean hasAvatar;
        Long deletionTime;
        JsonObject dialogSettings;
        final Set<String> follows = new LinkedHashSet<>();
        final Set<String> blacklist = new LinkedHashSet<>();
        /** blogUrl -> levelId, only set through BackendStub.markPaid. */
        final Map<String, String> paidLevels = new LinkedHashMap<>();
        /** post ids bought, only set through BackendStub.markPaid. */
        final Set<String> boughtPosts = new HashSet<>();
        final Map<String, Boolean> pushSettings = new LinkedHashMap<>();
    }

    static final class Level { String id, name, text; double price; long createdAt; }

    static final class Target { String id, description, type = "money"; double targetSum, currentSum; long createdAt; }

    static final class Tag { String id, title; }

    static final class Blog {
        String url, ownerId, title, description, coverUrl = "";
        final List<Level> levels = new ArrayList<>();
        final List<Target> targets = new ArrayList<>();
        final List<Tag> tags = new ArrayList<>();
    }

    static final class Post {
        String id, blogUrl, title, levelId, pollId, advertiserInfo = "";
        long intId, publishTime, createdAt;
        double price;
        JsonArray data = new JsonArray(), teaser = new JsonArray();
        List<String> tagIds = new ArrayList<>();
        boolean pinned, commentsDenied, reactionsDisabled, deleted;
        final Map<String, String> reactions = new LinkedHashMap<>();
    }

    static final class Comment {
        long id;
        String postId, authorId;
        Long parentId, replyId;
        JsonArray data = new JsonArray();
        long createdAt, updatedAt;
        boolean deleted, updated;
        final Map<String, String> reactions = new LinkedHashMap<>();
    }

    static final class Option { String id, text; }

    static final class Poll {
        String id, blogUrl;
        List<String> title = new ArrayList<>();
        boolean multiple, hasOther;
        Long finishTime;
        List<Option> options = new ArrayList<>();
        final Map<String, List<String>> votes = new LinkedHashMap<>();
    }

    static final class Message {
        String id, dialogId, authorId, deletedBy;
        JsonArray data = new JsonArray(), teaser = new JsonArray();
        double price;
        long createdAt;
        boolean read, deleted;
        final Set<String> hiddenFor = new HashSet<>();
        /** Users who bought this paid message (price > 0); donation: the sum donated with it (0 = none). */
        final Set<String> buyers = new HashSet<>();
        double donation;
    }

    static final class Dialog {
        String id, a, b;
        long createdAt;
        final List<Message> messages = new ArrayList<>();
        String other(String userId) { return userId.equals(a) ? b : a; }
        boolean has(String userId) { return userId.equals(a) || userId.equals(b); }
        String channel() { return "dialog:" + id; }
    }

    static final class Notice {
        String id, userId, type, authorId, postId;
        String blogUrl; // a stream start's blog (video_stream_start)
        Long commentId;
        long eventTime;
        boolean read, deleted;
    }

    static final class StreamMsg { long id; String authorId; JsonArray data; }

    static final class Stream {
        String id, blogUrl, title;
        long intId, createdAt;
        boolean online, chatOff;
        final List<StreamMsg> chat = new ArrayList<>();
        final Set<String> likes = new HashSet<>();
        String chatChannel() { return "stream-chat:" + blogUrl; }
        String streamChannel() { return "stream:" + blogUrl; }
    }

    static final class Draft {
        JsonArray data = new JsonArray(), teaser = new JsonArray();
        String title, levelId, pollId, advertiserInfo = "", tags = "";
        double price;
        boolean commentsDenied, reactionsDisabled;
        long updatedAt;
    }

    static final class Media {
        String id, kind, title = "", contentType = "application/octet-stream";
        final Map<Integer, byte[]> parts = new HashMap<>();
        byte[] bytes;
        boolean complete;
        String ownerId;
    }

    // ---- state ----

    final String base;
    final long startedAt = now();
    final AtomicLong seq = new AtomicLong(10000);
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Blog> blogs = new LinkedHashMap<>();
    final Map<String, Post> posts = new LinkedHashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final Map<String, Poll> polls = new LinkedHashMap<>();
    final Map<String, Dialog> dialogs = new LinkedHashMap<>();
    final Map<String, Notice> notices = new LinkedHashMap<>();
    final Map<String, Stream> streams = new LinkedHashMap<>();
    final Map<String, Draft> drafts = new HashMap<>();
    final Map<String, Media> media = new LinkedHashMap<>();
    final List<JsonObject> complaints = new ArrayList<>();
    final List<JsonObject> supportRequests = new ArrayList<>();
    final Map<String, Long> timeCodes = new HashMap<>();

    static long now() { return System.currentTimeMillis() / 1000L; }

    String newId() { return String.valueOf(seq.incrementAndGet()); }

    static String uuid() { return UUID.randomUUID().toString(); }

    Store(String base) {
        this.base = base;
        loadSeed();
    }

    // ---- seed ----

    private void loadSeed() {
        String text;
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("seed.json missing", e);
        }
        JsonObject seed = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        long t0 = startedAt;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = str(o, "id");
            u.name = str(o, "name");
            u.phone = str(o, "phone");
            u.email = str(o, "email");
            u.blogUrl = str(o, "blogUrl");
            u.hasAvatar = o.has("hasAvatar") && o.get("hasAvatar").getAsBoolean();
            u.avatarUrl = u.hasAvatar ? base + "media/avatar-" + u.id + ".png" : "";
            if (o.has("follows")) for (JsonElement f : o.getAsJsonArray("follows")) u.follows.add(f.getAsString());
            users.put(u.id, u);
        }
        for (JsonElement e : seed.getAsJsonArray("blogs")) {
            JsonObject o = e.getAsJsonObject();
            Blog b = new Blog();
            b.url = str(o, "url");
            b.ownerId = str(o, "ownerId");
            b.title = str(o, "title");
            b.description = str(o, "description");
            b.coverUrl = base + "media/cover-" + b.url + ".png";
            for (JsonElement l : o.getAsJsonArray("levels")) {
                JsonObject lo = l.getAsJsonObject();
                Level lv = new Level();
                lv.id = str(lo, "id"); lv.name = str(lo, "name"); lv.text = str(lo, "text");
                lv.price = lo.get("price").getAsDouble(); lv.createdAt = t0 - 864000;
                b.levels.add(lv);
            }
            for (JsonElement l : o.getAsJsonArray("targets")) {
                JsonObject lo = l.getAsJsonObject();
                Target t = new Target();
                t.id = str(lo, "id"); t.description = str(lo, "description"); t.type = str(lo, "type");
                t.targetSum = lo.get("targetSum").getAsDouble(); t.currentSum = lo.get("currentSum").getAsDouble();
                t.createdAt = t0 - 864000;
                b.targets.add(t);
            }
            for (JsonElement l : o.getAsJsonArray("tags")) {
                Tag t = new Tag();
                t.id = str(l.getAsJsonObject(), "id"); t.title = str(l.getAsJsonObject(), "title");
                b.tags.add(t);
            }
            blogs.put(b.url, b);
        }
        for (JsonElement e : seed.getAsJsonArray("polls")) {
            JsonObject o = e.getAsJsonObject();
            Poll p = new Poll();
            p.id = str(o, "id"); p.blogUrl = str(o, "blogUrl");
            for (JsonElement t : o.getAsJsonArray("title")) p.title.add(t.getAsString());
            p.multiple = o.get("multiple").getAsBoolean(); p.hasOther = o.get("hasOther").getAsBoolean();
            for (JsonElement op : o.getAsJsonArray("options")) {
                Option x = new Option();
                x.id = str(op.getAsJsonObject(), "id"); x.text = str(op.getAsJsonObject(), "text");
                p.options.add(x);
            }
            polls.put(p.id, p);
        }
        for (JsonElement e : seed.getAsJsonArray("posts")) {
            JsonObject o = e.getAsJsonObject();
            Post p = new Post();
            p.id = str(o, "id"); p.intId = o.get("intId").getAsLong(); p.blogUrl = str(o, "blogUrl");
            p.title = str(o, "title");
            p.publishTime = p.createdAt = t0 - o.get("ago").getAsLong();
            p.data = o.getAsJsonArray("data");
            if (o.has("teaser")) p.teaser = o.getAsJsonArray("teaser");
            if (o.has("tagIds")) for (JsonElement t : o.getAsJsonArray("tagIds")) p.tagIds.add(t.getAsString());
            p.levelId = str(o, "levelId");
            p.pollId = str(o, "pollId");
            posts.put(p.id, p);
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment c = new Comment();
            c.id = o.get("id").getAsLong(); c.postId = str(o, "postId"); c.authorId = str(o, "authorId");
            c.createdAt = c.updatedAt = t0 - o.get("ago").getAsLong();
            if (o.has("parentId")) c.parentId = o.get("parentId").getAsLong();
            if (o.has("replyId")) c.replyId = o.get("replyId").getAsLong();
            c.data = textBlocks(str(o, "text"));
            comments.put(c.id, c);
        }
        for (JsonElement e : seed.getAsJsonArray("dialogs")) {
            JsonObject o = e.getAsJsonObject();
            Dialog d = new Dialog();
            d.id = str(o, "id"); d.a = str(o, "a"); d.b = str(o, "b");
            d.createdAt = t0 - o.get("ago").getAsLong();
            for (JsonElement me : o.getAsJsonArray("messages")) {
                JsonObject mo = me.getAsJsonObject();
                Message m = new Message();
                m.id = str(mo, "id"); m.dialogId = d.id; m.authorId = str(mo, "authorId");
                m.createdAt = t0 - mo.get("ago").getAsLong();
                m.data = textBlocks(str(mo, "text"));
                m.read = mo.has("read") && mo.get("read").getAsBoolean();
                d.messages.add(m);
            }
            dialogs.put(d.id, d);
        }
        for (JsonElement e : seed.getAsJsonArray("notifications")) {
            JsonObject o = e.getAsJsonObject();
            Notice n = new Notice();
            n.id = str(o, "id"); n.userId = str(o, "userId"); n.type = str(o, "type");
            n.authorId = str(o, "authorId"); n.postId = str(o, "postId"); n.blogUrl = str(o, "blogUrl");
            if (o.has("commentId")) n.commentId = o.get("commentId").getAsLong();
            n.eventTime = t0 - o.get("ago").getAsLong();
            notices.put(n.id, n);
        }
        for (JsonElement e : seed.getAsJsonArray("streams")) {
            JsonObject o = e.getAsJsonObject();
            Stream s = new Stream();
            s.id = str(o, "id"); s.intId = o.get("intId").getAsLong(); s.blogUrl = str(o, "blogUrl");
            s.title = str(o, "title"); s.online = o.get("online").getAsBoolean();
            s.createdAt = t0 - o.get("ago").getAsLong();
            for (JsonElement ce : o.getAsJsonArray("chat")) {
                StreamMsg m = new StreamMsg();
                m.id = ce.getAsJsonObject().get("id").getAsLong();
                m.authorId = str(ce.getAsJsonObject(), "authorId");
                m.data = textBlocks(str(ce.getAsJsonObject(), "text"));
                s.chat.add(m);
            }
            streams.put(s.blogUrl, s);
        }
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static JsonArray textBlocks(String text) {
        JsonArray a = new JsonArray();
        if (text == null) return a;
        JsonObject t = new JsonObject();
        t.addProperty("type", "text");
        t.addProperty("content", text);
        t.addProperty("modificator", "");
        a.add(t);
        return a;
    }

    // ---- lookups ----

    User userByPhone(String phone) {
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    User newUser(String phone) {
        User u = new User();
        u.id = newId();
        u.phone = phone;
        // A new account has no name until its user gives one (the app asks for it after the sign-in).
        u.name = "";
        users.put(u.id, u);
        return u;
    }

    Blog blogOf(User u) { return u.blogUrl == null ? null : blogs.get(u.blogUrl); }

    Level level(String levelId) {
        if (levelId == null) return null;
        for (Blog b : blogs.values()) for (Level l : b.levels) if (l.id.equals(levelId)) return l;
        return null;
    }

    Tag tag(String tagId) {
        for (Blog b : blogs.values()) for (Tag t : b.tags) if (t.id.equals(tagId)) return t;
        return null;
    }

    boolean hasAccess(Post p, User viewer) {
        if (p.levelId == null && p.price <= 0) return true;
        if (viewer == null) return false;
        Blog b = blogs.get(p.blogUrl);
        if (b != null && viewer.id.equals(b.ownerId)) return true;
        if (viewer.boughtPosts.contains(p.id)) return true;
        if (p.levelId != null) {
            String paid = viewer.paidLevels.get(p.blogUrl);
            if (paid != null) {
                Level need = level(p.levelId), have = level(paid);
                return need == null || (have != null && have.price >= need.price);
            }
        }
        return false;
    }

    List<Post> blogPosts(String blogUrl) {
        List<Post> list = new ArrayList<>();
        for (Post p : posts.values()) if (!p.deleted && p.blogUrl.equals(blogUrl)) list.add(p);
        list.sort((x, y) -> x.pinned != y.pinned ? (x.pinned ? -1 : 1) : Long.compare(y.publishTime, x.publishTime));
        return list;
    }

    List<Comment> postComments(String postId, Long parentId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (!c.postId.equals(postId)) continue;
            if (parentId == null ? c.parentId == null : parentId.equals(c.parentId)) list.add(c);
        }
        list.sort((x, y) -> Long.compare(x.createdAt, y.createdAt) != 0 ? Long.compare(x.createdAt, y.createdAt) : Long.compare(x.id, y.id));
        return list;
    }

    int commentCount(String postId) {
        int n = 0;
        for (Comment c : comments.values()) if (c.postId.equals(postId) && !c.deleted) n++;
        return n;
    }

    String postText(Post p) {
        StringBuilder sb = new StringBuilder(p.title == null ? "" : p.title);
        for (JsonElement e : p.data) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("content")) sb.append(' ').append(o.get("content").getAsString());
        }
        return sb.toString();
    }

    // ---- JSON shapes ----

    JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("avatarUrl", u.avatarUrl);
        o.addProperty("name", u.name);
        o.addProperty("hasAvatar", u.hasAvatar);
        return o;
    }

    JsonObject userExtJson(User u) {
        JsonObject o = userJson(u);
        o.addProperty("email", u.email);
        return o;
    }

    JsonObject bloggerJson(User u) {
        JsonObject o = userJson(u);
        o.addProperty("nick", u.name);
        o.addProperty("blogUrl", u.blogUrl == null ? "" : u.blogUrl);
        return o;
    }

    JsonObject chatmateJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("url", u.blogUrl == null ? "" : u.blogUrl);
        o.addProperty("hasAvatar", u.hasAvatar);
        o.addProperty("isBlogger", u.blogUrl != null);
        o.addProperty("avatarUrl", u.avatarUrl);
        return o;
    }

    static JsonObject prices(double price) {
        JsonObject o = new JsonObject();
        if (price > 0) o.addProperty("RUB", price);
        return o;
    }

    JsonObject levelJson(Level l, Blog b) {
        JsonObject o = new JsonObject();
        o.addProperty("id", l.id);
        o.addProperty("deleted", false);
        o.add("archivedAt", JsonNull.INSTANCE);
        o.addProperty("isArchived", false);
        o.add("promos", new JsonArray());
        o.addProperty("createdAt", l.createdAt);
        o.addProperty("ownerId", b.ownerId);
        o.add("data", textBlocks(l.text));
        o.addProperty("name", l.name);
        o.add("parentId", JsonNull.INSTANCE);
        o.add("currencyPrices", prices(l.price));
        return o;
    }

    Blog blogOfLevel(Level l) {
        for (Blog b : blogs.values()) if (b.levels.contains(l)) return b;
        return null;
    }

    int followers(Blog b) {
        int n = 0;
        for (User u : users.values()) if (u.follows.contains(b.url) || u.paidLevels.containsKey(b.url)) n++;
        return n;
    }

    String subscriptionKind(Blog b, User viewer) {
        if (viewer == null) return "";
        if (viewer.paidLevels.containsKey(b.url)) return "paid";
        if (viewer.follows.contains(b.url)) return "follow";
        return "";
    }

    static JsonArray reactionList() {
        JsonArray a = new JsonArray();
        for (String r : new String[]{"heart", "fire", "like", "laught", "wonder", "sad", "angry", "dislike"}) a.add(r);
        return a;
    }

    JsonObject blogJson(Blog b, User viewer) {
        User owner = users.get(b.ownerId);
        JsonObject o = new JsonObject();
        JsonObject flags = new JsonObject();
        flags.addProperty("hasSubscriptionLevels", !b.levels.isEmpty());
        flags.addProperty("hasTargets", !b.targets.isEmpty());
        flags.addProperty("isRssFeedEnabled", false);
        flags.addProperty("isAlien", false);
        o.add("flags", flags);
        JsonObject limits = new JsonObject();
        limits.addProperty("post", 10);
        limits.addProperty("donation", 10);
        limits.addProperty("level", 10);
        o.add("priceLimits", limits);
        o.add("owner", userJson(owner));
        o.addProperty("title", b.title);
        double max = 0;
        for (Level l : b.levels) max = Math.max(max, l.price);
        o.addProperty("maxLevelPrice", (int) max);
        o.addProperty("coverUrl", b.coverUrl);
        o.addProperty("blogUrl", b.url);
        JsonObject count = new JsonObject();
        count.addProperty("subscribers", followers(b));
        count.addProperty("posts", blogPosts(b.url).size());
        o.add("count", count);
        o.addProperty("isReadOnly", false);
        o.addProperty("isBlackListed", viewer != null && owner.blacklist.contains(viewer.id));
        o.addProperty("isSubscribed", viewer != null && (viewer.follows.contains(b.url) || viewer.paidLevels.containsKey(b.url)));
        o.addProperty("isTotalBaned", false);
        o.addProperty("isOwner", viewer != null && viewer.id.equals(b.ownerId));
        o.addProperty("subscriptionKind", subscriptionKind(b, viewer));
        o.add("description", textBlocks(b.description));
        o.addProperty("signedQuery", "");
        o.add("socialLinks", new JsonArray());
        o.add("allowedReactionList", reactionList());
        o.addProperty("reactionsDisabled", false);
        return o;
    }

    JsonObject blogFeedJson(Blog b, User viewer) {
        User owner = users.get(b.ownerId);
        JsonObject o = new JsonObject();
        o.addProperty("isBlackListed", viewer != null && owner.blacklist.contains(viewer.id));
        o.addProperty("isReadOnly", false);
        o.addProperty("blogUrl", b.url);
        o.addProperty("isSubscribed", viewer != null && (viewer.follows.contains(b.url) || viewer.paidLevels.containsKey(b.url)));
        o.add("allowedReactionList", reactionList());
        o.addProperty("reactionsDisabled", false);
        o.addProperty("isBlackListedByUser", viewer != null && viewer.blacklist.contains(owner.id));
        o.addProperty("subscriptionKind", subscriptionKind(b, viewer));
        o.addProperty("isTotalBaned", false);
        return o;
    }

    static JsonArray reactionCounters(Map<String, String> reactions) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String r : reactions.values()) counts.merge(r, 1, Integer::sum);
        JsonArray a = new JsonArray();
        counts.forEach((k, v) -> {
            JsonObject o = new JsonObject();
            o.addProperty("type", k);
            o.addProperty("count", v);
            a.add(o);
        });
        return a;
    }

    static JsonObject reacted(Map<String, String> reactions, String authorId, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("author", reactions.getOrDefault(authorId, "unknown"));
        o.addProperty("actor", viewer == null ? "unknown" : reactions.getOrDefault(viewer.id, "unknown"));
        return o;
    }

    JsonObject pollJson(Poll p, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        if (p.finishTime != null) o.addProperty("finishTime", p.finishTime); else o.add("finishTime", JsonNull.INSTANCE);
        o.addProperty("isMultiple", p.multiple);
        int total = p.votes.size();
        JsonArray opts = new JsonArray();
        for (Option x : p.options) {
            int n = 0;
            for (List<String> v : p.votes.values()) if (v.contains(x.id)) n++;
            JsonObject oo = new JsonObject();
            oo.addProperty("id", x.id);
            oo.addProperty("text", x.text);
            oo.addProperty("counter", n);
            oo.addProperty("fraction", total == 0 ? 0f : 100f * n / total); // a percent, the unit the app stores (Fractions.of) and shows
            JsonObject voters = new JsonObject();
            JsonObject vd = new JsonObject();
            vd.add("voters", new JsonArray());
            voters.add("data", vd);
            voters.add("extra", extra("", true));
            oo.add("voters", voters);
            opts.add(oo);
        }
        o.add("options", opts);
        o.addProperty("defaultLang", "ru");
        o.add("title", GSON.toJsonTree(p.title));
        o.addProperty("hasOther", p.hasOther);
        o.add("other", JsonNull.INSTANCE);
        o.addProperty("counter", total);
        o.addProperty("isFinished", p.finishTime != null && p.finishTime < now());
        List<String> mine = viewer == null ? null : p.votes.get(viewer.id);
        o.add("answer", GSON.toJsonTree(mine == null ? List.of() : mine));
        return o;
    }

    static JsonObject extra(String offset, boolean isLast) {
        JsonObject e = new JsonObject();
        e.addProperty("offset", offset);
        e.addProperty("isLast", isLast);
        return e;
    }

    JsonObject commentJson(Comment c, User viewer, int replyLimit) {
        return commentJson(c, viewer, replyLimit, null);
    }

    /** aroundReply: the replies come as the page ending at that reply (the one before it too when replyLimit is 2). */
    JsonObject commentJson(Comment c, User viewer, int replyLimit, Long aroundReply) {
        User author = users.get(c.authorId);
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(c.id));
        o.addProperty("intId", c.id);
        if (c.parentId != null) o.addProperty("parentId", c.parentId); else o.add("parentId", JsonNull.INSTANCE);
        o.addProperty("createdAt", c.createdAt);
        o.addProperty("updatedAt", c.updatedAt);
        o.add("author", userJson(author));
        JsonObject post = new JsonObject();
        post.addProperty("id", c.postId);
        o.add("post", post);
        o.add("data", c.deleted ? new JsonArray() : c.data);
        o.add("reactionCounters", reactionCounters(c.reactions));
        o.add("reacted", reacted(c.reactions, null, viewer));
        o.addProperty("isBlocked", false);
        o.addProperty("isUpdated", c.updated);
        o.addProperty("isDeleted", c.deleted);
        List<Comment> replies = c.parentId == null ? postComments(c.postId, c.id) : List.of();
        o.addProperty("replyCount", replies.size());
        JsonArray rd = new JsonArray();
        // The oldest replies, or those up to aroundReply; isLast: the oldest is among them, isFirst: the newest.
        int rEnd = Math.min(replies.size(), replyLimit);
        for (int i = 0; i < replies.size(); i++) if (aroundReply != null && replies.get(i).id == aroundReply) rEnd = Math.min(replies.size(), Math.max(i + 1, replyLimit));
        int rStart = Math.max(0, rEnd - replyLimit);
        for (int i = rStart; i < rEnd; i++) rd.add(commentJson(replies.get(i), viewer, 0));
        o.add("replies", commentContainer(rd, rStart == 0, rEnd >= replies.size()));
        if (c.replyId != null) {
            o.addProperty("replyId", c.replyId);
            Comment to = comments.get(c.replyId);
            o.add("replyToUser", to == null ? JsonNull.INSTANCE : userJson(users.get(to.authorId)));
        } else {
            o.add("replyId", JsonNull.INSTANCE);
            o.add("replyToUser", JsonNull.INSTANCE);
        }
        return o;
    }

    static JsonObject commentContainer(JsonArray data, boolean isLast, boolean isFirst) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        JsonObject e = new JsonObject();
        e.addProperty("isLast", isLast);
        e.addProperty("isFirst", isFirst);
        o.add("extra", e);
        return o;
    }

    JsonObject postJson(Post p, User viewer, int commentsLimit, int replyLimit) {
        return postJson(p, viewer, commentsLimit, replyLimit, null);
    }

    /** aroundId: the comments come as the page around that comment (a reply: around its comment). */
    JsonObject postJson(Post p, User viewer, int commentsLimit, int replyLimit, Long aroundId) {
        Blog b = blogs.get(p.blogUrl);
        User owner = users.get(b.ownerId);
        boolean access = hasAccess(p, viewer);
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.add("data", access ? p.data : new JsonArray());
        o.addProperty("hasAccess", access);
        o.addProperty("isPublished", p.publishTime <= now());
        o.addProperty("isPinned", p.pinned);
        o.addProperty("publishTime", p.publishTime);
        List<Comment> top = postComments(p.id, null);
        JsonArray cd = new JsonArray();
        // The newest commentsLimit comments, or those around aroundId's comment (it in the middle);
        // oldest first, flagged as a page of the comment list is (BackendStub.comments).
        int end = top.size();
        Comment at = aroundId == null ? null : comments.get(aroundId);
        if (at != null && at.postId.equals(p.id)) {
            long rootId = at.parentId != null ? at.parentId : at.id;
            int i = 0;
            while (i < top.size() && top.get(i).id != rootId) i++;
            end = Math.min(top.size(), Math.max(0, i - commentsLimit / 2) + commentsLimit);
        }
        int start = Math.max(0, end - commentsLimit);
        if (access) for (int i = start; i < end; i++) cd.add(commentJson(top.get(i), viewer, replyLimit, at == null ? null : at.id));
        o.add("comments", commentContainer(cd, start == 0, end >= top.size()));
        JsonObject count = new JsonObject();
        count.addProperty("comments", commentCount(p.id));
        o.add("count", count);
        o.add("reacted", reacted(p.reactions, b.ownerId, viewer));
        o.add("reactionCounters", reactionCounters(p.reactions));
        o.add("currencyPrices", prices(p.price));
        o.addProperty("isLiked", viewer != null && p.reactions.containsKey(viewer.id));
        o.addProperty("signedQuery", "");
        o.addProperty("int_id", p.intId);
        o.add("teaser", p.teaser);
        o.add("user", bloggerJson(owner));
        o.addProperty("title", p.title);
        JsonArray tags = new JsonArray();
        for (String tid : p.tagIds) {
            Tag t = tag(tid);
            if (t != null) tags.add(tagJson(t));
        }
        o.add("tags", tags);
        Level l = level(p.levelId);
        o.add("subscriptionLevel", l == null ? JsonNull.INSTANCE : levelJson(l, b));
        o.addProperty("isCommentsDenied", p.commentsDenied);
        o.addProperty("createdAt", p.createdAt);
        Poll poll = p.pollId == null ? null : polls.get(p.pollId);
        o.add("poll", poll == null ? JsonNull.INSTANCE : pollJson(poll, viewer));
        o.addProperty("advertiserInfo", p.advertiserInfo);
        o.addProperty("reactionsDisabled", p.reactionsDisabled);
        return o;
    }

    static JsonObject tagJson(Tag t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("title", t.title);
        return o;
    }

    JsonObject targetJson(Target t, Blog b) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("targetSum", t.targetSum);
        o.addProperty("bloggerId", b.ownerId);
        o.addProperty("bloggerUrl", b.url);
        o.addProperty("description", t.description);
        o.add("finishTime", JsonNull.INSTANCE);
        o.addProperty("type", t.type);
        o.addProperty("createdAt", t.createdAt);
        o.addProperty("currentSum", t.currentSum);
        o.addProperty("priority", 0);
        return o;
    }

    JsonObject draftJson(Draft d) {
        JsonObject o = new JsonObject();
        o.add("data", d.data);
        Poll poll = d.pollId == null ? null : polls.get(d.pollId);
        o.add("poll", poll == null ? JsonNull.INSTANCE : pollJson(poll, null));
        JsonArray tags = new JsonArray();
        o.add("tags", tags);
        o.addProperty("title", d.title);
        o.addProperty("price", d.price);
        o.addProperty("reactionsDisabled", d.reactionsDisabled);
        o.addProperty("advertiserInfo", d.advertiserInfo);
        Level l = level(d.levelId);
        o.add("subscriptionLevel", l == null ? JsonNull.INSTANCE : levelJson(l, blogOfLevel(l)));
        o.addProperty("isCommentsDenied", d.commentsDenied);
        o.addProperty("signedQuery", "");
        o.add("teaser", d.teaser);
        o.addProperty("updatedAt", d.updatedAt);
        return o;
    }

    JsonObject messageJson(Message m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("price", m.price);
        o.add("currencyPrices", prices(m.price));
        o.addProperty("createdAt", m.createdAt);
        // A dialog donation sent with the message (paid on the donation page) goes to the chat mate.
        if (m.donation > 0) {
            JsonObject dn = new JsonObject();
            dn.addProperty("type", "dialog");
            dn.addProperty("id", m.id);
            dn.addProperty("createdAt", m.createdAt);
            dn.addProperty("amount", m.donation);
            dn.addProperty("bloggerId", dialogs.get(m.dialogId).other(m.authorId));
            o.add("donation", dn);
        } else o.add("donation", JsonNull.INSTANCE);
        o.addProperty("previewType", "text");
        o.addProperty("isRead", m.read);
        o.add("attachments", new JsonObject());
        o.addProperty("dialogId", m.dialogId);
        o.addProperty("authorId", m.authorId);
        o.addProperty("isDeleted", m.deleted);
        o.addProperty("deletedBy", m.deletedBy);
        o.addProperty("isPaid", false);
        o.addProperty("payWall", false);
        o.add("teaser", m.teaser);
        o.add("data", m.deleted ? new JsonArray() : m.data);
        return o;
    }

    /**
     * A message as the viewer gets it: a paid message (price > 0) that the viewer neither wrote nor
     * bought comes locked - isPaid/payWall set, its teaser only, no data.
     */
    JsonObject messageJson(Message m, User viewer) {
        JsonObject o = messageJson(m);
        if (m.price > 0 && !m.authorId.equals(viewer.id) && !m.buyers.contains(viewer.id)) {
            o.addProperty("isPaid", true);
            o.addProperty("payWall", true);
            o.add("data", new JsonArray());
        }
        return o;
    }

    List<Message> visibleMessages(Dialog d, User viewer) {
        List<Message> list = new ArrayList<>();
        for (Message m : d.messages) if (!m.hiddenFor.contains(viewer.id)) list.add(m);
        list.sort((x, y) -> Long.compare(x.createdAt, y.createdAt));
        return list;
    }

    int unread(Dialog d, User viewer) {
        int n = 0;
        for (Message m : visibleMessages(d, viewer)) if (!m.read && !m.deleted && !m.authorId.equals(viewer.id)) n++;
        return n;
    }

    int unreadAll(User viewer) {
        int n = 0;
        for (Dialog d : dialogs.values()) if (d.has(viewer.id)) n += unread(d, viewer);
        return n;
    }

    JsonObject relationJson(Dialog d, User viewer) {
        User other = users.get(d.other(viewer.id));
        JsonObject o = new JsonObject();
        o.add("needLevel", JsonNull.INSTANCE);
        o.add("needSub", JsonNull.INSTANCE);
        boolean blocked = other.blacklist.contains(viewer.id);
        o.addProperty("canWriteMe", !viewer.blacklist.contains(other.id));
        o.addProperty("canWrite", !blocked);
        o.add("startAt", JsonNull.INSTANCE);
        o.addProperty("isBlackListed", blocked);
        o.addProperty("isChatmateBlackListed", viewer.blacklist.contains(other.id));
        o.addProperty("type", "");
        o.addProperty("needDonation", false);
        return o;
    }

    JsonObject chatFullJson(Dialog d, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", d.id);
        o.add("chatmate", chatmateJson(users.get(d.other(viewer.id))));
        o.add("relation", relationJson(d, viewer));
        o.addProperty("unreadMsgCount", unread(d, viewer));
        o.addProperty("wsChannel", d.channel());
        o.addProperty("createdAt", d.createdAt);
        o.addProperty("signedQuery", "");
        return o;
    }

    JsonObject chatWithMessagesJson(Dialog d, User viewer, int limit) {
        JsonObject o = chatFullJson(d, viewer);
        List<Message> list = visibleMessages(d, viewer);
        JsonArray data = new JsonArray();
        int from = Math.max(0, list.size() - limit);
        for (int i = list.size() - 1; i >= from; i--) data.add(messageJson(list.get(i), viewer));
        JsonObject messages = new JsonObject();
        messages.add("data", data);
        JsonObject e = new JsonObject();
        e.addProperty("first", from == 0);
        e.addProperty("last", true);
        messages.add("extra", e);
        o.add("messages", messages);
        return o;
    }

    JsonObject chatPreviewJson(Dialog d, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", d.id);
        List<Message> list = visibleMessages(d, viewer);
        o.add("lastMessage", list.isEmpty() ? JsonNull.INSTANCE : messageJson(list.get(list.size() - 1), viewer));
        o.addProperty("createdAt", d.createdAt);
        o.add("chatmate", chatmateJson(users.get(d.other(viewer.id))));
        o.addProperty("unreadMsgCount", unread(d, viewer));
        return o;
    }

    long lastActivity(Dialog d) {
        long t = d.createdAt;
        for (Message m : d.messages) t = Math.max(t, m.createdAt);
        return t;
    }

    JsonObject noticeJson(Notice n, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", n.id);
        o.addProperty("type", n.type);
        o.addProperty("eventTime", n.eventTime);
        o.addProperty("isRead", n.read);
        User author = users.get(n.authorId);
        o.add("author", author == null ? JsonNull.INSTANCE : userJson(author));
        Post p = n.postId == null ? null : posts.get(n.postId);
        if (p != null) {
            Blog b = blogs.get(p.blogUrl);
            boolean access = hasAccess(p, viewer);
            JsonObject post = new JsonObject();
            post.addProperty("id", p.id);
            post.addProperty("title", p.title);
            post.addProperty("hasAccess", access);
            post.add("teaser", p.teaser);
            post.add("data", access ? p.data : new JsonArray());
            JsonObject blog = new JsonObject();
            blog.addProperty("blogUrl", b.url);
            blog.addProperty("title", b.title);
            JsonObject flags = new JsonObject();
            flags.addProperty("hasSubscriptionLevels", !b.levels.isEmpty());
            flags.addProperty("hasTargets", !b.targets.isEmpty());
            flags.addProperty("isRssFeedEnabled", false);
            blog.add("flags", flags);
            blog.addProperty("hasAdultContent", false);
            blog.addProperty("coverUrl", b.coverUrl);
            blog.add("owner", userJson(users.get(b.ownerId)));
            post.add("blog", blog);
            o.add("post", post);
        }
        if (n.blogUrl != null) o.add("blog", GSON.toJsonTree(java.util.Map.of("blogUrl", n.blogUrl, "title", blogs.get(n.blogUrl).title)));
        o.add("aggregation", JsonNull.INSTANCE);
        if (n.commentId != null && comments.containsKey(n.commentId)) {
            Comment c = comments.get(n.commentId);
            JsonObject co = new JsonObject();
            co.addProperty("id", String.valueOf(c.id));
            co.add("data", c.deleted ? new JsonArray() : c.data);
            o.add("comment", co);
            o.addProperty("aggregationCount", 1);
        }
        return o;
    }

    List<Notice> noticesOf(User u) {
        List<Notice> list = new ArrayList<>();
        for (Notice n : notices.values()) if (n.userId.equals(u.id) && !n.deleted) list.add(n);
        list.sort((x, y) -> Long.compare(y.eventTime, x.eventTime));
        return list;
    }

    /** Unread counts by type: [{type, unread}]. */
    JsonArray noticeCounts(User u) {
        Map<String, Integer> by = new LinkedHashMap<>();
        for (Notice n : noticesOf(u)) by.merge(n.type, n.read ? 0 : 1, Integer::sum);
        JsonArray a = new JsonArray();
        by.forEach((k, v) -> {
            JsonObject o = new JsonObject();
            o.addProperty("type", k);
            o.addProperty("unread", v);
            a.add(o);
        });
        return a;
    }

    int unreadNotices(User u) {
        int n = 0;
        for (Notice x : noticesOf(u)) if (!x.read) n++;
        return n;
    }

    JsonObject streamJson(Stream s, User viewer) {
        Blog b = blogs.get(s.blogUrl);
        User owner = users.get(b.ownerId);
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("int_id", s.intId);
        o.addProperty("hasChat", !s.chatOff);
        o.addProperty("isChatModerator", viewer != null && viewer.id.equals(owner.id));
        o.addProperty("hasAccess", true);
        o.addProperty("createdAt", s.createdAt);
        o.addProperty("publishTime", s.createdAt);
        o.addProperty("startTime", s.createdAt);
        o.addProperty("isLiked", viewer != null && s.likes.contains(viewer.id));
        o.addProperty("isOnline", s.online);
        o.addProperty("isDeleted", false);
        o.addProperty("daNick", "");
        // The level a stream is shown for: the blog's first level (every viewer has access here).
        o.add("subscriptionLevel", b.levels.isEmpty() ? JsonNull.INSTANCE : levelJson(b.levels.get(0), b));
        o.addProperty("title", s.title);
        o.add("teaser", new JsonArray());
        // An online stream's video: a live video block (vid "live-<int id>").
        JsonArray video = new JsonArray();
        if (s.online) video.add(videoBlock("live-" + s.intId, s.title));
        o.add("data", video);
        o.add("description", textBlocks(s.title));
        JsonObject cs = new JsonObject();
        cs.addProperty("sameMessageTimeout", 0);
        cs.addProperty("anyMessageTimeout", 0);
        o.add("chatSettings", cs);
        JsonObject count = new JsonObject();
        count.addProperty("viewers", 1);
        count.addProperty("likes", s.likes.size());
        o.add("count", count);
        o.addProperty("wsStreamChannel", s.streamChannel());
        o.addProperty("wsChatChannel", s.chatChannel());
        o.add("wsChatChannelPrivate", JsonNull.INSTANCE);
        o.add("wsStreamViewersChannel", JsonNull.INSTANCE);
        JsonObject user = new JsonObject();
        user.addProperty("id", Long.parseLong(owner.id));
        user.addProperty("name", owner.name);
        user.addProperty("hasAvatar", owner.hasAvatar);
        user.addProperty("avatarUrl", owner.avatarUrl);
        user.addProperty("blogUrl", b.url);
        o.add("user", user);
        return o;
    }

    JsonObject streamMsgJson(Stream s, StreamMsg m) {
        User u = users.get(m.authorId);
        Blog b = blogs.get(s.blogUrl);
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.add("data", m.data);
        JsonObject a = new JsonObject();
        a.addProperty("id", Long.parseLong(u.id));
        a.addProperty("name", u.name);
        a.addProperty("isOwner", u.id.equals(b.ownerId));
        a.addProperty("isChatModerator", u.id.equals(b.ownerId));
        a.addProperty("avatarUrl", u.avatarUrl);
        o.add("author", a);
        o.addProperty("isPrivate", false);
        return o;
    }

    /** The JSON content blocks the app reads, made from the JSON the app sends in a "data" field. */
    JsonArray blocksFromClient(String raw) {
        if (raw == null || raw.isBlank()) return new JsonArray();
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(raw);
        } catch (Exception e) {
            return textBlocks(raw);
        }
        if (!parsed.isJsonArray()) return textBlocks(raw);
        return convertBlocks(parsed.getAsJsonArray());
    }

    private JsonArray convertBlocks(JsonArray in) {
        JsonArray out = new JsonArray();
        for (JsonElement e : in) {
            if (!e.isJsonObject()) continue;
            JsonObject o = e.getAsJsonObject();
            String type = str(o, "type");
            JsonObject b = new JsonObject();
            if (type == null) continue;
            switch (type) {
                case "text":
                case "header":
                    b.addProperty("type", type);
                    b.addProperty("content", str(o, "content") == null ? "" : str(o, "content"));
                    b.addProperty("modificator", str(o, "modificator") == null ? "" : str(o, "modificator"));
                    break;
                case "link":
                    b.addProperty("type", "link");
                    b.addProperty("explicit", false);
                    b.addProperty("content", str(o, "content") == null ? "" : str(o, "content"));
                    b.addProperty("url", str(o, "url") == null ? str(o, "content") : str(o, "url"));
                    break;
                case "mention": {
                    String id = str(o, "id");
                    User u = id == null ? null : users.get(id);
                    b.addProperty("type", "mention");
                    b.addProperty("id", id);
                    b.addProperty("name", u == null ? "" : u.name);
                    break;
                }
                case "image": {
                    String id = str(o, "id");
                    b.addProperty("type", "image");
                    b.addProperty("id", id);
                    b.addProperty("url", str(o, "url") != null ? str(o, "url") : base + "media/f/" + id);
                    b.addProperty("rendition", "");
                    b.addProperty("width", 64);
                    b.addProperty("height", 48);
                    Media m = id == null ? null : media.get(id);
                    b.addProperty("size", m == null || m.bytes == null ? 0 : m.bytes.length);
                    break;
                }
                case "file":
                case "audio_file": {
                    String id = str(o, "id");
                    Media m = id == null ? null : media.get(id);
                    b.addProperty("type", type);
                    b.addProperty("id", id);
                    b.addProperty("complete", m != null && m.complete);
                    b.addProperty("title", str(o, "title") != null ? str(o, "title") : (m == null ? "" : m.title));
                    b.addProperty("size", m == null || m.bytes == null ? 0 : m.bytes.length);
                    b.addProperty("url", base + "media/f/" + id);
                    if (type.equals("audio_file")) {
                        b.addProperty("timeCode", 0);
                        b.addProperty("duration", 0);
                    }
                    break;
                }
                case "ok_video": {
                    String id = str(o, "id");
                    b = videoBlock(id, str(o, "title"));
                    // The editor sends the unit itself as "data" (a JSON string); its previewId is the uploaded cover.
                    JsonObject unit = null;
                    try { if (str(o, "data") != null) unit = JsonParser.parseString(str(o, "data")).getAsJsonObject(); } catch (Exception ignored) {}
                    String cover = unit == null ? str(o, "previewId") : str(unit, "previewId");
                    if (cover != null) {
                        b.addProperty("previewId", cover);
                        b.addProperty("preview", base + "media/f/" + cover);
                    }
                    break;
                }
                case "smile": {
                    String id = str(o, "id");
                    b.addProperty("type", "smile");
                    b.addProperty("id", id);
                    b.addProperty("name", id);
                    b.addProperty("largeUrl", base + "media/smile-" + id + ".png");
                    b.addProperty("mediumUrl", base + "media/smile-" + id + ".png");
                    b.addProperty("smallUrl", base + "media/smile-" + id + ".png");
                    b.addProperty("isAnimated", false);
                    break;
                }
                case "list": {
                    b.addProperty("type", "list");
                    b.addProperty("style", str(o, "style") == null ? "" : str(o, "style"));
                    b.add("items", convertItems(o.getAsJsonArray("items")));
                    break;
                }
                default:
                    b = o.deepCopy();
            }
            out.add(b);
        }
        return out;
    }

    private JsonArray convertItems(JsonArray items) {
        JsonArray out = new JsonArray();
        if (items == null) return out;
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("items", convertItems(o.getAsJsonArray("items")));
            item.add("data", o.has("data") && o.get("data").isJsonArray() ? convertBlocks(o.getAsJsonArray("data")) : new JsonArray());
            out.add(item);
        }
        return out;
    }

    JsonObject videoBlock(String id, String title) {
        Media m = id == null ? null : media.get(id);
        JsonObject b = new JsonObject();
        b.addProperty("type", "ok_video");
        b.addProperty("id", id);
        b.addProperty("complete", m != null && m.complete);
        b.addProperty("title", title != null ? title : (m == null ? "" : m.title));
        b.addProperty("vid", id);
        b.addProperty("url", base + "media/f/" + id);
        b.add("defaultPreview", JsonNull.INSTANCE);
        b.addProperty("preview", base + "media/preview-" + id + ".png");
        b.add("previewId", JsonNull.INSTANCE);
        b.addProperty("width", 640);
        b.addProperty("height", 360);
        JsonArray urls = new JsonArray();
        JsonObject u = new JsonObject();
        u.addProperty("type", "medium");
        u.addProperty("url", base + "media/f/" + id);
        urls.add(u);
        b.add("playerUrls", urls);
        b.addProperty("timeCode", 0);
        b.addProperty("duration", 0);
        return b;
    }

    /** Tags given as text by the app (comma separated titles or ids) become tag ids of the blog. */
    List<String> tagIds(Blog b, String tags) {
        List<String> ids = new ArrayList<>();
        if (tags == null || tags.isBlank()) return ids;
        String raw = tags.trim();
        List<String> names = new ArrayList<>();
        if (raw.startsWith("[")) {
            try {
                for (JsonElement e : JsonParser.parseString(raw).getAsJsonArray()) {
                    names.add(e.isJsonObject() ? str(e.getAsJsonObject(), "title") : e.getAsString());
                }
            } catch (Exception ignored) {
                names.add(raw);
            }
        } else {
            for (String s : raw.split(",")) if (!s.isBlank()) names.add(s.trim());
        }
        for (String name : names) {
            if (name == null) continue;
            Tag found = null;
            for (Tag t : b.tags) if (t.title.equalsIgnoreCase(name) || t.id.equals(name)) found = t;
            if (found == null) {
                found = new Tag();
                found.id = newId();
                found.title = name;
                b.tags.add(found);
            }
            if (!ids.contains(found.id)) ids.add(found.id);
        }
        return ids;
    }
}
