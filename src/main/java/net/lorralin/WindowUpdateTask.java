/*
 * Function0 task that calls n on the stream's P with the stored stream id and byte count. An
 * IOException from that call goes to stream.a with PROTOCOL_ERROR as both codes instead of
 * escaping invoke.
 */
package net.lorralin;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.lorralin.c_2;
import net.lorralin.q_2;

public final class WindowUpdateTask implements Function0 {
    public final q_2 stream;
    public final int streamId;
    public final long unacknowledgedBytesRead;

    public WindowUpdateTask(q_2 stream, int streamId, long unacknowledgedBytesRead) {
        this.stream = stream;
        this.streamId = streamId;
        this.unacknowledgedBytesRead = unacknowledgedBytesRead;
    }

    @Override
    public final Object invoke() {
        q_2 stream = this.stream;
        int streamId = this.streamId;
        // The count stays a long all the way through, so values above int range pass unchanged.
        long bytesRead = this.unacknowledgedBytesRead;
        try {
            stream.P.n(streamId, bytesRead);
        } catch (IOException e) {
            c_2 errorCode = c_2.PROTOCOL_ERROR;
            stream.a(errorCode, errorCode, e);
        }
        return Unit.INSTANCE;
    }
}
