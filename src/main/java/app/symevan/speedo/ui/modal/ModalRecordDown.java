/*
 * Runs a once-per-day restore of the signed-in user's records from a server, in two kinds, backup
 * and GPX, and shows progress in this modal. loadStart checks login, network and the daily flag,
 * then asks for both totals through RecordDownRequest. Every reply returns to msgHandler. A total
 * above zero splits the work into pages of UNIT and requests each page. Counts from page results
 * build up in shared fields. downComplete runs once all GPX pages have arrived, or at once when
 * the GPX total is zero, and stores today's date to block a second run that day.
 */
package app.symevan.speedo.ui.modal;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.symevan.movie.AppCommon;
import app.symevan.movie.util.DateUtil;
import app.symevan.movie.util.UserInfo;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.asynch.RecordDownRequest;
import app.symevan.speedo.data.db.RecordDB;
import app.symevan.speedo.util.AppUtil;

/*******************************************************************************
 * Class Name : ModalRecordDown
 * Description : 기록 복구 모달
 *******************************************************************************/
public class ModalRecordDown extends MyModalView {
  private final String msg = "";
  /**
   * Page size in records. It is used both to work out the page count and as the hit size of each
   * page request.
   */
  private final int UNIT = 100;
  private ImageView imgIcon = null;
  private TextView txtPlain = null;
  private TextView txtBack = null;
  private TextView txtGpx = null;
  private ImageView imgDown = null;
  private Button btnDown = null;
  /**
   * This is static, so every instance shares the animation from the most recently built modal.
   */
  public static AnimationDrawable animation;
  private boolean isDown = false;    // 기록복구는 하루에 한번만 받을 수 있음
  private String today = "";

