/*
 * Callback interface with one method, executed, for being told that a task has finished.
 */
package app.symevan.speedo.data.task;

public interface TaskListener {
	 public void executed();
}
