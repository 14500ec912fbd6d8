/*
 * Serializable holder for a video file name, its length and two int markers named first and half,
 * kept through plain getters and setters.
 */
package app.symevan.movie.mov.view;

import java.io.Serializable;

public class VideoInfo implements Serializable {

	private String fileName;
	private int length;
	private int first;
	private int half;

	public VideoInfo(String fileName,int length,int first,int half) {
		this.fileName = fileName;
		this.length = length;
		this.first = first;
		this.half = half;

	}
	public int getLength() {
		return  length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public String getFileName() {
		return  fileName;
	}

	public void setFileName(String fileName) {
		this.fileName=fileName;
	}

	public void setFirst(int first) {
		this.first = first;
	}

	public int getFirst() {
		return first;
	}

	public void setHalf(int half) {
		this.half = half;
	}

	public int getHalf() {
		return half;
	}


	public int getSelected() {
		// Returns -1 when both markers are -1 and 60 when both are 60. Any other mix gives 5; for
		// example, first 60 with half -1 gives 5.
		if (first == -1 && half== -1) return -1;
		if (first == 60 && half== 60) return 60;
		return 5;
	}
}
