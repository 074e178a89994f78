/*
 * Signs the user in through Facebook, Google, email or sign-up, then sends them on to the next
 * screen. Facebook results come back through this activity's own onLoginResult. Google results
 * come through the separate callback built in initCallback and handed to GoogleConnect. Email and
 * sign-up results arrive in onActivityResult. A successful path stores the profile in the
 * "application_settings" preferences, loads the user into UserManager, reports the login to
 * LoginManager, sets RESULT_OK and calls finish, whose override reads the source extra saved in
 * onCreate to pick a follow-up screen.
 */
package com.application.zomato.bake.prototype.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.application.zomato.bake.prototype.apps.MainApplication;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.data.network.PostWrapper;
import com.application.zomato.bake.prototype.dependency.ActivityComponent;
import com.application.zomato.bake.prototype.login.EmailLoginActivity;
import com.application.zomato.bake.prototype.login.FacebookConnect;
import com.application.zomato.bake.prototype.login.GoogleConnect;
import com.application.zomato.bake.prototype.login.LoginConnectCallback;
import com.application.zomato.bake.prototype.login.LoginManager;
import com.application.zomato.bake.prototype.login.SignUpActivity;
import com.application.zomato.bake.prototype.login.UserManager;
import com.application.zomato.bake.prototype.permissions.PermissionChecks;
import com.application.zomato.bake.prototype.upload.CameraActivity;
import com.application.zomato.bake.prototype.upload.CheckInActivity;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.application.zomato.bake.prototype.utils.PreferencesManager;
import com.facebook.Session;
import com.restwla.z822e5e89.R;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.zdatakit.userModals.User;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class LoginActivity extends ZBaseToolBarActivity implements LoginConnectCallback {

   public static final String logTag = LoginActivity.class.getSimpleName();
  private ProgressDialog progressDialog;
  private TextView termsTextView;

  /**
   * Error details from the latest Facebook result. onLoginResult resets them on each call and
   * LogException reads them when it posts the report; loginType is only ever set there, to
   * "FBLogin".
   */
  String responseCode = "";
  String exceptionText = "";
  String stackTrace = "";
  String loginType;

  /**
   * The caller's "source" extra. It stays empty when no extras are passed, and finish compares it
   * with fixed values to choose the next screen.
   */
  private String source = "";

  LoginConnectCallback loginCallback;
  private ActivityComponent activityComponent;

  /**
   * Filled by activityComponent.inject in onCreate and used only by LogException to send the error
   * report.
   */
  @Inject
  PostWrapper postWrapper;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection runs first so that postWrapper is set before any login result can trigger an error
    // report.
    activityComponent = ActivityComponent.Initializer.create(this);
    activityComponent.inject(this);
    prefs = getSharedPreferences("application_settings", Context.MODE_PRIVATE);
    // initCallback must run before GoogleConnect is built, otherwise loginCallback would still be
    // null when passed to its constructor.
    initCallback();
      googleConnect = new GoogleConnect(this, loginCallback);
    termsTextView = (ZTextView) findViewById(R.id.login_tc_text);

    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      source = extras.getString("source", "");
    }

    setUpToolbar();
  }

  /**
   * Both login handlers write the user's profile here, facebookAction reads the stored
   * registration id, and LogException reads the app id for its URL.
   */
  SharedPreferences prefs;

  /**
   * Turns the terms string into four tappable regions. Each one opens WebViewActivity with its own
   * link resource as the web_url extra.
   */
  public void setUpToolbar() {
    String TCText = getResources().getString(R.string.zomato_tc);
    SpannableString ss = new SpannableString(TCText);

    // Each span calls super.updateDrawState for the default link colouring and then forces the
    // underline on.
    ClickableSpan tcClick = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
        intent.putExtra("web_url", LoginActivity.this.getResources().getString(R.string.tc_link));
        LoginActivity.this.startActivity(intent);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
      }
    };

    ClickableSpan privacyClick = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
        intent.putExtra("web_url", LoginActivity.this.getResources().getString(R.string.privacy_policy_link));
        LoginActivity.this.startActivity(intent);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
      }
    };

    ClickableSpan cookieClick = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
        intent.putExtra("web_url", LoginActivity.this.getResources().getString(R.string.cookie_policy_link));
        LoginActivity.this.startActivity(intent);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
      }
    };

    ClickableSpan contentClick = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
        intent.putExtra("web_url", LoginActivity.this.getResources().getString(R.string.content_policy_link));
        LoginActivity.this.startActivity(intent);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
      }
    };

    // Offsets are fixed character positions in the zomato_tc string with an exclusive end, so the
    // first link covers 52 - 27 = 25 characters. Any change to the wording, or a translation of a
    // different length, moves the links, and an end past the string's length makes setSpan throw.
    ss.setSpan(tcClick, 27, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    ss.setSpan(privacyClick, 54, 68, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    ss.setSpan(cookieClick, 70, 83, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    ss.setSpan(contentClick, 88, 104, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    termsTextView.setText(ss);
    // Without LinkMovementMethod the spans would still be drawn, but taps would never reach their
    // onClick.
    termsTextView.setMovementMethod(LinkMovementMethod.getInstance());
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = false;
    switch (item.getItemId()) {
    // The toolbar's up arrow closes the screen, which still runs the overridden finish and its
    // source routing.
    case android.R.id.home: {
      this.finish();
      result = true;
      break;
    }
    default:
      result = super.onOptionsItemSelected(item);
    }
    return result;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_login;
  }

  @Override
  protected String getTitleText() {
    return getResources().getString(R.string.title_activity_login);
  }

  /**
   * Creates the callback that handles the result of the Google login.
   */

  private void initCallback() {
    loginCallback = new LoginConnectCallback() {

      // Google path. A null bundle is ignored, and success is read from the boolean "success"
      // rather than from the integer "status" that the Facebook path uses.
      @Override
      public void onLoginResult(Bundle result) {
        if (result != null) {
          if (result.getBoolean("success")) {
            // success actions
            Editor editor = prefs.edit();
            // The keys and types match the Facebook branch of onLoginResult, so both logins leave
            // the same stored profile.
            editor.putInt("uid", result.getInt("uid"));
            editor.putString("email", result.getString("email"));
            editor.putString("username", result.getString("username"));
            editor.putInt("numReviews", result.getInt("numReviews"));
            editor.putInt("numBlogs", result.getInt("numBlogs"));
            editor.putInt("numFollowers", result.getInt("numFollowers"));
            editor.putString("thumbUrl", result.getString("thumbUrl"));
            editor.putString("foodieLevel", result.getString("foodieLevel"));
            editor.putInt("foodieLevelNum", result.getInt("foodieLevelNum"));
            editor.putString("foodieColor", result.getString("foodieColor"));
            editor.putString("access_token", result.getString("access_token"));
            editor.putBoolean("verifiedUser", result.getBoolean("verifiedUser"));
            // commit writes before it returns, unlike apply.
            editor.commit();
            // UserManager must be loaded before finish runs, because finish calls
            // UserManager.getUser to decide where to go next.
            UserManager.loadUserFromBundle(result);

            LoginManager.onUserLoggedIn(LoginActivity.this, ((MainApplication) getApplication()).getTracker());


            // setResult has to come before finish for the caller to receive RESULT_OK.
            setResult(RESULT_OK);
            LoginActivity.this.finish();
            hideProgressDialog();
          } else {
            // error actions
            hideProgressDialog();
            // If the bundle has no message, a generic error string is shown instead.
            if (result.getString("errorMessage") != null) {
              String errorMessage = result.getString("errorMessage");
              Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }else{
              Toast.makeText(getApplicationContext(), R.string.error_occured, Toast.LENGTH_SHORT).show();
            }
          }
        }
      }
    };
  }

  /**
   * Does nothing if no dialog was ever created or the current one is already dismissed.
   */
  public void hideProgressDialog() {
    if (progressDialog != null) {
      if (progressDialog.isShowing()) {
        progressDialog.dismiss();
      }

    }
  }

  /**
   * Shows a non-cancelable dialog, then starts Facebook login with this activity as the callback,
   * so the result lands in onLoginResult below. The registration id falls back to an empty string
   * when none was saved.
   */
  public void facebookAction(View v) {
    progressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.signing_in), true, false);
    progressDialog.setCancelable(false);

    String gcmRegId = prefs.getString("registration_id", "");

    FacebookConnect fbh = new FacebookConnect(this, 1,
      PreferencesManager.getString(PreferencesManager.appIdKey, ""), true,
      gcmRegId, this);
    fbh.login();
  }

  /**
   * Facebook path. The error fields are cleared first so that a report does not carry values from
   * an earlier attempt.
   */
  @Override
  public void onLoginResult(Bundle result) {
      loginType = "FBLogin";
      exceptionText = "";
      responseCode = "";
      stackTrace = "";

    // Each error field is copied only when its key is present, so an absent key leaves it as an
    // empty string.
    if(result.containsKey("error_responseCode"))
      responseCode = result.getString("error_responseCode");
    if(result.containsKey("error_exception"))
      exceptionText = result.getString("error_exception");
    if(result.containsKey("error_stackTrace"))
      stackTrace = result.getString("error_stackTrace");

    try {
      // Status 0 means failure. Bundle.getInt returns 0 for a missing key, so a bundle without
      // "status" also takes this branch. The server report is sent only when at least one error
      // field is non-empty.
      if (result.getInt("status") == 0) {
        //Log exception to server
        if(!exceptionText.equals("") || !responseCode.equals("") || !stackTrace.equals(""))
            logException();

        //If message is present in the response show that...

        if (result.getString("errorMessage") != null){
          String errorMessage = result.getString("errorMessage");
          Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
        }else{
          Toast.makeText(getApplicationContext(), R.string.error_occured, Toast.LENGTH_SHORT).show();
        }

        hideProgressDialog();
      }else {

        Editor editor = prefs.edit();
        editor.putInt("uid", result.getInt("uid"));
        editor.putString("email", result.getString("email"));
        editor.putString("username", result.getString("username"));
        editor.putInt("numReviews", result.getInt("numReviews"));
        editor.putInt("numBlogs", result.getInt("numBlogs"));
        editor.putInt("numFollowers", result.getInt("numFollowers"));
        editor.putString("thumbUrl", result.getString("thumbUrl"));
        editor.putString("foodieLevel", result.getString("foodieLevel"));
        editor.putInt("foodieLevelNum", result.getInt("foodieLevelNum"));
        editor.putString("foodieColor", result.getString("foodieColor"));
        editor.putString("access_token", result.getString("access_token"));
        editor.putBoolean("verifiedUser", result.getBoolean("verifiedUser"));
        editor.commit();
        UserManager.loadUserFromBundle(result);
        LoginManager.onUserLoggedIn(this, ((MainApplication) getApplication()).getTracker());

        setResult(RESULT_OK);
        LoginActivity.this.finish();

        hideProgressDialog();
      }
    } catch (Exception e) {
      // Exceptions from reading the bundle or saving are printed but not rethrown, so the activity
      // stays open.
      e.printStackTrace();
    }
  }

  GoogleConnect googleConnect;

  public void googleAction(View v) {
    CommonLib.logPair(logTag, "Google Login button clicked");

      // Login starts here only if checkAccountPermission returns true. Otherwise only a grant for
      // REQUEST_ACCOUNT in onRequestPermissionsResult starts it.
      if (PermissionChecks.checkAccountPermission(this)) {
          googleConnect.startLogin();
      }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
      switch (requestCode) {
          // Only REQUEST_ACCOUNT is handled. Empty arrays mean the request was cancelled, and
          // nothing happens. Login starts only when exactly one permission came back granted. Any
          // other non-empty result goes to onPermissionDenied with the first permission name.
          case PermissionChecks.REQUEST_ACCOUNT: {
              // If request is cancelled, the result arrays are empty.
              if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                  googleConnect.startLogin();
              } else if (grantResults.length > 0) {
                  PermissionChecks.handleDeniedPermission(
                          this,
                          permissions[0],
                          PermissionChecks.REQUEST_ACCOUNT,
                          null);
              }
          }
      }
  }

  /**
   * A new dialog is created only when none exists or the current one is hidden, so repeated calls
   * do not stack dialogs. The new one replaces the reference that hideProgressDialog dismisses.
   */
  public void showProgressDialog() {
    if (progressDialog == null || progressDialog != null && !progressDialog.isShowing()) {
      progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.signing_in), true, false);
      progressDialog.setCancelable(false);
    }
  }

  public void launchSignUpActivity(View view) {
    Intent loginIntent = new Intent(this, SignUpActivity.class);
    // The request code is matched in onActivityResult, where RESULT_OK closes this screen as
    // logged in.
    startActivityForResult(loginIntent, 32345);
  }

  public void launchEmailLoginActivity(View view) {
    Intent intent = new Intent(this, EmailLoginActivity.class);
    // Handled the same way as sign-up in onActivityResult.
    startActivityForResult(intent, 32344);
  }

  /**
   * Posts the error fields saved by onLoginResult to the log_exception endpoint on a background
   * thread. It reads the activity's fields when it runs, not when it was started.
   */
  private class LogException extends AsyncTask{

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast holds because logException passes a String array as the varargs array; its
        // contents are not used.
        return sendExceptionLog((String[]) params);
    }

    protected Void sendExceptionLog(String... strings) {
          try
          {
              // The uuid value is read from prefs under appIdKey, while facebookAction reads the
              // same key through PreferencesManager.
              String url = CommonLib.apiUrl+"log_exception.xml?uuid="+prefs.getString(PreferencesManager.appIdKey, "");
              Map<String, String> postData = new HashMap<String, String>();
              postData.put("login_type", loginType);
              postData.put("client_id", CommonLib.appSource);
              // Converted to whole seconds, so 5,123 ms becomes "5".
              postData.put("timestamp", Long.toString(System.currentTimeMillis() / 1000));
              postData.put("user_agent", CommonLib.buildCommonQuery(LoginActivity.this));
              postData.put("exception", exceptionText);
              postData.put("stack_trace", stackTrace);
              postData.put("response_code", responseCode);

              postWrapper.post2(url, postData);

          } catch(Exception e)
          {
              // A failed post is only printed, and the task returns null either way.
              e.printStackTrace();
          }
          return null;
      }
  }

  private void logException(){
    LogException logException = new LogException();
    // A new task is created on each call because an AsyncTask instance can be executed only once.
    logException.execute(new String[0]);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 12312312) {
      // Only the result code is passed to GoogleConnect; the data intent is not used.
      googleConnect.onSignInResult(resultCode);
    } else if (requestCode == 32344 || requestCode == 32345) {
      // Only RESULT_OK from the email or sign-up screen is acted on. Any other result code leaves
      // this screen open.
      if (resultCode == RESULT_OK) {
        LoginManager.onUserLoggedIn(LoginActivity.this, ((MainApplication) getApplication()).getTracker());

        setResult(RESULT_OK);
        LoginActivity.this.finish();
      }
    } else {
      // Every other request code goes to the active Facebook session. If that throws, for example
      // because no session is active, the session is closed, its token is cleared and the active
      // session is set to null, so the next attempt starts without it.
      try {
        super.onActivityResult(requestCode, resultCode, data);
        Session.getActiveSession().onActivityResult(this, requestCode,
          resultCode, data);
      } catch (Exception e) {
        e.printStackTrace();
        try {
          Session session = Session.getActiveSession();
          if (session != null) {
            session.closeAndClearTokenInformation();
          }

          Session.setActiveSession(null);
        } catch (Exception ignore) {
          ignore.printStackTrace();
        }
      }
    }
  }

  @Override
  public void onStop() {
    super.onStop();

    // The Google client is disconnected whenever the screen stops, including when another screen
    // covers it.
    googleConnect.disconnectClient();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void finish() {
    // super.finish runs first, and the routing below still starts activities afterwards. When a
    // user is loaded, GlobalData is also marked cancelled.
    super.finish();
    User user = UserManager.getUser();
    if (user != null) {
      GlobalData.getInstance().setCancelled(true);
    }
    if (source == null) {
      overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    } else if (source.equals("Checkin") && user != null) {
      // A recent check-in at the current restaurant shows a toast and returns before any
      // transition animation is set.
      boolean userCheckedin = UserManager.hasRecentCheckin(GlobalData.getInstance().getRestaurant(), user);
      if (userCheckedin) {
        Toast.makeText(getApplicationContext(), R.string.already_checked_in, Toast.LENGTH_SHORT).show();
        return;
      }
      Intent intent =  new Intent(this, CheckInActivity.class);
      startActivity(intent);
      overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    } else if (source.equals("from_photo_upload") && user != null) {
      // Opens CameraActivity with the source repeated as an extra, plus a request code extra and a
      // boolean flag.
      Intent intent = new Intent(this, CameraActivity.class);
      intent.putExtra("source", "from_photo_upload");
      intent.putExtra("request_code", 2331);
      intent.putExtra("from_photo_upload", true);
      startActivity(intent);
      overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    } else if (source.equals("login_source_feedback") && user != null) {
      Intent intent = new Intent(this, WriteFeedbackActivity.class);
      startActivity(intent);
      overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    } else {
      overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    }
  }

}
