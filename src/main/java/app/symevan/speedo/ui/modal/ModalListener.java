/*
 * Callback interface with one method that receives a modal's integer close result.
 */
package app.symevan.speedo.ui.modal;

public interface ModalListener {
	public void modalClose(int ret);
}
