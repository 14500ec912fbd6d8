/*
 * Static helpers for a recording app. They cover network checks that gate opening the web page
 * view, one external storage folder that file naming, writing and deletion all share, size and
 * elapsed-time formatting, and small view and unit conversions. checkDir resolves the folder once
 * and caches it in the static root, so every later caller gets the same path. getMovieFilePath
 * joins that folder with a timestamp name from the shared formatter. Several methods catch their
 * own exceptions and report failure through a false return or a log line.
 */
package app.symevan.movie.mov.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.Toast;

import app.symevan.movie.mov.MovieManager;
import app.symevan.movie.util.LogUtil;
import app.symevan.movie.web.WebCafeActivity;

import java.io.File;
import java.io.FileWriter;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.Locale;

public class AppUtil  {

    /**
     * Output is 14 digits with no separators and names recorded files in getMovieFilePath. HH
     * counts hours 0 to 23, so the hour after midnight prints as 00.
     */
    public static final SimpleDateFormat sDateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);
    public static String root;

    /**
     * 네트워크 체크 및 에러메세지 출력
     * @param context
     * @return
     */
    public static boolean isNetCheck(Context context) {
        // isNetwork returns 0 for no connection and 1 for an unrecognized type, and both count as
        // offline here, so only Wi-Fi, mobile or WiMAX pass.
        if(isNetwork(context) < 2) {
            try {
                // Any exception from showing the toast is swallowed, so the method still returns
                // false.
                Toast.makeText(context, "네트워크가 연결되지 않았습니다.", Toast.LENGTH_LONG).show();
            } catch (Exception e) {

            }
            return false;
        }
        return true;
    }

    /**
     * 0: 네트워크 안됨
     * 1: 기타
     * 2: WIFI
     * 3: 3G
     * 4: WIMAX
     * @param context
     * @return
     */
    public static int isNetwork(Context context) {
        try {
            ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = conMan.getActiveNetworkInfo();
            // A null active network means no connection at all.
            if(info == null) return 0;
            else if(info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 2;
            }
            else if(info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return 3;
            }
            else if(info.getType() ==  ConnectivityManager.TYPE_WIMAX) {
                return 4;
            }
        } catch (Exception e) {
            LogUtil.err("NET",e);
            // A failure to query the connectivity service is reported the same as no network.
            return 0;
        }
        // Reached when connected through a type not matched above, such as Ethernet.
        return 1;
    }


    /**
     * 기능 : 웹 페이지 전환
     * @return
     */
    public static void moveCafeView(Context c, int n) {
        // Returns silently here, because isNetCheck has already shown the offline toast.
        if(!isNetCheck(c)) return;

        Bundle b = new Bundle();
        // The number is passed to WebCafeActivity under the key "id".
        b.putInt("id", n);
        Intent i = new Intent(c, WebCafeActivity.class);
        i.putExtras(b);
        c.startActivity(i);
    }

    /**
     * 기능 : 날짜시간을 리턴
     * @return
     */
    public static final String getDateTimeString() {
        // A new calendar on each call captures the current local time.
        final GregorianCalendar calendar = new GregorianCalendar();

        return  sDateTimeFormat.format(calendar.getTime());
    }


    /**
     * 기능 : 외부메모리에 파일 디렉토리 체그
     * @return : 파일 디렉트리 저장경로
     */
    public static String checkDir() {
        // After the first call the cached path is returned without the SDK check or the mkdir.
        if(root != null && root.length()>0) return root; // 디렉토리 체크

        // Above API 29 the app folder goes under the public Documents folder; otherwise it goes
        // under the external storage root.
        if(Build.VERSION.SDK_INT > 29) {
            File f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
            root = f.getAbsolutePath();
        } else {
            root = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        // root is assigned before mkdir runs, so the path stays cached even if creating the folder
        // fails.
        root += "/" + MovieManager.EXTERNAL_ROOT_DIR;
        File f = new File(root);

        // mkdir creates only the last path segment and its result is ignored.
        if(!f.exists()) f.mkdir();

        return root;
    }

    /**
     * 최종 파일 삭제
     * @return
     */
    public static boolean deleteLastFile() {
        try {
            String root = checkDir();
            File f = new File(root);
            if(!f.isDirectory()) return false;
            File files[] = f.listFiles();
            // listFiles returns null when the directory can't be read.
            if(files == null || files.length < 1) return false;
            // 파일 정렬
            Arrays.sort(files, new Comparator<File>() {
                public int compare(File f1, File f2) {
                    // Long.compareTo avoids the overflow that subtracting two timestamps could
                    // cause.
                    return Long.valueOf(f1.lastModified()).compareTo(f2.lastModified());
                }
            });
            // Directories are skipped; only the first regular file in sorted order is deleted, and
            // the result of delete is returned.
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    LogUtil.log("LAST FILE[" + i + "]", files[i].getName());
                    return files[i].delete();
                }
            }
        } catch (Exception e) {
            LogUtil.err("DELETE LAST FILE",e);
        }
        return false;
    }
    /**
     * API에 따라 디렉토리 경로 리턴
     * @return
     */
    public static final String getMovieFilePath() {
        String filenm = checkDir();

        // Two calls within the same second produce the same path.
        String file = AppUtil.getDateTimeString() + ".mp4";
        return new File(filenm, file).getAbsolutePath();
    }


    /**
     * 기능 : 텍스트 파일 쓰기
     *
     * @param filename
     * @param msg
     * @return
     */
    public static boolean writeFile(String filename, String msg) {

        try {
            String root = checkDir();

            // 파일을 저장함
            File f = new File(root, filename);

            LogUtil.log("WRITE FILE[" + f.getAbsolutePath()+"]");
            // FileWriter without the append flag truncates an existing file, and
            // try-with-resources closes it even on error.
            try (FileWriter fw = new FileWriter(f)) {
                fw.append(msg);
                fw.flush();
            }

            return true;

        } catch (Exception e) {
            LogUtil.err(e);
        }

        return false;
    }

    // 기능 : 내부 메모리 저장상태 확인
    public static long checkInternalAvailableMemory() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSizeLong();
        long availableBlock = statFs.getAvailableBlocksLong();
        // Free bytes equal block size times available blocks, for example 4096 × 1000 = 4,096,000.
        return blockSize * availableBlock;
    }
    /**
     * 표시 용 파일 사이즈
     * @param size
     * @return
     */
    public static String getFileSize(long size) {
        // Zero or negative sizes return "0" with no unit.
        if(size <= 0) return "0";

        String units[] = {"B", "KB", "MB", "GB", "TB"};
        // unit is the floor of log base 1024 of size. For 1,500,000 it is 2.05, truncated to 2
        // (MB), and 1,500,000 / 1,048,576 = 1.43 formats as "1.4 MB".
        int unit = (int)(Math.log10(size) /Math.log10(1024));
        // 포멧 결정
        DecimalFormat format = new DecimalFormat("#,##0.#");
        double ds = Math.pow(1024, unit);
        double d = size / ds;

        // format: 소수점 한 자리까지 표시
        return format.format(d) + " " + units[unit];
    }
    /**
     * 파일 크기 단위 결정(KB, MB, GB) 결정
     * @param size
     * @return
     */
    public static int getFileUnit(long size) {
        if(size <= 0) return 0;

        String units[] = {"B", "KB", "MB", "GB", "TB"};
        // This is the same index as getFileSize uses, for example 2048 gives 1 (KB).
        int unit = (int)(Math.log10(size) /Math.log10(1024));
        return unit;
    }
    /**
     * 디스크 empty 구하기
     * @param unit
     * @param size
     * @return
     */
    public static int getDiskSize(int unit, long size) {
        double ds = Math.pow(1024, unit);
        // Counts whole units, rounding down, for example unit 3 with 5,000,000,000 bytes gives 4.
        double d = Math.floor(size/ds);
        return (int)d;
    }

    /**
     * 기ㅇ; : 녹화 시작부터 걸린 시간 가져오기
     *
     * @return 현재시간 - 녹화시작시간
     */
    public static String getRecordTime(long startTime, long currentTime) {

        // 녹화중
        long diff = (currentTime - startTime) / 1000;
        // Integer division of the millisecond difference drops any partial second.
        StringBuffer sb = new StringBuffer();
        // A start time after the current time gives a "-" prefix followed by the absolute value.
        if (diff < 0) {
            diff *= -1;
            sb.append("-");
        }

        String hour = "";
        // Hours wrap at 24, so 25 hours show as 01. For 3,725,000 ms the result is 01:02:05.
        long displayTime = (diff / (60 * 60)) % 24;
        if (displayTime < 10) {
            hour += "0" + displayTime;
        } else {
            hour = Long.toString(displayTime);
        }

        String min = "";
        displayTime = (diff / 60) % 60;
        if (displayTime < 10) {
            min += "0" + displayTime;
        } else {
            min = Long.toString(displayTime);
        }

        String sec = "";
        displayTime = diff % 60;
        if (displayTime < 10) {
            sec = "0" + displayTime;
        } else {
            sec = Long.toString(displayTime);
        }

        sb.append(hour);
        sb.append(":");
        sb.append(min);
        sb.append(":");
        sb.append(sec);
        return sb.toString();
    }
    public static String getMovie4Time(int sec) {
        if(sec == 0) return "00:00";

        // Minutes are not capped, so 3725 seconds gives "62:05".
        int min = sec/60;
        int sec2 = sec % 60;

        return String.format("%02d:%02d", min, sec2);
    }
    public static String getMovie6Time(int sec) {
        if(sec <= 0) return "00:00:00";

        // Unlike getRecordTime, hours do not wrap at 24. For 3725 seconds the result is
        // "01:02:05".
        int hour = sec / (60*60);
        int min = (sec/60) % 60;
        int sec2 = sec % 60;

        return String.format("%02d:%02d:%02d", hour,min, sec2);
    }

    public static void recycleBitmap(ImageView iv){
        try {
            Drawable d = iv.getDrawable();
            if (d instanceof BitmapDrawable) {
                Bitmap b = ((BitmapDrawable) d).getBitmap();
                // Pixel memory is freed only for bitmap drawables not already recycled.
                if (!b.isRecycled())
                    b.recycle();
            }
            d.setCallback(null);
            // Clearing the view keeps it from drawing the recycled bitmap, which would throw.
            iv.setImageDrawable(null);
        }catch (Exception e){}
    }


    /**
     * DP 를 Pixel 로 변환
     * @param context
     * @param dpValue
     * @return
     */
    public static float dp2px(Context context, float dpValue) {
        // The int cast drops the fraction before returning a float: 10 dp at density 1.33 gives
        // 13.3, returned as 13.0.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpValue, context.getResources().getDisplayMetrics());
    }


    /**
     * Pixel 을 Dpi 로 변환
     *
     * @param context
     * @param px
     * @return
     */
    public static float px2dp(Context context, float px) {
        float dpi = context.getResources().getDisplayMetrics().density;
        // Example: 120 px at density 1.5 gives 80.
        return (px / dpi);
    }
}
