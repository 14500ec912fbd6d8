/*
 * Serializable pair of a list position and a selected value, as built by
 * ThumbAdapter.getSelectList.
 */
package app.symevan.movie.mov.view;

import java.io.Serializable;

public class VideoTime implements Serializable {

	private int inx;
	private int time;

	public VideoTime(int _inx, int _time) {
		this.inx = _inx;
		this.time = _time;
	}

	public int getInx() {
		return this.inx;
	}

	public int getTime() {
		return this.time;
	}
}
