// A stand-in for the camera and streaming engine this machine lacks: it captures and sends
// nothing to the push address it is started on, it only records whether it is streaming.
package com.elrenor.stub.push;

public class PushStreamer {

    private boolean streaming;

    public void start(String url) {
        streaming = true;
    }

    public void stop() {
        streaming = false;
    }

    public boolean isStreaming() {
        return streaming;
    }
}
