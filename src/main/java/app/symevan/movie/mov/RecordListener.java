/*
 * Single-method callback that receives an int value through record().
 */
package app.symevan.movie.mov;

public interface RecordListener {
    void record(int rec);
}
