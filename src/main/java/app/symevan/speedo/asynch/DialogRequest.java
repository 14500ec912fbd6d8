/*
 * Fetches and shows a popup dialog described by a server XML file. request compares the server's
 * dialog version with the one saved under "DLG". When the saved version is not older, it shows the
 * stored dialog without a network call. Otherwise it saves the new version first and fetches the
 * XML in EUC-KR through the inherited GET, with this object as listener. loadDialog saves and
 * parses the XML and prepares images, and showDialog builds a PageDialog from the entry with id
 * "0", showing it only when at least one image was added.
 */
package app.symevan.speedo.asynch;

import android.content.Context;

import app.symevan.movie.AppCommon;
import app.symevan.movie.util.LogUtil;
import app.symevan.movie.util.UserInfo;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.ui.dialog.PageDialog;
import app.symevan.speedo.util.DialogInfo;
import app.symevan.speedo.util.DialogUtil;

import java.util.ArrayList;

public class DialogRequest extends AsynchRequest implements RequestListener {
  public Context context;

  private final String url            = MainActivity.APP_HOST_URL + "/phone/dlg/dialog.xml";

  public int version = 0;

  public DialogRequest() {

  }

  /** 다이얼로그 메시지 요청 */
  public void request( Context c ) {
    context = c;

    StringBuffer sb = new StringBuffer();
    sb.append(" DIALOG URL[");
    sb.append( url );
    sb.append("]");

    LogUtil.log( this, sb.toString() );

    try {
      String version = UserInfo.getDlgVersion();
      String prefVersion = AppCommon.getPrefer( context, "DLG", "0" );
      MainActivity.log(this, "******************** DLG VERSION[" + version + "][" + prefVersion + "]");

      int aver =  Integer.parseInt( version );
      int pver =  Integer.parseInt( prefVersion );

      // A non-numeric version on either side throws into the empty catch, which skips the version
      // save and goes straight to a download.
      if( aver <= pver ) {
        MainActivity.log( this, "******************** DLG CHECK RETURN" );
        loadDialog();

        return;
      } else {
        // The version is stored before the download starts, so after a failed download the next
        // request takes the branch above and shows the stored dialog instead of fetching again.
        AppCommon.setPrefer( context, "DLG", version );
      }
    } catch( Exception e ) {
    }

    setEncoding( "EUC-KR" );
    // onComplete ignores the type it receives, so reusing the banner constant here has no effect
    // on how the response is handled.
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
      loadDialog( response );
      showDialog();
    } else {
      exception( new Exception( "RESPONSE NULL") );
    }
  }

  /** 기존 다이얼로그 파일 존재 유무 확인하여 로드 */
  public void loadDialog() {
    // Passing null skips saving and parses whatever file DialogUtil already holds.
    loadDialog( null );
    showDialog();
  }
  /** 다이얼로그 파일 로드 */
  public void loadDialog( String xml ) {
    try {
      DialogUtil du = new DialogUtil( context );
      if( xml != null ) {
        du.saveFile( xml );
      }

      int count = du.loadList();
      MainActivity.log( this, "DIALOG LIST[" + count + "]" );
      if( count<1 ) return;

      // 이미지 다운로드
      du.loadImageList();
      du.imgFileClear();
    } catch( Exception e ) {
      MainActivity.err( this, e );
    }
  }

  /** 다이얼로그 팝업 처리 */
  public void showDialog() {
    try {
      MainActivity.log( this, " SHOW DIALOG START " );

      DialogUtil du = new DialogUtil( context );
      du.checkId( context );

      // The result of checkId is not used, and the entry looked up is fixed at id "0".
      String id = "0";

      MainActivity.log( this, "DIALOG CHECK ID[" + id + "]" );
      DialogInfo di = du.getDialogInfo( id );
      if( di == null ) {
        MainActivity.log( this, "DIALOG INFO NULL " );
        return;
      }
      MainActivity.log( this, "DIALOG " + di.getTitle() );

      // 준비
      PageDialog dialog = new PageDialog( context );
      // 타이틀 설정
      dialog.setTitle( di.getTitle() );
      // 다시 보지 않기용 ID 설정
      dialog.setId( di.getId() );
      // 이미지 설정
      ArrayList<String> array = di.getImgList();

      for( int ii=0; ii<array.size(); ii++ ) {
        MainActivity.log( this, "IMGE NAME[" + array.get( ii ) + "]" );
        dialog.addBitmap( du.getImage( array.get( ii ) ) );
      }

      int count = dialog.getImageSize();
      MainActivity.log( this, "DIALOG SIZE[" + count + "]" );
      // A dialog whose images all failed to add, or that listed none, is never shown.
      if( count == 0 ) return;

      dialog.show();
    } catch( Exception e ) {
      MainActivity.err( e );
    }
  }
}
