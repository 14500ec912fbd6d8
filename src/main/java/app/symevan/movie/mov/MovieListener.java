package app.symevan.movie.mov;

/**
 * Reports media processing progress, with a step and a percentage.
 */
public interface MovieListener {
    /**
     * X MEDIA PREPARED
     */
    void processStart(int mode, String message);

    /**
     * X MEDIA FINISH
     */
    void processEnd(int mode, int result);

    /**
     * X MEDIA PROCESSING
     */
    void process(int mode, int position, int percent, String message);

    void process(String message);

    void processResult(int mode, int result, String source);
}
