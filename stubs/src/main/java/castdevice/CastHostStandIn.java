/*
 * Stand-in for the cast host, which these machines lack: Google Play services and a cast device on
 * the network (module stubs, tests only). Robolectric's shadows of the cast framework's public classes
 * (listed in SHADOWS, for a test's @Config) answer as Play services would: they are there, the
 * shared CastContext gives a SessionManager, and once the device is chosen a connected CastSession
 * with a RemoteMediaClient that records what it is handed (the media loaded, play and pause). The
 * device itself is a MediaRouteProvider ("Living room TV") that addDevice registers with the app's
 * MediaRouter: its route carries the control category of the receiver app that the app's declared
 * OptionsProvider names, so the app's cast button lists it, and selecting it starts the session.
 */
package castdevice;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

public final class CastHostStandIn {
    private CastHostStandIn() {}

    /** The shadows a test names in @Config(shadows = ...). */
    public static final Class<?>[] SHADOWS = {PlayServices.class, SharedContext.class, Manager.class, AnySession.class,
            ConnectedSession.class, Client.class, ButtonFactory.class};

    public static final String DEVICE = "Living room TV";

    private static CastContext context;
    private static SessionManager manager;
    private static CastSession session;
    private static RemoteMediaClient client;
    private static final List<SessionManagerListener<CastSession>> listeners = new ArrayList<>();

    /** What the device was handed: the media loaded last, and whether it plays. */
    public static volatile MediaInfo loaded;
    public static volatile boolean playing;
    /** Where the load started it: the stand-in device doesn't move on from there. */
    public static volatile long position;

    /** Puts the device on the network: the app's media router finds its route. Main thread. */
    public static void addDevice(Context app) {
        MediaRouter.getInstance(app).addProvider(new Device(app));
    }

    /** The control category of the receiver app named by the OptionsProvider the app's manifest declares. */
    static String category(Context app) {
        try {
            String name = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString(CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY);
            CastOptions options = ((OptionsProvider) Class.forName(name).getDeclaredConstructor().newInstance()).getCastOptions(app);
            return CastMediaControlIntent.categoryForCast(options.getReceiverApplicationId());
        } catch (Exception e) {
            throw new IllegalStateException("no cast options provider declared", e);
        }
    }

    static MediaRouteSelector selector(Context app) {
        return new MediaRouteSelector.Builder().addControlCategory(category(app)).build();
    }

    static synchronized CastContext castContext() {
        if (context == null) {
            context = Shadow.newInstanceOf(CastContext.class);
            manager = Shadow.newInstanceOf(SessionManager.class);
        }
        return context;
    }

    /** The device: one route; selecting it connects a cast session and tells the session listeners. */
    static final class Device extends MediaRouteProvider {
        Device(Context app) {
            super(app);
            IntentFilter filter = new IntentFilter();
            filter.addCategory(category(app));
            setDescriptor(new MediaRouteProviderDescriptor.Builder().addRoute(new MediaRouteDescriptor.Builder("tv", DEVICE)
                    .addControlFilter(filter).setEnabled(true)
                    .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE).build()).build());
        }

        @Override
        public RouteController onCreateRouteController(String routeId) {
            return new RouteController() {
                @Override
                public void onSelect() {
                    castContext();
                    client = Shadow.newInstanceOf(RemoteMediaClient.class);
                    session = Shadow.newInstanceOf(CastSession.class);
                    for (SessionManagerListener<CastSession> l : new ArrayList<>(listeners)) l.onSessionStarted(session, "session-1");
                }
            };
        }
    }

    @Implements(value = GoogleApiAvailability.class, isInAndroidSdk = false)
    public static class PlayServices {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context c) { return 0; }

        @Implementation
        protected int isGooglePlayServicesAvailable(Context c, int minVersion) { return 0; }
    }

    @Implements(value = CastContext.class, isInAndroidSdk = false)
    public static class SharedContext {
        @Implementation
        protected static Task<CastContext> getSharedInstance(Context c, Executor executor) { return Tasks.forResult(castContext()); }

        @Implementation
        protected static CastContext getSharedInstance(Context c) { return castContext(); }

        @Implementation
        protected SessionManager getSessionManager() { return manager; }
    }

    @Implements(value = SessionManager.class, isInAndroidSdk = false)
    public static class Manager {
        @Implementation
        protected CastSession getCurrentCastSession() { return session; }

        @Implementation
        protected Session getCurrentSession() { return session; }

        @SuppressWarnings("unchecked")
        @Implementation
        protected <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
            listeners.add((SessionManagerListener<CastSession>) listener);
        }
    }

    @Implements(value = Session.class, isInAndroidSdk = false)
    public static class AnySession {
        /** A session exists only once the device was chosen: it is connected. */
        @Implementation
        protected boolean isConnected() { return true; }
    }

    @Implements(value = CastSession.class, isInAndroidSdk = false)
    public static class ConnectedSession extends AnySession {
        @Implementation
        protected RemoteMediaClient getRemoteMediaClient() { return client; }
    }

    @Implements(value = RemoteMediaClient.class, isInAndroidSdk = false)
    public static class Client {
        @Implementation
        protected com.google.android.gms.common.api.PendingResult<RemoteMediaClient.MediaChannelResult> load(MediaLoadRequestData request) {
            loaded = request.getMediaInfo();
            playing = Boolean.TRUE.equals(request.getAutoplay());
            position = request.getCurrentTime();
            return null;
        }

        @Implementation
        protected void togglePlayback() { playing = !playing; }

        @Implementation
        protected boolean isPlaying() { return loaded != null && playing; }

        @Implementation
        protected boolean isPaused() { return loaded != null && !playing; }

        @Implementation
        protected boolean isBuffering() { return false; }

        @Implementation
        protected MediaInfo getMediaInfo() { return loaded; }

        @Implementation
        protected long getApproximateStreamPosition() { return position; }
    }

    @Implements(value = CastButtonFactory.class, isInAndroidSdk = false)
    public static class ButtonFactory {
        @Implementation
        protected static void setUpMediaRouteButton(Context c, MediaRouteButton button) {
            button.setRouteSelector(selector(c.getApplicationContext()));
        }
    }
}
