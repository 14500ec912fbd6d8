/*
 * Turns a recorded ride into a GPX 1.1 text and reads GPX text back into RecordPoint lists. save
 * loads the ride's points from RecordDB, writes one trkpt for each point and one wpt for each
 * start, finish or km point, and stores the text with FileUtil.writeRoute. Reading runs in order:
 * read turns a file into a string, getDocument parses it into a DOM, and parseTrakList or
 * parseWptList turns it into points through the shared parsePoints. deleteFile removes
 * <rideId>.gpx from the route folder and from the app route folder.
 */
package app.symevan.speedo.data.gps;

import android.content.Context;

import app.symevan.movie.util.FileUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.data.db.RecordDB;
import app.symevan.speedo.data.db.RecordPoint;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 주행 경로 GPX(1.1) 파일: <rideId>.gpx 저장, 읽기, 트랙(trkpt)과 웨이포인트(wpt) 파싱, 삭제.
 * trkpt 의 extensions 에 속도(speed)와 구간속도(lap)를 둔다 (상세 화면의 그래프).
 * 파일은 FileUtil.writeRoute 가 경로 폴더(못 쓰면 앱 route 폴더)에 쓴다.
 */
public class RecordFile {
    private Context context;

    public RecordFile(Context context) {
        this.context = context;
    }

    /**
     * 이번 주행의 포인트(RIDE_PATH)를 GPX 로 저장한다. 출발(1), 도착(2), km 지점(3)은 웨이포인트로도 쓴다.
     */
    public boolean save(RecordData data) {
        // When the ride has no points, no file is written and false is returned.
        ArrayList<RecordPoint> list = new RecordDB(context).selectPointList(data.getRideId(), 0);
        if (list.size() < 1) return false;

        // GPX times are UTC with a literal Z, so the formatter's zone is set to UTC here rather
        // than left as the device zone.
        SimpleDateFormat gpxTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        gpxTime.setTimeZone(TimeZone.getTimeZone("UTC"));
        StringBuilder wpt = new StringBuilder();
        StringBuilder trk = new StringBuilder();
        for (RecordPoint p : list) {
            // pos is shared by trkpt and wpt, so both carry the same position, elevation and time.
            // Locale.US keeps the decimal point a dot: a latitude of 37.5 is written as 37.500000.
            String pos = String.format(Locale.US, " lat=\"%.6f\" lon=\"%.6f\"><ele>%.2f</ele><time>%s</time>",
                    p.getX(), p.getY(), p.getZ(), gpxTime.format(new Date(p.getTime())));
            // Speed is written with one decimal place and lap as its raw text; parsePoints reads
            // both back for the graph.
            trk.append("<trkpt").append(pos).append(String.format(Locale.US, "<extensions><speed>%.1f</speed><lap>%s</lap></extensions>",
                    p.getSpeed(), p.getData())).append("</trkpt>\n");
            String type = p.getType();
            if (RecordPoint.POINT_START.equals(type) || RecordPoint.POINT_FINISH.equals(type) || RecordPoint.POINT_POINT.equals(type)) {
                // Start and finish waypoints get the fixed names START and FINISH, which
                // parseWptList turns back into types. A km point uses its title as its name.
                String name = RecordPoint.POINT_START.equals(type) ? "START" : RecordPoint.POINT_FINISH.equals(type) ? "FINISH" : p.getTitle();
                wpt.append("<wpt").append(pos).append("<name>").append(xml(name)).append("</name><desc>")
                        .append(xml(p.getTitle())).append("</desc></wpt>\n");
            }
        }
        // All wpt elements come before the trk, which is the element order the GPX 1.1 schema
        // sets.
        String gpx = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<gpx version=\"1.1\" creator=\"symevan\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n"
                + wpt
                + "<trk><name>" + xml(data.getTitle()) + "</name><trkseg>\n" + trk + "</trkseg></trk>\n"
                + "</gpx>\n";
        return FileUtil.writeRoute(context, data.getRideId(), gpx);
    }

    // 경로 폴더와 앱 route 폴더의 <rideId>.gpx 삭제
    public static void deleteFile(String rideId) {
        // Neither delete checks its result, and the copy in the app folder is tried only while
        // MainActivity.self is set.
        new File(FileUtil.checkRouteDir(), rideId + ".gpx").delete();
        if (MainActivity.self != null) FileUtil.getAppRouteFile(MainActivity.self, rideId).delete();
    }

    public static boolean isFileExist(String dir, String name) {
        return new File(dir, name).isFile();
    }

    // 파일 내용 (UTF-8), 없거나 못 읽으면 null
    public static String read(String dir, String name) {
        try {
            File file = new File(dir, name);
            // The whole file goes into one buffer whose size comes from file.length() cast to int.
            byte[] buf = new byte[(int) file.length()];
            FileInputStream fis = new FileInputStream(file);
            int n = 0;
            while (n < buf.length) n += fis.read(buf, n, buf.length - n);
            fis.close();
            return new String(buf, "UTF-8");
        } catch (Exception e) {
            MainActivity.err(e);
            return null;
        }
    }

    public static Document getDocument(String gpx) throws Exception {
        // Text with a DOCTYPE declaration is refused with an exception before it is parsed.
        if (gpx.contains("<!DOCTYPE")) throw new Exception("DOCTYPE is not supported in GPX");
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(gpx)));
    }

    // 트랙 포인트: X 위도, Y 경도, Z 고도
    public static ArrayList<RecordPoint> parseTrakList(Document doc) {
        return parsePoints(doc.getElementsByTagName("trkpt"));
    }

    // 웨이포인트: 이름이 START/FINISH 면 출발/도착, 그 밖은 경유지
    public static ArrayList<RecordPoint> parseWptList(Document doc) {
        ArrayList<RecordPoint> list = parsePoints(doc.getElementsByTagName("wpt"));
        // Types are set after parsing because waypoints carry only a name, and the type is worked
        // out from that title.
        for (RecordPoint p : list) p.setType(p.getTitle2Type());
        return list;
    }

    private static ArrayList<RecordPoint> parsePoints(NodeList nodes) {
        ArrayList<RecordPoint> list = new ArrayList<RecordPoint>();
        for (int i = 0; i < nodes.getLength(); i++) {
            Element e = (Element) nodes.item(i);
            RecordPoint p = new RecordPoint();
            // The index is the element's position in document order, counted separately for trkpt
            // and wpt.
            p.setIndex(i);
            // DOM getAttribute returns an empty string, not null, when lat or lon is missing.
            p.setX(e.getAttribute("lat"));
            p.setY(e.getAttribute("lon"));
            p.setZ(text(e, "ele"));
            p.setTitle(text(e, "name"));
            // 그래프의 속도와 구간속도 (다른 앱의 GPX 에는 없어 0)
            String speed = text(e, "speed"), lap = text(e, "lap");
            // A speed value that is not a number throws NumberFormatException out of the whole
            // parse.
            p.setSpeed(speed == null ? 0 : Float.parseFloat(speed));
            p.setData(lap == null ? "0" : lap);
            list.add(p);
        }
        return list;
    }

    // 자식 태그의 글, 없으면 null
    private static String text(Element e, String tag) {
        NodeList list = e.getElementsByTagName(tag);
        // getElementsByTagName searches every descendant, not only direct children, and the first
        // match wins. Its text is trimmed.
        return list.getLength() > 0 ? list.item(0).getTextContent().trim() : null;
    }

    private static String xml(String s) {
        if (s == null) return "";
        // & is replaced first so that the entities added after it are not escaped a second time.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
