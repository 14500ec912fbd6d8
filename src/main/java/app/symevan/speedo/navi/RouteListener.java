package app.symevan.speedo.navi;

import android.location.Location;

import java.util.ArrayList;

/**
 * Callbacks for route loading and guidance. The two routeLoadEnd overloads separate success from
 * failure with a message.
 */
public interface RouteListener {
	
	public void routeLoadStart();//트랙 다운로드 시작
	
	public void routeLoadEnd();//트랙 다운로드 성공 종료
	
	public void routeLoadEnd(String msg);//트랙 다운로드 에러 종료
	
	public void routeStart(Location current, int remainMeter);//경로 안내 시작
	
	public void routePoint(RoutePoint nextPoint, Location current, int bearing, int remainMeter, int hour, int meter);
	
	public void checkLocation(Location location, int speed);
	
	public void checkPoint(ArrayList<RoutePoint> point);
	
	public void checkTurn(int turn);
	
	public void checkRoute(RoutePoint point);
	
	public void checkMsg(String title, String msg);
	
	public void checkOut();
	
	public void routeError(Location current, int bearing);//경로 이탈
	
	public void routeResult(RoutePoint nextPoint, Location current, int bearing, int meter);//경로 안내 종료
	
	public void routeNear(RoutePoint nextPoint, Location current, int bearing, int hour, int meter);

	public void routeClose();
}
