/*
 * Defines the server-data API and its delegate callbacks, and hands out one lazily created
 * ServerDataImpl as the shared instance.
 */
package games.my.mrgs;

import androidx.annotation.Nullable;

import games.my.mrgs.internal.ServerDataImpl;

public abstract class MRGSServerData {

    /**
     * Notifies {@link MRGSServerData}'s clients when loading finishes.
     */
    public interface MRGSServerDataDelegate {
        void loadServerDataDidFinished(MRGSMap result);
        void loadPromoBannersDidFinished(MRGSMap result);
    }

    public abstract void loadData();
    public abstract void enable();
    public abstract void bonusInformer(@Nullable String comment);

    public volatile static ServerDataImpl instance;

    /**
     * Double-checked locking: the volatile field is read into a local, checked again inside the
     * class lock and only then created, so concurrent first calls still produce a single instance.
     */
    public static MRGSServerData getInstance() {
        ServerDataImpl localInstance = instance;
        if (localInstance == null) {
            synchronized (MRGSServerData.class) {
                localInstance = instance;
                if (localInstance == null) {
                    localInstance = new ServerDataImpl();
                    instance = localInstance;
                }
            }
        }
        return localInstance;
    }
}
