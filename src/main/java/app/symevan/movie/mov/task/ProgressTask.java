/*
 * Holds a static progress flag. Its constructor accepts the same arguments as MovieTask but keeps
 * none of them.
 */
package app.symevan.movie.mov.task;

import app.symevan.movie.mov.MovieManager;

public class ProgressTask
{
// class variable ***************************************************************
	public static boolean isPrgressTask = false;

	public ProgressTask( MovieManager movieMgr, TaskListener l, int code )
	{
	}
}
