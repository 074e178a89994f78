/*
 * Sends the Google account data to the server's login endpoint on a worker thread, parses the XML
 * reply and reports the outcome to GoogleConnect's callback on the main thread. It resets and then
 * writes GoogleConnect's shared fields, such as userId, errorMessage, the profile fields,
 * accessToken and registrationIdSent, and the success bundle reads them back. A reply with status
 * 0, or any exception including one from a missing tag, takes the failure path. A success is
 * delivered only if the API client is still connected.
 */
package com.application.zomato.bake.prototype.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.application.zomato.bake.prototype.utils.CommonLib;
import com.application.zomato.bake.prototype.utils.ParserUtils;
import com.application.zomato.bake.prototype.utils.PreferencesManager;
import com.google.android.gms.auth.GoogleAuthUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.Response;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

class GoogleLoginTask implements Runnable {
    final GoogleConnect outer;

    final String email;

    final String googleId;

    final String name;

    final String googleData;

    GoogleLoginTask(GoogleConnect outer, String email, String googleId, String name, String googleData) {
        this.outer = outer;
        this.email = email;
        this.googleId = googleId;
        this.name = name;
        this.googleData = googleData;
    }

    @Override
    public void run() {
        // Reset on each run so values from an earlier attempt do not leak into this run's result.
        outer.registrationIdSent = false;
        int success = 0;
        outer.errorMessage = "";
        outer.userId = 0;
        Response response = null;
        InputStream is;
        try {
            String url = CommonLib.apiUrl + "auth/login.xml?isGoogle=true";
            CommonLib.logPair("GoogleConnect", "URL: " + url);

            // Form fields for post2; the isGoogle flag is sent both in the query string and in the
            // body.
            Map<String, String> postData = new HashMap<>();
            postData.put("email", email);
            postData.put("isGoogle", "true");
            postData.put("google_id", googleId);
            // Only name is skipped when null; the other fields are put in as passed, empty strings
            // included.
            if (name != null)
                postData.put("name", name);
            postData.put("google_data", googleData);
            CommonLib.logPair("Google Login", "Google Login");

            // A stored registration id is sent twice, as channel_url and as uuid, and
            // registrationIdSent records that it went out; with none stored, both keys are left
            // out.
            if (!PreferencesManager.getString("registration_id", "").equals("")) {
                CommonLib.logPair("Google Login", "reg Id Sent");
                outer.registrationIdSent = true;
                postData.put("channel_url", PreferencesManager.getString("registration_id", ""));
                postData.put("uuid", PreferencesManager.getString("registration_id", ""));
            }

            response = outer.postWrapper.post2(url, postData);
            if (response.code() != 200) {
            }
            is = CommonLib.getResponseStream(response);
            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = db.parse(is);
            ParserUtils.normalizeDocument(doc);

            Element e = doc.getDocumentElement();
            // Every lookup takes item(0).getFirstChild(), so a missing or empty tag throws a
            // NullPointerException and the whole run counts as failed; for example, a reply
            // without a status tag never reaches the branches below.
            int result = Integer.parseInt(e.getElementsByTagName("status").item(0).getFirstChild().getNodeValue());

            if (result == 0) {
                success = 0;
                outer.errorMessage = e.getElementsByTagName("message").item(0).getFirstChild().getNodeValue();
            } else {
                success = 1;
                outer.accessToken = e.getElementsByTagName("access_token").item(0).getFirstChild().getNodeValue();
                CommonLib.logPair("gcm auth", "access token received");
                outer.userId = Integer.parseInt(e.getElementsByTagName("id").item(0).getFirstChild().getNodeValue());
                outer.username = e.getElementsByTagName("name").item(0).getFirstChild().getNodeValue();
                outer.username = CommonLib.toHtmlText(outer.username, 0);
                outer.numReviews = Integer.parseInt(e.getElementsByTagName("no_of_reviews").item(0).getFirstChild().getNodeValue());
                outer.numBlogs = Integer.parseInt(e.getElementsByTagName("no_of_blog_posts").item(0).getFirstChild().getNodeValue());
                outer.numFollowers = Integer.parseInt(e.getElementsByTagName("no_of_followers").item(0).getFirstChild().getNodeValue());

                outer.foodieLevelNum = Integer.parseInt(e.getElementsByTagName("foodie_level_num").item(0).getFirstChild().getNodeValue());
                outer.foodieLevel = e.getElementsByTagName("foodie_level").item(0).getFirstChild().getNodeValue();
                outer.foodieColor = e.getElementsByTagName("foodie_color").item(0).getFirstChild().getNodeValue();

                Element image = (Element)e.getElementsByTagName("profile_image").item(0);
                outer.thumbUrl = e.getElementsByTagName("thumb").item(0).getFirstChild().getNodeValue();

                // is_verified is the only optional tag. If it is absent or empty, verifiedUser
                // keeps its earlier value; otherwise only the text 1 counts as verified.
                if (e.getElementsByTagName("is_verified").item(0) != null && e.getElementsByTagName("is_verified").item(0).hasChildNodes() && e.getElementsByTagName("is_verified").item(0).getFirstChild() != null) {
                    outer.verifiedUser = e.getElementsByTagName("is_verified").item(0).getFirstChild().getNodeValue().equals("1");
                }
            }
            // Closing the body here and in the catch block releases the response on both paths.
            response.body().close();
        } catch (Exception e) {
            e.printStackTrace();
            success = 0;
            if (response != null && response.body() != null)
                response.body().close();
        } finally {
            // On success, the profile bundle is posted only while the API client is still
            // connected; otherwise no result is delivered. Every failure posts a bundle with the
            // error message, which is empty when an exception caused the failure.
            if (success != 0) {
                if (outer.apiClient.isConnected()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("success", true);
                    bundle.putInt("uid", outer.userId);
                    bundle.putString("email", email);
                    bundle.putString("username", outer.username);
                    bundle.putInt("numReviews", outer.numReviews);
                    bundle.putInt("numBlogs", outer.numBlogs);
                    bundle.putInt("numFollowers", outer.numFollowers);
                    bundle.putString("thumbUrl", outer.thumbUrl);
                    bundle.putInt("foodieLevelNum", outer.foodieLevelNum);
                    bundle.putString("foodieLevel", outer.foodieLevel);
                    bundle.putString("foodieColor", outer.foodieColor);
                    bundle.putString("access_token", outer.accessToken);
                    bundle.putBoolean("verifiedUser", outer.verifiedUser);
                    bundle.putInt("googleLogin",1);
                    Handler handler = new Handler(Looper.getMainLooper());
                    // The main-looper Handler runs LoginSuccessRunnable on the UI thread after
                    // this worker thread has written GoogleConnect's fields.
                    handler.post(new LoginSuccessRunnable(this, bundle));
                }
            } else {
                String token = null;
                if (token != null && !token.isEmpty())
                    GoogleAuthUtil.invalidateToken(outer.context, token);
                Bundle bundle = new Bundle();
                bundle.putBoolean("success", false);
                bundle.putString("errorMessage", outer.errorMessage);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new LoginFailureRunnable(this, bundle));
            }
        }
    }
}
