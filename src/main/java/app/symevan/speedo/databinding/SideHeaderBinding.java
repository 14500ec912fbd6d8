/*
 * Binds the side_header layout, a LinearLayout holding buttons, circular image views, image
 * buttons, two edit texts, three containers and two text views, and exposes each as a final field.
 * inflate creates the tree and passes its root to bind. bind looks up all seventeen children by id
 * in alphabetical order and only then constructs the binding. No partial binding exists: one
 * absent id stops the search and is reported by name. The CircleImageView fields come from a
 * circular image view library and are found like any other view.
 */
package app.symevan.speedo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.symevan.speedo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class SideHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView btnIcon;

  @NonNull
  public final Button btnJoin;

  @NonNull
  public final CircleImageView btnKakao;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnMail;

  @NonNull
  public final CircleImageView btnNaver;

  @NonNull
  public final Button btnPermission;

  @NonNull
  public final ImageButton btnQuestion;

  @NonNull
  public final ImageButton btnSideClose;

  @NonNull
  public final CircleImageView btnUserout;

  /**
   * Text fields are bound like any other view. The binding holds no text, so values must be read
   * from these fields at the time they are needed.
   */
  @NonNull
  public final EditText edtId;

  @NonNull
  public final EditText edtPw;

  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final LinearLayout llNick;

  @NonNull
  public final ConstraintLayout llUser;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView txtMsg;

  /**
   * Private, so instances come only from bind, which ensures every argument was found.
   */
  private SideHeaderBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView btnIcon,
      @NonNull Button btnJoin, @NonNull CircleImageView btnKakao, @NonNull Button btnLogin,
      @NonNull Button btnMail, @NonNull CircleImageView btnNaver, @NonNull Button btnPermission,
      @NonNull ImageButton btnQuestion, @NonNull ImageButton btnSideClose,
      @NonNull CircleImageView btnUserout, @NonNull EditText edtId, @NonNull EditText edtPw,
      @NonNull LinearLayout llLogin, @NonNull LinearLayout llNick,
      @NonNull ConstraintLayout llUser, @NonNull TextView tvName, @NonNull TextView txtMsg) {
    this.rootView = rootView;
    this.btnIcon = btnIcon;
    this.btnJoin = btnJoin;
    this.btnKakao = btnKakao;
    this.btnLogin = btnLogin;
    this.btnMail = btnMail;
    this.btnNaver = btnNaver;
    this.btnPermission = btnPermission;
    this.btnQuestion = btnQuestion;
    this.btnSideClose = btnSideClose;
    this.btnUserout = btnUserout;
    this.edtId = edtId;
    this.edtPw = edtPw;
    this.llLogin = llLogin;
    this.llNick = llNick;
    this.llUser = llUser;
    this.tvName = tvName;
    this.txtMsg = txtMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SideHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated with attachToRoot false and then added by hand if requested. With
   * attachToParent true, parent must not be null or addView throws.
   */
  @NonNull
  public static SideHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.side_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the tree under rootView; keeping the returned binding avoids repeating
   * seventeen searches.
   */
  @NonNull
  public static SideHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its id is reported.
    int id;
    missingId: {
      id = R.id.btn_icon;
      CircleImageView btnIcon = ViewBindings.findChildViewById(rootView, id);
      // A missing btn_icon is reported even if every other child is also missing, because it is
      // checked first.
      if (btnIcon == null) {
        break missingId;
      }

      id = R.id.btn_join;
      Button btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.btn_kakao;
      CircleImageView btnKakao = ViewBindings.findChildViewById(rootView, id);
      if (btnKakao == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_mail;
      Button btnMail = ViewBindings.findChildViewById(rootView, id);
      if (btnMail == null) {
        break missingId;
      }

      id = R.id.btn_naver;
      CircleImageView btnNaver = ViewBindings.findChildViewById(rootView, id);
      if (btnNaver == null) {
        break missingId;
      }

      id = R.id.btn_permission;
      Button btnPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnPermission == null) {
        break missingId;
      }

      id = R.id.btn_question;
      ImageButton btnQuestion = ViewBindings.findChildViewById(rootView, id);
      if (btnQuestion == null) {
        break missingId;
      }

      id = R.id.btn_side_close;
      ImageButton btnSideClose = ViewBindings.findChildViewById(rootView, id);
      if (btnSideClose == null) {
        break missingId;
      }

      id = R.id.btn_userout;
      CircleImageView btnUserout = ViewBindings.findChildViewById(rootView, id);
      if (btnUserout == null) {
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

      id = R.id.ll_login;
      LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.ll_nick;
      LinearLayout llNick = ViewBindings.findChildViewById(rootView, id);
      if (llNick == null) {
        break missingId;
      }

      id = R.id.ll_user;
      // ll_user is looked up as a ConstraintLayout. A view of another type under that id fails
      // with ClassCastException at this assignment, not with the missing-view message.
      ConstraintLayout llUser = ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Final lookup; reaching the return below means all seventeen ids resolved.
      id = R.id.txt_msg;
      TextView txtMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtMsg == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every lookup, so a root of the wrong
      // type shows up as ClassCastException only when all children exist.
      return new SideHeaderBinding((LinearLayout) rootView, btnIcon, btnJoin, btnKakao, btnLogin,
          btnMail, btnNaver, btnPermission, btnQuestion, btnSideClose, btnUserout, edtId, edtPw,
          llLogin, llNick, llUser, tvName, txtMsg);
    }
    // id names the lookup that failed: for example R.id.edt_pw when every view through edt_id was
    // found. getResourceName renders it as its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
