/*
 * Posts form data over HTTP and turns the XML replies into small result arrays for callers.
 * getPostResponse builds and runs the request. postRequest picks a reply parser by matching
 * requestType against the string constants, while postrequest always uses
 * checkPostAddCommentResponse. Each parser pre-fills a fallback of status "failed" and the
 * could_not_connect message, parses the whole body with a DOM builder, and overwrites the fallback
 * only in its last steps, so a parse error leaves the fallback in place. Slot 0 holds the status,
 * slot 1 the message and later slots a request-specific payload; checkCommentLikesResponse and
 * checkDhResponse use their own layouts.
 */
package com.library.zomato.ordering.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.crashlytics.android.Crashlytics;
import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.Follow;
import com.library.zomato.ordering.data.Restaurant;
import com.library.zomato.ordering.data.User;
import com.library.zomato.ordering.data.ZComment;
import com.library.zomato.ordering.data.ZTab;
import com.library.zomato.ordering.utils.ZUtil;
import com.ximpleware.VTDGen;
import com.ximpleware.VTDNav;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Scanner;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PostWrapper {
	
	/**
	 * Set by Initialize from the "application_settings" preferences in mode 0, which is
	 * Context.MODE_PRIVATE; being static, every caller shares the last value set.
	 */
	private static SharedPreferences prefs;
	/**
	 * Request-type keys that postRequest matches with equals. Only FAV_ORDER, ADD_CARD, LIKEPHOTO,
	 * EDIT_PHOTO, FOLLOW, EDIT_COMMENT, LIKE_COMMENT, COMMENT_LIKES and REMOVE_WALLET get
	 * dedicated parsers; any other value falls through to checkPostResponse.
	 */
	public static String RATE         		= "Rate Restaurant",
            REVIEW       					= "Review Restaurant",
            REPORT       					= "Report Error",
            FAV          					= "Fav Restaurant",
            WISHLIST     					= "Wishlist Restaurant",
            LIKE         		 			= "Like Review",
		    BEENTHERE    					= "Been There",
        EDIT                    = "edit profile",
        LOGOUT                  = "logout",
        FOLLOW                  = "follow user",
        LIKEPHOTO               = "like photo",
        LIKECHECKIN             = "like checkin",
        LIKEEXPERT_STORY        = "like expert story",
        ADD_COMMENT             = "add comment",
        ADD_EXPERT_STORY_COMMENT = "add expert story comment",
        ADD_MREPLY              = "add reply",
        LIKEREVIEW              = "like review",
        SENDUSERINFO            = "send user info",
        REGISTER                = "register",
        EDIT_COMMENT            = "edit comment",
        DELETE_COMMENT            = "delete comment",
        MORE_COMMENT            = "more comment",
    		CANCEL_TABLE_BOOKING    = "CANCEL_TABLE_BOOKING",
        EDIT_PHOTO                = "edit photo",
    ADD_CHECKIN_COMMENT       = "add checkin comment",
    DELETE_CHECKIN       = "delete checkin",
    DELETE_REVIEW       = "delete review",
    SUGGEST_RESTAURANT          = "suggest restaurant",
    LIKE_COMMENT                = "like a comment",
    COMMENT_LIKES               = "get likes on a comment",
    NOTIFICATIONS_GLANCED       = "notifications_read",
    LIKES                       = "get likes",
    SAVE_OFFER                  = "save an offer",
    FAV_ORDER                   = "mark order as favorite",

    ADD_CARD = "add card",
    DELETE_CARD = "delete card",
    EDIT_CARD = "edit card",
    REMOVE_WALLET = "remove_wallet",
    FAVORITE_CARD = "favorite card",

    ORDERING_CONTACT_US = "cashless_contact_us",

    LOG_EXCEPTION = "log_exception";
	
	/**
	 * Must run before prefs is read; calling it again replaces the stored preferences object.
	 */
	public static void Initialize(Context context){
		prefs = context.getSharedPreferences("application_settings", 0);
	}

	/**
	 * The "\\A" delimiter matches only at the start of input, so the single token next returns is
	 * the whole stream; an empty stream has no token, throws NoSuchElementException and yields "".
	 */
	public static String convertStreamToString(InputStream is) {
		String response = "";
		Scanner s;
		try {
			s = new Scanner(is).useDelimiter("\\A");
			response =  s.next();
		} catch (NoSuchElementException nsee) {
			return "";
		}

		return response;
	}

    /**
     * The version string from ZUtil is appended directly to url, so url must already end where
     * that suffix belongs. With a null body no post is set and OkHttp sends a GET. Network and
     * build failures propagate to the caller.
     */
    public static Response getPostResponse(String url, RequestBody rb, Context context) throws Exception {
    	String mobUrl = ZUtil.getVersionString(context);
    	String userName = url + mobUrl;
        Request.Builder builder = new Request.Builder().url(userName);
        ZUtil.setHTTPHeaders(builder, context);
        if (null !=  rb)
        	builder.post(rb);
        
        Request request = builder.build();
        return HttpManager.execute(request);
	}

	/**
	 * Returns status, message and comment id; this fallback covers failures of getPostResponse
	 * itself, since checkPostAddCommentResponse catches its own parse errors.
	 */
	public static String [] postrequest(String url, RequestBody rb, String requestType, Context ctx){
		String [] result = new String[3];
		result[0] = "failed";
 		result[1] = ctx.getResources().getString(R.string.could_not_connect);
		result[2] = "";
		try {
			result = checkPostAddCommentResponse(getPostResponse(url,rb,ctx), ctx);
		}catch(Exception e)	{
			
		}
		return result;
	}
	
	/**
	 * Reads status, message and comment_id from the reply; a missing or empty message or
	 * comment_id becomes "" rather than the fallback text.
	 */
	public static String [] checkPostAddCommentResponse(Response response, Context ctx){
    	String [] result = new String[3];
    	result[0] = "failed";
 		result[1] = ctx.getResources().getString(R.string.could_not_connect);
		result[2] = "";
		String status = "failed";
		String message = ctx.getResources().getString(R.string.could_not_connect);
		String comment_id = "";
		try {
            InputStream stream = ZUtil.getStream(response);
			DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document xmlDoc = docBuilder.parse(stream);

			// status is required: when the element is missing, item(0) is null, getFirstChild
			// throws, and every fallback value is returned.
			Element statusE = (Element) xmlDoc.getElementsByTagName("status").item(0);
			status = statusE.getFirstChild().getNodeValue();

			Element messageE = (Element) xmlDoc.getElementsByTagName("message").item(0);
			if(messageE!=null && messageE.hasChildNodes()){
				message = messageE.getFirstChild().getNodeValue();
			} else {
				// A present but empty message gives "", not the connection error text, so a
				// successful reply can carry a blank message.
				message = "";
			}
			
			Element comment_idE = (Element) xmlDoc.getElementsByTagName("comment_id").item(0);
			if(comment_idE!=null && comment_idE.hasChildNodes()){
				comment_id = comment_idE.getFirstChild().getNodeValue();
			} else {
				comment_id = "";
			}
			
			// Results are written only after every lookup above succeeded, so the array never
			// mixes parsed and fallback values.
			result[0] = status;
			result[1] = message;
			result[2] = comment_id;
		}catch(Exception e){
			e.printStackTrace();
		}
    	return result;
    }

	/**
	 * Reply parser for LIKEPHOTO and EDIT_PHOTO. Slot 2 starts as an empty Restaurant and is
	 * replaced by XMLParser.parsePhotoDetails only when a photo element with children exists, so
	 * the type held in slot 2 depends on the reply.
	 */
	private static Object [] checkLikePhotoResponse(Response response, Context ctx){
		Object [] data = new Object[3];
		data[0] = "failed";
 		data[1] = ctx.getResources().getString(R.string.could_not_connect);
		data[2] = new Restaurant();
		String status = "failed";
		String message = ctx.getResources().getString(R.string.could_not_connect);


		try {
            InputStream stream = ZUtil.getStream(response);
			DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document xmlDoc = docBuilder.parse(stream);

			Element statusE = (Element) xmlDoc.getElementsByTagName("status").item(0);
			status = statusE.getFirstChild().getNodeValue();

			Element messageE = (Element) xmlDoc.getElementsByTagName("message").item(0);
			if(messageE!=null && messageE.hasChildNodes()){
				message = messageE.getFirstChild().getNodeValue();
			} else {
				message = "";
			}
			
			Element photoE = (Element) xmlDoc.getElementsByTagName("photo").item(0);
			if(photoE!=null && photoE.hasChildNodes()){
				data[2] = XMLParser.parsePhotoDetails(photoE);
			}
			
			data[0] = status;
			data[1] = message;

		} catch(Exception e){
		}
		
		return data;
	}
	
	/**
	 * Before the call the fallback shape is set to match the branch: EDIT_COMMENT gets a ZComment
	 * in slot 2, LIKE_COMMENT gets four slots holding 0 and false, every other type gets a User.
	 * This fallback is returned only if an exception escapes getPostResponse or the chosen parser;
	 * otherwise the parser's own array replaces it.
	 */
	public static Object [] postRequest(String url, RequestBody fb, String requestType, Context ctx){
		Object [] result = new Object[3];
		result[0] = "failed";
 		result[1] = ctx.getResources().getString(R.string.could_not_connect);
		result[2] = new User();
		if(requestType.equals(EDIT_COMMENT)){
			result = new Object[3];
			result[0] = "failed";
			result[1] = ctx.getResources().getString(R.string.could_not_connect);
			result[2] = new ZComment();
		}else if(requestType.equals(LIKE_COMMENT)){
			result = new Object[4];
			result[0] = "failed";
			result[1] = ctx.getResources().getString(R.string.could_not_connect);
			result[2] = 0;
			result[3] = false;
		}
		
		try {
			
			ZUtil.ZLog("url",url);
            Response response = getPostResponse(url,fb,ctx);
            // Each branch returns its parser's array, so the length depends on requestType: for
            // example LIKE matches no branch and gets checkPostResponse's two-slot String array,
            // where reading index 2 would throw ArrayIndexOutOfBoundsException. REMOVE_WALLET's
            // String array is accepted as Object[] through array covariance.
            if(requestType.equals(FAV_ORDER))
            {
                result = checkFavOrderResponse(response,ctx);
            }
            else if(requestType.equals(ADD_CARD))
            {
                result = checkAddCardResponse(response,ctx);
            }
            else if(requestType.equals(LIKEPHOTO) || requestType.equals(EDIT_PHOTO)){
                result = checkLikePhotoResponse(response,ctx);
            } else if(requestType.equals(FOLLOW)) {
                result = checkFollowResponse(response,ctx);
            } else if(requestType.equals(EDIT_COMMENT)){
                result = checkEditCommentResponse(response,ctx);
            } else if(requestType.equals(LIKE_COMMENT)){
                result = checkLikeCommentResponse(response,ctx);
            } else if(requestType.equals(COMMENT_LIKES)){
                result = checkCommentLikesResponse(response,ctx);
            } else if(requestType.equals(REMOVE_WALLET))
            {
            	result = removeWallet(response,ctx);
            }else {
                result = checkPostResponse(response,ctx);
            }

		} catch (Exception e) {
			e.printStackTrace();
			
		}
		return result;		
	}

	/**
	 * FOLLOW reply parser; the user payload comes from XMLParser.parse_user over the whole
	 * document, not a sub-element, and is stored only after status and message were read.
	 */
	private static Object [] checkFollowResponse(Response response, Context ctx){
		Object [] data = new Object[3];
		data[0] = "failed";
 		data[1] = ctx.getResources().getString(R.string.could_not_connect);
		data[2] = new User();
		String status = "failed";
		String message = ctx.getResources().getString(R.string.could_not_connect);

		try {

            InputStream stream = ZUtil.getStream(response);
			DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document xmlDoc = docBuilder.parse(stream);

			Element statusE = (Element) xmlDoc.getElementsByTagName("status").item(0);
			status = statusE.getFirstChild().getNodeValue();

			Element messageE = (Element) xmlDoc.getElementsByTagName("message").item(0);
			if(messageE!=null && messageE.hasChildNodes()){
				message = messageE.getFirstChild().getNodeValue();
			} else {
				message = "";
			}
			
			User user = XMLParser.parse_user(xmlDoc);
			
			data[0] = status;
			data[1] = message;
			data[2] = user;

		} catch(Exception e){
		}
		
		return data;
	}

    /**
     * is_favorite counts only when it parses to exactly 1: "1" gives true, "0" or "2" give false,
     * and a non-numeric value throws NumberFormatException, leaving status "failed" even though
     * the reply's status was already read. An absent tag means false.
     */
    private static Object [] checkFavOrderResponse(Response response, Context ctx){
        Object [] data = new Object[3];
        ZTab t = new ZTab();
        data[0] = "failed";
        data[1] = ctx.getResources().getString(R.string.could_not_connect);
        data[2] = t;
        String status = "failed";
        String message = ctx.getResources().getString(R.string.could_not_connect);

        try {

            InputStream stream = ZUtil.getStream(response);
            DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document xmlDoc = docBuilder.parse(stream);

            XMLParser.printXMLString(xmlDoc);

            Element statusE = (Element) xmlDoc.getElementsByTagName("status").item(0);
            status = statusE.getFirstChild().getNodeValue();

            Element messageE = (Element) xmlDoc.getElementsByTagName("message").item(0);
            if(messageE!=null && messageE.hasChildNodes()){
                message = messageE.getFirstChild().getNodeValue();
            } else {
                message = "";
            }

            Element is_favorite = (Element) xmlDoc.getElementsByTagName("is_favorite").item(0);

            boolean isFav = false;
            if(is_favorite!=null && is_favorite.hasChildNodes()){
                isFav = Integer.parseInt(is_favorite.getFirstChild().getNodeValue()) == 1;
            } 

            data[0] = status;
            data[1] = message;
            t.setFavorite(isFav);
            data[2] = t;

        }catch(Exception e){
        }

        return data;
    }


    /**
     * The empty-text check keeps Integer.parseInt from throwing on "", so a blank or missing
     * inserted_card_id yields card id 0 rather than a failed result. Slot 2 is null only in the
     * fallback; otherwise it holds a boxed Integer.
     */
    private static Object [] checkAddCardResponse(Response response, Context ctx){
        Object [] data = new Object[3];
        data[0] = "failed";
        data[1] = ctx.getResources().getString(R.string.could_not_connect);
        data[2] = null;
        String status = "failed";
        String message = ctx.getResources().getString(R.string.could_not_connect);
        int insertedCardId = 0;

        try {

            InputStream stream = ZUtil.getStream(response);
            DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document xmlDoc = docBuilder.parse(stream);

            Element statusE = (Element) xmlDoc.getElementsByTagName("status").item(0);
            status = statusE.getFirstChild().getNodeValue();

            Element messageE = (Element) xmlDoc.getElementsByTagName("message").item(0);
            if(messageE!=null && messageE.hasChildNodes()){
                message = messageE.getFirstChild().getNodeValue();
            } else {
                message = "";
            }

            Element inserted_card_log_id = (Element) xmlDoc.getElementsByTagName("inserted_card_id").item(0);
            if(inserted_card_log_id!=null && inserted_card_log_id.hasChildNodes() && !inserted_card_log_id.getFirstChild().getNodeValue().equals("")){
                insertedCardId = Integer.parseInt(inserted_card_log_id.getFirstChild().getNodeValue());
            } 

            data[0] = status;
            data[1] = message;
            data[2] = insertedCardId;

        } catch(Exception e){
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Unlike most parsers here, a missing status element does not abort: status stays "failed" and
     * the message is still read. The statusE variable is reused below for the wallet_id element.
     */
    private static String [] removeWallet(Response response, Context ctx){
    	String [] data = new String[3];
        data[0] = "failed";
        data[1] = ctx.getResources().getString(R.string.could_not_connect);
        data[2] = "";

        String status = "failed";
        String message = ctx.getResources().getString(R.string.could_not_connect);
        String walletId = "";

        try {

            InputStream stream = ZUtil.getStream(response);
            DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document xmlDoc = docBuilder.parse(stream);

            XMLParser.printXMLString(xmlDoc);

            Element statusE = (Element) xmlDoc.getElementsByTagName("status").item(0);
            if(statusE!=null && statusE.hasChildNodes()){
                status = statusE.getFirstChild().getNodeValue();
            } 

            // The comparison is exact and case-sensitive, so a status of "Success" leaves the
            // wallet id as "".
            if("success".equals(status))
            {
            	statusE = (Element) xmlDoc.getElementsByTagName("wallet_id").item(0);
	            if(statusE!=null && statusE.hasChildNodes()){
	                walletId = statusE.getFirstChild().getNodeValue();
	            } 
            }

            Element messageE = (Element) xmlDoc.getElementsByTagName("message").item(0);
            if(messageE!=null && messageE.hasChildNodes()){
                message = messageE.getFirstChild().getNodeValue();
            } else {
                message = "";
            }

            data[0] = status;
            data[1] = message;
            data[2] = walletId;
            ZUtil.ZLog("checkPostResponse","status is "+ status + " and message is " + message);

        } catch(Exception e){
            e.printStackTrace();
        }

        return data;
    }

	/**
	 * Generic parser for every request type without its own branch; returns two strings. A missing
	 * status keeps "failed" but the message is still taken, so a reply with only a message yields
	 * {"failed", message}.
	 */
	public static String [] checkPostResponse(Response response, Context ctx){
    	String [] result = new String[2];
    	result[0] = "failed";
 		result[1] = ctx.getResources().getString(R.string.could_not_connect);
		String status = "failed";
		String message = ctx.getResources().getString(R.string.could_not_connect);
		try {

            InputStream stream = ZUtil.getStream(response);
			DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document xmlDoc = docBuilder.parse(stream);
			
			XMLParser.printXMLString(xmlDoc);
			
			Element statusE = (Element) xmlDoc.getElementsByTagName("status").item(0);
			if(statusE!=null && statusE.hasChildNodes()){
				status = statusE.getFirstChild().getNodeValue();
			} 
			
			Element messageE = (Element) xmlDoc.getElementsByTagName("message").item(0);
			if(messageE!=null && messageE.hasChildNodes()){
				message = messageE.getFirstChild().getNodeValue();
			} else {
				message = "";
			}
			
			result[0] = status;
			result[1] = message;
			ZUtil.ZLog("checkPostResponse","status is "+ status + " and message is " + message);
			
		}catch(Exception e){
			e.printStackTrace();
		}
    	return result;
    }

	/**
	 * EDIT_COMMENT reply parser. Slot 2 becomes the parsed ZComment only when a comment element
	 * with children exists; otherwise the default empty ZComment stays. OutOfMemoryError is an
	 * Error, not an Exception, so it needs its own catch, which reports it through Crashlytics and
	 * returns whatever was set so far.
	 */
	private static Object [] checkEditCommentResponse(Response response, Context ctx){
		Object [] data = new Object[3];
		data[0] = "failed";
 		data[1] = ctx.getResources().getString(R.string.could_not_connect);
		data[2] = new ZComment();

		String status = "failed";
		String message = ctx.getResources().getString(R.string.could_not_connect);
		try {

            InputStream stream = ZUtil.getStream(response);
			DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document xmlDoc = docBuilder.parse(stream);

			Element statusE = (Element) xmlDoc.getElementsByTagName("status").item(0);
			status = statusE.getFirstChild().getNodeValue();

			Element messageE = (Element) xmlDoc.getElementsByTagName("message").item(0);
			if(messageE!=null && messageE.hasChildNodes()){
				message = messageE.getFirstChild().getNodeValue();
			} else {
				message = "";
			}

			Element comment = (Element) xmlDoc.getElementsByTagName("comment").item(0);
			ZComment comm = new ZComment();
			if(comment!=null && comment.hasChildNodes()){
				// These lookups search all descendants of comment in document order and take the
				// first match of each name.
				Element commentTextElem = (Element) comment.getElementsByTagName("text").item(0);
				Element commentIDElem = (Element) comment.getElementsByTagName("id").item(0);
				Element commentTagElem = (Element) comment.getElementsByTagName("tag_struct_array").item(0);


				if(commentTextElem!=null && commentTextElem.hasChildNodes()){
					comm.setText(commentTextElem.getFirstChild().getNodeValue());
				}

				if(commentIDElem!=null && commentIDElem.hasChildNodes()){
					// A non-numeric id throws NumberFormatException, which ends the parse and
					// returns the fallback.
					comm.setId(Integer.parseInt(commentIDElem.getFirstChild().getNodeValue()));
				}



				ZUtil.ZLog("PostWraper","Edit Comment Flow");

				if (commentTagElem!=null && commentTagElem.hasChildNodes())
				{
					ZUtil.ZLog("PostWraper","Tag Struct Found in Edit Comment");

					HashMap<Integer,String> tags = new HashMap<Integer, String>();
					// The users the comment's {uid:N} tags name, each with its id and name.
					NodeList users = commentTagElem.getElementsByTagName("user");
					for (int i = 0; i < users.getLength(); i++) {
						Element user = (Element) users.item(i);
						// Each user needs both an id and a name child, or item(0) is null and the
						// parse ends with the fallback; getTextContent joins all nested text. A
						// repeated id keeps the last name, since HashMap.put overwrites.
						tags.put(Integer.parseInt(user.getElementsByTagName("id").item(0).getTextContent()),
								user.getElementsByTagName("name").item(0).getTextContent());
					}
					comm.setCommentTagMap(tags);
				}
				data[2] = comm;
			}

			data[0] = status;
			data[1] = message;
		} catch(Exception e){
			e.printStackTrace();
		} catch(OutOfMemoryError e){
			Crashlytics.logException(e);
		}

		return data;
	}

	/**
	 * LIKE_COMMENT reply parser returning status, message, like count and liked flag. likes_count
	 * and is_liked are required; a missing one or a non-numeric count leaves the fallback of 0 and
	 * false.
	 */
	private static Object [] checkLikeCommentResponse(Response response, Context ctx){
		Object [] data = new Object[4];
		data[0] = "failed";
 		data[1] = ctx.getResources().getString(R.string.could_not_connect);
		data[2] = 0;
		data[3] = false;
		
		String status = "failed";
		String message = ctx.getResources().getString(R.string.could_not_connect);
		int likes_count = 0;
		boolean isLiked = false;
		try {

            InputStream stream = ZUtil.getStream(response);
			DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document xmlDoc = docBuilder.parse(stream);

			XMLParser.printXMLString(xmlDoc);
			
			Element statusE = (Element) xmlDoc.getElementsByTagName("status").item(0);
			status = statusE.getFirstChild().getNodeValue();

			Element messageE = (Element) xmlDoc.getElementsByTagName("message").item(0);
			if(messageE!=null && messageE.hasChildNodes()){
				message = messageE.getFirstChild().getNodeValue();
			} else {
				message = "";
			}
			
			Element likes_countE = (Element) xmlDoc.getElementsByTagName("likes_count").item(0);
			likes_count = Integer.parseInt(likes_countE.getFirstChild().getNodeValue());
			
			Element is_likeE = (Element) xmlDoc.getElementsByTagName("is_liked").item(0);
			// Only the exact text "1" means liked; "true" or "01" give false.
			if(is_likeE.getFirstChild().getNodeValue().equals("1")){
				isLiked = true;
			} else {
				isLiked = false;
			}
			
			data[0] = status;
			data[1] = message;
			data[2] = likes_count;
			data[3] = isLiked;
						
		}catch(Exception e){
		}		
		return data;
	}

	/**
	 * Layout differs from the other parsers: slot 0 holds the thanks count and slot 1 the list of
	 * Follow entries, with no status or message. If any step fails, slot 1 keeps its own empty
	 * list, not the partly filled followArr.
	 */
	private static Object [] checkCommentLikesResponse(Response response, Context ctx){
		Object [] data = new Object[2];
		data[0] = 0;
		data[1] = new ArrayList<Follow>();
		
		ArrayList<Follow> followArr = new ArrayList<Follow>();
		
		try {

            InputStream stream = ZUtil.getStream(response);
			DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document xmlDoc = docBuilder.parse(stream);
		
			Element thanks_countE = (Element) xmlDoc.getElementsByTagName("thanks_count").item(0);
			int thanks_count = Integer.parseInt(thanks_countE.getChildNodes().item(0).getNodeValue());
			
			Element users = (Element) xmlDoc.getElementsByTagName("users").item(0);
			// getElementsByTagName("user") is evaluated on every pass and matches all descendant
			// user elements, not only direct children; each match goes to XMLParser.addfollow,
			// which is handed followArr.
			for(int j=0; j<users.getElementsByTagName("user").getLength(); j++){
				Element userE = (Element) users.getElementsByTagName("user").item(j);
				XMLParser.addfollow(userE, followArr);
			}
			
			data[0] = thanks_count;
			data[1] = followArr;
			
		}catch(Exception e){
			e.printStackTrace();
		}		
		return data;
	}
	
	/**
	 * Collects the key-exchange fields composite, server_checksum, secret and envelope from the
	 * reply. On success slot 0 holds the Hashtable and slots 1 and 2 are ""; on failure slot 0
	 * stays the string "failed", so callers tell the outcomes apart by the type of slot 0.
	 */
	public static Object [] checkDhResponse(Response response) {
		Object [] responses = new Object[3];
        responses[0] = "failed";
        responses[1] = "";
        responses[2] = null;

        Hashtable<String,String> response_map = new Hashtable<String,String>();
		
		try {

            InputStream stream = ZUtil.getStream(response);
			// VTDGen.setDoc takes the whole document as bytes, so the body is first read into one
			// string through RequestWrapper.convertStreamToString.
			String response_string = RequestWrapper.convertStreamToString(stream);
			
			// getBytes uses the platform default charset, which is UTF-8 on Android.
			byte[] content = response_string.getBytes();
			VTDGen vg = new VTDGen();
			vg.setDoc(content);
			// parse(false) turns namespace awareness off, so element names are compared as
			// written, prefix included.
			vg.parse(false);
			VTDNav vn = vg.getNav();
			// Only the root's direct children are visited: FIRST_CHILD enters the first one and
			// NEXT_SIBLING walks on until it returns false. A root with no child elements gives an
			// empty map that is still returned as success.
			if (vn.toElement(vn.FIRST_CHILD)) {

				do {

					String elementName = vn.toString(vn.getCurrentIndex());
					// Names match case-insensitively, so "Secret" is stored under "secret"; when a
					// name repeats, the later sibling's text overwrites the earlier.
					if (elementName.equalsIgnoreCase("composite")) {
						String value = vn.toString(vn.getText());
						response_map.put("composite", value);
					} else if (elementName
							.equalsIgnoreCase("server_checksum")) {
						String value = vn.toString(vn.getText());
						response_map.put("server_checksum", value);
					} else if (elementName.equalsIgnoreCase("secret")) {
						String value = vn.toString(vn.getText());
						response_map.put("secret", value);
					} else if (elementName.equalsIgnoreCase("envelope")) {
						String value = vn.toString(vn.getText());
						response_map.put("envelope", value);
					}

				} while (vn.toElement(vn.NEXT_SIBLING));
			}

            responses[0] = response_map;
            responses[1] = "";
            responses[2] = "";
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		

		return responses;
	}
    
}
