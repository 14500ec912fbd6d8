/*
 * Gives typed access to the views of the activity_intro layout, whose root must be a
 * ConstraintLayout. inflate builds the layout and hands its root to bind. bind looks up every
 * listed child by id and passes them to the private constructor only if all are found, so an
 * instance never holds a null view. The first id that cannot be found ends the lookup with a
 * NullPointerException naming that resource.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;

public final class ActivityIntroBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind obtains it by casting the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnContainer;

  @NonNull
  public final Button btnFind;

  @NonNull
  public final ImageButton btnGuest;

  @NonNull
  public final Button btnJoin;

  @NonNull
  public final ImageButton btnKakao;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final ImageButton btnNaver;

  @NonNull
  public final CheckBox chkLogin;

  @NonNull
  public final EditText edtId;

  @NonNull
  public final EditText edtPw;

  @NonNull
  public final ImageView imgBanner;

  @NonNull
  public final LinearLayout llBtns;

  @NonNull
  public final LinearLayout loginContainer;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final TextView txtMsg;

  /**
   * Private so that bind is the only way in, and bind calls it only after every lookup has
   * succeeded.
   */
  private ActivityIntroBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnContainer,
      @NonNull Button btnFind, @NonNull ImageButton btnGuest, @NonNull Button btnJoin,
      @NonNull ImageButton btnKakao, @NonNull Button btnLogin, @NonNull ImageButton btnNaver,
      @NonNull CheckBox chkLogin, @NonNull EditText edtId, @NonNull EditText edtPw,
      @NonNull ImageView imgBanner, @NonNull LinearLayout llBtns,
      @NonNull LinearLayout loginContainer, @NonNull LinearLayout topContainer,
      @NonNull TextView txtMsg) {
    this.rootView = rootView;
    this.btnContainer = btnContainer;
    this.btnFind = btnFind;
    this.btnGuest = btnGuest;
    this.btnJoin = btnJoin;
    this.btnKakao = btnKakao;
    this.btnLogin = btnLogin;
    this.btnNaver = btnNaver;
    this.chkLogin = chkLogin;
    this.edtId = edtId;
    this.edtPw = edtPw;
    this.imgBanner = imgBanner;
    this.llBtns = llBtns;
    this.loginContainer = loginContainer;
    this.topContainer = topContainer;
    this.txtMsg = txtMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout parameters. Attaching is done by hand below, so
    // setting attachToParent to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break the thrown message can name the
    // view that was missing.
    int id;
    // Labelled block: any failed lookup breaks out past the return and falls through to the throw.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. If btn_find were absent, id would
      // still be R.id.btn_find at the break, and that name would be reported with no later id
      // checked.
      id = R.id.btn_container;
      // findChildViewById searches the views below rootView and returns null rather than throwing
      // when the id is absent; its result is cast to the declared type on assignment.
      LinearLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      id = R.id.btn_find;
      Button btnFind = ViewBindings.findChildViewById(rootView, id);
      if (btnFind == null) {
        break missingId;
      }

      id = R.id.btn_guest;
      ImageButton btnGuest = ViewBindings.findChildViewById(rootView, id);
      if (btnGuest == null) {
        break missingId;
      }

      id = R.id.btn_join;
      Button btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.btn_kakao;
      ImageButton btnKakao = ViewBindings.findChildViewById(rootView, id);
      if (btnKakao == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_naver;
      ImageButton btnNaver = ViewBindings.findChildViewById(rootView, id);
      if (btnNaver == null) {
        break missingId;
      }

      id = R.id.chk_login;
      CheckBox chkLogin = ViewBindings.findChildViewById(rootView, id);
      if (chkLogin == null) {
        break missingId;
      }

      id = R.id.edt_id;
      EditText edtId = ViewBindings.findChildViewById(rootView, id);
      if (edtId == null) {
        break missingId;
      }

      id = R.id.edt_pw;
      EditText edtPw = ViewBindings.findChildViewById(rootView, id);
      if (edtPw == null) {
        break missingId;
      }

      id = R.id.img_banner;
      ImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.ll_btns;
      LinearLayout llBtns = ViewBindings.findChildViewById(rootView, id);
      if (llBtns == null) {
        break missingId;
      }

      id = R.id.login_container;
      LinearLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.top_container;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.txt_msg;
      TextView txtMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtMsg == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned views. The cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new ActivityIntroBinding((ConstraintLayout) rootView, btnContainer, btnFind, btnGuest,
          btnJoin, btnKakao, btnLogin, btnNaver, chkLogin, edtId, edtPw, imgBanner, llBtns,
          loginContainer, topContainer, txtMsg);
    }
    // getResourceName gives the full resource name (package, type and entry), so the message pins
    // down which id was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
