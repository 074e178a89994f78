/*
 * Shows a sign-up form, fills the email field from a Google account on the device, and checks that
 * name, email and password are not empty. It then posts them on a background thread and parses the
 * XML reply into this activity's fields. The worker then hands control to SignUpSuccessRunnable or
 * SignUpFailureRunnable on the UI thread. Those runnables read progressDialog, errorMessage and
 * the profile fields directly, so every field is written before runOnUiThread is called.
 * postWrapper is never assigned in this class, so signUp depends on the injection in onCreate
 * having filled it.
 */
package com.application.zomato.bake.prototype.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.application.zomato.bake.prototype.activities.ZBaseToolBarActivity;
import com.application.zomato.bake.prototype.data.network.PostWrapper;
import com.application.zomato.bake.prototype.dependency.ActivityComponent;
import com.application.zomato.bake.prototype.dependency.Injector;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.application.zomato.bake.prototype.utils.ParserUtils;
import com.restwla.z822e5e89.R;
import com.zomato.ui.android.EditTexts.ZEditText;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Response;

import org.w3c.dom.Element;

public class SignUpActivity extends ZBaseToolBarActivity {
    /**
     * Set from outside by SignUpActivity_MembersInjector and used only on the worker thread to
     * send the form.
     */
    PostWrapper postWrapper;

    ActivityComponent activityComponent;

    SharedPreferences prefs;
    ProgressDialog progressDialog;
    String authSource;

    /**
     * The profile fields below are written by the worker thread and read by SignUpSuccessRunnable
     * after it. A tag the reply leaves unparsed keeps the value from before, which is the
     * initializer on a first attempt.
     */
    int uid = 0;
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
     * Reset to empty at the start of each attempt. SignUpFailureRunnable shows a generic message
     * when it is still empty.
     */
    String errorMessage = "";

