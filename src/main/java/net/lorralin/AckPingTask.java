/*
 * Function0 task that calls h on the stream's P with payload1, true and payload2.
 */
package net.lorralin;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.lorralin.c_2;
import net.lorralin.q_2;

public final class AckPingTask implements Function0 {
    public final int payload1;
    public final int payload2;
    public final q_2 stream;

    public AckPingTask(q_2 stream, int payload1, int payload2) {
        this.stream = stream;
        this.payload1 = payload1;
        this.payload2 = payload2;
    }

    @Override
    public final Object invoke() {
        q_2 stream = this.stream;
        int payload1 = this.payload1;
        int payload2 = this.payload2;
        try {
            // keeps the IOException handler below legal
            if (false) {
                throw (IOException) null;
            }
            stream.P.h(payload1, true, payload2);
        } catch (IOException e) {
            // An IOException does not escape invoke; it goes to stream.a with PROTOCOL_ERROR as
            // both codes, and invoke still returns Unit.
            c_2 errorCode = c_2.PROTOCOL_ERROR;
            stream.a(errorCode, errorCode, e);
        }
        return Unit.INSTANCE;
    }
}
