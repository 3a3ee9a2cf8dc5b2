/*
 * Abstract subtype of G_2 declaring no members; it cannot be created directly.
 */
package app.player.events;

import com.google.android.gms.internal.play_billing.G_2;

public abstract class SeekAction extends G_2 {
}
