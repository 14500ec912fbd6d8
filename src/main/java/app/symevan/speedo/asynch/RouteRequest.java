/*
 * Asks a routing service at a configurable host for a route through given points and parses the
 * GeoJSON reply into a RouteData object. The getRoute overloads build a lonlats query from at
 * least two points, pick a wet or dry trekking profile and queue the request through the inherited
 * onRequest, registering this object as listener. onComplete then fills the shared routeData with
 * the track length, the coordinate list and the turn messages, which callers read through
 * getResult once the reply has been handled.
 */
package app.symevan.speedo.asynch;

import android.content.Context;
import android.os.Handler;

import app.symevan.speedo.MainActivity;
import app.symevan.speedo.data.db.RecordPoint;
import app.symevan.speedo.navi.RouteData;
import app.symevan.speedo.ride.RidePoint;

import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteRequest extends AsynchRequest implements RequestListener {
    public static final int TYPE_ROUTE = 11000;
    public static final int ROUTE_WET = 1;
    public static final int ROUTE_DRY = 2;
    /**
     * Read from the speedo.route.host system property, falling back to the default; url below is
     * built from it once per instance.
     */
    public static final String HOST = System.getProperty("speedo.route.host", "https://bikerouter.de"); // 경로 서버 (설정)
    private String url = HOST + "/brouter-engine/brouter?alternativeidx=0&format=geojson";
    private Context context;
    private Handler handler;
    /**
     * One RouteData per request object, filled by every reply this instance handles and returned
     * as is by getResult.
     */
    private RouteData routeData  = new RouteData();
    public RouteRequest(Context context, Handler handler) {
        super(handler);
        this.handler = handler;
        this.context = context;
    }

    /**
     * Needs at least two points and joins them as getY,getX pairs separated by '|' with the wet
     * profile; points (Y 127.0, X 37.5) and (Y 127.1, X 37.6) give lonlats=127.0,37.5|127.1,37.6.
     * Unlike the ArrayList overload it does not store the way in routeData.
     */
    public void getRoute(Vector<RecordPoint> lonLatList) {
        if(lonLatList == null || lonLatList.size() < 2) {
            MainActivity.showText("경로");
            return;
        }

        String lonLatStr = "&profile=Trekking-LCR-wet&lonlats=";

        for(int i = 0 ; i < lonLatList.size() ; i++) {
            lonLatStr += lonLatList.get(i).getY() + "," + lonLatList.get(i).getX() + "|";
        }

        // Drops the trailing '|' that the loop leaves after the last pair.
        lonLatStr = lonLatStr.substring(0, lonLatStr.length() - 1);



        // Passes 30000 (3000 * 10) as a fourth argument, which the ArrayList overload omits.
        onRequest(TYPE_ROUTE, url+ lonLatStr, null, 3000 * 10);
        setRequestListener(this);
    }

    /**
     * Skips null array entries, so only non-null points count toward the two-point minimum checked
     * by the overload it calls.
     */
    public void getRoute(int route, RidePoint[] lonlatArr) {
        ArrayList<RidePoint> lonLatList = new ArrayList<>();

        for(int i = 0 ; i < lonlatArr.length ; i++) {
            RidePoint p = lonlatArr[i];
            if (p != null) {
                lonLatList.add(p);
            }
        }

        getRoute(route, lonLatList);
    }


    public void getRoute(int route, ArrayList<RidePoint> lonLatList) {
        if(lonLatList == null || lonLatList.size() < 2) {
            MainActivity.showText("경로 정보가 없습니다.");
            return;
        }

        // Stores the requested way points before the request is sent, so routeData holds them even
        // if the reply later fails.
        routeData.setWay(lonLatList);

        String lonLatStr = "&lonlats=";

        for(int i = 0 ; i < lonLatList.size() ; i++) {
            // Same joining as the Vector overload, but with getLox and getLay in that order.
            lonLatStr += lonLatList.get(i).getLox() + "," + lonLatList.get(i).getLay() + "|";
        }

        lonLatStr = lonLatStr.substring(0, lonLatStr.length() - 1);

        // Only ROUTE_WET selects the wet profile; ROUTE_DRY and any other value get the dry one.
        if(route == ROUTE_WET) {
            lonLatStr += "&profile=Trekking-LCR-wet";
        } else {
            lonLatStr += "&profile=Trekking-LCR-dry";
        }

        onRequest(TYPE_ROUTE, url+ lonLatStr, null);
        setRequestListener(this);
    }

    public RouteData getResult() {
        return this.routeData;
    }

    @Override
    public void onComplete(int cmd, String msg) {
        
        try {
            if (msg != null && msg.length() >= 1) {
                // Plain-text replies starting with from-position or to-position are shown as an
                // alert and not parsed further.
                if(msg.startsWith("from-position")) {
                    MainActivity.alert(context, "좌표 오류", "시작 또는 경유지를 도로 상의 좌표로 선택하세요");
                    return;
                } else if(msg.startsWith("to-position")) {
                    MainActivity.alert(context, "좌표 오류", "도착지를 도로 상의 좌표로 선택하세요");
                    return;
                }

                JSONObject rootJson = new JSONObject(msg);
                // A missing key makes getString or getJSONArray throw JSONException, which the
                // outer catch turns into the generic analysis error.
                if(!"FeatureCollection".equals(rootJson.getString("type"))) {
                    exception(new Exception("경로 정보가 잘못되었습니다."));
                    return;
                }
                JSONArray featuresJsonArr = rootJson.getJSONArray("features");
                if(featuresJsonArr == null || featuresJsonArr.length() < 1) {
                    exception(new Exception("경로 정보가 잘못되었습니다."));
                    return;
                }

                JSONObject featureJson = featuresJsonArr.getJSONObject(0);
                // properties and geometry are read as strings and parsed again into objects.
                JSONObject propertiesJson = new JSONObject(featureJson.getString("properties"));
                MainActivity.log(this, "DISTANCE" + propertiesJson.getString("track-length"));
                routeData.setDistance(propertiesJson.getString("track-length"));

                JSONObject geometryJson = new JSONObject(featureJson.getString("geometry"));
                JSONArray coordinatesJsonArr = geometryJson.getJSONArray("coordinates");

                if(coordinatesJsonArr == null || coordinatesJsonArr.length() < 1) {
                    exception(new Exception("경로 정보가 잘못되었습니다."));
                    return;
                }

                routeData.getStartWay();
                // Each coordinate is expected as [lon, lat, alt]; a missing altitude leaves alt at
                // 0 while lox and lay keep their values, and the point is still added with index
                // i.
                for(int i = 0 ; i < coordinatesJsonArr.length() ; i++) {
                    JSONArray xy = coordinatesJsonArr.getJSONArray(i);
                    String lox = null;
                    String lay = null;
                    String alt = "0";
                    try {
                        lox = xy.getString(0);
                        lay = xy.getString(1);
                        alt = xy.getString(2);
                    } catch (JSONException e) {
                        MainActivity.log(this, "ERR POINT[" + i + "][" + lox + "][" + lay + "][0]");
                    }

                    routeData.addRoute(i, lox, lay, alt);
                }
                MainActivity.log(this, "COORDINATE LIST SIZE["+routeData.getRoute().size()+"]");


                // getJSONArray throws when messages is absent, so that case ends in the outer
                // catch rather than the early return below.
                JSONArray messagesJsonArr = propertiesJson.getJSONArray("messages");
                if(messagesJsonArr == null || messagesJsonArr.length() < 1) {
                    return;
                }

                // the first message row is the header
                MainActivity.log(this, "ROOT MSG LENGTH [" + (messagesJsonArr.length() - 1) +"]");
                
                // Starts at 1 to skip the header row, so message row i becomes point i-1; columns
                // 0, 1, 3, 6, 7, 9 and 10 are read in that order, and a missing column leaves it
                // and every later one null.
                for(int i = 1 ; i < messagesJsonArr.length() ; i++) {
                    JSONArray ptJsonArr = messagesJsonArr.getJSONArray(i);
                    String lox = null;
                    String lay = null;
                    String next = null;
                    String turn = null;
                    String node = null;
                    String wayTags = null;
                    String nodeTags = null;
                    try {
                        lox = ptJsonArr.getString(0);
                        lay = ptJsonArr.getString(1);
                        next = ptJsonArr.getString(3);
                        turn = ptJsonArr.getString(6);
                        node = ptJsonArr.getString(7);
                        wayTags = ptJsonArr.getString(9);
                        nodeTags = ptJsonArr.getString(10);
                    } catch (JSONException e) {
                        MainActivity.log(this, "ERR POINT[" + (i - 1) + "][" + lox + "][" + lay + "][" + next + "]");
                    }

                    routeData.addPoint(i-1 ,lox, lay, next, turn, node, wayTags, nodeTags);

                }
                
                // Runs only after all coordinates and message points are added, and is skipped
                // when messages is empty.
                routeData.compareRoutePoint();
                routeData.compareRouteWay();

                MainActivity.log(this, "ROOT LIST SIZE["+routeData.getPointLength()+"]");

            } else {
                // A null or empty reply is reported as a failure through the inherited exception
                // method.
                exception(new Exception("경로 정보를 가져올 수 없습니다."));
            }
        } catch (Exception e) {
            // Any parse error is logged and replaced by a generic route analysis error.
            MainActivity.err(e);
            exception(new Exception("경로 분석 오류"));
        }
    }

    /**
     * Left empty, so failures delivered through this callback are dropped.
     */
    @Override
    public void onException(Exception e) {

    }
}