  /**
   * The constructor
   *
   * @param activity
   */
  public ModalRecordDown(final MainActivity activity) {
    super(activity, R.layout.modal_record_down);

    ImageButton btnTopBack = (ImageButton) rootView.findViewById(R.id.top_back);
    btnTopBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        close(0);
      }
    });

    ImageButton btnQuestion = (ImageButton) rootView.findViewById(R.id.btn_question);
    btnQuestion.setVisibility(View.VISIBLE);
    btnQuestion.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mainActivity.moveCafeView(45);
      }
    });

    imgIcon = (ImageView) rootView.findViewById(R.id.img_down);
    if (MainActivity.themeId == 4)
      imgIcon.setBackgroundResource(R.drawable.down_black);

    txtPlain = (TextView) rootView.findViewById(R.id.txt_explain);
    txtPlain.setText(msg);
    txtPlain.setTextColor(Color.WHITE);
    txtGpx = (TextView) rootView.findViewById(R.id.txt_gpx);
    txtBack = (TextView) rootView.findViewById(R.id.txt_back);
    btnDown = (Button) rootView.findViewById(R.id.btn_load);
    // The button hides itself before starting. Of the early exits in loadStart, only the network
    // failure makes it visible again.
    btnDown.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        btnDown.setVisibility(View.GONE);
        loadStart();
      }
    });

    imgDown = (ImageView) rootView.findViewById(R.id.img_send);
    imgDown.setImageResource(R.drawable.animation_download);
    animation = (AnimationDrawable) imgDown.getDrawable();

    // The "backup" preference holds the date written by downComplete. If it matches today, the
    // daily flag is set and the explanation text is replaced.
    today = DateUtil.getCurrentDate();
    if (today.equals(AppCommon.getPrefer(mainActivity, "backup", ""))) {
      isDown = true;
      txtPlain.setText("기록복구는 하루에 한번만 이용 가능합니다.");
    }
    MainActivity.log(this, " MODAL RECORD DOWN END ");
  }

  /**
   * Deletes every locally stored record through RecordDB.
   */
  public void recordDelete() {
    RecordDB recordDb = new RecordDB(mainActivity);
    recordDb.deleteRecordAll();
  }

  private String userId = "";

  /**
   * The checks run in order: login and user id first, then network, then the daily limit. Only
   * after all three pass are the two count requests sent.
   */
  public void loadStart() {
    UserInfo.getInstance().getUserInfo(getActivity());
    userId = UserInfo.getUserId();

    // A missing login or a user id shorter than 5 characters closes the modal instead of
    // downloading.
    if (!UserInfo.isLogin() || userId.length() < 5) {
      MainActivity.showText("로그인 이후 회원에 한하여 이용가능합니다. ");
      close();
      return;
    }

    if (!AppUtil.isNetCheck(mainActivity)) {
      MainActivity.showText("네크워크 연결이 안되어 기록복원 불가");
      btnDown.setVisibility(View.VISIBLE);
      return;
    }
    if (isDown) {
      MainActivity.showText("기록 복구는 하루에 한번만 이용 가능합니다.");
      return;
    }

    txtPlain.setText("기록을 다운로드합니다.\n잠시만 기다려주세요.");
    animation.start();

    // Both count requests go out together, so the backup and GPX replies may reach the handler in
    // either order.
    backupCount();
    gpxCount();
  }

  @Override
  public void release() {

  }

  public void downComplete() {
    animation.stop();
    txtPlain.setText("복구가 완료되었습니다.");
    AppCommon.setPrefer(mainActivity, "backup", today);
  }

  /**
   * Routes replies by msg.what and arg1. A what of 1 carries plain status text. Otherwise arg1
   * tells count replies apart from page replies.
   */
  Handler msgHandler = new Handler() {
    @Override
    public void dispatchMessage(Message msg) {
      String mess = "";
      if (msg.what == 1) {
        mess = (String) msg.obj;
        txtPlain.setText(mess);
        return;
      }

      int id = msg.arg1;
      RecordDownRequest record = (RecordDownRequest) msg.obj;
      MainActivity.log(this, "** HANDER DISPATCH[" + id + "]");
      // A backup total above zero starts the paged backup download. A total of zero does nothing
      // more.
      if (400 == id) {
        backCount = record.getTotalCount();
        txtBack.setText("백업 " + backCount);
        MainActivity.log(this, "BACKUP COUNT " + backCount);
        if (backCount > 0) {
          backupDown();
        }
      } else if (410 == id) {
        gpxCount = record.getTotalCount();
        txtGpx.setText("GPX " + gpxCount);
        MainActivity.log(this, "GPX COUNT " + gpxCount);
        if (gpxCount > 0) {
          gpxDown();
        } else {
          downComplete();
        }
      } else if (401 == id) {
        backSave += record.getSaveCount();
        backErr += record.getErrCount();
        mainActivity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            txtBack.setText("백업[ 총건수:" + backCount + " / 저장:" + backSave + "/ 장애:" + backErr + " ]");
            txtGpx.setText("GPX[ 총건수:" + gpxCount + " / 저장:" + gpxSave + "/ 장애:" + gpxErr + " ]");
          }
        });
      } else if (411 == id) {
        gpxSave += record.getSaveCount();
        gpxErr += record.getErrCount();

        final int curr = record.getPage();
        mainActivity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            txtGpx.setText("GPX[ 총건수:" + gpxCount + " / 저장:" + gpxSave + "/ 장애:" + gpxErr + " ]");
            txtBack.setText("백업[ 총건수:" + backCount + " / 저장:" + backSave + "/ 장애:" + backErr + " ]");
          }
        });

        // Completion is signalled from GPX page results once every one of the gpxPage pages has
        // arrived.
        gpxRecv++;
        if (gpxRecv >= gpxPage)
          downComplete();
      }
    }
  };

  /**
   * GPX
   */

  private int gpxCount = 0;
  private int gpxSave = 0;
  private int gpxErr = 0;
  /**
   * gpxPage is set by gpxDown before any page request goes out. gpxRecv counts the GPX page
   * replies received so far.
   */
  private int gpxPage = 0;
  private int gpxRecv = 0;

  public void backupCount() {
    RecordDownRequest record = new RecordDownRequest(getActivity(), msgHandler);
    record.requestBackupCount(userId);
  }

  public void gpxCount() {
    RecordDownRequest record = new RecordDownRequest(getActivity(), msgHandler);
    record.requestGpxCount(userId);
  }

  /**
   * BACKUP
   */

  private int backCount = 0;
  private int backSave = 0;
  private int backErr = 0;
  private int backPage = 0;

  /**
   * Pages are rounded up. For example, 250 backups gives 250/100 = 2 with remainder 50, so 3 pages
   * (0, 1 and 2) are requested at once.
   */
  public void backupDown() {
    int unit = UNIT;
    int page = backCount / unit;
    if ((backCount % unit) > 0) page++;
    backPage = page;
    MainActivity.log(this, "BACKUP PAGE" + backPage);
    for (int i = 0; i < backPage; i++)
      backupData(i);
  }

  /**
   * The start offset is page * UNIT, so page 2 requests records from offset 200, 100 records at a
   * time.
   */
  public void backupData(int page) {
    int hit = UNIT;
    int no = page * hit;
    MainActivity.log(this, "BACKUP DOWN[" + page + "][" + no + "][" + hit + "]");
    RecordDownRequest record = new RecordDownRequest(getActivity(), msgHandler);
    record.requestBackupData(userId, page, no, hit);
  }

  public void gpxDown() {
    // Repeats the handler's zero check, so a direct call with no GPX records requests nothing.
    if (gpxCount < 1) return;
    int unit = UNIT;
    int page = gpxCount / unit;
    if ((gpxCount % unit) > 0) page++;
    gpxPage = page;
    MainActivity.log(this, "GPX PAGE" + gpxPage);
    for (int i = 0; i < gpxPage; i++)
      gpxData(i);
  }

  /**
   * Builds the same page and offset request as backupData, but for GPX data. Its reply arrives at
   * the handler as a GPX page result.
   */
  public void gpxData(int page) {
    int hit = UNIT;
    int no = page * hit;
    MainActivity.log(this, "GPX DOWN[" + page + "][" + no + "][" + hit + "]");
    RecordDownRequest record = new RecordDownRequest(getActivity(), msgHandler);
    record.requestGpxData(userId, page, no, hit);
  }
}
