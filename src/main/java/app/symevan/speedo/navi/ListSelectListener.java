/*
 * Callback for choosing a RidePoint from a list and asking for a refresh.
 */
package app.symevan.speedo.navi;

import app.symevan.speedo.ride.RidePoint;

public interface ListSelectListener {

	public void selectPoint(RidePoint data);
	
	public void refresh();
}
