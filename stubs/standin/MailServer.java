package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the SMTP server that util.SendMailUtil sends through: plain SMTP (HELO/EHLO, MAIL,
 * RCPT, DATA, RSET, NOOP, QUIT; no TLS, no login). Every mail it accepts is kept in mails.
 * start() runs it once per JVM on a free local port and sets -Dspeedo.smtp.host and
 * -Dspeedo.smtp.port to it.
 */
public class MailServer {
    /** One received mail: envelope sender, recipients and the message text as sent (headers and body). */
    public static class Mail {
        public String from;
        public final List<String> to = new ArrayList<>();
        public String data;
    }

    public static final List<Mail> mails = Collections.synchronizedList(new ArrayList<>());
    private static ServerSocket server;

    public static synchronized void start() throws IOException {
        if (server != null) return;
        server = Http.listen("mail-server", MailServer::session);
        System.setProperty("speedo.smtp.host", "127.0.0.1");
        System.setProperty("speedo.smtp.port", String.valueOf(server.getLocalPort()));
    }

    private static void session(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
        OutputStream out = socket.getOutputStream();
        reply(out, "220 localhost SMTP stand-in");
        Mail mail = new Mail();
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String cmd = line.length() < 4 ? line.toUpperCase() : line.substring(0, 4).toUpperCase();
            if (cmd.equals("HELO") || cmd.equals("EHLO")) {
                reply(out, "250 localhost");
            } else if (cmd.equals("MAIL")) {
                mail = new Mail();
                mail.from = address(line);
                reply(out, "250 OK");
            } else if (cmd.equals("RCPT")) {
                if (mail.from == null) {
                    reply(out, "503 MAIL first");
                    continue;
                }
                mail.to.add(address(line));
                reply(out, "250 OK");
            } else if (cmd.equals("DATA")) {
                if (mail.to.isEmpty()) {
                    reply(out, "503 RCPT first");
                    continue;
                }
                reply(out, "354 End data with <CR><LF>.<CR><LF>");
                StringBuilder sb = new StringBuilder();
                for (String l = in.readLine(); l != null && !l.equals("."); l = in.readLine()) {
                    sb.append(l.startsWith(".") ? l.substring(1) : l).append("\r\n");
                }
                mail.data = sb.toString();
                mails.add(mail);
                mail = new Mail();
                reply(out, "250 OK queued");
            } else if (cmd.equals("RSET")) {
                mail = new Mail();
                reply(out, "250 OK");
            } else if (cmd.equals("NOOP")) {
                reply(out, "250 OK");
            } else if (cmd.equals("QUIT")) {
                reply(out, "221 Bye");
                return;
            } else {
                reply(out, "502 Command not implemented");
            }
        }
    }

    /** "MAIL FROM:<a@b>" gives "a@b". */
    private static String address(String line) {
        int lt = line.indexOf('<'), gt = line.indexOf('>');
        return lt >= 0 && gt > lt ? line.substring(lt + 1, gt) : line.substring(line.indexOf(':') + 1).trim();
    }

    private static void reply(OutputStream out, String line) throws IOException {
        out.write((line + "\r\n").getBytes("ISO-8859-1"));
        out.flush();
    }
}
