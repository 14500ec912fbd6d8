/*
 * Uploads one file and a user id as a multipart/form-data POST, synchronously on the calling
 * thread, and logs the server's reply. reqeust writes the userId text part and the file part
 * headers through a PrintWriter and copies the file bytes straight to the underlying stream
 * between flushes. It then closes the multipart body and reads the response or error body. It
 * extends AsynchRequest but uses none of its task, listener or Handler, and failures are only
 * printed.
 */
package app.symevan.speedo.asynch;

import android.content.Context;

import app.symevan.speedo.MainActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class FileUploadRequest extends AsynchRequest  {

  private Context context;

  /**
   * Computed once when the class loads, so every upload in the process shares the same boundary
   * string.
   */
  private final static String boundary  = Long.toHexString( System.currentTimeMillis() );
  private final static String LINE_FEED = "\r\n";  // 라인 피드

  private final static String url       = MainActivity.APP_HOST_URL + "/icon";

  public FileUploadRequest( Context c ) {
    this.context = c;
  }

  // 업로드에서는 기본적으로 execute를 사용하지 않기에 직접 전송한다.
  public void reqeust( String userid, String filePath ) {
    HttpURLConnection conn = null;
    OutputStream output = null;
    PrintWriter pw = null;
    StringBuffer sb = null;

    try {
      MainActivity.log( this, "FILE UPLOAD START[" + filePath + "]" );
      File file = new File( filePath );

      // A missing path or a directory returns quietly with only a log line.
      if( !file.isFile() || !file.exists() ) {
        MainActivity.log( this, "FILE NOT FUON[" + filePath + "]" );
        return;
      }

      // 서버 전송
      URL connectURL = new URL( url );
      conn = (HttpURLConnection) connectURL.openConnection();
      conn.setDoOutput(true);

      // multipart 구분용 Boundary 값
      String boundaryString = boundary;
      // Request Header Setting
      conn.setRequestProperty( "Content-Type", "multipart/form-data; boundary=" + boundaryString );
      conn.setRequestMethod("POST");
      conn.setDoInput(true);
      conn.setDoOutput(true);
      conn.setUseCaches(false);
      conn.setConnectTimeout(10000);

      output = conn.getOutputStream();
      // Autoflush applies only to println, printf and format, not to append, so the explicit
      // flush() calls are what push the header text out before raw bytes go to output.
      pw = new PrintWriter( new OutputStreamWriter( output, "EUC-KR"), true );

      // 사용자 아이디 전송
      pw.append("--" + boundaryString).append(LINE_FEED);
      pw.append("Content-Disposition: form-data; name=\"userId\"").append(LINE_FEED);
      pw.append("Content-Type: text/plain; charset=EUC-KR").append(LINE_FEED);
      pw.append( LINE_FEED );
      pw.append( userid ).append( LINE_FEED );
      pw.flush();

      // 파일 정보 전송
      pw.append("--" + boundaryString).append(LINE_FEED);
      pw.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"").append(LINE_FEED);
      pw.append("Content-Type: " + URLConnection.guessContentTypeFromName(file.getName())).append(LINE_FEED);
      pw.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
      pw.append( LINE_FEED );
      pw.flush();

      FileInputStream inputStream = new FileInputStream( file );
      try {
        byte[] buffer = new byte[4096];
        int bytesRead = -1;

        // Bytes go to output directly, bypassing the EUC-KR writer, so the file is sent unchanged;
        // the flush just before keeps the part headers ahead of the data.
        while ((bytesRead = inputStream.read(buffer)) != -1) {
          output.write(buffer, 0, bytesRead);
        }
        output.flush();
      } finally {
        inputStream.close();
      }

      // The CRLF after the data and the closing boundary with trailing "--" end the multipart
      // body; pw.close() also closes output.
      pw.append( LINE_FEED );
      pw.flush();

      pw.append( "--" + boundaryString + "--" ).append( LINE_FEED );
      pw.close();

      // 결과값 회신 처리 읽기
      sb = new StringBuffer();
      // Asking for the status completes the request. A 200 or 201 reads the body, and any other
      // code reads the error body when there is one.
      int res = conn.getResponseCode();
      if( (res==HttpURLConnection.HTTP_OK) || (res==HttpURLConnection.HTTP_CREATED) ) {
        BufferedReader reader = new BufferedReader( new InputStreamReader( conn.getInputStream() ) );

        String line = null;
        while( (line=reader.readLine()) != null ) {
          sb.append( line );
        }
        reader.close();
      } else if( conn.getErrorStream() != null ) {
        BufferedReader errReader = new BufferedReader( new InputStreamReader( conn.getErrorStream() ) );

        String line = null;
        while( (line=errReader.readLine()) != null ) {
          sb.append( line );
        }
        errReader.close();
      }

      MainActivity.log( this, "RESPONSE[" + sb.toString() + "]" );
    } catch( MalformedURLException e ) {
      e.printStackTrace();
    } catch( UnsupportedEncodingException e ) {
      e.printStackTrace();
    } catch( IOException e ) {
      e.printStackTrace();
    } finally {
      try {
        if( pw != null ) pw.close();
        if( output != null ) output.close();
      } catch( Exception e ) {}
    }
  }
}
