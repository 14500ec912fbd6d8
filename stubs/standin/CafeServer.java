package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Naver cafe open API that movie.util.LoginNaver calls, with a Bearer token from
 * the Naver sign-in:
 * POST /v1/cafe/{clubid}/members (form: nickname) joins the cafe;
 * POST /v1/cafe/{clubid}/menu/{menuid}/articles (multipart: subject, content, image[n] files)
 * writes a post, for members only. Members (by token) and posts are kept in memory.
 * Replies: {"message":{"status":"200","result":{"msg":"Success",...}}}, errors
 * {"message":{"status":"4xx","error":{"code":..,"msg":..}}} or, without a token,
 * {"errorMessage":..,"errorCode":"024"} (HTTP 401).
 * start() runs it once per JVM on a free local port and sets -Dspeedo.cafe.host to it.
 */
public class CafeServer {
    /** One post written through the API; files maps each uploaded file name to its bytes. */
    public static class Post {
        public String clubId, menuId, nick, subject, content;
        public final Map<String, byte[]> files = new LinkedHashMap<>();
    }

    public static final Map<String, String> members = new ConcurrentHashMap<>();   // token -> nickname
    public static final List<Post> posts = Collections.synchronizedList(new ArrayList<>());
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v1/cafe/", CafeServer::handle);
        server.start();
        System.setProperty("speedo.cafe.host", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    private static void handle(HttpExchange ex) throws IOException {
        String[] path = ex.getRequestURI().getPath().split("/");     // "", v1, cafe, clubid, ...
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        byte[] body = read(ex.getRequestBody());
        // Any Bearer header with at least five characters of token is accepted and never checked
        // against the sign-in service, unlike the real API; the token alone identifies the member.
        if (auth == null || !auth.startsWith("Bearer ") || auth.length() < 12) {
            Http.send(ex, 401, "{\"errorMessage\":\"Authentication failed (인증에 실패하였습니다.)\",\"errorCode\":\"024\"}");
            return;
        }
        String token = auth.substring(7);
        if (path.length == 5 && path[4].equals("members")) {
            String nick = Http.query(new String(body, StandardCharsets.UTF_8)).get("nickname");
            if (nick == null || nick.trim().isEmpty()) {
                error(ex, 400, "닉네임을 입력해 주세요.");
            } else if (members.containsKey(token)) {
                error(ex, 409, "이미 가입된 회원입니다.");
            } else {
                members.put(token, nick);
                Http.send(ex, 200, "{\"message\":{\"status\":\"200\",\"result\":{\"msg\":\"Success\",\"clubid\":"
                        + Http.str(path[3]) + ",\"nickname\":" + Http.str(nick) + "}}}");
            }
        } else if (path.length == 7 && path[4].equals("menu") && path[6].equals("articles")) {
            Post post = new Post();
            post.clubId = path[3];
            post.menuId = path[5];
            post.nick = members.get(token);
            parts(ex.getRequestHeaders().getFirst("Content-Type"), body, post);
            if (post.nick == null) {
                error(ex, 403, "카페 회원이 아닙니다.");
            } else if (post.subject == null || post.subject.isEmpty() || post.content == null || post.content.isEmpty()) {
                error(ex, 400, "제목과 내용을 입력해 주세요.");
            } else {
                int id;
                synchronized (posts) {
                    posts.add(post);
                    id = posts.size();
                }
                Http.send(ex, 200, "{\"message\":{\"status\":\"200\",\"result\":{\"msg\":\"Success\",\"articleId\":" + id
                        + ",\"articleUrl\":" + Http.str(System.getProperty("speedo.cafe.host") + "/" + post.clubId + "/" + id) + "}}}");
            }
        } else {
            error(ex, 404, "없는 요청입니다.");
        }
    }

    private static void error(HttpExchange ex, int code, String msg) throws IOException {
        Http.send(ex, code, "{\"message\":{\"status\":\"" + code + "\",\"error\":{\"code\":\"" + code + "\",\"msg\":" + Http.str(msg) + "}}}");
    }

    /** Fills subject, content and files from a multipart/form-data body. */
    private static void parts(String type, byte[] body, Post post) {
        if (type == null || !type.contains("boundary=")) return;
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String all = new String(body, StandardCharsets.ISO_8859_1);    // byte for byte
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String data = part.substring(split + 4, Math.max(split + 4, part.length() - 2));   // minus CRLF before the next boundary
            String name = attr(head, "name"), file = attr(head, "filename");
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (file != null) post.files.put(file, bytes);
            else if ("subject".equals(name)) post.subject = new String(bytes, StandardCharsets.UTF_8);
            else if ("content".equals(name)) post.content = new String(bytes, StandardCharsets.UTF_8);
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int start = i + key.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
