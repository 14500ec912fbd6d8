/*
 * Shows the just-finished ride from the shared record data so the user can title, describe, and
 * then save or delete it. The constructor stamps the end time on that shared record, prefills the
 * title with the formatted end time and the route with the start location name, and renders the
 * ride summary. It also starts an area-name request for the last location, and the reply appends
 * that area to the route. Both save and star go through clickSave, which writes the record to the
 * database and a route file and then clears the temporary ride data; delete clears that data
 * without saving. The modal closes with 0 for back, 1 after a successful save and 2 after delete.
 */
package app.symevan.speedo.ui.modal;

import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.symevan.movie.AppCommon;
import app.symevan.movie.util.DateUtil;
import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.MainService;
import app.symevan.speedo.R;
import app.symevan.speedo.asynch.NaverGeoRequest;
import app.symevan.speedo.data.db.RecordDB;
import app.symevan.speedo.data.gps.RecordData;
import app.symevan.speedo.data.gps.RecordFile;
import app.symevan.speedo.data.task.RequestAlarmTask;
import app.symevan.speedo.ui.dialog.DialogBuilder;
import app.symevan.speedo.ui.dialog.DialogListener;
import app.symevan.speedo.ui.view.RecordEntityView;
import app.symevan.speedo.ui.view.obj.TextBox;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 운행 기록 정보 입력 및 수정
 */
public class ModalRecordSave extends MyModalView {

    private boolean LOG=true;
    public final int titleColor = 0xFFFFFFFF;
    public final int valueColor = 0xFFFFFF00;
    public final int PADDING =10;
    private EditText edtTitle, edtRoute,edtMemo;
    private TextBox box1,box2,box3,box4,box5,box6;
    private NaverGeoRequest request;
    /**
     * course holds "0" or "9", and the star button flips between them. lastGeoName stays null
     * until the area reply arrives, and it is passed to setFinishLocation on save either way.
     */
    private String course= "0", lastGeoName = null;
    private ImageButton btnSave =null;
    Handler msgHandler =null;

