package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the bicycle routing server that asynch.RouteRequest asks (a BRouter engine,
 * GET /brouter-engine/brouter?lonlats=lon,lat|lon,lat...&profile=...&format=geojson).
 * It answers a GeoJSON FeatureCollection whose track runs straight between the requested points,
 * with a point about every 50 m, its haversine length, time at 15 km/h and one message row per leg.
 * There is no elevation data: every point is at 0 m, so the ascend is 0.
 * A plain socket server: the app sends '|' unescaped, which com.sun.net.httpserver refuses.
 * start() runs it once per JVM on a free local port and sets -Dspeedo.route.host to it.
 */
public class RouteServer {
    static final double STEP = 50.0;            // 중간점 간격 (m)
    static final double SPEED = 15 / 3.6;       // 소요시간 계산 속도 (m/s)
    private static ServerSocket server;

    public static synchronized void start() throws IOException {
        if (server != null) return;
        server = Http.listen("route-server", RouteServer::serve);
        System.setProperty("speedo.route.host", "http://127.0.0.1:" + server.getLocalPort());
    }

    private static void serve(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
        String[] line = in.readLine().split(" ");   // GET /brouter-engine/brouter?... HTTP/1.1
        for (String h = in.readLine(); h != null && !h.isEmpty(); h = in.readLine()) ;
        String target = line[1];
        int code = 200;
        String body;
        if (!target.startsWith("/brouter-engine/brouter?")) {
            code = 404;
            body = "not found";
        } else {
            body = route(Http.query(target.substring(target.indexOf('?') + 1)).get("lonlats"));
            if (!body.startsWith("{")) code = 400;
        }
        byte[] bytes = body.getBytes("UTF-8");
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 " + code + (code == 200 ? " OK" : " Error") + "\r\nContent-Type: "
                + (code == 200 ? "application/json" : "text/plain") + "; charset=UTF-8\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
        out.write(bytes);
        out.flush();
    }

    /** The GeoJSON answer for "lon,lat|lon,lat...", or a plain-text position error. */
    static String route(String lonlats) {
        String[] pts = lonlats == null ? new String[0] : lonlats.split("\\|");
        if (pts.length < 2) return "lonlats: need at least 2 points";
        double[][] p = new double[pts.length][];
        for (int i = 0; i < pts.length; i++) {
            try {
                String[] xy = pts[i].split(",");
                p[i] = new double[]{Double.parseDouble(xy[0]), Double.parseDouble(xy[1])};
                if (Math.abs(p[i][0]) > 180 || Math.abs(p[i][1]) > 90) throw new NumberFormatException();
            } catch (RuntimeException e) {
                return (i == 0 ? "from-position" : "to-position") + " not mapped in existing datafile";
            }
        }
        StringBuilder coords = new StringBuilder();
        StringBuilder msgs = new StringBuilder("[\"Longitude\",\"Latitude\",\"Elevation\",\"Distance\",\"CostPerKm\",\"ElevCost\","
                + "\"TurnCost\",\"NodeCost\",\"InitialCost\",\"WayTags\",\"NodeTags\",\"Time\"]");
        double total = 0;
        for (int i = 0; i + 1 < p.length; i++) {
            double d = Http.meters(p[i][0], p[i][1], p[i + 1][0], p[i + 1][1]);
            int n = Math.max(1, (int) Math.ceil(d / STEP));
            for (int k = 0; k < n; k++) {
                point(coords, p[i][0] + (p[i + 1][0] - p[i][0]) * k / n, p[i][1] + (p[i + 1][1] - p[i][1]) * k / n);
            }
            total += d;
            // 구간 끝점: 구간 거리, 꺾이는 각도(도), 누적 시간
            int turn = i + 2 < p.length ? (int) Math.round(Math.abs(angle(bearing(p[i], p[i + 1]) - bearing(p[i + 1], p[i + 2])))) : 0;
            msgs.append(String.format(Locale.US, ",[\"%d\",\"%d\",\"0\",\"%d\",\"1000\",\"0\",\"%d\",\"0\",\"0\",\"highway=cycleway\",\"\",\"%d\"]",
                    Math.round(p[i + 1][0] * 1e6), Math.round(p[i + 1][1] * 1e6), Math.round(d), turn, Math.round(total / SPEED)));
        }
        point(coords, p[p.length - 1][0], p[p.length - 1][1]);
        long length = Math.round(total);
        return "{\"type\":\"FeatureCollection\",\"features\":[{\"type\":\"Feature\",\"properties\":{"
                + "\"creator\":\"standin\",\"name\":\"brouter_0\",\"track-length\":\"" + length + "\","
                + "\"filtered ascend\":\"0\",\"plain-ascend\":\"0\",\"total-time\":\"" + Math.round(total / SPEED) + "\","
                + "\"cost\":\"" + length + "\",\"messages\":[" + msgs + "]},"
                + "\"geometry\":{\"type\":\"LineString\",\"coordinates\":[" + coords + "]}}]}";
    }

    private static void point(StringBuilder sb, double lon, double lat) {
        if (sb.length() > 0) sb.append(',');
        sb.append(String.format(Locale.US, "[%.6f,%.6f,0.0]", lon, lat));
    }

    /** Compass bearing from a to b (lon,lat), in degrees. */
    private static double bearing(double[] a, double[] b) {
        double la1 = Math.toRadians(a[1]), la2 = Math.toRadians(b[1]), dl = Math.toRadians(b[0] - a[0]);
        return Math.toDegrees(Math.atan2(Math.sin(dl) * Math.cos(la2),
                Math.cos(la1) * Math.sin(la2) - Math.sin(la1) * Math.cos(la2) * Math.cos(dl)));
    }

    /** An angle folded into -180..180. */
    private static double angle(double a) {
        return ((a % 360) + 540) % 360 - 180;
    }
}
