/*
 * Turns incoming Firebase Cloud Messaging data payloads into system notifications that open
 * WebMainActivity. onMessageReceived reads the type, title and body keys from the data map and
 * decides by type whether to post anything. It then hands an Intent to showNotificationAction,
 * which wraps it in a PendingIntent and posts it on the "SYMEVAN" channel. setNotification and
 * getNotificationBuilder form a second posting path that registers a new channel on each call.
 */
package app.symevan.speedo;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import app.symevan.movie.AppCommon;
import app.symevan.speedo.web.WebMainActivity;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FCMService extends FirebaseMessagingService {

  /**
   * Values of the data payload's "type" key; TYPE_DEFAULT and any unknown or missing type fall
   * through every branch in onMessageReceived and show nothing.
   */
  public static final String TYPE_DEFAULT = "0";
  public static final String TYPE_ALARM_FRIEND = "1";
  public static final String TYPE_ALARM_START = "2";
  public static final String TYPE_ALARM_FINISH = "3";

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    super.onMessageReceived(remoteMessage);
    MainActivity.log(this, " ** FCM MESSAGE RECEIVED START [" + remoteMessage.getData() + "]");
    // 데이터 전용 메시지는 notification 이 없다
    RemoteMessage.Notification notification = remoteMessage.getNotification();
    MainActivity.log(this, " ** FCM MESSAGE DATA[" + (notification != null ? notification.getBody() : null) + "]");

    try {
      // Every value is read from the data map, not from getNotification(), so a key that is absent
      // yields null and a null title or body goes straight to the builder.
      String type = remoteMessage.getData().get("type");
      String title = remoteMessage.getData().get("title");
      String body = remoteMessage.getData().get("body");
      String image = remoteMessage.getData().get("image");
      String userId = remoteMessage.getData().get("userId");
      String userNick = remoteMessage.getData().get("userNick");
      MainActivity.log(this, " ** FCM MESSAGE RECEIVED[" + type + "][" + title + "][" + body + "][" + image + "][" + userId + "][" + userNick + "]");
      if (TYPE_ALARM_START.equals(type) || TYPE_ALARM_FINISH.equals(type)) {
        // Types 2 and 3 depend on the "alarm_ride_get" preference, which counts as on when it was
        // never set; returning here drops the message silently.
        boolean isAlarm = AppCommon.getPrefer(this, "alarm_ride_get", true);
        if (!isAlarm) {
          return;
        }
        MainActivity.log(this, "ALARM RECEIVE");
        Intent intent = new Intent(this, WebMainActivity.class);
        intent.putExtra("type", type);
        // These flags let a tap reuse a WebMainActivity already at the top of its task instead of
        // stacking a new copy; the friend branch below sets no flags.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        showNotificationAction(intent, title, body);
      } else if (TYPE_ALARM_FRIEND.equals(type)) {
        Intent intent = new Intent(getApplicationContext(), WebMainActivity.class);
        intent.putExtra("type", type);
        showNotificationAction(intent, title, body);
      }

    } catch (Exception e) {
      // An exception raised while handling the payload is logged here instead of propagating out
      // of the service.
      MainActivity.err(e);
    }
  }


  @Override
  public void onNewToken(@NonNull String token) {
    super.onNewToken(token);
    MainActivity.log(this, "NEW TOKEN[" + token + "]");
  }


  public void showNotificationAction(Intent intent, String title, String message) {
    long now = System.currentTimeMillis();
    // The cast keeps the low 32 bits of the millisecond clock, and the result is both the
    // PendingIntent request code and the notification id, so messages in different milliseconds
    // get separate notifications instead of replacing each other.
    int messageId = (int) now;
    PendingIntent contentIntent = PendingIntent.getActivity(this, messageId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), "SYMEVAN")
            .setSmallIcon(R.drawable.icon_red)// 아이콘 설정
            .setContentTitle(title)// 제목
            .setContentText(message)
            .setWhen(now)
            .setTicker("SYMEVAN 알림")// 상태바 표시될때 문구
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))// 소리
            .setAutoCancel(true) // 상태바 클릭시 클릭한 것은 자동으로 삭제됨. 클릭하기싫을때는 실행하지않음(자동으로 삭제안됨)
            .setVibrate(new long[]{1000, 1000, 1000}) // 진동설정
            .setOnlyAlertOnce(true)// 알림올때 소리, 진동 한번만 울린다. 상태바상에서는 유지되고있을지라도
            .setContentIntent(contentIntent);

    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    // Re-creating an existing channel id leaves its settings in place, so calling this on every
    // message just makes sure the channel exists before notify.
    notificationManager.createNotificationChannel(new NotificationChannel("SYMEVAN", "symevan", NotificationManager.IMPORTANCE_DEFAULT));
    notificationManager.notify(messageId, mBuilder.build());
  }


  public void setNotification(Intent intent, String title, String message) {
    long now = System.currentTimeMillis();
    int messageId = (int) now;
    PendingIntent contentIntent = PendingIntent.getService(this, messageId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    // The channel id is the current time as a string, so each call registers a new channel named
    // "intent".
    NotificationCompat.Builder mBuilder = getNotificationBuilder(String.valueOf(now), "intent");
    mBuilder.setSmallIcon(R.drawable.icon_red)// 아이콘 설정
            .setContentTitle(title)// 제목
            .setContentText(message)
            .setWhen(now)
            .setTicker("SYMEVAN 알림")// 상태바 표시될때 문구
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))// 소리
            .setAutoCancel(true) // 상태바 클릭시 클릭한 것은 자동으로 삭제됨. 클릭하기싫을때는 실행하지않음(자동으로 삭제안됨)
            .setVibrate(new long[]{1000, 1000, 1000}) // 진동설정
            .setOnlyAlertOnce(true)// 알림올때 소리, 진동 한번만 울린다. 상태바상에서는 유지되고있을지라도
            .setContentIntent(contentIntent);

    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    notificationManager.notify(messageId, mBuilder.build());
  }


  /**
   * Builds a channel with red lights and vibration under the given id, registers it, then returns
   * a builder bound to that id; the caller still sets the icon, text and intent.
   */
  public NotificationCompat.Builder getNotificationBuilder(String channelId, String channelName) {
    NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
    channel.enableLights(true);
    channel.setLightColor(Color.RED);
    channel.enableVibration(true);

    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    notificationManager.createNotificationChannel(channel);
    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
    return builder;
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
  }

}
