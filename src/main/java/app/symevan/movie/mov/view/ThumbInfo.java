package app.symevan.movie.mov.view;

import app.symevan.movie.util.DateUtil;

/**
 * One picture of the thumbnail strip and the photo pager: a clip's thumbnail or a photo.
 */
public class ThumbInfo {
    private String name;
    private String path;
    /** kkmmss (ddkkmm for photos) cut from the file name */
    private String time;
    private int index;
    /** -1 = not selected; ThumbAdapter marks a selected entry 60 */
    private int selected = -1;
    private boolean check = false;
    private boolean play = false;

    public ThumbInfo(int index) {
        this.index = index;
    }

    public ThumbInfo(String name, String path, int index) {
        this.name = name;
        this.path = path;
        this.index = index;
    }

    public void setName(String name) { this.name = name; }

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }

    public void setTime(String time) { this.time = time; }

    public int getIndex() { return index; }

    /** Label under the picture: the time as hh:mm:ss, "-" without one. */
    public String getIndexString() { return DateUtil.getStrTime(time); }

    /** Number in the circle: 1, 2, 3 ... */
    public String getNumber() { return String.valueOf(index + 1); }

    public int getSelected() { return selected; }
    public void setSelected(int selected) { this.selected = selected; }

    public boolean getCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }

    public boolean isPlay() { return play; }
    public void setPlay(boolean play) { this.play = play; }
}
