// Stand-in for the Face++ (Megvii) cloud SDK's com.megvii.cloud.http.Response (the SDK is not
// served here): the HTTP status and body of an answer.
package com.megvii.cloud.http;

public class Response {
    private final int status;
    private final byte[] content;

    public Response(int status, byte[] content) {
        this.status = status;
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public byte[] getContent() {
        return content;
    }
}
