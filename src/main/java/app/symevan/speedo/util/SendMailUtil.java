/*
 * Builds and sends SMTP mail from one fixed sender. message() makes a new session and MIME message
 * for each call, sendText or sendLogFile fills in the body, and send() delivers it. Delivery
 * errors are caught and turned into a Korean message in resultMsg, but errors while the message is
 * being built still reach the caller. resultMsg holds only the outcome of the last send and is
 * null before the first one.
 */
package app.symevan.speedo.util;

import android.content.Context;

import app.symevan.movie.util.LogUtil;

import java.io.File;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * 메일 전송 (SMTP). The server is named by -Dspeedo.smtp.host and -Dspeedo.smtp.port.
 * A failed send is not thrown: getResultMsg() tells the user how it went.
 */
public class SendMailUtil {
    public static final String HOST = System.getProperty("speedo.smtp.host", "smtp.mail.example");  // 메일 서버 (설정)
    public static final String PORT = System.getProperty("speedo.smtp.port", "25");
    private static final String FROM = "noreply@mail.example";

    private String resultMsg = null;

    public String getResultMsg() {
        return resultMsg;
    }

    // 텍스트 메일
    public void sendText(String to, String subject, String text) throws MessagingException {
        MimeMessage message = message(to, subject);
        message.setText(text, "UTF-8");
        send(message);
    }

    // HTML 본문에 당일 로그 파일을 첨부한 메일
    public void sendLogFile(Context context, String to, String subject, String html) throws Exception {
        MimeMessage message = message(to, subject);
        MimeMultipart multipart = new MimeMultipart();
        MimeBodyPart body = new MimeBodyPart();
        body.setContent(html, "text/html; charset=UTF-8");
        multipart.addBodyPart(body);

        // The log attachment is optional: with no log path, or no such file, the HTML body goes
        // out alone.
        String logFile = LogUtil.getLogFile(context);
        if (logFile != null && new File(logFile).isFile()) {
            MimeBodyPart file = new MimeBodyPart();
            file.attachFile(logFile);
            multipart.addBodyPart(file);
        }
        message.setContent(multipart);
        send(message);
    }

    private MimeMessage message(String to, String subject) throws MessagingException {
        Properties props = new Properties();
        props.put("mail.smtp.host", HOST);
        props.put("mail.smtp.port", PORT);
        // Both connect and read time out after 15 seconds, so a server that never answers ends as
        // a failed send.
        props.put("mail.smtp.connectiontimeout", "15000");
        props.put("mail.smtp.timeout", "15000");
        // Session.getInstance gives each message its own session built from these properties.
        MimeMessage message = new MimeMessage(Session.getInstance(props));
        message.setFrom(new InternetAddress(FROM));
        message.setRecipient(Message.RecipientType.TO, new InternetAddress(to));
        // The subject is encoded as UTF-8 so Korean text is kept.
        message.setSubject(subject, "UTF-8");
        return message;
    }

    private void send(MimeMessage message) {
        try {
            Transport.send(message);
            resultMsg = "메일을 전송하였습니다.";
        } catch (MessagingException e) {
            LogUtil.err(e);
            resultMsg = "메일 전송에 실패하였습니다.";
        }
    }
}
