/*
 * Receives each MovieTask's code, result and message once the task has finished.
 */
package app.symevan.movie.mov.task;

public interface TaskListener
{
	public void resultTask(int taskCode, int result, String message);
}
