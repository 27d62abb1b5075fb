/*
 * Holds one HTTP response as public fields that callers fill in, with a constructor for the status
 * code, reason and headers, and a text form for display.
 */
package com.branoro;

/**
 * HTTP Response, 包含状态码、原因短语、头部和解析后的 body
 */
public class HttpResponse {
    public int statusCode;
    public String reasonPhrase;
    public HeaderMap headers;
    public Object body;
    public long receivedAt;
    public long contentLength;

    public HttpResponse() {}

    public HttpResponse(int statusCode, String reasonPhrase, HeaderMap headers) {
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
        this.headers = headers;
    }

    /**
     * Always labels the status line HTTP/1.0, whatever version was received, then appends the
     * body's own text when there is a body; headers are left out.
     */
    @Override
    public final String toString() {
        StringBuilder strBuilder = new StringBuilder();

        strBuilder.append("\r\n");
        strBuilder.append("HTTP/");
        strBuilder.append("1.0");
        strBuilder.append("   ");
        strBuilder.append(statusCode);
        strBuilder.append("  ");
        strBuilder.append(reasonPhrase);
        strBuilder.append("\r\n");

        if (body != null) {
            strBuilder.append(body.toString());
        }
        return strBuilder.toString();
    }
}
