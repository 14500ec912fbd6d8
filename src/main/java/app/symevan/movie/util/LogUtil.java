/*
 * Writes labelled debug, info and error lines to logcat under the tag SYMEVAN, and appends
 * selected lines to a per-day file under the app's files/log directory. Static state ties it
 * together. isLog switches logcat output, while logDir and logFile, set by logCreate and
 * getLogDir, tell logWrite where to append. For that reason logCreate should run before any write
 * or error call. Each entry point labels its line from cls: a String is used as is, and any other
 * object contributes its runtime class name.
 */
package app.symevan.movie.util;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class LogUtil {
    /**
     * Gates logcat output only; write and error still append to the file when it is false, and err
     * routes to the file in that case.
     */
    public static boolean isLog = true;

    public static void logCreate(Context context) {

        // Names today's file yyMMdd.log, so name order matches date order, which the cleanup below
        // relies on.
        logFile = DateFormat.format("yyMMdd", System.currentTimeMillis()).toString() + ".log";
        try {
            logDir = getLogDir(context);
            File fDir = new File(logDir);
            File[] aFiles = fDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File file, String s) {
                    return s.endsWith("log");
                }
            });

            if(aFiles != null && aFiles.length > 0) {

                Arrays.sort(aFiles, new Comparator<File>() {
                    @Override
                    public int compare(File o1, File o2) {

                        return o1.getName().compareToIgnoreCase(o2.getName());
                    }
                });
            }

            // Deletes all but the two newest names while sparing today's file; with five files,
            // indices 0 to 2 go. If today's file did not exist yet it is created afterwards, so up
            // to three can remain.
            if(aFiles != null && aFiles.length-2 > 0) {

                for(int i=0;aFiles != null && i < aFiles.length-2;i++) {
                    File file = aFiles[i];
                    if(!file.getName().equals(logFile)) {
                        file.delete();
                    }
                }
            }

            File f = new File(fDir, logFile);

            // Returns early when today's file exists, so the creation message reaches logcat once
            // per day.
            if(f.exists()) return;
            f.createNewFile();

            log("log file create end");

        } catch (Exception e) {
            err(e);
        }
    }

    /**
     * Caches the directory in logDir on the first call, creating files/log with mkdir; later calls
     * ignore the context and return the cached path.
     */
    public static String getLogDir(Context context) throws IOException {
        String fileName;
        if(logDir != null) {
            return logDir;
        } else {
            String path = context.getFilesDir() + "/log";
            File file = new File(path);
            if(!file.exists()) file.mkdir();
            fileName = file.getAbsolutePath();
        }
        return logDir = fileName;
    }

    /**
     * Opens today's file in append mode on each call and adds no newline, so callers end their
     * text with one. Until logCreate sets logFile the open fails and the line is dropped silently.
     */
    public static void logWrite(final String txt) {
        FileOutputStream fos = null;

        try {
            String content = "[" + DateUtil.getGpxCurrentTime() + "] " + txt;
            fos = new FileOutputStream(new File(logDir, logFile), true);
            fos.write(content.getBytes());
        } catch (Exception e) {
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
    }

    public static String logDir;
    public static String logFile = "";
    /**
     * Returns the absolute path of today's file, or null if it does not exist yet or the directory
     * cannot be resolved.
     */
    public static String getLogFile(Context context) {
        String fileName = null;
        try {
            String filepath = getLogDir(context);
            File file = new File(filepath, logFile);
            if(!file.exists()) return fileName;
            fileName = file.getAbsolutePath();
        } catch( IOException e ) {
        }
        return fileName;
    }

    /**
     * Lists log files newest first by name and stops after two paths; returns null when there are
     * none or listing fails.
     */
    public static ArrayList<String> getLogFiles(Context context) {
        try {
            String logDir = getLogDir(context);
            File dir = new File(logDir);
            File[] aFiles = dir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File file, String s) {
                    return s.endsWith("log");
                }
            });
            if(aFiles != null && aFiles.length >= 1) {
                Arrays.sort(aFiles, new Comparator<File>() {
                    @Override
                    public int compare(File o1, File o2) {
                        return (o2.getName().compareToIgnoreCase(o1.getName()));
                    }
                });
                ArrayList<String> logFiles = new ArrayList<>();
                for (int i = 0; i < aFiles.length; i++) {
                    logFiles.add(aFiles[i].getAbsolutePath());
                    if (i == 1) {
                        // 2개 fix
                        break;
                    }
                }
                return logFiles;
            }
        } catch (Exception e) {
            err(e);
        }

        return null;
    }

    /**
     * Makes the same check as getLogFile but returns only the bare file name.
     */
    public static String getLogFileName(Context context) {
        String fileName = null;
        try {
            String filepath = getLogDir(context);
            log("get log file[" + filepath + "][" + logFile + "]");
            File file = new File(filepath, logFile);
            if(!file.exists()) return null;
            fileName = logFile;
        } catch (IOException e) {
        }
        return fileName;
    }



    public static void log(final Object log) {
        log("-", log);
    }
    public static void log(final Object cls, final Object log) {
        if(!isLog) return;
        String VER = "SYMEVAN";
        String clsName = "";
        // A String cls is a ready label; any other object, such as a caller passing this, is
        // labelled by its runtime class name.
        if(cls != null ) clsName = cls.getClass().getName().equals("java.lang.String") ? cls.toString() : cls.getClass().getName();
        Log.d(VER, " * [D][" + clsName + "] * " + log.toString() + "\n");
    }
    /**
     * Adds a per-call switch, so output appears only when both isPrint and isLog are true.
     */
    public static void log(boolean isPrint, Object cls, Object log) {
        if(isPrint && isLog) {
            String VER = "SYMEVAN";
            String clsName = "";
            if(cls != null ) clsName = cls.getClass().getName().equals("java.lang.String") ? cls.toString() : cls.getClass().getName();
            Log.d(VER, " * [D][" + clsName + "] * " + log.toString() + "\n");
        }
    }

    public static void info(final Object log) {
        info("-", log);
    }
    public static void info(final Object cls, final Object log) {
        if(!isLog) return;
        String VER = "SYMEVAN";
        String clsName = "";
        if(cls != null ) clsName = cls.getClass().getName().equals("java.lang.String") ? cls.toString() : cls.getClass().getName();
        Log.i(VER, " * [I][" + clsName + "] * " + log.toString() + "\n");
    }

    /**
     * Always appends to the file with a [W] prefix, and mirrors the line to logcat at info level
     * only when isLog is set.
     */
    public static void write(final Object cls, final Object log) {
        String clsName = "";
        if (cls != null) {
            clsName = cls.getClass().getName().equals("java.lang.String") ? cls.toString() : cls.getClass().getName();
        }
        String aLog = " * [W] [" + clsName + "] * " + log.toString() + "\n";
        logWrite(aLog);
        if(isLog) {
            String VER = "SYMEVAN";
            Log.i(VER, " * [W]MOVIE[" + clsName + "] * " + log.toString() + "\n");
        }
    }

    /**
     * Sends the full stack trace to logcat only; nothing goes to the file.
     */
    public static void exception(final Object cls, final Exception e) {
        String clsName = "";
        if(cls != null ) clsName = cls.getClass().getName().equals("java.lang.String") ? cls.toString() : cls.getClass().getName();
        StringWriter error = new StringWriter();
        e.printStackTrace(new PrintWriter(error));
        String VER = "SYMEVAN";
        if(isLog) Log.e(VER, " * [E]MOVIE[" + clsName + "] *" + error.toString() + "\n");
    }


    /**
     * When logcat is off, noShow is true and the exception is written to the file through error.
     * When logcat is on, only e.toString() reaches logcat and the file is skipped.
     */
    public static void err(final Exception e) {
        boolean notUsing = !isLog;
        err(notUsing, "", e);
    }

    public static void err(final Object cls, final Exception e) {
        boolean notUsing = !isLog;
        err(notUsing, cls, e);
    }

    public static void err(boolean noShow, final Object cls, final Exception e) {
        if(noShow) error(cls, e);
        else {
            String clsName = "";
            if(cls != null ) clsName = cls.getClass().getName().equals("java.lang.String") ? cls.toString() : cls.getClass().getName();
            StringWriter error = new StringWriter();
            e.printStackTrace(new PrintWriter(error));
            String VER = "SYMEVAN";
            if(isLog) Log.e(VER, " * [E]MOVIE[" + clsName + "] * " + e.toString() + "\n");
        }
    }
    /**
     * Writes the full stack trace to the file and, if isLog is set, to logcat as well.
     */
    public static void error(final Object cls, final Exception e) {
        StringWriter error = new StringWriter();
        e.printStackTrace(new PrintWriter(error));

        String clsName = "";
        if(cls != null ) clsName = cls.getClass().getName().equals("java.lang.String") ? cls.toString() : cls.getClass().getName();
        String aLog = " * [E]MOVIE[" + clsName + "] * " + error.toString() + "\n";
        logWrite(aLog);

        if(isLog) {
            String VER = "SYMEVAN";
            Log.e(VER, " *[E]MOVIE[" + clsName + "] * " + error.toString() + "\n");
        }
    }

    /**
     * Shows msg as a long toast with a custom view, a semi-transparent red bar with white 20 dp
     * text; a null msg is ignored, and view errors go through err.
     */
    public static void show(Context context, String msg) {
        if(msg == null) return;
        try {
            Toast toast = new Toast(context);
            LinearLayout main = new LinearLayout(context);
            main.setOrientation(LinearLayout.HORIZONTAL);
            main.setGravity(Gravity.CENTER);
            main.setBackgroundColor(Color.argb(150, 200, 0, 0));
            main.setPadding(20, 5, 30, 5);
            TextView txt = new TextView(context);
            txt.setText(msg);
            txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            txt.setTextColor(Color.WHITE);
            txt.setPadding(10, 0, 10, 0);
            main.addView(txt);
            toast.setView(main);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            err(e);
        }
    }
}
