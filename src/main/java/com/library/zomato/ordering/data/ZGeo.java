/*
 * Holds a delivery subzone and a city as names and numeric ids, through plain getters and setters
 * with no checks. The constructor starts the three names as empty strings, while the ids keep
 * Java's default of 0 until set.
 */
package com.library.zomato.ordering.data;

public class ZGeo {
	
	String deliverySubzoneName;
	int deliverySubzoneId;
	String cityName;
	String realCityName;
	int cityId;
	
	
	public ZGeo() {
		deliverySubzoneName = "";
		cityName = "";
		realCityName = "";
	}


	public String getDeliverySubzoneName() {
		return deliverySubzoneName;
	}


	public void setDeliverySubzoneName(String deliverySubzoneName) {
		this.deliverySubzoneName = deliverySubzoneName;
	}


	public int getDeliverySubzoneId() {
		return deliverySubzoneId;
	}


	public void setDeliverySubzoneId(int deliverySubzoneId) {
		this.deliverySubzoneId = deliverySubzoneId;
	}


	public String getCityName() {
		return cityName;
	}


	public void setCityName(String cityName) {
		this.cityName = cityName;
	}


	public String getRealCityName() {
		return realCityName;
	}


	public void setRealCityName(String realCityName) {
		this.realCityName = realCityName;
	}


	public int getCityId() {
		return cityId;
	}


	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

}
