// A stand-in for the camera and streaming engine this machine lacks: it captures and sends
// nothing, it only records the push address it was started on and whether it is streaming.
package com.elrenor.stub.push;

public class PushStreamer {

    private String url;
    private boolean streaming;

    public void start(String url) {
        this.url = url;
        streaming = true;
    }

    public void stop() {
        streaming = false;
    }

    public boolean isStreaming() {
        return streaming;
    }
}
