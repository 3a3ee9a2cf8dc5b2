/*
 * Runs a local websocket server that reads varint-delimited protobuf Commands from each binary
 * frame, answers them in one batched frame, and fans publications out to every open connection
 * whose channel set holds the channel. Unlike a Centrifugo server, it stores no channel history or
 * presence, enforces no token expiry, and keeps every connection's state only in memory for the
 * life of the socket.
 */
package backend;

import com.google.protobuf.ByteString;
import io.github.centrifugal.centrifuge.internal.protocol.Protocol;
import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.extensions.IExtension;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.protocols.IProtocol;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

/**
 * Websocket part of the backend stand-in: speaks the Centrifugo client protocol (protobuf format,
 * varint-delimited Command/Reply frames, as centrifuge-java sends them) far enough for connect,
 * subscribe, unsubscribe and publish. Publications go to every connection subscribed to the channel
 * (the publisher included). The REST side publishes through {@link #publish(String, String)}.
 * Pings are off (ConnectResult.ping = 0).
 */
final class WsHub extends WebSocketServer {

    private static final class Conn {
        final String clientId = UUID.randomUUID().toString();
        volatile String userId;
        volatile long connectSeq;
        final Set<String> channels = ConcurrentHashMap.newKeySet();
    }

    private final Function<String, String> tokenToUser;
    private final Set<WebSocket> conns = ConcurrentHashMap.newKeySet();
    private final CountDownLatch started = new CountDownLatch(1);
    private final java.util.concurrent.atomic.AtomicLong connects = new java.util.concurrent.atomic.AtomicLong();

    WsHub(int port, Function<String, String> tokenToUser) {
        super(new InetSocketAddress("127.0.0.1", port), List.<Draft>of(new Draft_6455(
                List.<IExtension>of(),
                List.<IProtocol>of(new org.java_websocket.protocols.Protocol("centrifuge-protobuf"),
                        new org.java_websocket.protocols.Protocol("")))));
        this.tokenToUser = tokenToUser;
        setReuseAddr(true);
    }

    void startAndWait() {
        start();
        try {
            if (!started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("websocket server did not start");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(new Conn());
        conns.add(conn);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        conns.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.err.println("[ws] error: " + ex);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        // Only the protobuf format is spoken here.
        conn.close(1003, "protobuf format only");
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        Conn c = conn.getAttachment();
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ByteArrayInputStream in = new ByteArrayInputStream(bytes);
            while (in.available() > 0) {
                Protocol.Command cmd = Protocol.Command.parseDelimitedFrom(in);
                if (cmd == null) break;
                Protocol.Reply reply = handle(conn, c, cmd);
                if (reply != null) reply.writeDelimitedTo(out);
            }
        } catch (IOException e) {
            conn.close(1002, "bad frame");
            return;
        }
        if (out.size() > 0 && conn.isOpen()) conn.send(out.toByteArray());
    }

    private Protocol.Reply handle(WebSocket conn, Conn c, Protocol.Command cmd) {
        Protocol.Reply.Builder r = Protocol.Reply.newBuilder().setId(cmd.getId());
        if (cmd.hasConnect()) {
            String user = tokenToUser.apply(cmd.getConnect().getToken());
            if (user == null) {
                return r.setError(Protocol.Error.newBuilder().setCode(101).setMessage("unauthorized")).build();
            }
            c.userId = user;
            c.connectSeq = connects.incrementAndGet();
            return r.setConnect(Protocol.ConnectResult.newBuilder()
                    .setClient(c.clientId).setVersion("stand-in").setPing(0).setPong(false)).build();
        }
        if (c.userId == null) {
            // Anything before a successful connect.
            return r.setError(Protocol.Error.newBuilder().setCode(101).setMessage("unauthorized")).build();
        }
        if (cmd.hasSubscribe()) {
            c.channels.add(cmd.getSubscribe().getChannel());
            return r.setSubscribe(Protocol.SubscribeResult.newBuilder()).build();
        }
        if (cmd.hasUnsubscribe()) {
            c.channels.remove(cmd.getUnsubscribe().getChannel());
            return r.setUnsubscribe(Protocol.UnsubscribeResult.newBuilder()).build();
        }
        if (cmd.hasPublish()) {
            String channel = cmd.getPublish().getChannel();
            if (!c.channels.contains(channel)) {
                return r.setError(Protocol.Error.newBuilder().setCode(103).setMessage("permission denied")).build();
            }
            Protocol.ClientInfo info = Protocol.ClientInfo.newBuilder().setUser(c.userId).setClient(c.clientId).build();
            broadcast(channel, cmd.getPublish().getData(), info);
            return r.setPublish(Protocol.PublishResult.newBuilder()).build();
        }
        // Presence, presence stats, history and RPC each get an empty result here, where a
        // Centrifugo server returns stored data, calls the configured RPC handler, or answers with
        // an error when the feature is off.
        if (cmd.hasPresence()) return r.setPresence(Protocol.PresenceResult.newBuilder()).build();
        if (cmd.hasPresenceStats()) return r.setPresenceStats(Protocol.PresenceStatsResult.newBuilder()).build();
        if (cmd.hasHistory()) return r.setHistory(Protocol.HistoryResult.newBuilder()).build();
        if (cmd.hasRpc()) return r.setRpc(Protocol.RPCResult.newBuilder()).build();
        if (cmd.hasRefresh()) {
            return r.setRefresh(Protocol.RefreshResult.newBuilder().setClient(c.clientId).setVersion("stand-in")).build();
        }
        if (cmd.hasSubRefresh()) return r.setSubRefresh(Protocol.SubRefreshResult.newBuilder()).build();
        if (cmd.hasPing()) return r.setPing(Protocol.PingResult.newBuilder()).build();
        if (cmd.hasSend()) return null;
        // An empty command is a pong: no reply.
        return null;
    }

    private void broadcast(String channel, ByteString data, Protocol.ClientInfo info) {
        Protocol.Publication.Builder pub = Protocol.Publication.newBuilder().setData(data);
        if (info != null) pub.setInfo(info);
        Protocol.Reply push = Protocol.Reply.newBuilder()
                .setPush(Protocol.Push.newBuilder().setChannel(channel).setPub(pub)).build();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            push.writeDelimitedTo(out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        byte[] frame = out.toByteArray();
        for (WebSocket ws : conns) {
            Conn c = ws.getAttachment();
            if (c != null && c.channels.contains(channel) && ws.isOpen()) ws.send(frame);
        }
    }

    /** Publishes a JSON payload from the server side to every subscriber of the channel. */
    void publish(String channel, String json) {
        broadcast(channel, ByteString.copyFrom(json, StandardCharsets.UTF_8), null);
    }

    /**
     * Whether the newest connection (the last to connect: the app of the running test, not one an earlier
     * test of the JVM left open) is subscribed to the channel; tests wait for it before a server-side publish.
     */
    boolean subscribed(String channel) {
        Conn newest = null;
        for (WebSocket ws : conns) {
            Conn c = ws.getAttachment();
            if (c != null && ws.isOpen() && c.userId != null && (newest == null || c.connectSeq > newest.connectSeq)) newest = c;
        }
        return newest != null && newest.channels.contains(channel);
    }

    int boundPort() {
        return getPort();
    }
}
