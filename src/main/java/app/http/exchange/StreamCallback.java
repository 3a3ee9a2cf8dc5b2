/*
 * Declares the callbacks for one stream: cancel, failure with its job and IOException, response
 * access, and finish.
 */
package app.http.exchange;

import java.io.IOException;

import http.ResponseBody;

import calls.CancellableJob;

public interface StreamCallback {
    void cancel();

    void onFailure(CancellableJob job, IOException iOException);

    ResponseBody getResponse();

    void onFinish();
}
