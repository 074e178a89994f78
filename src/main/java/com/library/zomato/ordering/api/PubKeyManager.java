/*
 * X509TrustManager that first runs the platform's default trust managers over the server chain and
 * then pins the leaf certificate's public key. The base64 form of that key must equal one of two
 * built-in strings or a key set at runtime through setZomatoCertificate, which
 * decryptAndSetZomatoCertificate fills from a "secret##envelope" string decrypted by DHExchange.
 * The runtime key is static, so one value serves every instance.
 */
package com.library.zomato.ordering.api;

import android.util.Base64;

import com.library.zomato.ordering.utils.DHExchange;
import com.library.zomato.ordering.utils.ZUtil;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class PubKeyManager  implements X509TrustManager {

	  private static String PUB_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAx8HVr9NZxCFwGhgmFRtAhYAVq+IDlD1z1OhGE/gqC0AF9OiOh+JVbBJZ/aJbrmV2JgaobJ2Kgi2gB73fYRTGq9YP62r/1k7rFWd5/Jot6U3XRZv7XQHi76K0AkY5M8AXU8kApePYRIKyQP2LHaip59rvqpFxj+IS+C9gXdxjl7ljXIjhs+ylSQ9wZ4fswM2aPuD6yMky1S6ZVoGldy3E/42ZJdcv9+DDxs+02MngthjHVofD+hBBks94R1Cs/lu9aYyEQGmV0zjq9/UgktxgnUMBDNYiznPQiYCcJce950ChdzWEOnskjILNrjS8VCxjxBHwXJlCXsVIK7mt6GUFQQIDAQAB";
	  private static String PUB_KEY2 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqZ6HfDePU+ta0KbZFIYULT70W450MdhDFnJyQOIjCibRk35pkH8DlT930JORWHHymWhrWe8CbWnxsqFAgji3XbPFgVAkXY69OW9A7UCvb4jIZ82Gd4HMER+FViP6Qhg4F56xTJSIc984OKo2ZIaBaA/XlFXstCs9DOcrzkaTGjgNjgFFoCphPOXV446/5M0pBVi8eiNPULX5q1LaBf8ZrtWpj8OXxpbSXsVmLoipx005e+AfamzPxjOvL/GQ8g7VUboqGahxlLaGNoGqbNe3ZL73tFa7GIgLCjrSp7R3aJAc/IaB8SceFCxfolyOponeNXY7cRPOwfh6pmlJbFS9AQIDAQAB";
	  
	  public static String zomatoPublicKey = "";
	  
	  /**
	   * Checks run in order: non-null and non-empty chain, auth type, default validation, then
	   * pinning. Asserts are off by default, so the explicit if statements do the checking.
	   */
	  @Override
	  public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		  ZUtil.ZLog("xxSock","checkServer");
	    assert chain != null;
	    if (null == chain) {
	      throw new IllegalArgumentException("checkServerTrusted: X509Certificate array is null");
	    }
	 
	    assert chain.length > 0;
	    if (!(chain.length > 0)) {
	      throw new IllegalArgumentException("checkServerTrusted: X509Certificate   is empty");
	    }
	 
	    ZUtil.ZLog("xxSock auth",authType);
	    // Only "RSA" or "ECDHE_RSA", in any case, pass; "ECDHE_ECDSA", for example, is rejected.
	    if (!(null != authType && (authType.equalsIgnoreCase("RSA") || authType.equalsIgnoreCase("ECDHE_RSA")))){
	    	throw new CertificateException("checkServerTrusted: AuthType is not RSA");
	    }
	 
	    // Perform a validation of the remote server's certificate chain
	    ZUtil.ZLog("xxSock","checkServer2");
	    try {
	      TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
	      tmf.init((KeyStore) null);
	 
	      for (TrustManager trustManager : tmf.getTrustManagers()) {
	        ((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
	      }
	    } catch (Exception e) {
	      throw new CertificateException(e);
	    }
	 
	    // Pin the key
	    RSAPublicKey pubkey2 = (RSAPublicKey) chain[0].getPublicKey();
	    // Base64 flag 0 wraps output with newlines, which are stripped so the text can match the
	    // single-line constants.
	    String encoded = Base64.encodeToString(pubkey2.getEncoded(), 0).replaceAll("\n", "");
	    ZUtil.ZLog("xxSock","pubkey string" + pubkey2.toString());
	    ZUtil.ZLog("xxSock", "pubkey base64" + encoded);
	    
	    boolean match = false;
	    
	    // PUB_KEY2 is tried first, then PUB_KEY, then the runtime key if it is non-null and
	    // non-empty, so an empty runtime key never matches.
	    match = PUB_KEY2.equalsIgnoreCase(encoded);
	    
	    if (match == false)
	    {
	    	match = PUB_KEY.equalsIgnoreCase(encoded);	
	    }
	    
	    
	    
	    if (match == false)
	    {
	    	if (zomatoPublicKey != null && !zomatoPublicKey.equals(""))
	    	{
	    		match  = zomatoPublicKey.equalsIgnoreCase(encoded);
	    	}
	    }
	    	    
	    
	    
	    if (!match) {
	      throw new CertificateException("checkServerTrusted: Expected public key: " 
	    		  								+ PUB_KEY2 + ", got public key:" + encoded);
	    }
	 }

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) {
		ZUtil.ZLog("xxSock","checkClientTrusted");
		
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		ZUtil.ZLog("xxSock","getAcceptedIssuers");
		return new X509Certificate[0];
	}
	
	
	/*
	 * adding dynamically received public keys
	 */
	public static void setZomatoCertificate(String publicKey) {
		zomatoPublicKey = publicKey;
	}
	
	public static String decryptAndSetZomatoCertificate(String data)
	{
		// Splits at the first "##": "ab##cd" gives secret "ab" and envelope "cd". A missing
		// separator or an empty secret ("##cd" gives index 0) returns "" and leaves the key
		// unchanged; a decryption failure also returns "".
		int index = data.indexOf("##");
		
		if (index > 0)
		{
			String secret = data.substring(0,index);
			String envelope = data.substring(index + 2, data.length());
			
			try {
				PubKeyManager.setZomatoCertificate(DHExchange.decrypt_data(secret,envelope));
				return DHExchange.decrypt_data(secret, envelope);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return "";
	}

	}
