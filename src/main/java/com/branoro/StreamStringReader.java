/*
 * Response parser that reads a whole stream as text and returns it as one string, logging each
 * line as it is read.
 */
package com.branoro;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class StreamStringReader extends ResponseParser<String> {
    /**
     * Line breaks are dropped when lines are joined, so "a\nb" becomes "ab", and an empty stream
     * returns null rather than an empty string. The reader uses the platform default charset and
     * is not closed here.
     */
    public static String readStream(InputStream inputStream) throws IOException {
        SlkLogger.logInfo("read buffer:...............");
        StringBuilder sb = new StringBuilder();
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
        while (true) {
            String line = br.readLine();
            if (line != null) {
                SlkLogger.logInfo("read buffer:" + line);
                sb.append(line);
            } else {
                return sb.length() == 0 ? null : sb.toString();
            }
        }
    }

    @Override
    public String parse(InputStream inputStream) throws IOException {
        return readStream(inputStream);
    }
}
