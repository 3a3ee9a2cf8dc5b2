package app.cast2;

import kotlinx.coroutines.flow.StateFlow;

import to.telnetor.android.data.db.entities.PostUnit;

/**
 * The cast player the app holds: its state, whether casting is possible and connected, play and
 * pause, loading a post unit, and resetting or releasing it. isReady is true when Google Play
 * services are there (only then is the state worth collecting).
 */
public interface PlayerController {
    StateFlow<CastState> getState();
    boolean isPlayServicesAvailable();
    boolean isConnected();
    void play();
    void pause();
    void playPostUnit(PostUnit unit);
    void reset();
    void release();

    default boolean isReady() {
        return isPlayServicesAvailable();
    }
}
