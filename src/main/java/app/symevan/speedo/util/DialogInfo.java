package app.symevan.speedo.util;

import java.util.ArrayList;

/**
 * 공지 다이얼로그 한 건: ID(다시 보지 않기에 쓰는 일련번호), 제목, 페이지 이미지 이름 리스트.
 */
public class DialogInfo {
    private String id = null;
    private String title = null;
    private ArrayList<String> imgList = new ArrayList<String>();

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public ArrayList<String> getImgList() { return imgList; }
    public void setImgList(ArrayList<String> imgList) { this.imgList = imgList; }
}
