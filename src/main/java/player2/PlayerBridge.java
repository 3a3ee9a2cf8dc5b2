/*
 * Bridge whose annotated methods page JavaScript can call; it keeps a concurrent callback map and
 * a handler bound to the main looper.
 */
package player2;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import app.dispatch4.DispatchTask;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class PlayerBridge {
    public final ConcurrentHashMap callbacks;
    public final Handler handler;

    public PlayerBridge() {
        Handler handler = new Handler(Looper.getMainLooper());
        this.handler = handler;
        new AtomicLong(0L);
        this.callbacks = new ConcurrentHashMap();
    }

    // Called from page JavaScript; the value is handed over on the main thread.
    @JavascriptInterface
    public final void sendBooleanValue(long j, boolean z) {
        // Wraps the id and flag in a DispatchTask and posts it, so the JavaScript call returns at
        // once and the task runs later in main-thread order.
        this.handler.post(new DispatchTask(this, j, z));
    }
}
