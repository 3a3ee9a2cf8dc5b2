/*
 * Declares the steps of one HTTP exchange: writing request headers, flushing and finishing the
 * request, reading response headers, opening body streams, reporting content length and the
 * connection, and cancelling.
 */
package app.http.exchange;

import streams.BodySink;
import streams.BodySource;

import java.io.IOException;

import http.Request;
import http.ResponseBuilder;
import http.ResponseHead;

public interface HttpCodec {

    BodySource createRequestBody(ResponseHead responseHead);

    BodySink createResponseBody(Request request, long j);

    void finishRequest() throws IOException;

    void flushRequest() throws IOException;

    void cancel();

    long contentLength(ResponseHead head);

    StreamCallback getConnection();

    boolean isConnected();

    void writeRequestHeaders(Request request) throws IOException;

    ResponseBuilder readResponseHeaders(boolean expectContinue) throws IOException;
}
