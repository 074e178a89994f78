/*
 * Builds a loyalty Profile from an XML response stream. parseProfile reads status and message, and
 * only on "success" fills points, phone data, the transaction list (through parseTransactions) and
 * the reward settings. Every failure is swallowed, so the caller always gets a Profile with a
 * non-null RewardSettings and transaction list, which may hold defaults or be partly filled.
 */
package com.application.zomato.bake.prototype.data.parsers;

import com.application.zomato.bake.prototype.data.models.loyalty.Profile;
import com.application.zomato.bake.prototype.data.models.loyalty.RewardSettings;
import com.application.zomato.bake.prototype.data.models.loyalty.Transaction;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LoyaltyParser {

	/**
	 * A null element yields an empty list. A transaction missing any required child throws out of
	 * this method, so parseProfile keeps its own empty list instead of a partial one.
	 */
	private static ArrayList<Transaction> parseTransactions(Element parseTransactions) 
	{
		ArrayList<Transaction> transactionsList = new ArrayList<Transaction>();
		if(parseTransactions != null){
			NodeList transactions = parseTransactions.getElementsByTagName("transaction");
			for (int i = 0; i < transactions.getLength(); i++) {
				Transaction transaction = new Transaction();
				Element transactionElement = (Element)transactions.item(i); 

				// getElementsByTagName searches all descendants, so item(0) is the first matching
				// element anywhere below this transaction. A missing or empty element gives null
				// and a NullPointerException.
				int id 							= Integer.parseInt(transactionElement.getElementsByTagName("id").item(0).getFirstChild().getNodeValue());
				String restaurant_name 			= transactionElement.getElementsByTagName("restaurant_name").item(0).getFirstChild().getNodeValue();
				String restaurant_location 		= transactionElement.getElementsByTagName("restaurant_location").item(0).getFirstChild().getNodeValue();
				int points 						= Integer.parseInt(transactionElement.getElementsByTagName("points").item(0).getFirstChild().getNodeValue());
				String type 					= transactionElement.getElementsByTagName("type").item(0).getFirstChild().getNodeValue();
				// The XML "source" value is stored as the transaction's channel.
				String transaction_source 		= transactionElement.getElementsByTagName("source").item(0).getFirstChild().getNodeValue();
				String transaction_time			= transactionElement.getElementsByTagName("timestamp").item(0).getFirstChild().getNodeValue();
				String transaction_time_pretty 	= transactionElement.getElementsByTagName("friendly_timestamp").item(0).getFirstChild().getNodeValue();
				String transaction_date			= transactionElement.getElementsByTagName("date").item(0).getFirstChild().getNodeValue();

				transaction.setId(id);
				transaction.setRestaurantName(restaurant_name);
				transaction.setRestaurantLocation(restaurant_location);
				transaction.setPoints(points);
				transaction.setType(type);
				transaction.setChannel(transaction_source);
				transaction.setTimestamp(transaction_time);
				transaction.setFriendlyTimestamp(transaction_time_pretty);
				transaction.setDate(transaction_date);

				transactionsList.add(transaction);
			}
		}
		return transactionsList;
	}

	public static Profile parseProfile(InputStream in){
		DocumentBuilderFactory dbFactory;
		DocumentBuilder dBuilder;
		Document doc;
		Profile profile = new Profile();
		ArrayList<Transaction> transactionsList = new ArrayList<Transaction>();
		RewardSettings rewardSettings = new RewardSettings();
		
		try {
			dbFactory	= DocumentBuilderFactory.newInstance();
			// Refuse DOCTYPE declarations and entity expansion where the parser supports it
			try {
				// This feature name is specific to the Apache parser. A parser that does not
				// recognise it throws ParserConfigurationException, which is ignored so parsing
				// still goes ahead.
				dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {}
			dbFactory.setExpandEntityReferences(false);
			dBuilder 	= dbFactory.newDocumentBuilder();
			doc 		= dBuilder.parse(in);
			Element docEle = doc.getDocumentElement();

			// Both status and message must be present. Without either, the exception skips
			// everything and the profile stays at its defaults.
			String status 		= docEle.getElementsByTagName("status").item(0).getFirstChild().getNodeValue();
			String message 		= docEle.getElementsByTagName("message").item(0).getFirstChild().getNodeValue();
			

			// Any status other than exactly "success" leaves the profile with default values and
			// an empty transaction list.
			if(status.equals("success")){
				Element response = (Element)docEle.getElementsByTagName("response").item(0);

				int total_points				= Integer.parseInt(response.getElementsByTagName("total_points").item(0).getFirstChild().getNodeValue());
				int transactions_total			= Integer.parseInt(response.getElementsByTagName("transaction_total").item(0).getFirstChild().getNodeValue());
				// Only the text "1" counts as verified. Any other value, such as "0" or "true",
				// gives false.
				boolean is_phone_verified 		= response.getElementsByTagName("is_phone_verified").item(0).getFirstChild().getNodeValue().equals("1") ? true : false;
				String phone_number				= response.getElementsByTagName("phone_number").item(0).getFirstChild().getNodeValue();

				profile.setPoints(total_points);
				profile.setTransactionTotal(transactions_total);
				profile.setPhoneVerified(is_phone_verified);
				profile.setPhoneNumber(phone_number);
				
				// Parse transactions
				Element parseTransactions = (Element)response.getElementsByTagName("transactions").item(0);
				// The list is assigned before the settings are read. If the settings element is
				// missing, the points, phone data and transactions are kept while RewardSettings
				// stays at its defaults.
				transactionsList = LoyaltyParser.parseTransactions(parseTransactions);
				
				// Parse reward settings
				Element parseRewardSettings = (Element)response.getElementsByTagName("settings").item(0);

				rewardSettings.setBrandId(Integer.parseInt(parseRewardSettings.getElementsByTagName("brand_id").item(0).getFirstChild().getNodeValue()));
				// The active flag is stored on the profile itself, not on the reward settings.
				profile.setActive(parseRewardSettings.getElementsByTagName("active").item(0).getFirstChild().getNodeValue().equals("1") ? true : false);
				rewardSettings.setShow(parseRewardSettings.getElementsByTagName("show").item(0).getFirstChild().getNodeValue().equals("1") ? true : false);			
				rewardSettings.setPurchased(parseRewardSettings.getElementsByTagName("purchased").item(0).getFirstChild().getNodeValue().equals("1") ? true : false);
				// earn_percentage is kept as its raw string in the amount field, without numeric
				// parsing.
				rewardSettings.setAmount(parseRewardSettings.getElementsByTagName("earn_percentage").item(0).getFirstChild().getNodeValue());
				rewardSettings.setEarnCutoff(parseRewardSettings.getElementsByTagName("earn_cutoff").item(0).getFirstChild().getNodeValue());
				rewardSettings.setBurnCutoff(parseRewardSettings.getElementsByTagName("burn_cutoff").item(0).getFirstChild().getNodeValue());
				rewardSettings.setLabel(parseRewardSettings.getElementsByTagName("label").item(0).getFirstChild().getNodeValue());
				rewardSettings.setDescription(parseRewardSettings.getElementsByTagName("description").item(0).getFirstChild().getNodeValue());
			}
		}catch (Exception e) {}

		// This point is reached after success and after any swallowed failure alike. Fields set
		// before the failing step stay set, and later ones keep their defaults.
		profile.setRewardSettings(rewardSettings);
		profile.setTransactions(transactionsList);
		
		return profile;
	}
}
