/*
 * Downloads one restaurant's photo list and parses it here rather than through
 * RequestWrapper.parse. fetch hands the URL to ZBaseTask.load. load then calls the read override
 * on its background thread, which builds a DOM document and turns each photo element into
 * ZPhotoDetails.
 */
package com.application.zomato.bake.prototype.data.asynctasks;

import android.content.Context;

import com.application.zomato.bake.prototype.data.network.RequestWrapper;
import com.application.zomato.bake.prototype.data.parsers.PhotoDetailParser;
import com.application.zomato.bake.prototype.dependency.BakeComponent;
import com.application.zomato.bake.prototype.dependency.Injector;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;

import javax.inject.Inject;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A restaurant's photos (restaurant_photos.xml: &lt;photos&gt;&lt;photo&gt;..., each read by
 * PhotoDetailParser), handed back as an ArrayList of ZPhotoDetails.
 */
public class GetRestaurantPhotos extends ZBaseTask {

    @Inject
    RequestWrapper requestWrapper;

    Context context;
    int restaurantId;

    public GetRestaurantPhotos(Context context, int restaurantId) {
        this.context = context;
        this.restaurantId = restaurantId;
        BakeComponent bakeComponent = Injector.getService(context.getApplicationContext(), BakeComponent.class);
        bakeComponent.inject(this);
    }

    public void fetch(ZAsyncCallback callback) {
        this.callback = callback;
        String url = CommonLib.apiUrl + "restaurant_photos.xml?res_id=" + restaurantId + CommonLib.buildCommonQuery(context);
        // The PHOTOS string only travels through load into read, and this override ignores it; the
        // null key means nothing is cached.
        load(context, requestWrapper, url, "PHOTOS", null);
    }

    @Override
    protected Object read(RequestWrapper requestWrapper, InputStream stream, String type) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            Document doc = factory.newDocumentBuilder().parse(stream);
            // getElementsByTagName matches photo elements at any depth, in document order. A
            // document with none gives an empty list, which is not null, so load still posts it as
            // a success.
            NodeList nodes = doc.getElementsByTagName("photo");
            ArrayList<ZPhotoDetails> photos = new ArrayList<>();
            for (int i = 0; i < nodes.getLength(); i++) {
                photos.add(PhotoDetailParser.parsePhotoDetails((Element) nodes.item(i)));
            }
            return photos;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
