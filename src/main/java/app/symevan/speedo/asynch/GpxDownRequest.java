package app.symevan.speedo.asynch;

import android.content.Context;

import app.symevan.movie.util.FileUtil;
import app.symevan.speedo.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * 게시글 GPX 다운로드: GET /gpx_down?boardNo=<id> answers the GPX file attached to the post. It is
 * saved in the download folder as <id>.gpx, where the map tab picks downloaded GPX files
 * (GpxFileDown, PathFragment).
 */
public class GpxDownRequest extends AsynchRequest implements RequestListener {

  private final String url = MainActivity.APP_HOST_URL + "/gpx_down";

  private String id;

  public void request( Context c, String id ) {
    this.id = id;
    HashMap<String, String> map = new HashMap<>();
    map.put( "boardNo", id );
    setRequest( TYPE_GPX_DOWN, url, map );
    setRequestListener( this );
  }

  @Override
  public void onException( Exception e ) {
    MainActivity.showText( "GPX 다운로드 실패[" + e + "]" );
  }

  @Override
  public void onComplete( int idx, String response ) {
    try {
      String dir = FileUtil.checkDownloadDir();
      if( response.indexOf( "<gpx" ) < 0 ) throw new ResultException( "GPX 파일이 없습니다" );
      if( dir == null ) throw new ResultException( "다운로드 폴더가 없습니다" );

      File file = new File( dir, id + ".gpx" );
      FileOutputStream fos = new FileOutputStream( file );
      try {
        fos.write( response.getBytes( "UTF-8" ) );
        fos.close();
      } catch( Exception e ) {
        try { fos.close(); } catch( Exception ignore ) {}
        file.delete();
        throw e;
      }
      MainActivity.showText( "GPX 파일을 다운로드했습니다 [" + id + ".gpx]" );
    } catch( Exception e ) {
      exception( e );
    }
  }
}
