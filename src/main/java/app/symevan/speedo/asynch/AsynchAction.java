package app.symevan.speedo.asynch;

import android.os.Handler;
import android.os.Looper;

/**
 * execute() 후 콜백을 메인(UI) 스레드에서 실행한다.
 * 콜백이 지도, 차트, 다이얼로그 같은 뷰를 다루므로 호출한 스레드가 아닌 UI 스레드로 넘긴다.
 */
public class AsynchAction implements Runnable {
    private int index;
    private AsynchCallBack callBack;

    public AsynchAction(int index, AsynchCallBack callBack) {
        this.index = index;
        this.callBack = callBack;
    }

    public void execute() {
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public void run() {
        callBack.onAsynchAction(index);
    }
}
