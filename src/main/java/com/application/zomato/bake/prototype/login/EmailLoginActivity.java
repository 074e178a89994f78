/*
 * Signs a user in with email and password against an XML API, and lets them ask for a
 * password-reset email from the same screen. loginAction checks both fields and calls startLogin,
 * which posts the credentials on a worker thread, parses the XML reply into this activity's
 * fields, and then posts onLoginSuccess or onLoginFailure to the UI thread; those runnables read
 * the same fields, so the worker fills them before posting. The forgot-password link swaps the
 * visible views through toggleForgotPasswordMode, and the forgotPassword task fetches and shows
 * the reset result. Back leaves that mode first and only then closes the screen.
 */
package com.application.zomato.bake.prototype.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.application.zomato.bake.prototype.activities.ZBaseToolBarActivity;
import com.application.zomato.bake.prototype.data.network.PostWrapper;
import com.application.zomato.bake.prototype.data.network.RequestWrapper;
import com.application.zomato.bake.prototype.dependency.ActivityComponent;
import com.application.zomato.bake.prototype.dependency.Injector;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.application.zomato.bake.prototype.utils.ParserUtils;
import com.application.zomato.bake.prototype.utils.PreferencesManager;
import com.restwla.app.R;
import com.zomato.ui.android.EditTexts.ZEditText;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Response;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class EmailLoginActivity extends ZBaseToolBarActivity {

    /**
     * Set by activityComponent.inject in onCreate; null until that call has run.
     */
    @Inject
    RequestWrapper requestWrapper;
    @Inject
    PostWrapper postWrapper;
    /**
     * The "application_settings" file: startLogin reads registration_id from it, and
     * onLoginSuccess writes the profile into it.
     */
    SharedPreferences prefs;
    String requestTag;
    ActivityComponent activityComponent;
    ProgressDialog progressDialog;
    /**
     * The fields from here to verifiedUser are written by the login thread and read by
     * onLoginSuccess once it has been posted to the UI thread.
     */
    int userId = 0;
    String username = "";
    int numReviews = 0;
    int numBlogs = 0;
    int numFollowers = 0;
    int foodieLevelNum = 0;
    String thumbUrl = "";
    String foodieLevel = "";
    String foodieColor = "";
    String accessToken = "";
    boolean verifiedUser = false;
    /**
     * Decides whether back leaves forgot-password mode or closes the activity.
     */
    private boolean forgotPasswordMode = false;
    String email = "";
    String password = "";
    String resetEmail = "";
    /**
     * Holds the server's message for a rejected login; if it is empty when onLoginFailure runs,
     * the generic could-not-connect string is shown instead.
     */
    String statusMessage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component must exist and inject before any request is made, because requestWrapper
        // and postWrapper come from it.
        activityComponent = ActivityComponent.Initializer.create(this);
        activityComponent.inject(this);
        prefs = getSharedPreferences("application_settings",MODE_PRIVATE);
        // The link only enters forgot-password mode; onBackPressed is what leaves it.
        findViewById(R.id.forgot_password_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleForgotPasswordMode(true);
            }
        });
        setUpToolbar();
    }

    /**
     * uses the component of this scope for dependency resolution
     * @param name
     * @return compoennt if match else platform dependency
     */
    @Override
    public Object getSystemService(@NonNull String name) {
        // A lookup whose name Injector.matchesName ties to ActivityComponent gets this activity's
        // component, so code holding this Context can reach it; any other name goes to the
        // platform.
        return Injector.matchesName(name, ActivityComponent.class) ? activityComponent :  super.getSystemService(name);
    }

    /**
     * Focuses the name field and keeps the soft keyboard shown when the screen opens.
     */
    private void setUpToolbar () {
        EditText maexet = (EditText) findViewById(R.id.name);
        maexet.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected int getLayoutResId () {
        return R.layout.activity_email_login;
    }

    @Override
    protected String getTitleText () {
        return getResources().getString(R.string.title_activity_email_login);
    }

    /**
     * Both checks run before anything is sent, so if both fields are empty each gets its own error
     * and no request is made; text made only of spaces counts as filled.
     */
    public void loginAction(View v) {
        boolean empty = false;

        ZEditText nameField = (ZEditText) findViewById(R.id.name);
        String name = nameField.getText().toString();

        ZEditText passwordField = (ZEditText) findViewById(R.id.password);
        passwordField.setTypeface(nameField.getTypeface());
        String password = passwordField.getText().toString();

        if(name.isEmpty()) {
            nameField.setError("This field is mandatory");
            empty = true;
        }

        if(password.isEmpty()) {
            passwordField.setError("This field is mandatory");
            empty = true;
        }

        if(!empty) {
            startLogin(name, password);
        }
    }

    /**
     * Shows a progress dialog that cannot be dismissed and runs the request on a thread named
     * "AcmeLogin"; the dialog is closed by whichever result runnable is posted at the end.
     */
    public void startLogin (final String email, final String password) {
        progressDialog = ProgressDialog.show(this, null,
                getResources().getString(R.string.signing_in), true, false);
        progressDialog.setCancelable(false);
        Thread thr = new Thread(null, new Runnable() {
            public void run () {
                boolean success = false;
                // Clears the last attempt's message and id, so an old server message is not shown
                // for a new failure.
                statusMessage = "";
                userId = 0;
                Response response = null;
                try {
                    requestTag = "acme_login - auth";
                    Document doc;
                    // The address is apiUrl + "auth/login.xml?uuid=" + the stored app id, followed
                    // by CommonLib's common query string.
                    String URL = CommonLib.apiUrl+"auth/login.xml?uuid="+PreferencesManager.getPreferences().getString(PreferencesManager.appIdKey, "") + CommonLib.buildCommonQuery(getApplicationContext());

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("email", email);
                    params.put("password", password);
                    // channel_url and uuid are added only when a registration_id is stored;
                    // otherwise just email and password are posted.
                    if(!prefs.getString("registration_id", "").equals("")) {
                        params.put("channel_url", prefs.getString("registration_id", ""));
                        params.put("uuid", prefs.getString("registration_id", ""));
                    }
                    response = postWrapper.post2(URL, params);
                    InputStream inStream = CommonLib.getResponseStream(response);
                    DocumentBuilderFactory docbf = DocumentBuilderFactory
                            .newInstance();
                    DocumentBuilder docb = docbf.newDocumentBuilder();
                    doc = docb.parse(inStream);

                    ParserUtils.normalizeDocument(doc);
                    Element element = doc.getDocumentElement();
                    // A missing or non-numeric status throws, which the catch below turns into the
                    // failure path.
                    int status = Integer.parseInt(element
                            .getElementsByTagName("status").item(0)
                            .getFirstChild().getNodeValue());
                    // Status 0 is a rejection: the access token is kept only when the action is
                    // "verify" (any case), and the message is left for onLoginFailure to show.
                    if (status == 0) {
                        // An action element with no text makes getFirstChild return null and
                        // throws, so the failure path shows the could-not-connect string.
                        if(element.getElementsByTagName("action").item(0) != null && element.getElementsByTagName("action").item(0).getFirstChild().getNodeValue().equalsIgnoreCase("verify")) {
                            accessToken = element
                                    .getElementsByTagName("access_token").item(0)
                                    .getFirstChild().getNodeValue();
                        }
                        statusMessage = element
                                .getElementsByTagName("message").item(0)
                                .getFirstChild().getNodeValue();
                    } else {
                        // counted as a successful login only once the user details below are parsed
                        LoginManager.checkPlayServices(EmailLoginActivity.this);
                        // Each required tag is read from its first text node; a missing tag or a
                        // bad number throws and skips success = true.
                        userId = Integer.parseInt(element
                                .getElementsByTagName("id").item(0)
                                .getFirstChild().getNodeValue());
                        username = element
                                .getElementsByTagName("name").item(0)
                                .getFirstChild().getNodeValue();
                        username = CommonLib.toHtmlText(username,0);
                        numReviews = Integer.parseInt(element
                                .getElementsByTagName("no_of_reviews").item(0)
                                .getFirstChild().getNodeValue());
                        numBlogs = Integer.parseInt(element
                                .getElementsByTagName("no_of_blog_posts")
                                .item(0).getFirstChild().getNodeValue());
                        numFollowers = Integer.parseInt(element
                                .getElementsByTagName("no_of_followers")
                                .item(0).getFirstChild().getNodeValue());
                        foodieLevel = element
                                .getElementsByTagName("foodie_level").item(0)
                                .getFirstChild().getNodeValue();
                        foodieLevelNum = Integer.parseInt(element
                                .getElementsByTagName("foodie_level_num")
                                .item(0).getFirstChild().getNodeValue());
                        foodieColor = element
                                .getElementsByTagName("foodie_color").item(0)
                                .getFirstChild().getNodeValue();
                        thumbUrl = element
                                .getElementsByTagName("thumb").item(0)
                                .getFirstChild().getNodeValue();
                        accessToken = element
                                .getElementsByTagName("access_token").item(0)
                                .getFirstChild().getNodeValue();
                        // is_verified is optional: when it is absent or empty, verifiedUser keeps
                        // its old value; otherwise only the text "1" makes it true.
                        if(element.getElementsByTagName("is_verified").item(0) != null && element.getElementsByTagName("is_verified").item(0).hasChildNodes() && element.getElementsByTagName("is_verified").item(0).getFirstChild() != null) {
                            verifiedUser = element
                                    .getElementsByTagName("is_verified").item(0)
                                    .getFirstChild().getNodeValue().equals("1");
                        }
                        success = true;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // The body is closed whether or not parsing worked.
                    if (response != null) {
                        response.body().close();
                    }
                    // Exactly one result runnable is posted on every path, since both of them
                    // touch the dialog and views, which must happen on the UI thread.
                    if (success) {
                        runOnUiThread(onLoginSuccess);
                    } else {
                        runOnUiThread(onLoginFailure);
                    }
                }
            }
        }, "AcmeLogin");
        thr.start();
    }

    /**
     * Saves the parsed profile and token under fixed keys, reloads the user from prefs, then
     * returns RESULT_OK to the caller.
     */
    Runnable onLoginSuccess = new Runnable() {
        public void run() {
            if(progressDialog != null)
                progressDialog.dismiss();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("uid", userId);
            // The saved email is the field's current text, not the value handed to startLogin.
            editor.putString("email", ((ZEditText) findViewById(R.id.name)).getText().toString());
            editor.putString("username", username);
            editor.putInt("numReviews", numReviews);
            editor.putInt("numBlogs", numBlogs);
            editor.putInt("numFollowers", numFollowers);
            editor.putString("thumbUrl", thumbUrl);
            editor.putString("foodieLevel", foodieLevel);
            editor.putInt("foodieLevelNum", foodieLevelNum);
            editor.putString("foodieColor", foodieColor);
            editor.putString("access_token", accessToken);
            editor.putBoolean("verifiedUser", verifiedUser);
            // commit writes before returning, so loadUserFromPrefs on the next line reads the new
            // values.
            editor.commit();
            UserManager.loadUserFromPrefs();
            setResult(RESULT_OK);
            finish();
        }
    };

    /**
     * Every exception here is caught and ignored, so reporting a failure never throws.
     */
    Runnable onLoginFailure = new Runnable() {
        public void run() {
            try {
                if (progressDialog != null)
                    progressDialog.dismiss();
                if (statusMessage.equals(""))
                    statusMessage = getResources().getString(
                            R.string.could_not_connect);
                Toast.makeText(getApplicationContext(), statusMessage, Toast.LENGTH_LONG).show();
            } catch (Exception ex) {
            }
        }
    };

    /**
     * The keyboard is hidden before the blank check, so it goes away even when the error toast is
     * shown.
     */
    public void resetPassword (View v) {
        EditText editText = (EditText)findViewById(R.id.forgot_email);
        String email = editText.getText().toString();
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(findViewById(R.id.email_login_root).getWindowToken(), 0);
        if(email.equals("")) {
            Toast.makeText(getApplicationContext(), R.string.email_blank_error, Toast.LENGTH_LONG).show();
            return;
        }
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting in
        // the default serial queue.
        new forgotPassword().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, email);
    }

    /**
     * The two modes show opposite sets of views: true hides the login form and shows the reset
     * email field and its button, and false does the reverse.
     */
    public void toggleForgotPasswordMode (boolean forgotPasswordMode) {
        if(forgotPasswordMode) {
            findViewById(R.id.name).setVisibility(View.GONE);
            findViewById(R.id.submit_button).setVisibility(View.GONE);
            findViewById(R.id.password).setVisibility(View.GONE);
            findViewById(R.id.forgot_password_text).setVisibility(View.GONE);
            findViewById(R.id.forgot_email).setVisibility(View.VISIBLE);
            findViewById(R.id.forgot_submit_button).setVisibility(View.VISIBLE);
            this.forgotPasswordMode = true;
        } else {
            findViewById(R.id.name).setVisibility(View.VISIBLE);
            findViewById(R.id.submit_button).setVisibility(View.VISIBLE);
            findViewById(R.id.password).setVisibility(View.VISIBLE);
            findViewById(R.id.forgot_password_text).setVisibility(View.VISIBLE);
            findViewById(R.id.forgot_email).setVisibility(View.GONE);
            findViewById(R.id.forgot_submit_button).setVisibility(View.GONE);
            this.forgotPasswordMode = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button goes through onBackPressed, so it also leaves
            // forgot-password mode before closing.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if(forgotPasswordMode) {
            toggleForgotPasswordMode(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Takes one email and returns {status, message} from the server, or null when any step fails.
     */
    class forgotPassword extends AsyncTask <String, Void, String[]> {

        @Override
        protected String[] doInBackground(String... emails) {
            return requestPasswordReset(emails);
        }

        @Override
        protected void onPostExecute(String[] result) {
            showResetResult(result);
        }

        protected String[] requestPasswordReset (String... emails) {
            Response response = null;
            try {
                String email = emails[0].trim();
                String url = CommonLib.apiUrl+"forgot_password.xml?email="+ URLEncoder.encode(email, "UTF-8");
                response = requestWrapper.get(url);
                InputStream inStream = CommonLib.getResponseStream(response);
                DocumentBuilderFactory docbf = DocumentBuilderFactory
                        .newInstance();
                DocumentBuilder docb = docbf.newDocumentBuilder();
                Document doc = docb.parse(inStream);

                ParserUtils.normalizeDocument(doc);
                Element element = doc.getDocumentElement();
                // Status and message are the text of the first matching elements; if either is
                // missing, the exception leads to a null result.
                String status = ((Element)element
                        .getElementsByTagName("status").item(0))
                        .getFirstChild().getNodeValue();
                String message = ((Element)element
                        .getElementsByTagName("message").item(0))
                        .getFirstChild().getNodeValue();
                return new String[]{status, message};
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (response != null) {
                    response.body().close();
                }
            }
            // Reached only after an exception, which showResetResult reports as a generic error.
            return null;
        }

        protected void showResetResult (String[] result) {
            // Null gives a generic error toast; a status of exactly "success" (case-sensitive)
            // replaces the form with the server message; any other status shows that message as a
            // toast.
            if(result == null)
            {
                Toast.makeText(getApplicationContext(),
                        R.string.error_message, Toast.LENGTH_LONG).show();
            }
            else if(result[0].equals("success"))
            {
                findViewById(R.id.reset_result).setVisibility(View.VISIBLE);
                findViewById(R.id.forgot_email).setVisibility(View.GONE);
                findViewById(R.id.forgot_submit_button).setVisibility(View.GONE);
                TextView textView = (TextView) findViewById(R.id.reset_result);
                textView.setText(result[1]);
            }
            else
                Toast.makeText(getApplicationContext(),
                        result[1], Toast.LENGTH_LONG).show();
        }
    }
}