    /**
     * Both runnables hold this activity and are only ever posted with runOnUiThread.
     */
    Runnable successRunnable = new SignUpSuccessRunnable(this);
    Runnable failureRunnable = new SignUpFailureRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The component must exist and be injected before anything calls getSystemService for it
        // or uses postWrapper.
        activityComponent = ActivityComponent.Initializer.create(this);
        activityComponent.inject(this);
        prefs = getSharedPreferences("application_settings", 0);
        EditText nameEditText=((EditText)findViewById(R.id.name));
        nameEditText.requestFocus();
        // Keeps the keyboard open with the name field focused as soon as the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        //Setting emailId for sign up
        ZEditText  emailEditText = (ZEditText)findViewById(R.id.email);
        // Any exception from the account lookup is swallowed, so the email field stays untouched
        // and the screen still opens.
        try {

            AccountManager accountManager = AccountManager.get(getApplicationContext());
            if(accountManager != null) {
                Account[] accounts = accountManager.getAccounts();
                final Pattern emailPattern = Patterns.EMAIL_ADDRESS;
                for (Account account : accounts) {
                    if (account.type.equals("com.google")) {
                        if (emailPattern.matcher(account.name).matches()) {
                            emailEditText.setText(account.name);
                        }
                    }
                }

            }
        }catch (Exception e){

        }

    }


    @Override
    public Object getSystemService(@NonNull String name) {
        // Lets any code holding this Context look up the activity's component by name. Every other
        // service name goes to the platform.
        return Injector.matchesName(name, ActivityComponent.class)
                ? activityComponent : super.getSystemService(name);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sign_up;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.title_activity_sign_up);
    }

    /**
     * Each field is checked on its own, so every empty field gets its error in one pass. Text is
     * not trimmed, so a single space counts as filled in.
     */
    public void signUpAction(View view) {
        boolean dataErrorPresent = false;
        String name;
        String email;
        String password;

        ZEditText nameEditText = (ZEditText)findViewById(R.id.name);
        ZEditText emailEditText = (ZEditText)findViewById(R.id.email);
        ZEditText passwordEditText = (ZEditText)findViewById(R.id.password);

        name = nameEditText.getText().toString();
        email = emailEditText.getText().toString();
        password = passwordEditText.getText().toString();

        String mandatoryError = getResources().getString(R.string.error_mandatory);
        if(name.isEmpty())
        {
            nameEditText.setError(mandatoryError);
            dataErrorPresent = true;
        }
        if(email.isEmpty())
        {
            emailEditText.setError(mandatoryError);
            dataErrorPresent = true;
        }
        if(password.isEmpty())
        {
            passwordEditText.setError(mandatoryError);
            dataErrorPresent = true;
        }
        if(!dataErrorPresent)
            signUp(name, email, password);
    }

    public void signUp(final String name, final String email, final String password) {

        // The dialog is indeterminate and cannot be cancelled, so it stays until one of the
        // runnables dismisses it.
        progressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.signing_in), true,
                false);
        progressDialog.setCancelable(false);
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // Clears any message left from an earlier attempt so it cannot show up for this
                // one.
                errorMessage = "";
                boolean auth = false;
                Response response = null;
                try {
                    authSource = "zomato_signup";
                    // The parameters are not added to the URL here; they go to post2 as a separate
                    // map.
                    String signInURL = CommonLib.apiUrl + "auth/signup.xml?";
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("client_id",CommonLib.appSource);
                    params.put("email",email);
                    params.put("password", password);
                    params.put("name",name);
                    response = postWrapper.post2(signInURL, params);
                    InputStream is = CommonLib.getResponseStream(response);
                    // Instantiate the Factory
                    javax.xml.parsers.DocumentBuilderFactory dbf = javax.xml.parsers.DocumentBuilderFactory
                            .newInstance();
                    // parse the xml
                    org.w3c.dom.Document doc = dbf.newDocumentBuilder().parse(is);
                    // Close input stream
                    response.body().close();
                    // The document is normalized before lookups, so that getFirstChild returns the
                    // element's text.
                    ParserUtils.normalizeDocument(doc);
                    Element root = doc.getDocumentElement();

                    if (root.getElementsByTagName("status") != null) {

                        // If the status tag is absent, item(0) is null and the call throws. The
                        // catch then leaves auth false and the failure path runs.
                        String status = root.getElementsByTagName("status").item(0)
                                .getFirstChild().getNodeValue();

                        // A failed status with action "verify" still counts as success with only
                        // the token read. uid and the other profile fields keep their current
                        // values.
                        if (status.equals("failed") || status.equals("0")) {

                            if (root.getElementsByTagName("action").item(0)!=null) {
                                if (root.getElementsByTagName("action").item(0)
                                        .getFirstChild().getNodeValue().equalsIgnoreCase("verify")) {
                                    // Unverified accounts keep their token and are still treated as signed up
                                    auth = true;
                                    accessToken = root.getElementsByTagName("access_token")
                                            .item(0).getFirstChild().getNodeValue();
                                }
                            }else{
                                // With no action tag the token is cleared, and the message read
                                // next is what the failure toast shows.
                                accessToken = "";
                            }
                            errorMessage = root.getElementsByTagName("message").item(0)
                                    .getFirstChild().getNodeValue();
                        } else if (status.equals("1")) {
                            // Every tag read here is required. A missing tag or non-numeric number
                            // throws into the catch, and fields assigned before that point keep
                            // their new values.
                            uid = Integer.parseInt(root
                                    .getElementsByTagName("user_id").item(0).getFirstChild()
                                    .getNodeValue());
                            username = root
                                    .getElementsByTagName("name").item(0).getFirstChild()
                                    .getNodeValue();
                            username = CommonLib.toHtmlText(username, 0);
                            numReviews = Integer
                                    .parseInt(root
                                            .getElementsByTagName("no_of_reviews").item(0)
                                            .getFirstChild().getNodeValue());
                            // no_of_blog_posts is optional. It is parsed only when the element
                            // exists and has text, otherwise numBlogs keeps its earlier value.
                            if (root.getElementsByTagName("no_of_blog_posts") != null
                                    && root.getElementsByTagName("no_of_blog_posts").item(0) != null
                                    && root.getElementsByTagName("no_of_blog_posts").item(0).hasChildNodes())
                                numBlogs = Integer
                                        .parseInt(root
                                                .getElementsByTagName("no_of_blog_posts").item(0)
                                                .getFirstChild().getNodeValue());
                            numFollowers = Integer
                                    .parseInt(root
                                            .getElementsByTagName("no_of_followers")
                                            .item(0).getFirstChild().getNodeValue());
                            foodieLevel = root
                                    .getElementsByTagName("foodie_level").item(0).getFirstChild()
                                    .getNodeValue();
                            foodieLevelNum = Integer
                                    .parseInt(root
                                            .getElementsByTagName("foodie_level_num")
                                            .item(0).getFirstChild().getNodeValue());
                            foodieColor = root
                                    .getElementsByTagName("foodie_color").item(0).getFirstChild()
                                    .getNodeValue();
                            thumbUrl = root
                                    .getElementsByTagName("thumb").item(0).getFirstChild()
                                    .getNodeValue();
                            accessToken = root
                                    .getElementsByTagName("access_token")
                                    .item(0).getFirstChild().getNodeValue();
                            // Always false on this path; only this value is saved as verifiedUser.
                            verifiedUser = false;
                            auth = true;
                        }
                    } else
                        auth = false;

                } catch (Exception e) {
                    // Network, parse and missing-tag errors all end here, and whichever runnable
                    // matches auth still runs from finally.
                    e.printStackTrace();
                } finally {
                    // Closes the body on the exception path too, where the close after parsing was
                    // never reached.
                    if (response != null && response.body() != null)
                        response.body().close();
                    CommonLib.logPair("GCM", "Login, auth is " + auth);
                    // Both runnables touch the dialog, views and window, so they must run on the
                    // UI thread and not on this worker.
                    if (auth)
                        runOnUiThread(successRunnable);
                    else
                        runOnUiThread(failureRunnable);
                }
            }
        };
        // Each call starts a new thread. The activity fields are the only way its results reach
        // the UI.
        Thread zomatoLoginThread = new Thread(null, run, "ZomatoLogin");
        zomatoLoginThread.start();

    }
}
