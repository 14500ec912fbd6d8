package app.symevan.movie.mov.util;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Measures how long a task runs. start() after stop() starts a new measurement.
 */
public class StopWatch {
    private long startTime = 0;
    private long stopTime = 0;
    private boolean running = false;

    public void start() {
        startTime = SystemClock.elapsedRealtime();
        running = true;
    }

    public void stop() {
        stopTime = SystemClock.elapsedRealtime();
        running = false;
    }

    /** Elapsed milliseconds, up to now while running. */
    public long getTime() {
        return (running ? SystemClock.elapsedRealtime() : stopTime) - startTime;
    }

    /** Elapsed time in the given pattern, e.g. "HH:mm:ss". */
    public String toString(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(getTime()));
    }

    @Override
    public String toString() {
        return toString("HH:mm:ss.SSS");
    }
}
