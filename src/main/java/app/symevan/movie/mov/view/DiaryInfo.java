package app.symevan.movie.mov.view;

import java.io.Serializable;

/**
 * <pre>
 * 설    명  : 다이어리 정보 클래스
 * </pre>
 */
public class DiaryInfo implements Serializable {

	/**
	 * getText shows this when no text is set. DiaryAdapter compares against the same literal.
	 */
	public static final String DEFAULT_TEXT = "글쓰기";

	private int index = 0;
	
	private String text = null;
	private String fileName;
	
	/**
	 * <pre>
	 * 설 명: 생성자
	 * @param index 리스트 index
	 * @param fileName 파일명
	 * </pre>
	 */
	public DiaryInfo(int index, String fileName) {
		super();
		
		this.index = index;
		this.fileName = fileName;
	}
	
	/**
	 * <pre>
	 * 설 명: 생성자
	 * @param fileName 파일명
	 * </pre>
	 */
	public DiaryInfo(String fileName) {
		super();
		
		this.fileName = fileName;
	}

	/**
	 * <pre>
	 * 설 명: 생성자
	 * @param index 리스트 index
	 * @param fileName 파일명
	 * @param text 글 텍스트
	 * </pre>
	 */
	public DiaryInfo(int index, String fileName, String text) {
		super();
		
		this.index = index;
		this.fileName = fileName;
		this.text = text;
	}

	/**
	 * <pre>
	 * 설 명: 파일명기준 첫 텍스트 생성
	 * @return String 첫 텍스트
	 * </pre>
	 */
	public String getFirstText() {
		// The name after the last "/" is read as ten digits in pairs. For example,
		// "0102030405.mp4" gives "01/02/03 04:05". If the name is shorter, the parts already
		// appended are kept. A null name leaves only the second line.
		StringBuffer sb = new StringBuffer();
		
		try {
			int idx = fileName.lastIndexOf("/");
			String txt = fileName.substring(idx + 1);
			
			sb.append(txt.substring(0, 2));
			sb.append("/" + txt.substring(2, 4));
			sb.append("/" + txt.substring(4, 6));
			sb.append(" " + txt.substring(6, 8));
			sb.append(":" + txt.substring(8, 10));
		} catch (Exception ignore) {
		}
		
		sb.append("\n라이딩 영상 일기");
		
		return sb.toString();
	}
	
	/**
	 * <pre>
	 * 설 명: 파일명 반환
	 * @return String 파일명
	 * </pre>
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * <pre>
	 * 설 명: 파일명 저장
	 * @param fileName
	 * </pre>
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * <pre>
	 * 설 명: 글 텍스트 반환
	 * @return String 글 텍스트
	 * </pre>
	 */
	public String getText() {
		// This never returns null, so callers see the placeholder for both null and unset text.
		if(text == null) return DEFAULT_TEXT;
		
		return text;
	}

	/**
	 * <pre>
	 * 설 명: 글 텍스트 저장
	 * @param text 글 텍스트
	 * </pre>
	 */
	public void setText(String text) {
		this.text = text;
	}
	
	/**
	 * <pre>
	 * 설 명: Index 반환
	 * @return int Index
	 * </pre>
	 */
	public int getIndex() {
		return index;
	}
	
	/**
	 * <pre>
	 * 설 명: Index 저장
	 * @param index
	 * </pre>
	 */
	public void setIndex(int index) {
		this.index = index;
	}
}
