/*
 * Modal callback that adds a close notice carrying both a result code and a result object.
 */
package app.symevan.speedo.ui.modal;

/**
 * 값을 받아오는 리스너
 */
public interface ModalResultListener extends ModalListener{

    public void resultClose(int code, Object obj);
}
