/*
 * Callback contract that receives an integer index when an asynchronous action fires.
 */
package app.symevan.speedo.asynch;

public interface AsynchCallBack {
    public abstract void onAsynchAction( int index );
}
