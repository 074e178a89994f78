package com.library.zomato.ordering.order;

import android.os.AsyncTask;

import com.library.zomato.ordering.api.PostWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.utils.ZUtil;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.FormBody;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

class ZomatoOrderingHome$GetUnreadNotifications extends AsyncTask<Void, Void, Void>
{
    final ZomatoOrderingHome home;
    int unreadCount = 0;

    ZomatoOrderingHome$GetUnreadNotifications(ZomatoOrderingHome home)
    {
        this.home = home;
    }

    @Override
    protected Void doInBackground(Void... voids)
    {
        // The request is a POST with an empty form body.
        String url = OrderSDK.getInstance().getApi_server() + "getunreadordernotifications.xml" + "?" + ZUtil.getVersionString(home.mContext);
        ZUtil.ZLog("url", url);

        try {
            InputStream inputStream = ZUtil.getStream(PostWrapper.getPostResponse(url, new FormBody.Builder().build(), home));

            Document doc = null;
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            try {
                // DOCTYPE declarations are rejected. A parser that lacks this feature throws
                // ParserConfigurationException, and parsing goes on without it.
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // parser does not support this feature
            }
            DocumentBuilder db = dbf.newDocumentBuilder();

            doc = db.parse(inputStream);

            Element rootNode = doc.getDocumentElement();

            inputStream.close();

            //unread_count
            if(rootNode.getElementsByTagName("unread_count") != null && rootNode.getElementsByTagName("unread_count").item(0) != null)
                if (rootNode.getElementsByTagName("unread_count").item(0).hasChildNodes())
                    unreadCount = Integer.parseInt(rootNode.getElementsByTagName("unread_count").item(0).getFirstChild().getNodeValue());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid)
    {
        super.onPostExecute(aVoid);

        if(!home.destroyed)
        {
            // A failed request still refreshes, so the badge shows 0.
            home.refreshNotificationCount(unreadCount);
        }
    }
}
