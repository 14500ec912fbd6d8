/*
 * Callback that receives the flag a bottom view closed with.
 */
package app.symevan.speedo.ui.modal;

public interface BottomListner {
  void bottomClose(int closeFlag);
}