    public ModalRecordSave(final MainActivity main, int layoutId) {
        super(main, layoutId);
        LogUtil.log(this, " MODAL RECORD SAVE START");

        ImageButton btn = rootView.findViewById(R.id.top_back);
        btn.setOnClickListener(new OnClickListener() { public void onClick(View v) {
            close(0);
        }});

        btnSave = rootView.findViewById(R.id.top_save);
        // close(1) runs only when clickSave returns true, so a failed check or database error
        // leaves the modal open with its message shown.
        btnSave.setOnClickListener(new OnClickListener() { public void onClick(View v) {
            if (clickSave()) {
                close(1);
            }
        }});
        // Any failure loading the animated save icon is swallowed, and the button still works
        // without it.
        try {
            Glide.with(getActivity()).asGif().load(R.drawable.btn_save).apply(new RequestOptions().centerInside()).into(btnSave);
        } catch(Exception e) {}

        ImageButton imgBtn = rootView.findViewById(R.id.img_delete);
        imgBtn.setOnClickListener(new OnClickListener() { public void onClick(View v) {

            // Deletion happens only after the user confirms; cancelling leaves both the modal and
            // the ride data untouched.
            new DialogBuilder(main, new DialogListener() {
                public void confirmOk() {
                    clickDelete();
                    close(2);
                }
                public void confirmNo() { }
            }).confirm("확인","기록을 삭제 하겠습니까?");
        }});

        final ImageButton btnStar = rootView.findViewById(R.id.img_star);
        btnStar.setOnClickListener(new OnClickListener() { public void onClick(View v) {
            // Toggling the star also saves at once, so the new star state sticks only if the title
            // and ride-id checks in clickSave pass.
            if (course.equals("0")) {
                course = "9";
                btnStar.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_on));
            } else {
                course = "0";
                btnStar.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_off));
            }
            if (clickSave()) {
                close(1);
            }
        }});

        // The end time is set on the shared record when the modal opens, not when Save is pressed.
        RecordData info = MainService.getRecordData();
        long endTime = System.currentTimeMillis();
        info.setEndTime(endTime);

        edtTitle=rootView.findViewById(R.id.edt_title);
        edtRoute=rootView.findViewById(R.id.edt_route);
        edtMemo=rootView.findViewById(R.id.edt_memo);
        // The filters cap the fields at 30, 50 and 300 characters. TextView filters also apply to
        // setText, so the prefilled route and the appended area name are cut to 50 characters too.
        edtTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        edtRoute.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        edtMemo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});

        edtRoute.setText(info.getStartLocationName());
        edtTitle.setText(DateUtil.getTimeFormat(endTime));

        int viewWidth = MainActivity.SCREEN_WIDTH;
        int viewHeight = MainActivity.FRAMENT_HEIGHT *2/3;

        LinearLayout infoLayout = rootView.findViewById(R.id.ll_info);
        RecordEntityView recordView = new RecordEntityView(main, viewWidth, viewHeight);

        infoLayout.addView(recordView.getView(info.getEntity()));

        // appends the area name of the last location to the route text
        msgHandler = new Handler() { public void dispatchMessage (Message msg) {
            int msgCode = msg.what;
            NaverGeoRequest resp = null;

            // Only a message with what 0 and arg1 200 updates the route; any other reply leaves
            // lastGeoName null. Example: route "A" with area "B" becomes "A → B".
            if (msg.what == 0) {
                resp = (NaverGeoRequest)msg.obj;
                if (msg.arg1 == 200) {
                    lastGeoName = resp.getAreaName(3);
                    String startName = edtRoute.getText().toString();
                    String geoName = startName + " → " + lastGeoName;
                    edtRoute.setText(geoName);
                }
            }

        }};
        // The request is given this handler, so its reply comes back through dispatchMessage above
        // on the handler's thread.
        request = new NaverGeoRequest(msgHandler);
        request.setLocation(getActivity(), 200, info.getLastLocation());


        ImageView img = rootView.findViewById(R.id.img_banner);
        img.setImageResource(R.drawable.banner_gps);
        img.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {
            MainActivity.moveCafeView(getActivity(), 43);
        }});
    }

    public ImageButton getSaveButton() {
        return btnSave;
    }

    public void release() { LogUtil.log(this, " MODAL RECORD SAVE RELEASE"); }

    /**
     * Returns true only when the record was written to the database; the file, clearing and alarm
     * steps after that never change the result.
     */
    public boolean clickSave() {
        String title = edtTitle.getText().toString();
        // A title with zero characters is rejected. A title of a single space passes, because
        // nothing is trimmed.
        if (title == null || title.length() < 1) {
            MainActivity.showText(" 제목을 1자 이상 입력해 주세요");
            return false;
        }

        RecordData info = MainService.getRecordData();

        // A missing record, or a ride id shorter than 8 characters, means there is nothing to
        // save.
        if (info == null || info.getRideId() == null || info.getRideId().length() < 8) {
            MainActivity.showText(" 저장할 기록이 없습니다.");
            return false;
        }

        info.setTitle(title);
        info.setMemo(edtMemo.getText().toString());
        info.setRoute(edtRoute.getText().toString());
        info.setCourse(course);
        info.setFinishLocation(getActivity(), lastGeoName);
        // The distance is read here, before tempClear below, and that value drives the alarm at
        // the end.
        int km = info.getKm();

        RecordDB db = new RecordDB(mainActivity);
        boolean saveOK = db.saveRecord(info);
        String errMsg;
        // On a database failure the method returns before the file write and the clearing, so the
        // temporary ride data stays for another try.
        if (!saveOK) {
            errMsg = db.getErrMsg();
            MainActivity.showText(errMsg);
            LogUtil.log(this, "RECORD SAVE["+ info.getRideId()+"]["+saveOK+"]");
            return false;
        }

        LogUtil.log(this, "RECORD SAVE["+ info.getRideId()+"]["+saveOK+"]");

        // A failing route-file write only shows a message; the save still counts as successful.
        try {
            RecordFile file = new RecordFile(mainActivity);
            boolean fileOK = file.save(info);
            MainActivity.log(this,"GPX FILE CREAT ["+fileOK+"]");
        } catch(Exception e) {
            MainActivity.err(e);
            MainActivity.showText("경로파일 생성 장애" + e.toString());
        }


        try {
            db.deletePoint();
        }catch(Exception e) {}

        // After a successful save, the stored points and the temporary ride data are cleared, and
        // the ROUTE preference is reset to 0.
        info.tempClear(mainActivity);

        AppCommon.setPrefer(getActivity(), "ROUTE", 0);

        // The alarm is sent only for more than 1 km. For example, km 2 sends "2 km" while km 1
        // sends nothing.
        if (km>1) {
            new RequestAlarmTask(3,km+" km").execute();
        }

        return saveOK;
    }

    /**
     * Clears the stored points and the temporary ride data without saving anything, and always
     * returns true.
     */
    public boolean clickDelete() {

        RecordDB db = new RecordDB(mainActivity);
        try {
            db.deletePoint();
        }catch(Exception e) {}

        RecordData info = MainService.getRecordData();
        info.tempClear(mainActivity);
        return true;
    }
}
