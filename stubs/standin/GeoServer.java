package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Naver reverse-geocoding server that asynch.NaverGeoRequest asks:
 * GET /map-reversegeocode/v2/gc?coords=lon,lat&output=json answers the area (시/도, 시/군/구, 동)
 * whose centre in stubs/standin/areas.csv is nearest, in the reply shape of that service
 * (status, results[].region.area0..area4.name). Bad coords give status code 100.
 * start() runs it once per JVM on a free local port and sets -Dspeedo.geo.host to it.
 */
public class GeoServer {
    private static HttpServer server;
    private static final List<String[]> areas = new ArrayList<>();

    public static synchronized void start() throws IOException {
        if (server != null) return;
        for (String line : Files.readAllLines(Paths.get("stubs/standin/areas.csv"), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && line.contains(",")) areas.add(line.split(","));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/map-reversegeocode/v2/gc", ex -> {
            Map<String, String> q = Http.query(ex.getRequestURI().getRawQuery());
            String[] area;
            try {
                String[] xy = q.get("coords").split(",");
                area = nearest(Double.parseDouble(xy[0]), Double.parseDouble(xy[1]));
            } catch (RuntimeException e) {
                Http.send(ex, 400, "{\"status\":{\"code\":100,\"name\":\"invalid request\",\"message\":\"invalid coords\"},\"results\":[]}");
                return;
            }
            Http.send(ex, 200, "{\"status\":{\"code\":0,\"name\":\"ok\",\"message\":\"done\"},\"results\":[{\"name\":\"admcode\","
                    + "\"region\":{\"area0\":{\"name\":\"kr\"},\"area1\":{\"name\":" + Http.str(area[0]) + "},\"area2\":{\"name\":"
                    + Http.str(area[1]) + "},\"area3\":{\"name\":" + Http.str(area[2]) + "},\"area4\":{\"name\":\"\"}}}]}");
        });
        server.start();
        System.setProperty("speedo.geo.host", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    static String[] nearest(double lon, double lat) {
        String[] best = null;
        double min = Double.MAX_VALUE;
        for (String[] a : areas) {
            double d = Http.meters(lon, lat, Double.parseDouble(a[4]), Double.parseDouble(a[3]));
            if (d < min) {
                min = d;
                best = a;
            }
        }
        return best;
    }
}
