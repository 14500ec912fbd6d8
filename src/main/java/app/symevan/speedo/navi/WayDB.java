/*
 * Reads and writes the WAY table of saved places through DBUtil, turning the INX, WAY, LAT, LNG,
 * NAME and ADDR columns into RidePoint objects. The WAY value splits the rows into two groups:
 * under 10 for the recent list, and 10 and above for favorites. Rewriting WAY and REG_TIME moves a
 * row between the groups or reorders it. Each method opens its own DBUtil and closes it when done.
 * Statements are built by joining strings, with single quotes doubled inside text values.
 */
package app.symevan.speedo.navi;

import android.content.Context;
import android.database.Cursor;

import app.symevan.speedo.MainActivity;
import app.symevan.speedo.data.db.DBUtil;
import app.symevan.speedo.ride.RidePoint;

import java.util.ArrayList;
import java.util.Map;

public class WayDB {

    private Context context ;
    private String errMsg = null;

    public WayDB(Context context) {
        this.context = context ;
    }


    public ArrayList<RidePoint> getResentList() {
        return getResentList(10);
    }
    /**
     * Lists the newest REG_TIME first. A limit of 0 or less drops the LIMIT clause and returns
     * every recent row. After a query error, MainActivity.err logs it and the rows read so far are
     * returned.
     */
    public ArrayList<RidePoint> getResentList( int limit ) {
        ArrayList<RidePoint> list = new ArrayList<RidePoint>() ;
        StringBuffer sql = new StringBuffer()
                .append("SELECT INX , WAY , LAT , LNG , NAME , ADDR FROM WAY " )
                .append(" WHERE 1=1 AND WAY < 10 ")
                .append(" ORDER BY REG_TIME DESC ") ;
        if( limit > 0 )
            sql.append( "LIMIT " + limit)  ;
        sql.append(";");
        DBUtil dbUtil = null ;
        Cursor cursor = null ;
        try {
            dbUtil = new DBUtil(context);
            cursor = dbUtil.select(sql.toString());
            while (cursor.moveToNext()) {
                RidePoint point = new RidePoint() ;
                point.setWayInx(cursor.getInt(0));
                point.setWay(cursor.getInt(1));
                point.setLay(cursor.getDouble(2));
                point.setLox(cursor.getDouble(3));
                point.setWayName(cursor.getString(4));
                point.setWayAddress(cursor.getString(5));
                list.add(point) ;
            }
        }catch (Exception e){
            MainActivity.err(e); ;
        }finally {
            // The cursor is still null if select threw, which is why its close has a try of its
            // own.
            try {cursor.close();}catch (Exception e){};
            dbUtil.close();
        }
        return list ;
    }

    public ArrayList<RidePoint> getFavorityList() {
        return getFavorityList(10);
    }

    /**
     * Sorts by WAY value and then newest first, so a lower favorite value comes first whatever its
     * time.
     */
    public ArrayList<RidePoint> getFavorityList( int limit ) {
        ArrayList<RidePoint> list = new ArrayList<RidePoint>() ;
        StringBuffer sql = new StringBuffer()
                .append("SELECT INX , WAY , LAT , LNG , NAME , ADDR FROM WAY " )
                .append(" WHERE 1=1 AND WAY >=10 ")
                .append(" ORDER BY WAY ASC , REG_TIME DESC ") ;
        if( limit > 0 )
            sql.append( " LIMIT " + limit)  ;
        sql.append(";");
        DBUtil dbUtil = null ;
        Cursor cursor = null ;
        try {
            dbUtil = new DBUtil(context);
            cursor = dbUtil.select(sql.toString());
            while (cursor.moveToNext()) {
                RidePoint point = new RidePoint() ;
                point.setWayInx(cursor.getInt(0));
                point.setWay(cursor.getInt(1));
                point.setLay(cursor.getDouble(2));
                point.setLox(cursor.getDouble(3));
                point.setWayName(cursor.getString(4));
                point.setWayAddress(cursor.getString(5));
                list.add(point) ;
            }
        }catch (Exception e){
            MainActivity.err(e); ;
        }finally {
            try {cursor.close();}catch (Exception e){};
            dbUtil.close();
        }
        return list ;
    }


    /**
     * Returns the latest row whose WAY equals wayType exactly, or null when there is none or the
     * query fails.
     */
    public RidePoint getWapPoint( int wayType  ) {
        RidePoint point = null ;
        StringBuffer sql = new StringBuffer()
                .append("SELECT INX , WAY , LAT , LNG , NAME , ADDR FROM WAY " )
                .append(" WHERE 1=1 AND WAY=" + wayType)
                .append(" ORDER BY REG_TIME DESC ")
                .append( " LIMIT 1")  ;
        sql.append(";");
        DBUtil dbUtil = null ;
        Cursor cursor = null ;
        try {
            dbUtil = new DBUtil(context);
            cursor = dbUtil.select(sql.toString());
            while (cursor.moveToNext()) {
                point = new RidePoint() ;
                point.setWayInx(cursor.getInt(0));
                point.setWay(cursor.getInt(1));
                point.setLay(cursor.getDouble(2));
                point.setLox(cursor.getDouble(3));
                point.setWayName(cursor.getString(4));
                point.setWayAddress(cursor.getString(5));
            }
        }catch (Exception e){
            MainActivity.err(e); ;
        }finally {
            try {cursor.close();}catch (Exception e){};
            dbUtil.close();
        }
        return point ;
    }




