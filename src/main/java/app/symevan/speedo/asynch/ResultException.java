/*
 * Exception carrying an optional code, empty by default, and a message kept in its own field;
 * toString returns that message, while getMessage stays null.
 */
package app.symevan.speedo.asynch;

public class ResultException extends Exception {
    private String errCode = "";
    private String msg;

    public ResultException(String msg) {
        this.msg = msg;
    }

    public ResultException(String code, String msg) {
        this.errCode = code;
        this.msg = msg;
    }

    public String getCode() {
        return this.errCode;
    }

    @Override
    public String toString() {
        return this.msg;
    }
}
