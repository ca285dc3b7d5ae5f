/*
 * Holds typed references to the views of the login_layout resource, so callers can reach each
 * widget without their own findViewById calls. Instances come from bind, which looks up every
 * required view beneath a root view and throws a NullPointerException naming the first id it
 * cannot find. Both inflate overloads build the view tree and then hand its root to bind. The root
 * must be a LinearLayout, and it is stored twice, as rootView and as loginRootView. Every field is
 * final and set only in the constructor, so a binding keeps the references found when it was
 * built.
 */
package com.ms.engage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ms.engage.R;
import com.ms.engage.widget.TextAwesome;

/**
 * Implements ViewBinding so generic code can ask for the root through getRoot. The layout's
 * children are exposed as public fields rather than getters, and the class holds no listeners or
 * state beyond those references.
 */
public final class LoginLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns. When built by bind, it is the same
   * object also stored in loginRootView, because bind fills that field by casting the root instead
   * of searching for it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView advanceBtn;

  @NonNull
  public final LinearLayout advanceBtnLayout;

  @NonNull
  public final ImageView advanceImgDown;

  @NonNull
  public final ImageView advanceImgUp;

  @NonNull
  public final AppCompatButton companyLogin;

  @NonNull
  public final LinearLayout customSignInLinearLayout;

  @NonNull
  public final AppCompatAutoCompleteTextView domainEdit;

  @NonNull
  public final LinearLayout domainEditLayout;

  @NonNull
  public final TextInputLayout domainEditTextLayout;

  @NonNull
  public final TextView extraLoginText;

  @NonNull
  public final LinearLayout forgotPwdLayout;

  @NonNull
  public final TextView forgotPwdText;

  @NonNull
  public final Toolbar headerBar;

  @NonNull
  public final MaterialCardView iconCard;

  @NonNull
  public final AppCompatImageView iconSSO;

  @NonNull
  public final FrameLayout indicatorContainer;

  @NonNull
  public final AppCompatButton localAccount;

  @NonNull
  public final AppCompatButton loginBtn;

  @NonNull
  public final LinearLayout loginBtnLayout;

  @NonNull
  public final LinearLayout loginGappsBtn;

  @NonNull
  public final FrameLayout loginProvider;

  /**
   * Same reference as rootView when created through bind, so two fields point at one LinearLayout
   * and a change made through either shows through the other.
   */
  @NonNull
  public final LinearLayout loginRootView;

  @NonNull
  public final TextView msLoginVersion;

  @NonNull
  public final TextAwesome mtTaskTypeIcon;

  @NonNull
  public final TextView normalLoginInfoText;

  @NonNull
  public final ImageView orView;

  @NonNull
  public final RelativeLayout pagerLayout;

  @NonNull
  public final TextInputEditText pwdEdit;

  @NonNull
  public final TextInputLayout pwdEditTextlayout;

  @NonNull
  public final TextView reportBtn;

  @NonNull
  public final RelativeLayout reportBtnLayout;

  @NonNull
  public final TextView reportProblemText;

  @NonNull
  public final TextView sampleUrlView;

  @NonNull
  public final LinearLayout signInHelpLayout;

  @NonNull
  public final TextView signInHelpTxt;

  @NonNull
  public final RelativeLayout ssoLoginBtn;

  @NonNull
  public final TextView ssoLoginInfoText;

  @NonNull
  public final TextView ssoTextview;

  @NonNull
  public final TextView thGuestLoginView;

  @NonNull
  public final TextInputEditText useridEdit;

  @NonNull
  public final TextInputLayout useridEditTextlayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores the references as given without checking them. The NonNull annotations document the
   * contract but are not enforced at run time, so code that calls this directly instead of bind
   * must pass all 43 views in parameter order. Many parameters share a type, such as TextView, so
   * a swapped pair still compiles.
   */
  public LoginLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView advanceBtn,
      @NonNull LinearLayout advanceBtnLayout, @NonNull ImageView advanceImgDown,
      @NonNull ImageView advanceImgUp, @NonNull AppCompatButton companyLogin,
      @NonNull LinearLayout customSignInLinearLayout,
      @NonNull AppCompatAutoCompleteTextView domainEdit,
      @NonNull LinearLayout domainEditLayout, @NonNull TextInputLayout domainEditTextLayout,
      @NonNull TextView extraLoginText, @NonNull LinearLayout forgotPwdLayout,
      @NonNull TextView forgotPwdText, @NonNull Toolbar headerBar,
      @NonNull MaterialCardView iconCard, @NonNull AppCompatImageView iconSSO,
      @NonNull FrameLayout indicatorContainer, @NonNull AppCompatButton localAccount,
      @NonNull AppCompatButton loginBtn, @NonNull LinearLayout loginBtnLayout,
      @NonNull LinearLayout loginGappsBtn, @NonNull FrameLayout loginProvider,
      @NonNull LinearLayout loginRootView, @NonNull TextView msLoginVersion,
      @NonNull TextAwesome mtTaskTypeIcon, @NonNull TextView normalLoginInfoText,
      @NonNull ImageView orView, @NonNull RelativeLayout pagerLayout,
      @NonNull TextInputEditText pwdEdit, @NonNull TextInputLayout pwdEditTextlayout,
      @NonNull TextView reportBtn, @NonNull RelativeLayout reportBtnLayout,
      @NonNull TextView reportProblemText, @NonNull TextView sampleUrlView,
      @NonNull LinearLayout signInHelpLayout, @NonNull TextView signInHelpTxt,
      @NonNull RelativeLayout ssoLoginBtn, @NonNull TextView ssoLoginInfoText,
      @NonNull TextView ssoTextview, @NonNull TextView thGuestLoginView,
      @NonNull TextInputEditText useridEdit, @NonNull TextInputLayout useridEditTextlayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.advanceBtn = advanceBtn;
    this.advanceBtnLayout = advanceBtnLayout;
    this.advanceImgDown = advanceImgDown;
    this.advanceImgUp = advanceImgUp;
    this.companyLogin = companyLogin;
    this.customSignInLinearLayout = customSignInLinearLayout;
    this.domainEdit = domainEdit;
    this.domainEditLayout = domainEditLayout;
    this.domainEditTextLayout = domainEditTextLayout;
    this.extraLoginText = extraLoginText;
    this.forgotPwdLayout = forgotPwdLayout;
    this.forgotPwdText = forgotPwdText;
    this.headerBar = headerBar;
    this.iconCard = iconCard;
    this.iconSSO = iconSSO;
    this.indicatorContainer = indicatorContainer;
    this.localAccount = localAccount;
    this.loginBtn = loginBtn;
    this.loginBtnLayout = loginBtnLayout;
    this.loginGappsBtn = loginGappsBtn;
    this.loginProvider = loginProvider;
    this.loginRootView = loginRootView;
    this.msLoginVersion = msLoginVersion;
    this.mtTaskTypeIcon = mtTaskTypeIcon;
    this.normalLoginInfoText = normalLoginInfoText;
    this.orView = orView;
    this.pagerLayout = pagerLayout;
    this.pwdEdit = pwdEdit;
    this.pwdEditTextlayout = pwdEditTextlayout;
    this.reportBtn = reportBtn;
    this.reportBtnLayout = reportBtnLayout;
    this.reportProblemText = reportProblemText;
    this.sampleUrlView = sampleUrlView;
    this.signInHelpLayout = signInHelpLayout;
    this.signInHelpTxt = signInHelpTxt;
    this.ssoLoginBtn = ssoLoginBtn;
    this.ssoLoginInfoText = ssoLoginInfoText;
    this.ssoTextview = ssoTextview;
    this.thGuestLoginView = thGuestLoginView;
    this.useridEdit = useridEdit;
    this.useridEditTextlayout = useridEditTextlayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching because LayoutInflater returns the parent, not the
    // inflated layout, when it attaches; bind needs the layout's own root.
    View root = inflater.inflate(R.layout.login_layout, parent, false);
    if (attachToParent) {
      // Adding after inflation makes the root the parent's last child, keeping the layout params
      // the inflater derived from parent.
      parent.addView(root);
    }
    // If a required child is missing, bind throws after the root may already have been added to
    // parent, which leaves it attached with no binding returned to the caller.
    return bind(root);
  }

  @NonNull
  public static LoginLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Labeled block used as a single exit for failures: every break jumps past the return to the
    // code that builds the error, and success leaves only through the return. Only the first
    // missing id is reported because later lookups never run, so adding one missing view can
    // reveal the next one on a later run.
    missingId: {
      id = R.id.advance_btn;
      TextView advanceBtn = ViewBindings.findChildViewById(rootView, id);
      if (advanceBtn == null) {
        break missingId;
      }

      id = R.id.advance_btn_layout;
      LinearLayout advanceBtnLayout = ViewBindings.findChildViewById(rootView, id);
      // Worked case: if advance_btn exists and advance_btn_layout does not, id still holds
      // R.id.advance_btn_layout when this check breaks, and that is the name put in the exception
      // message.
      if (advanceBtnLayout == null) {
        break missingId;
      }

      id = R.id.advance_img_down;
      ImageView advanceImgDown = ViewBindings.findChildViewById(rootView, id);
      if (advanceImgDown == null) {
        break missingId;
      }

      id = R.id.advance_img_up;
      ImageView advanceImgUp = ViewBindings.findChildViewById(rootView, id);
      if (advanceImgUp == null) {
        break missingId;
      }

      id = R.id.companyLogin;
      AppCompatButton companyLogin = ViewBindings.findChildViewById(rootView, id);
      if (companyLogin == null) {
        break missingId;
      }

      id = R.id.customSignInLinearLayout;
      LinearLayout customSignInLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (customSignInLinearLayout == null) {
        break missingId;
      }

      id = R.id.domain_edit;
      AppCompatAutoCompleteTextView domainEdit = ViewBindings.findChildViewById(rootView, id);
      if (domainEdit == null) {
        break missingId;
      }

      id = R.id.domain_edit_layout;
      LinearLayout domainEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (domainEditLayout == null) {
        break missingId;
      }

      id = R.id.domain_edit_text_layout;
      TextInputLayout domainEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (domainEditTextLayout == null) {
        break missingId;
      }

      id = R.id.extra_login_text;
      TextView extraLoginText = ViewBindings.findChildViewById(rootView, id);
      if (extraLoginText == null) {
        break missingId;
      }

      id = R.id.forgot_pwd_layout;
      LinearLayout forgotPwdLayout = ViewBindings.findChildViewById(rootView, id);
      if (forgotPwdLayout == null) {
        break missingId;
      }

      id = R.id.forgot_pwd_text;
      TextView forgotPwdText = ViewBindings.findChildViewById(rootView, id);
      if (forgotPwdText == null) {
        break missingId;
      }

      id = R.id.header_bar;
      Toolbar headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.iconCard;
      MaterialCardView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.iconSSO;
      AppCompatImageView iconSSO = ViewBindings.findChildViewById(rootView, id);
      if (iconSSO == null) {
        break missingId;
      }

      id = R.id.indicator_container;
      FrameLayout indicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.localAccount;
      AppCompatButton localAccount = ViewBindings.findChildViewById(rootView, id);
      if (localAccount == null) {
        break missingId;
      }

      id = R.id.login_btn;
      AppCompatButton loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.login_btn_layout;
      LinearLayout loginBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginBtnLayout == null) {
        break missingId;
      }

      id = R.id.login_gapps_btn;
      LinearLayout loginGappsBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginGappsBtn == null) {
        break missingId;
      }

      id = R.id.loginProvider;
      FrameLayout loginProvider = ViewBindings.findChildViewById(rootView, id);
      if (loginProvider == null) {
        break missingId;
      }

      // loginRootView is filled by casting the root rather than by a child lookup. This is the
      // first point where a root that is not a LinearLayout throws ClassCastException, and that
      // happens only if the 21 lookups above all succeeded.
      LinearLayout loginRootView = (LinearLayout) rootView;

      id = R.id.ms_login_version;
      TextView msLoginVersion = ViewBindings.findChildViewById(rootView, id);
      if (msLoginVersion == null) {
        break missingId;
      }

      id = R.id.mt_task_type_icon;
      TextAwesome mtTaskTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (mtTaskTypeIcon == null) {
        break missingId;
      }

      id = R.id.normal_login_info_text;
      TextView normalLoginInfoText = ViewBindings.findChildViewById(rootView, id);
      if (normalLoginInfoText == null) {
        break missingId;
      }

      id = R.id.orView;
      ImageView orView = ViewBindings.findChildViewById(rootView, id);
      if (orView == null) {
        break missingId;
      }

      id = R.id.pagerLayout;
      RelativeLayout pagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (pagerLayout == null) {
        break missingId;
      }

      id = R.id.pwd_edit;
      TextInputEditText pwdEdit = ViewBindings.findChildViewById(rootView, id);
      if (pwdEdit == null) {
        break missingId;
      }

      id = R.id.pwd_edit_textlayout;
      TextInputLayout pwdEditTextlayout = ViewBindings.findChildViewById(rootView, id);
      if (pwdEditTextlayout == null) {
        break missingId;
      }

      id = R.id.report_btn;
      TextView reportBtn = ViewBindings.findChildViewById(rootView, id);
      if (reportBtn == null) {
        break missingId;
      }

      id = R.id.report_btn_layout;
      RelativeLayout reportBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportBtnLayout == null) {
        break missingId;
      }

      id = R.id.report_problem_text;
      TextView reportProblemText = ViewBindings.findChildViewById(rootView, id);
      if (reportProblemText == null) {
        break missingId;
      }

      id = R.id.sample_url_view;
      TextView sampleUrlView = ViewBindings.findChildViewById(rootView, id);
      if (sampleUrlView == null) {
        break missingId;
      }

      id = R.id.sign_in_help_layout;
      LinearLayout signInHelpLayout = ViewBindings.findChildViewById(rootView, id);
      if (signInHelpLayout == null) {
        break missingId;
      }

      id = R.id.sign_in_help_txt;
      TextView signInHelpTxt = ViewBindings.findChildViewById(rootView, id);
      if (signInHelpTxt == null) {
        break missingId;
      }

      id = R.id.sso_login_btn;
      RelativeLayout ssoLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (ssoLoginBtn == null) {
        break missingId;
      }

      id = R.id.sso_login_info_text;
      TextView ssoLoginInfoText = ViewBindings.findChildViewById(rootView, id);
      if (ssoLoginInfoText == null) {
        break missingId;
      }

      id = R.id.sso_textview;
      TextView ssoTextview = ViewBindings.findChildViewById(rootView, id);
      if (ssoTextview == null) {
        break missingId;
      }

      id = R.id.th_guest_login_view;
      TextView thGuestLoginView = ViewBindings.findChildViewById(rootView, id);
      if (thGuestLoginView == null) {
        break missingId;
      }

      id = R.id.userid_edit;
      TextInputEditText useridEdit = ViewBindings.findChildViewById(rootView, id);
      if (useridEdit == null) {
        break missingId;
      }

      id = R.id.userid_edit_textlayout;
      TextInputLayout useridEditTextlayout = ViewBindings.findChildViewById(rootView, id);
      if (useridEditTextlayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // Final lookup. Reaching the return below means every required id was found.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casts the root a second time for the rootView field. This cast cannot fail, because the
      // same cast on the same object already succeeded when loginRootView was set.
      return new LoginLayoutBinding((LinearLayout) rootView, advanceBtn, advanceBtnLayout,
          advanceImgDown, advanceImgUp, companyLogin, customSignInLinearLayout, domainEdit,
          domainEditLayout, domainEditTextLayout, extraLoginText, forgotPwdLayout, forgotPwdText,
          headerBar, iconCard, iconSSO, indicatorContainer, localAccount, loginBtn, loginBtnLayout,
          loginGappsBtn, loginProvider, loginRootView, msLoginVersion, mtTaskTypeIcon,
          normalLoginInfoText, orView, pagerLayout, pwdEdit, pwdEditTextlayout, reportBtn,
          reportBtnLayout, reportProblemText, sampleUrlView, signInHelpLayout, signInHelpTxt,
          ssoLoginBtn, ssoLoginInfoText, ssoTextview, thGuestLoginView, useridEdit,
          useridEditTextlayout, viewPager);
    }
    // Reached only through a break, so id holds the id whose lookup returned null. getResourceName
    // turns it into the package:type/entry form, for example a name ending in id/pwd_edit when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers get either a complete binding or an exception
    // and never a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
