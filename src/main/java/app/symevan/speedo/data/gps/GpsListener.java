package app.symevan.speedo.data.gps;

/**
 * Callbacks from a GpsTracer, registered with its addListener. gpsData carries a status code and
 * the record.
 */
public  interface GpsListener{
    //연결
    void gpsConnect();

    //연결 해제
    void gpsClose();

    //실행 진입
    void gpsStart();

    //좌표값 응답
    void gpsData(int dataStatus, RecordData recordData);

    //GPS가 활성화 되어 있지 않은 경우
    public void gpsDisable();

    //GPS가 권한이 허용되지 않은 경우
    public void gpsEnable();

    //GPS를 체크할 수 없는 기타 오류
    public void gpsFail(String message);

    //GPS가 움직이지 않은 경우
    public void gpsMoveNot();

    //1초 타이머 (MainService)
    void gpsTimer(int count);
}
