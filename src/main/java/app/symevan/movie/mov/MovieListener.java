package app.symevan.movie.mov;

/**
 * Reports media processing progress, with positions and durations per file.
 */
public interface MovieListener {
    /**
     * X MEDIA PREPARED
     */
    void processStart(int mode, String filePath);

    /**
     * X MEDIA FINISH
     */
    void processEnd(int mode, int index);

    /**
     * X MEDIA PROCESSING
     */
    void process(int mode, int position, int duration, String filePath);

    void process(String source);

    void processResult(int mode, int result, String source);
}
