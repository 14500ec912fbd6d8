package app.symevan.movie.mov.view;

/**
 * <pre>
 * 설    명  : RecyclerView > FileAdapter 리스너
 * </pre>
 */
public interface FileAdapterListener {

	/**
	 * <pre>
	 * 설 명: 파일 선택 이벤트 함수
	 * @param path 파일경로
	 * </pre>
	 */
	void selectFile(String path);
}
