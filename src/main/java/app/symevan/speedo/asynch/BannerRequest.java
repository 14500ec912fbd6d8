/*
 * Keeps the locally stored banner set current. request compares the server's ad version with the
 * one saved in preferences under "AD". If the saved version is not older and readBanner returns a
 * count above zero, it stops there. Otherwise it fetches the banner XML through the inherited GET,
 * with this object as its own listener. onComplete then saves the XML, rebuilds the image files
 * and stores the new version.
 */
package app.symevan.speedo.asynch;

import android.content.Context;

import app.symevan.movie.AppCommon;
import app.symevan.movie.util.LogUtil;
import app.symevan.movie.util.UserInfo;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.util.BannerUtil;

public class BannerRequest extends AsynchRequest implements RequestListener {
  public Context context;

  private final String url            = MainActivity.APP_HOST_URL + "/phone/ad/banner.xml";

  public String version = null;

  public BannerRequest( ) {

  }

  public void request( Context c ) {
    context = c;

    StringBuffer sb = new StringBuffer();
    sb.append(" BANNER URL[");
    sb.append( url );
    sb.append("]");

    LogUtil.log( this, sb.toString() );

    try {
      version = UserInfo.getAdVersion();
      String prefVersion = AppCommon.getPrefer( context, "AD", "0" );
      MainActivity.log( this, "******************** AD VERSION["  + version +  "][" + prefVersion + "]" );

      // A non-numeric version on either side throws, the empty catch swallows it, and control
      // falls through to a fresh download.
      int aver =  Integer.parseInt( version );
      int pver =  Integer.parseInt( prefVersion );

      if( aver <= pver ) {
        MainActivity.log( this, "******************** AD CHECK RETURN" );

        int count = readBanner();
        if( count > 0 ) {
          return;
        }
      }
    } catch( Exception e ) {
    }

    onRequest( TYPE_BANNER_XML, url, null );
    setRequestListener( this );
  }

  @Override
  public void onException( Exception e ) {
    MainActivity.err( this, e );
  }
  @Override
  public void onComplete( int idx, String response ) {
    if( response != null && response.length() >= 1 ) {
      loadBanner( response );
    } else {
      exception( new Exception( "RESPONSE NULL") );
    }
  }
  /**
   * 배너 정보 저장, 이미지 저장
   * @param xml
   */
  private void loadBanner( String xml ) {
    int count = 0;

    try {
      LogUtil.log( this, "LOAD BANNER[" + xml + "]" );
      // Bodies shorter than 10 characters are dropped without saving or reporting an error.
      if( xml == null || xml.length() < 10 ) return;

      BannerUtil bu = new BannerUtil( context );
      bu.saveFile( xml );

      count = bu.loadBannerList();
      MainActivity.log( this, "BANNER LIST[" + count + "]" );
      // The version is saved only after the list loads with entries, so a failed or empty download
      // keeps the old version and the next request tries again.
      if( count<1 ) return;

      // 이미지 파일 삭제
      bu.imgClear();
      // 이미지 다운로드
      bu.loadImageList();
      // PREFERENCE 버전 저장
      AppCommon.setPrefer( context, "AD", version );

    } catch( Exception e ) {
      MainActivity.err( e );
    }
  }
  /**
   * 저장된 배너 읽어오기
   * @return
   */
  private int readBanner() {
    int count = 0;

    try {
      LogUtil.log( this, "READ BANNER " );
      BannerUtil bu = new BannerUtil( context );
      bu.readBannerList();
      count = bu.loadImageList();
    } catch( Exception e ) {
      MainActivity.err( e );
    }

    return count;
  }
}
