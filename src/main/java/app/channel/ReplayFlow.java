/*
 * A flow that can also hand back its replay cache as a list.
 */
package app.channel;

import java.util.List;

public interface ReplayFlow extends Flow {
    List getReplayCache();
}
