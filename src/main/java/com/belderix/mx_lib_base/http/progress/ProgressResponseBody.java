/*
 * Wraps an OkHttp ResponseBody so that reading it reports download progress. Length and media type
 * pass straight through to the wrapped body. source() builds a buffered source once, over a
 * ForwardingSource that adds each read's byte count to a running total and passes the listener
 * that total, the content length and whether the end was reached. Progress is therefore reported
 * only as the consumer reads the body.
 */
package com.belderix.mx_lib_base.http.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
   private final ResponseBody responseBody;
   private final ProgressResponseListener progressListener;
   private BufferedSource bufferedSource;

   public ProgressResponseBody(ResponseBody responseBody, ProgressResponseListener progressListener) {
      this.responseBody = responseBody;
      this.progressListener = progressListener;
   }

   @Override
   public long contentLength() {
      return responseBody.contentLength();
   }

   @Override
   public MediaType contentType() {
      return responseBody.contentType();
   }

   @Override
   public BufferedSource source() {
      // Cached so that repeated calls share one wrapped stream and one running total instead of
      // starting the count again.
      if (bufferedSource == null) {
         bufferedSource = Okio.buffer(source(responseBody.source()));
      }
      return bufferedSource;
   }

   private Source source(Source source) {
      return new ForwardingSource(source) {
         long totalBytesRead = 0L;

         @Override public long read(Buffer sink, long byteCount) throws IOException {
             long bytesRead = super.read(sink, byteCount);
            // read() returns the number of bytes read, or -1 if this source is exhausted.
             totalBytesRead += bytesRead != -1 ? bytesRead : 0;
            if (progressListener != null) {
               // Called on every read, including the final one that returns -1 and sets done;
               // contentLength may be -1 when the length is unknown, for example in chunked
               // responses.
               progressListener.onResponseProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
            }
            return bytesRead;
         }
      };
   }

   /**
    * 请求上传的回调
    */
   public interface ProgressRequestListener {
      void onRequestProgress(long bytesWrite, long contentLength, boolean done);
   }

   /**
    * 请求下载回调
    */
   public interface ProgressResponseListener {
      void onResponseProgress(long bytesRead, long contentLength, boolean done);
   }
}
