/*
 * Converts between epoch milliseconds, fixed-width date strings such as yyyyMMdd or yyMMddkkmmss,
 * and second counts shown as hh:mm:ss. Parsing goes through SimpleDateFormat or fixed substring
 * positions, and formatting goes through Android's DateFormat in the device's local time zone.
 * Several parsers swallow failures and fall back to 0, an empty string or the input itself.
 * getCallDay, the Calendar-based helpers and the substring parsers let malformed input throw.
 */
package app.symevan.movie.util;

import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtil {
    /**
     * Parses "yy.MM.dd kk:mm:ss" in the default time zone into epoch milliseconds; any failure
     * yields 0.
     */
    public static long getDateTime(String date) {
        long ret = 0;
        try {
            SimpleDateFormat s = new SimpleDateFormat("yy.MM.dd kk:mm:ss");
            Date d = s.parse(date);
            ret = d.getTime();
        } catch (Exception e) {
        }
        return ret;
    }
    /**
     * Drops the sign, then adds an hour only when the leftover minutes exceed 30, ignoring
     * seconds: 5430 (1h 30m 30s) gives "1", while 5460 gives "2".
     */
    public static String getTimeHour(int sec) {
        if( sec < 0 ) {
            sec *= -1;
        }
        int hour = sec / 60 / 60;
        int min = (sec % 3600) / 60;
        if( min > 30 ) {
            hour ++;
        }
        return String.valueOf(hour);
    }
    /**
     * Reads "hh:mm:ss" by fixed positions into seconds, e.g. "01:02:03" gives 3723; the separators
     * are never checked, non-digits throw, and null or shorter input gives 0.
     */
    public static int getTimeInt(String sTime) {
        int time = 0;
        if( sTime != null && sTime.length() >= 8 ) {
            // 0 73:20:20
            if( sTime.length() > 8 ) {
                // Longer input keeps only its last eight characters.
                sTime = sTime.substring(sTime.length()-8);
            }
            // Hours are not capped, so "73:20:20" gives 264020.
            time += Integer.parseInt(sTime.substring(0,2)) * 60 * 60;
            time += Integer.parseInt(sTime.substring(3,5)) * 60;
            time += Integer.parseInt(sTime.substring(6,8));
        }
        return time;
    }

    public static String getGpxTimeFormat(long time) {
        return DateFormat.format("yyyy-MM-ddTkk:mm:ssZ",  time).toString();
    }
    public static String getTimeFormat(long time) {
        return DateFormat.format("yy.MM.dd kk.mm",  time).toString();
    }

    /**
     * Reparses a compact yyMMddkkmmss stamp and renders it with the caller's DateFormat pattern;
     * on failure the exception is logged and "" is returned.
     */
    public static String getDateTimeFormat(String formatDate, String format) {
        String sRet = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMddkkmmss");
            Date mDate = simpleDateFormat.parse(formatDate);
            long mDateTime = mDate.getTime();
            LogUtil.log("DATEUTIL", "STR["+formatDate+"]" + mDateTime);
            sRet = DateFormat.format(format, mDateTime).toString();
        } catch (Exception e) {
            LogUtil.exception("null", e);
            sRet = "";
        }
        return sRet;
    }

    public static String getGpxCurrentTime() {
        long time = System.currentTimeMillis();
        return DateFormat.format("yyyy-MM-ddTkk:mm:ssZ",  time).toString();
    }

    public static String getCurrentTimeFormat() {
        return getCurrentTimeFormat("yy.MM.dd kk:mm");
    }

    public static String getCurrentTimeFormat(String format) {
        long time = System.currentTimeMillis();
        return DateFormat.format(format,  time).toString();
    }

    public static String getCurrentDate(String format) {
        long time = System.currentTimeMillis();
        return DateFormat.format(format, time).toString();
    }

    public static String getCurrentDate() {
        long time = System.currentTimeMillis();
        return DateFormat.format("yyyyMMdd",  time).toString();
    }

    public static String getCurrentHour() {
        long time = System.currentTimeMillis();
        return DateFormat.format("kk:mm:ss",  time).toString();
    }

    public static String getNowDateTime() {
        long time = System.currentTimeMillis();
        return DateFormat.format("yyyyMMddkkmmss",  time).toString();
    }

    /**
     * Whole days from startDate to endDate, both yyyyMMdd: the millisecond gap divided by
     * 86,400,000 and truncated toward zero. The result is negative when endDate is earlier, and 0
     * for null, empty or unparsable input.
     */
    public static long getDayDiffer(String startDate, String endDate) {
        long ret = 0;

        if (startDate != null && startDate.length() >= 1 &&
                endDate != null && endDate.length() >= 1) {
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
                Date start = formatter.parse(startDate);
                Date end = formatter.parse(endDate);

                //시간을 long 타입으로 변환
                long startTime = start.getTime();
                long endTime = end.getTime();

                // 일 수로 차이를 구한다.
                ret = (endTime - startTime)/ (24*60*60*1000);

            } catch (Exception e) {
            }
        }

        return ret;
    }

    /**
     * Today is reparsed through the same format so both sides sit at local midnight. The final +1
     * makes today count as 1 and yesterday as 2, and a parse failure leaves value at 1, so the
     * method returns 2.
     */
    public static int getDateDiffer(String sDay) {
        int value = 1;
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Date fromDate = null;
        try {
            fromDate = format.parse(sDay);
            long diffSec = (format.parse(DateUtil.getCurrentDate()).getTime() - fromDate.getTime()) / 1000; //초 차이
            long diffDays = diffSec / (24 * 60 * 60); //일자수 차이
            value = (int)diffDays;
        } catch (Exception e) {
            LogUtil.err(e);
        }
        return value + 1;
    }

    /**
     * Moves a yyyyMMdd string by i days, with negative i going back; GregorianCalendar carries
     * overflow into month and year, and month and day are padded back to two digits. Short or
     * non-numeric input throws.
     */
    public static String getCallDay(String nowDate, int i) throws Exception {
    	String y,m,d;
    	y = nowDate.substring(0,4);
    	m = nowDate.substring(4,6);
    	d = nowDate.substring(6,8);
    	
    	GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(y), Integer.parseInt(m)-1, Integer.parseInt(d));
    	
		gc.add(Calendar.DATE, i);
		y = String.valueOf(gc.get(Calendar.YEAR));
		m = String.valueOf(gc.get(Calendar.MONTH) + 1);
		d = String.valueOf(gc.get(Calendar.DATE));
		if( m.length() == 1 ) m = "0" + m;
		if( d.length() == 1 ) d = "0" + d;
		
		return y+m+d;
    }
    
    /**
     * 해당월의 마지막 날짜를 구한다
     * @param syyyymmdd
     * @return
     */
    public static int getMonthLastDay(String syyyymmdd) {
    	Calendar cal = Calendar.getInstance();
    	
    	cal.set(Calendar.YEAR, Integer.parseInt(syyyymmdd.substring(0, 4)));
    	// Calendar months are zero-based, hence the -1; the time of day left from getInstance does
    	// not affect the month length returned below.
    	cal.set(Calendar.MONTH, Integer.parseInt(syyyymmdd.substring(4, 6)) -1);
    	cal.set(Calendar.DATE, Integer.parseInt(syyyymmdd.substring(6, 8)));
    	
    	return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
    
    /**
     * 요일
     * @param syyyymmdd
     * @return
     */
    public static int getWeekLastDay(String syyyymmdd) {
    	Calendar cal = Calendar.getInstance();
    	
    	cal.set(Calendar.YEAR, Integer.parseInt(syyyymmdd.substring(0, 4)));
    	cal.set(Calendar.MONTH, Integer.parseInt(syyyymmdd.substring(4, 6)) -1);
    	cal.set(Calendar.DATE, Integer.parseInt(syyyymmdd.substring(6, 8)));
    	
    	// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
    	return cal.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Drops the first two characters of yyyyMM or yyyyMMdd to give "yy.MM" or "yy.MM.dd"; null, or
     * four characters or fewer, comes back unchanged.
     */
    public static String getDateFormat(String string) {
    	if( string!= null && string.length() > 4 ) {
    		if( string.length() <= 6 ) {
    			return string.substring(2,4) + "." + string.substring(4,6);
    		} else {
    			return string.substring(2,4) + "." + string.substring(4,6) + "." + string.substring(6,8);
    		}
    	} else {
    		return string;
    	}
    }


    /**
     * Dots the first six characters as "xx.xx.xx" and drops the rest; null or shorter input is
     * returned unchanged.
     */
    public static String getYYMMDD(String real_date) {
		String ret = real_date;
		if( ret != null && ret.length() >= 6 ) {
			ret = ret.substring(0, 2) + "." + ret.substring(2, 4) + "." + ret.substring(4, 6);
		}
    	
		return ret;
	}

    public static String getDateFormat(Date date) {
        return DateFormat.format("yy.MM.dd kk:mm:ss", date).toString();
    }
    public static String getDateFormat(long date) {
    	return DateFormat.format("yy.MM.dd kk:mm:ss", date).toString();
    }
    public static String getDateFormat(long date, String format) {
        return DateFormat.format(format, date).toString();
    }

	/**
	 * Turns signed seconds into [-]hh:mm:ss, each part padded to at least two digits and hours not
	 * capped: 3725 gives "01:02:05", -61 gives "-00:01:01".
	 */
	public static String getTimeStr(int time) {
		String ret = "";

		if( time < 0 ) {
			time *= -1;
			ret = "-";
		}

		int hour = time / 60 / 60;
		int min = (time % 3600 ) / 60;
		int sec = (time % 3600 ) % 60;

		ret += hour < 10 ? "0" + hour : hour;
		ret += ":";

		ret += min < 10 ? "0" + min : min;
		ret += ":";
		ret +=  sec < 10 ? "0" + sec : sec;

		return ret;
	}
	/**
	 * Seconds are truncated, so 3725 gives "01:02".
	 */
	public static String getTimeShortStr(int time) {
		String ret = "";

		if( time < 0 ) {
			time *= -1;
			ret = "-";
		}

		int hour = time / 60 / 60;
		int min = (time % 3600 ) / 60;

		ret += hour < 10 ? "0" + hour : hour;
		ret += ":";

		ret += min < 10 ? "0" + min : min;

		return ret;
	}

	/**
	 * Needs exactly five characters "aa:bb" and returns aa*60 + bb, so "01:30" gives 90; any other
	 * length gives 0.
	 */
	public static int getTimeShortInt(String sTime) {
        int t = 0;
        if( sTime != null && sTime.length() == 5 ) {
            t += Integer.parseInt(sTime.substring(0,2)) * 60;
            t += Integer.parseInt(sTime.substring(3,5));
        }
        return t;
    }

    /**
     * A six-character hhmmss string becomes "hh:mm:ss"; null or any other length gives "-".
     */
    public static String getStrTime(String time) {
    	String ret = "-";
    	if( time != null && time.length() == 6 ) {
    		//h=12, i=00, s=08
    		ret = time.substring(0, 2) + ":" + time.substring(2, 4) + ":" + time.substring(4);
    	}
    	return ret;
    }
}
