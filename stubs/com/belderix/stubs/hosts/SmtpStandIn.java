// Stands in for a mail server: a plain SMTP server on 127.0.0.1 that keeps each mail it accepts (the log viewer mails logs here).
package com.belderix.stubs.hosts;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SmtpStandIn {

    /** One accepted mail: envelope sender, receivers and the message text (headers and body). */
    public static final class Mail {
        public final String from;
        public final List<String> to;
        public final String data;

        Mail(String from, List<String> to, String data) {
            this.from = from;
            this.to = to;
            this.data = data;
        }
    }

    private final LinkedBlockingQueue<Mail> inbox = new LinkedBlockingQueue<>();
    private ServerSocket server;

    public SmtpStandIn start() throws IOException {
        server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    new Thread(() -> session(s), "smtp-session").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "smtp-accept");
        t.setDaemon(true);
        t.start();
        return this;
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** The next mail that arrives, or null after the timeout. */
    public Mail awaitMail(long seconds) throws InterruptedException {
        return inbox.poll(seconds, TimeUnit.SECONDS);
    }

    public void stop() throws IOException {
        server.close();
    }

    private void session(Socket s) {
        try (Socket socket = s) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = socket.getOutputStream();
            reply(out, "220 127.0.0.1 stand-in SMTP");
            String from = null;
            List<String> to = new ArrayList<>();
            int authStep = 0;
            for (String line; (line = in.readLine()) != null; ) {
                String cmd = line.toUpperCase();
                if (authStep > 0) {
                    // Any username and password pass: the two lines after AUTH LOGIN get one more
                    // prompt and then 235, with no check, while a real SMTP server verifies the
                    // credentials before it accepts them.
                    reply(out, ++authStep > 2 ? "235 accepted" : "334 UGFzc3dvcmQ6");
                    authStep = authStep > 2 ? 0 : authStep;
                } else if (cmd.startsWith("EHLO")) {
                    // EHLO offers only AUTH LOGIN, so extensions that real servers commonly
                    // announce, such as STARTTLS or SIZE, are neither offered nor understood here.
                    reply(out, "250-127.0.0.1\r\n250 AUTH LOGIN");
                } else if (cmd.startsWith("HELO") || cmd.startsWith("NOOP")) {
                    reply(out, "250 OK");
                } else if (cmd.startsWith("AUTH LOGIN")) {
                    authStep = 1;
                    reply(out, "334 VXNlcm5hbWU6");
                } else if (cmd.startsWith("MAIL FROM:")) {
                    from = address(line);
                    to.clear();
                    reply(out, "250 OK");
                } else if (cmd.startsWith("RCPT TO:")) {
                    if (from == null) {
                        reply(out, "503 MAIL first");
                    } else {
                        to.add(address(line));
                        reply(out, "250 OK");
                    }
                } else if (cmd.equals("DATA")) {
                    if (to.isEmpty()) {
                        reply(out, "503 RCPT first");
                        continue;
                    }
                    reply(out, "354 end with <CRLF>.<CRLF>");
                    StringBuilder data = new StringBuilder();
                    for (String d; (d = in.readLine()) != null && !d.equals("."); ) {
                        data.append(d.startsWith("..") ? d.substring(1) : d).append("\n");
                    }
                    // The mail stays in this in-memory queue and is never relayed to its
                    // receivers, where a real server would queue it for delivery.
                    inbox.add(new Mail(from, new ArrayList<>(to), data.toString()));
                    from = null;
                    to.clear();
                    reply(out, "250 queued");
                } else if (cmd.startsWith("RSET")) {
                    from = null;
                    to.clear();
                    reply(out, "250 OK");
                } else if (cmd.startsWith("QUIT")) {
                    reply(out, "221 bye");
                    return;
                } else {
                    reply(out, "502 not implemented");
                }
            }
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private static String address(String line) {
        int a = line.indexOf('<'), b = line.indexOf('>');
        return a >= 0 && b > a ? line.substring(a + 1, b) : line.substring(line.indexOf(':') + 1).trim();
    }

    private static void reply(OutputStream out, String text) throws IOException {
        out.write((text + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }
}
