package app.symevan.speedo.data.gps;

import app.symevan.speedo.MainService;

/**
 * HANDER_TIME is in milliseconds, so 1000 is one second. Listeners are added through addListener.
 */
public interface GpsTracer {
    //좌표데이터를 해더에 보내줄 텀 : 초단위기 때문에 1초당 1번 보낸다.
    public final static int HANDER_TIME = 1000;
    //GPS수신 이후 되돌리는 값 확인
    public final static float GPS_MOVE = 0.0003f;

    //해당 클래스 로그출력 여부
    public final static boolean isLog = true;

    public void addListener(GpsListener gpsListener);

    //연결 시작
    public boolean connect(MainService mainService);

    //연결 종료
    public void close();

    //연결 성공여부
    public boolean isConnected();

    //라이딩 이력 클리어 
    public void recordReset();

    public RecordData getRecord();
}
