/*
 * Static helpers that convert between date and time strings in several fixed patterns, epoch
 * milliseconds and second counts. Date strings are yyyyMMdd or yy.MM.dd variants, and time strings
 * are colon-separated fields. Parsing helpers mostly swallow errors and return a fallback, while
 * the substring-based ones throw on short or non-numeric input. Formatting goes through
 * android.text.format.DateFormat in the device's default time zone, except the GPX form, which is
 * UTC.
 */
package app.symevan.speedo.util;

import android.text.format.DateFormat;

import app.symevan.speedo.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {
    public static long getDateTime(String dateTime) {
        try {
            // Parsed in the default locale and time zone; any failure, null included, returns 0.
            SimpleDateFormat sdf = new SimpleDateFormat("yy.MM.dd kk:mm:ss");
            Date date = sdf.parse(dateTime);
            return date.getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Hours from seconds, rounding up only when the leftover minutes exceed 30: 5400 s (1h30m)
     * gives "1", 5460 s (1h31m) gives "2". The sign is dropped and seconds are ignored.
     */
    public static String getTimeHour(int sec) {
        if(sec < 0) {
            sec = sec * -1;
        }
        int hour = sec/3600;
        int min  = (sec%3600)/60;
        if(min > 30) hour++;
        return String.valueOf(hour);
    }

    /**
     * Reads the last eight characters as HH:MM:SS: "xx 01:02:03" gives 3*1 + 2*60 + 1*3600 = 3723.
     * Input shorter than eight characters gives 0; non-digits throw NumberFormatException.
     */
    public static int getTimeInt(String sec) {
        int second = 0;
        if(sec != null && sec.length() >= 8) {
            if(sec.length() > 8) {
                // keep only the trailing "kk:mm:ss" part
                sec = sec.substring((sec.length()-8));
            }
            second += Integer.parseInt(sec.substring(0,2)) * 3600;
            second += Integer.parseInt(sec.substring(3,5)) * 60;
            second += Integer.parseInt(sec.substring(6,8));
        }
        return second;
    }

    public static String getGpxTimeFormat(long curr) { // yyyy-MM-ddTkk:mm:ssZ
        // Locale.US keeps digits ASCII, and the Z is a literal, which is correct only because the
        // zone is forced to UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date(curr));
    }

    public static String getTimeFormat(long curr) {
        // Uses a dot between hour and minutes, unlike the colon in the other formats.
        return DateFormat.format("yy.MM.dd kk.mm", curr).toString();
    }

    public static String getGpxCurrentTime() {
        return getGpxTimeFormat(System.currentTimeMillis());
    }

    public static String getCurrentTimeFormat() {
        return getCurrentTimeFormat("yy.MM.dd kk:mm");
    }

    public static String getCurrentTimeFormat(String fotmat) {
        return DateFormat.format(fotmat, System.currentTimeMillis()).toString();
    }

    public static String getCurrentDate() {
        return DateFormat.format("yyyyMMdd",  System.currentTimeMillis()).toString();
    }

    public static String getCurrentHour() {
        return DateFormat.format("kk:mm:ss",  System.currentTimeMillis()).toString();
    }

    public static String getNowDateTime() {
        return DateFormat.format("yyyyMMddkkmmss",  System.currentTimeMillis()).toString();
    }

    /**
     * Whole days from reqTi to curTi, both yyyyMMdd; the result is negative when curTi is earlier.
     * Empty, null or unparsable input gives 0.
     */
    public static long getDayDiffer(String reqTi, String curTi) {
        long diffNum = 0;
        if(reqTi != null && reqTi.length() >= 1 && curTi != null && curTi.length()>= 1) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
                Date day1 = sdf.parse(reqTi);
                Date day2 = sdf.parse(curTi);
                long diff = day2.getTime() - day1.getTime();
                // Long division truncates toward zero.
                diffNum = diff / (24 * 60 * 60 * 1000);
            } catch (Exception e) {

            }
        }
        return diffNum;
    }

    /**
     * 현재날자에서 입력된 날자 차이 계산
     *
     * @param from
     * @return
     */
    public static int getDateDiffer(String from) {
        // Stays 1 if parsing fails, so a bad input returns 2.
        int days = 1;
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
        try {
            Date date1 = sdf1.parse(from);
            String current = DateUtil.getCurrentDate();
            Date date2 = sdf1.parse(current);

            long diff = date2.getTime() - date1.getTime();
            days = (int) (diff / 1000 / 86400); // 초-86400초 86400=1일

        } catch (Exception e) {
            MainActivity.err(e);
        }
        // Counts both ends: today gives 1, yesterday gives 2.
        return (days + 1);
    }


    /**
     * 입력된 날자에서 일 연산을 적용한다.
     * @param inputDay
     * @param day
     * @return
     * @throws Exception
     */
    public static String getCallDay(String inputDay, int day) throws Exception {
        // Expects yyyyMMdd; shorter input throws StringIndexOutOfBoundsException.
        String year = inputDay.substring(0, 4);
        String month= inputDay.substring(4, 6);
        String sday = inputDay.substring(6, 8);

        GregorianCalendar calendar = new GregorianCalendar(Integer.parseInt(year), Integer.parseInt(month)-1, Integer.parseInt(sday));
        // Calendar months are zero-based (hence the -1 above), and add rolls over month and year
        // ends, so adding 1 to a month's last day gives the next month's first day.
        calendar.add(GregorianCalendar.DAY_OF_MONTH, day);

        int y = calendar.get(GregorianCalendar.YEAR);
        int m = calendar.get(GregorianCalendar.MONTH);
        int d = calendar.get(GregorianCalendar.DATE);
        String yy = String.valueOf(y);
        String mm = String.valueOf(m+1);
        String dd = String.valueOf(d);
        // Month and day are zero-padded to two digits so the result is again yyyyMMdd.
        if(mm.length() == 1) mm = "0"+mm;
        if(dd.length() == 1) dd = "0"+dd;
        return yy+mm+dd;
    }

    /**
     * 입력된 날자가 포함된 월의 마지막 일을 가져온다.
     * @param inputDay
     * @return
     */
    public static int getMonthLastDay(String inputDay) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR,   Integer.parseInt(inputDay.substring(0,4)));
        cal.set(Calendar.MONTH,  Integer.parseInt(inputDay.substring(4,6))-1);
        cal.set(Calendar.DATE,   Integer.parseInt(inputDay.substring(6,8)));
        // Returns 28 to 31 for the month of the given date.
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 입력된 날자의 요일을 가져온다.
     * @param inputDay
     * @return
     */
    public static int getWeekLastDay(String inputDay) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR,   Integer.parseInt(inputDay.substring(0,4)));
        cal.set(Calendar.MONTH,  Integer.parseInt(inputDay.substring(4,6))-1);
        cal.set(Calendar.DATE,   Integer.parseInt(inputDay.substring(6,8)));
        // Returns Calendar.DAY_OF_WEEK, 1 for Sunday up to 7 for Saturday.
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    public static String getDateFormat(String input) {
        if(input != null && input.length()> 4) {
            // An eight-character yyyyMMdd becomes yy.MM.dd and a six-character yyyyMM becomes
            // yy.MM; null or four characters or fewer is returned unchanged.
            if(input.length() <= 6)
                return input.substring(2, 4)+"."+input.substring(4,6);
            else
                return input.substring(2, 4)+"."+input.substring(4,6)+"."+input.substring(6,8);
        } else
            return input;
    }

    public static String getMonthFormat(String input) {
        // Takes characters 2 to 6, so yyyyMM or yyyyMMdd becomes yy.MM.
        if(input != null && input.length()>=6) {
            return input.substring(2, 4)+"."+input.substring(4,6);
        } else
            return input;
    }

    public static String getDateFormat(Date date) { // yy.MM.dd kk:mm:ss
        return DateFormat.format("yy.MM.dd kk:mm:ss", date).toString();
    }

    public static String getDateFormat(long date) { // yy.MM.dd kk:mm:ss
        return DateFormat.format("yy.MM.dd kk:mm:ss", date).toString();
    }

    public static String getDateFormat(long date, String format) {
        return DateFormat.format(format, date).toString();
    }

    /**
     * Signed HH:MM:SS from seconds: 3725 gives "01:02:05" and -65 gives "-00:01:05"; hours above
     * 99 print all their digits.
     */
    public static String getTimeStr(int inputTime) {
        int ihh = 0;
        int imm = 0;
        int iss = 0;
        boolean sign = false;
        if(inputTime < 0) {
            sign = true;
            inputTime = inputTime * -1;
        }
        ihh = inputTime / 3600;
        imm = (inputTime % 3600) / 60;
        iss = (inputTime % 3600) % 60;

        String result = "";
        if(sign) result += "-";
        if(ihh < 10) result += "0";
        result += ihh+":";
        if(imm < 10) result += "0";
        result += imm+":";
        if(iss < 10) result += "0";
        result += iss;
        return result;
    }

    /**
     * Same as getTimeStr without the seconds: 3725 gives "01:02".
     */
    public static String getTimeShortStr(int inputTime) {
        int ihh = 0;
        int imm = 0;
        boolean sign = false;
        if(inputTime < 0) {
            sign = true;
            inputTime = inputTime * -1;
        }
        ihh = inputTime / 3600;
        imm = (inputTime % 3600) / 60;

        String result = "";
        if(sign) result += "-";
        if(ihh < 10) result += "0";
        result += ihh+":";
        if(imm < 10) result += "0";
        result += imm;
        return result;
    }


    /**
     * Only exactly five characters are read: first pair times 60 plus second pair, so "01:30"
     * gives 90. Any other length gives 0.
     */
    public static int getTimeShortInt(String inputTime) {
        int second = 0;
        if(inputTime != null && inputTime.length() == 5) {
            second += Integer.parseInt(inputTime.substring(0,2)) * 60;
            second += Integer.parseInt(inputTime.substring(3,5));
        }
        return second;
    }
}