    /**
     * Returns false when building or running the INSERT throws, otherwise true. INX and REG_TIME
     * are not written here. String.valueOf turns a null name or address into the text "null".
     * Quote doubling sends a text like it's as 'it''s', which stores it's.
     */
    public boolean insertWay(RidePoint point  ) {
        boolean result = false ;
        DBUtil dbUtil = null ;
        try {
            dbUtil = new DBUtil(context);
            StringBuffer sql = new StringBuffer() ;
            sql.append("INSERT INTO WAY ")
                    .append("( WAY , LAT , LNG , NAME , ADDR  ) VALUES ") ;
            sql.append("( ");
            sql.append(point.getWay() + ",");
            sql.append(point.getLay() + ",");
            sql.append(point.getLox() + ",");
            // 작은따옴표는 SQL 문자열 안에서 두 번 써서 이스케이프
            sql.append("'" + String.valueOf(point.getWayName()).replace("'", "''") + "',");
            sql.append("'" + String.valueOf(point.getWayAddress()).replace("'", "''") + "'");
            sql.append(");");
            dbUtil.execute(sql.toString());
        } catch (Exception e) {
            return result;
        } finally {
            dbUtil.close();
        }
        return true ;
    }

    /**
     * Sets the group value and stamps REG_TIME with the current time, which puts the row first in
     * any list ordered by REG_TIME DESC.
     */
    public boolean updateFavority( int inx, int way) {
        boolean result = false ;
        DBUtil dbUtil = null ;
        try {
            dbUtil = new DBUtil(context);
            StringBuffer sql = new StringBuffer() ;
            sql.append("UPDATE WAY ");
            sql.append(" SET WAY=" + way);
            sql.append(" , REG_TIME=CURRENT_TIMESTAMP") ;
            sql.append(" WHERE INX=" + inx + ";");
            dbUtil.execute(sql.toString());
        } catch (Exception e) {
            return result;
        } finally {
            dbUtil.close();
        }
        return true ;
    }



    /**
     * Changes only NAME; REG_TIME stays, so a rename does not reorder the lists.
     */
    public boolean updateName( int inx, String name) {
        boolean result = false ;
        DBUtil dbUtil = null ;
        try {
            dbUtil = new DBUtil(context);
            StringBuffer sql = new StringBuffer() ;
            sql.append("UPDATE WAY ");
            sql.append(" SET NAME='" + String.valueOf(name).replace("'", "''") + "' ");
            sql.append(" WHERE INX=" + inx + ";");
            dbUtil.execute(sql.toString());
        } catch (Exception e) {
            return result;
        } finally {
            dbUtil.close();
        }
        return true ;
    }

    /**
     * Each element must be a Map holding a "check" String and a "key". Only entries whose check is
     * "1" are deleted. An element that is not a Map, has a check that is not a String, or whose
     * DELETE throws is skipped without ending the loop. The count is of statements run, not of
     * rows removed.
     */
    public int delete( ArrayList list ) {
        int count = 0 ;
        DBUtil dbUtil = new DBUtil(context);
        for(int i = 0 ; i < list.size() ; i++ ) {
            try {
                Map map = (Map) list.get(i);
                String check = (String) map.get("check");
                if ("1".equals(check)) {
                    StringBuffer sql = new StringBuffer()
                            .append("DELETE FROM WAY WHERE ")
                            .append("INX=" + map.get("key") +  ";");
                    dbUtil.execute(sql.toString());
                    count++ ;
                }
            }catch (Exception e){}
        }
        dbUtil.close();
        return count ;
    }


    /*
     * 최신순으로 특정 카운트 만 남기고 삭제
     */
    public boolean deleteRow( int  limit )
    {

        // Keeps the limit highest INX values among rows with WAY under 10 and deletes the rest of
        // that group; favorites are never touched. With 15 recent rows and limit 10, the five
        // lowest INX go. The order is by INX, not by REG_TIME.
        DBUtil dbUtil = new DBUtil(context);
        StringBuffer sql = new StringBuffer()
                .append(" DELETE FROM WAY ")
                .append( " WHERE WAY < 10")
                .append(" AND INX NOT IN (")
                .append("    SELECT INX FROM WAY ")
                .append( " WHERE WAY < 10")
                .append( "   ORDER BY INX DESC")
                .append( " LIMIT " + limit)
                .append( " );");
        boolean result = false ;
        try {
            dbUtil.execute(sql.toString());
            result = true ;
        }catch (Exception e){}
        dbUtil.close();
        return result ;
    }


    /**
     * Removes the row with this INX. true means only that execute did not throw, even if no row
     * matched.
     */
    public boolean delete( int key) {

        DBUtil dbUtil = new DBUtil(context);
            StringBuffer sql = new StringBuffer()
                    .append("DELETE FROM WAY WHERE ")
                    .append("INX=" + key +  ";");
        boolean result = false ;
        try {
            dbUtil.execute(sql.toString());
            result = true ;
        }catch (Exception e){}
        dbUtil.close();
        return result ;
    }

    /**
     * Removes every row whose WAY equals the given value, recent or favorite.
     */
    public boolean deleteWay( int way) {

        DBUtil dbUtil = new DBUtil(context);
            StringBuffer sql = new StringBuffer()
                    .append("DELETE FROM WAY WHERE ")
                    .append("WAY=" + way+  ";");
        boolean result = false ;
        try {
            dbUtil.execute(sql.toString());
            result = true ;
        }catch (Exception e){}
        dbUtil.close();
        return result ;
    }
}
