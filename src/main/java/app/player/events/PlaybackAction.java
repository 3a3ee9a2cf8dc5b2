/*
 * Abstract subtype of G_2 with no members; DisableEvent and VideoAction extend it.
 */
package app.player.events;

import com.google.android.gms.internal.play_billing.G_2;

public abstract class PlaybackAction extends G_2 {
}
