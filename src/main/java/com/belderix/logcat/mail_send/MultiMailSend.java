/*
 * Opens one socket per send call and walks the SMTP dialogue through expect, which writes a
 * command and checks the reply code. The whole message, with headers, a text part and an optional
 * base64 attachment, is built in memory and sent as the DATA body. Any IOException, whether a
 * wrong reply code, a closed connection or a timeout, ends the dialogue and becomes
 * SendResult.FAIL. The in and out fields hold the current connection's streams, so one instance
 * must not run two sends at once.
 */
package com.belderix.logcat.mail_send;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Sends one mail with a file attached over SMTP (EHLO, AUTH LOGIN when a user is set, MAIL,
 * RCPT, DATA with a MIME multipart body, QUIT).
 */
public class MultiMailSend {

    public interface ISendMailListener {
        void onSendResult(SendResult sendResult);
    }

    private final MailSendInfo info;
    private BufferedReader in;
    private OutputStream out;

    public MultiMailSend(MailSendInfo info) {
        this.info = info;
    }

    public SendResult send(File attachment) {
        try (Socket socket = new Socket()) {
            // Connecting gives up after 10000 ms; setSoTimeout then limits each reply read to
            // 20000 ms, and a timeout counts as failure.
            socket.connect(new InetSocketAddress(info.getMailServerHost(), info.getMailServerPort()), 10000);
            socket.setSoTimeout(20000);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            out = socket.getOutputStream();
            // The server speaks first with its 220 greeting, so nothing is written before reading
            // it.
            expect(220, null);
            expect(250, "EHLO localhost");
            // The server answers 334 to AUTH LOGIN and to the base64 user name, then 235 once the
            // password is accepted.
            if (info.getUserName() != null && !info.getUserName().isEmpty()) {
                expect(334, "AUTH LOGIN");
                expect(334, base64(info.getUserName().getBytes(StandardCharsets.UTF_8)));
                expect(235, base64(info.getPassword().getBytes(StandardCharsets.UTF_8)));
            }
            expect(250, "MAIL FROM:<" + info.getFromAddress() + ">");
            expect(250, "RCPT TO:<" + info.getToAddress() + ">");
            expect(354, "DATA");
            // The millisecond time makes a boundary that differs from one message to the next.
            String boundary = "log-" + System.currentTimeMillis();
            StringBuilder body = new StringBuilder()
                    .append("From: ").append(info.getFromAddress()).append("\r\n")
                    .append("To: ").append(info.getFromAddressMaster()).append(" <").append(info.getToAddress()).append(">\r\n")
                    .append("Subject: =?UTF-8?B?").append(base64(info.getSubject().getBytes(StandardCharsets.UTF_8))).append("?=\r\n")
                    .append("MIME-Version: 1.0\r\n")
                    .append("Content-Type: multipart/mixed; boundary=\"").append(boundary).append("\"\r\n\r\n")
                    .append("--").append(boundary).append("\r\n")
                    .append("Content-Type: text/plain; charset=UTF-8\r\n\r\n")
                    .append(info.getContent()).append("\r\n");
            // Only an existing regular file is attached; otherwise the mail holds just the text
            // part.
            if (attachment != null && attachment.isFile()) {
                body.append("--").append(boundary).append("\r\n")
                        .append("Content-Type: application/zip; name=\"").append(attachment.getName()).append("\"\r\n")
                        .append("Content-Transfer-Encoding: base64\r\n")
                        .append("Content-Disposition: attachment; filename=\"").append(attachment.getName()).append("\"\r\n\r\n");
                String data = Base64.encodeToString(Files.readAllBytes(attachment.toPath()), Base64.NO_WRAP);
                // Cuts the single-line base64 into lines of at most 76 characters, e.g. 200
                // characters become lines of 76, 76 and 48.
                for (int i = 0; i < data.length(); i += 76) {
                    body.append(data, i, Math.min(data.length(), i + 76)).append("\r\n");
                }
            }
            // Closing boundary, then the lone "." line that ends DATA; expect appends the last
            // CRLF, and 250 means the server took the message.
            body.append("--").append(boundary).append("--\r\n.");
            expect(250, body.toString());
            expect(221, "QUIT");
            return SendResult.SUCCESS;
        } catch (IOException e) {
            e.printStackTrace();
            return SendResult.FAIL;
        }
    }

    private static String base64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** Sends a line (unless null) and reads the reply, all its lines; another code than wanted fails the mail. */
    private void expect(int code, String line) throws IOException {
        if (line != null) {
            out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
        String reply;
        // Every line but the last of a reply has "-" after its code, e.g. "250-SIZE" then "250
        // HELP", so reading goes on to the last line.
        do {
            reply = in.readLine();
            if (reply == null) {
                throw new IOException("SMTP server closed the connection");
            }
        } while (reply.length() > 3 && reply.charAt(3) == '-');
        // Only the last line's code is checked, by prefix: wanting 250 passes "250 OK" and fails
        // "550 denied".
        if (!reply.startsWith(String.valueOf(code))) {
            throw new IOException("SMTP: " + reply);
        }
    }
}
