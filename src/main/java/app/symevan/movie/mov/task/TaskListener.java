package app.symevan.movie.mov.task;

public abstract interface TaskListener
{
	/**
	 * Called from MovieTask.onPostExecute with the task code, taskResult and taskMsg.
	 */
	public abstract void resultTask(int paramInt1, int paramInt2, String paramString);
}
