/*
 * Abstract subtype of G_2 with no members; the activate, close and open events extend it.
 */
package app.player.events;

import com.google.android.gms.internal.play_billing.G_2;

public abstract class PlayerAction extends G_2 {
}
