/*
 * Holds one collection's display data (id, titles, descriptions, image and share links, counts,
 * flags, weather and meal-slot details) as a Serializable bean, and picks a localized title or
 * description for the device's default locale. Each localized variant is kept in its own field.
 * getTitle and getDescription read Locale.getDefault() on every call and walk a fixed chain of
 * language checks. When no variant matches, or the matching one is blank, they fall back to the
 * base title or description. Setting the timing slot key also recomputes the numeric slot value
 * through getTimingSlotFromKey, so the two stay in step unless setTimingSlotValue is called
 * afterwards.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;
import java.util.Locale;

public class ZCollection implements Serializable {
	public static String SEARCH_BASED = "search_based";
	public static String EVENT = "EVENT";
	
	
	
    int id = 0;
    /**
     * Base title; getTitle returns it when localise is false or no localized title applies, so it
     * is the fallback for every locale.
     */
    String title = "";
    String shareUrl="";

    /**
     * Base description, the fallback for getDescription in the same way title is for getTitle.
     */
    String description = "";

    String shortDescription = "";
    String imageUrl = "";
    String seoTitle = "";

    String description_pl = "";

	/**
	 * Unlike the other localized fields it has no initializer; both constructors set it to "",
	 * which matters because getTitle calls trim on it for Polish locales.
	 */
	String title_pl;

    String pageHeading = "";
    
    int resCount = 0;
    int fontType = 0;
    
    long lastUpdated = 0;
    
    //L10N Changes
	String title_id ="";
	/**
	 * title_por is chosen for Portuguese with country BR, title_pt for Portugal and for any other
	 * Portuguese locale, title_esCl for Spanish in Chile and title_es for other Spanish.
	 */
	String title_por ="";
	String title_pt ="";
	String title_tr ="";
	String title_es = "";
	String title_esCl = "";
	//CZECH and SLOVAK localisation
	String title_cs = "";
	String title_sk = "";
	String title_it = "";
	
	/**
	 * The description variants follow the same language and country mapping as the title variants,
	 * applied by getDescription.
	 */
	String description_id ="";
	String description_por ="";
	String description_pt ="";
	String description_tr ="";
	String description_es = "";
	String description_esCl = "";
	//CZECH and SLOVAK localisation
	String description_cs = "";
	String description_sk = "";
	String description_it = "";
	
	/**
	 * The no-argument constructor sets collectionType to "default" and searchParam to "", but the
	 * id constructor leaves both null.
	 */
	String collectionType;
	String searchParam;
	
	boolean updatedFlag = false;
	boolean newFlag = false;
	
	
	/**
	 * timingSlotValue is kept in step with timingSlotKey by setTimingSlotKey; the weather fields
	 * are plain values with no derivation.
	 */
	float temperatureInCelsius = 0;
	String weatherConditionIconKey = "";
	String weatherConditionText = "";
	String timingSlotKey = "";
	int timingSlotValue = 0;
	String timingSlotText = "";
	String url = "";
	
	/**
	 * Both constructors reset this to 2, the same as its initializer, and only setdisplaySize
	 * changes it.
	 */
	int displaySize = 2;
	
	
	
	
	
	
	
    /**
     * Resets the fields to empty strings or zero, except collectionType, which becomes "default",
     * and displaySize, which stays 2; updatedFlag and newFlag keep their false initializers.
     */
    public ZCollection() {
        title_tr = "";
    	title_id = "";
    	title_por = "";
    	title_pt = "";
    	title_es = "";
    	title_esCl = "";
    	title_cs = "";
    	title_sk = "";
    	title_it = "";

		title_pl = "";
    	description_tr = "";
    	description_id = "";
    	description_por = "";
    	description_pt = "";
    	description_es = "";
    	description_esCl = "";
    	description_cs = "";
    	description_sk = "";
    	description_it = "";
    	description_pl = "";
    	
    	title = "";
    	shareUrl="";

        description = "";

        shortDescription = "";
        imageUrl = "";
      
        seoTitle = "";
        pageHeading = "";
        id = 0;
        resCount = 0;
        fontType = 0;
        
        lastUpdated = 0;
        collectionType = "default";
        searchParam = "";
        
        
        weatherConditionIconKey = "";
    	weatherConditionText = "";
    	temperatureInCelsius = 0;
    	timingSlotKey = "";
    	timingSlotText = "";
    	timingSlotValue = 0;
    	
    	url = "";
    	
    	displaySize = 2;
    }

    /**
     * Sets the given id and clears most other fields, but leaves collectionType and searchParam
     * null and leaves description_pl at its "" initializer.
     */
    public ZCollection(int id) {
        this.id = id;
        title = "";
    	shareUrl="";

        description = "";

        shortDescription = "";
        imageUrl = "ee";
        
        seoTitle = "";
        pageHeading = "";
        resCount = 0;
        fontType = 0;
        
        lastUpdated = 0;

        //L10N Changes
        title_tr = "";
    	title_id = "";
    	title_por = "";
    	title_pt = "";
    	title_es = "";
    	title_esCl = "";
    	//CZECH and SLOVAK localisation
    	title_cs = "";
    	title_sk = "";
    	title_it = "";
    	title_pl = "";

    	description_tr = "";
    	description_id = "";
    	description_por = "";
    	description_pt = "";
    	description_es = "";
    	description_esCl = "";
    	//CZECH and SLOVAK localisation
    	description_cs = "";
    	description_sk = "";
    	description_it = "";
    	
    	
    	
    	updatedFlag = false;
    	newFlag = false;
    	
		    	
    	temperatureInCelsius = 0;
    	weatherConditionIconKey = "";
    	weatherConditionText = "";
    	timingSlotKey = "";
    	timingSlotValue = 0;
		timingSlotText = "";
		
		url = "";
    	
    	displaySize = 2;
    }
    
    public String getUrl() {
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
    
	
	public int getDisplaySize() {
		return displaySize;
	}
	public void setdisplaySize(int displaySize) {
		this.displaySize = displaySize;
	}

	public String getTimingSlotText() {
		return timingSlotText;
	}
	
	public void setTimingSlotText(String timingSlotText) {
		this.timingSlotText = timingSlotText;
	}
	
	
	
	public float getTemperatureInCelsius() {
		return temperatureInCelsius;
	}
	public void setTemperatureInCelsius(float temperatureInCelsius) {
		this.temperatureInCelsius = temperatureInCelsius;
	}
	
	
	
	
	/**
	 * Returns the condition text itself, the same value given to setWeatherConditionText.
	 */
	public String getWeatherConditionTextKey() {
		return weatherConditionText;
	}
	public void setWeatherConditionText(String weatherConditionText) {
		this.weatherConditionText = weatherConditionText;
	}
	
	
	public String getWeatherConditionIconKey() {
		return weatherConditionIconKey;
	}
	public void setWeatherConditionIconKey(String weatherConditionIconKey) {
		this.weatherConditionIconKey = weatherConditionIconKey;
	}
	
	
	
	public String getTimingSlotStringKey() {
		return timingSlotKey;
	}
	/**
	 * Stores the key and derives timingSlotValue from it, so "Dinner" gives 4 and "brunch" gives
	 * 0. The key must not be null, because getTimingSlotFromKey calls equalsIgnoreCase on it.
	 */
	public void setTimingSlotKey(String timingSlotKey) {
		this.timingSlotKey = timingSlotKey;
		setTimingSlotValue(getTimingSlotFromKey(timingSlotKey));
	}
	
	
	
	public int getTimingSlotValue() {
		return timingSlotValue;
	}
	/**
	 * Replaces the value derived by setTimingSlotKey without touching the key, so after this call
	 * the two can disagree.
	 */
	public void setTimingSlotValue(int timingSlotValue) {
		this.timingSlotValue = timingSlotValue;
	}
	
	
	
	public boolean isUpdatedFlag() {
		return updatedFlag;
	}
	public void setUpdatedFlag(boolean updatedFlag) {
		this.updatedFlag = updatedFlag;
	}
	
	
	
	public boolean isNewFlag() {
		return newFlag;
	}
	public void setNewFlag(boolean newFlag) {
		this.newFlag = newFlag;
	}
	
	public long getLastUpdated() {
		return lastUpdated;
	}
	
	public void setLastUpdated(long lastUpdated) {
		this.lastUpdated = lastUpdated;
	}
	
	
	public String getCollectionType() {
		return collectionType;
	}
	
	public void setCollectionType(String collectionType) {
		this.collectionType = collectionType;
	}
	
	
	public String getSearchParam() {
		return searchParam;
	}
	
	public void setSearchParam(String searchParam) {
		this.searchParam = searchParam;
	}
	
	

	public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSeoTitle() {
        return seoTitle;
    }

    public void setSeoTitle(String seoTitle) {
        this.seoTitle = seoTitle;
    }

    public String getPageHeading() {
		return pageHeading;
	}

	public void setPageHeading(String pageHeading) {
		this.pageHeading = pageHeading;
	}

	public int getResCount() {
        return resCount;
    }

    public void setResCount(int resCount) {
        this.resCount = resCount;
    }
    
    public int getFontType() {
        return fontType;
    }
    
    public void setFontType(int fontType) {
    	this.fontType = fontType;
    }
    
    //L10N Changes
	public String getTitle_tr() {
		return title_tr;
	}

	public void setTitle_tr(String title_tr) {
		this.title_tr = title_tr;
	}

	public String getTitle_id() {
		return title_id;
	}

	public void setTitle_id(String title_id) {
		this.title_id = title_id;
	}

	public String getTitle_por() {
		return title_por;
	}

	public void setTitle_por(String title_por) {
		this.title_por = title_por;
	}

	public String getTitle_pt() {
		return title_pt;
	}

	public void setTitle_pt(String title_pt) {
		this.title_pt = title_pt;
	}


	public String getDescription_tr() {
		return description_tr;
	}

	public void setDescription_tr(String description_tr) {
		this.description_tr = description_tr;
	}

	public String getDescription_id() {
		return description_id;
	}

	public void setDescription_id(String description_id) {
		this.description_id = description_id;
	}

	public String getDescription_por() {
		return description_por;
	}

	public void setDescription_por(String description_por) {
		this.description_por = description_por;
	}

	public String getDescription_pt() {
		return description_pt;
	}

	public void setDescription_pt(String description_pt) {
		this.description_pt = description_pt;
	}
	
	
	public String getTitle_es() {
		return title_es;
	}
	
	
	public void setTitle_es(String title_es) {
		this.title_es = title_es;
	}
	
	
	public String getTitle_esCl() {
		return title_esCl;
	}
	
	
	public void setTitle_esCl(String title_esCl) {
		this.title_esCl = title_esCl;
	}
	
	
	public String getDescription_es() {
		return description_es;
	}
	
	
	public void setDescription_es( String description_es) {
		this.description_es = description_es;
	}
	
	
	
	public String getDescription_esCl() {
		return description_esCl;
	}
	
	
	public void setDescription_esCl( String description_esCl) {
		this.description_esCl = description_esCl;
	}
	
	//CZECH and SLOVAK localisation
	
public String getTitle_cs() {
		return title_cs;
	}
	
	
	public void setTitle_cs(String title_cs) {
		this.title_cs = title_cs;
	}
	
	
	public String getTitle_sk() {
		return title_sk;
	}
	
	
	public void setTitle_sk(String title_sk) {
		this.title_sk = title_sk;
	}
	
	
	
	
	public String getDescription_cs() {
		return description_cs;
	}
	
	
	public void setDescription_cs( String description_cs) {
		this.description_cs = description_cs;
	}
	
	
	
	
	public String getDescription_sk() {
		return description_sk;
	}
	
	
	
	public void setDescription_sk( String description_sk) {
		this.description_sk = description_sk;
	}
	

    /**
     * Branches are tried top to bottom, and the first whose language (and country, where given)
     * matches and whose variant is not blank after trim wins. Example: for pt_BR with title_por
     * empty, the BR branch fails on the blank check and the PT branch on the country, then the
     * plain pt branch returns title_pt if it has text, else title.
     */
    public String getTitle(boolean localise)    {
    	// Read on each call, so a change of default locale shows up at once without rebuilding the
    	// object.
    	final String language = Locale.getDefault().getLanguage();
    	final String country = Locale.getDefault().getCountry();
    	
    	if(localise)
    	{
	    	// Indonesian is matched by the language code "in". The Chile check ignores case in the
	    	// country, while the BR and PT checks do not. A whitespace-only variant counts as
	    	// empty, and only the variant for the current language is trimmed, so that one must
	    	// not be null.
	    	if(language.equals("tr") && title_tr.trim().length() > 0)
	    		return title_tr;
	    	else if(language.equals("pt") && country.equals("BR") && title_por.trim().length() > 0)
	    		return title_por;
	    	else if(language.equals("pt") && country.equals("PT") && title_pt.trim().length() > 0)
	    		return title_pt;
	    	
	    	else if(language.equals("pt") && title_pt.trim().length() > 0)
	    		return title_pt;
	    	
	    	else if(language.equals("in") && title_id.trim().length() > 0)
	    		return title_id;
	    	
	    	else if(language.equals("es") && country.equalsIgnoreCase("CL") && title_esCl.trim().length() > 0)
	    		return title_esCl;
	    	
	    	else if(language.equals("es") && title_es.trim().length() > 0)
	    		return title_es;
	    	else if (language.equals("cs") && title_cs.trim().length() > 0)
		    		return title_cs;
	    	else if (language.equals("sk") && title_sk.trim().length() > 0)
		    		return title_sk;
			else if(language.equals("pl") && title_pl.trim().length()>0)
				return title_pl;
			else if(language.equals("it") && title_it.trim().length() > 0)
			return title_it;
			
	    	
    	}
       return title;
    }
    
    public String getShareUrl() {
        return shareUrl;
    }
    /**
     * Uses the same branch order and blank rule as getTitle, applied to the description fields and
     * falling back to description. Example: with language es and country cl, description_esCl is
     * used if it has text, otherwise description_es, otherwise description.
     */
    public String getDescription(boolean localise) {
    	final String language = Locale.getDefault().getLanguage();
    	final String country = Locale.getDefault().getCountry();
    	
    	
    	if(localise)
    	{
	    	if(language.equals("tr") && description_tr.trim().length() > 0)
	    		return description_tr;
	    	else if(language.equals("pt") && country.equals("BR") && description_por.trim().length() > 0)
	    		return description_por;
	    	else if(language.equals("pt") && country.equals("PT") && description_pt.trim().length() > 0)
	    		return description_pt;
	    	
	    	else if(language.equals("pt") && description_pt.trim().length() > 0)
	    		return description_pt;
	    	
	    	else if(language.equals("in") && description_id.trim().length() > 0)
	    		return description_id;
	    	
	    	else if(language.equals("es") && country.equalsIgnoreCase("CL") && description_esCl.trim().length() > 0)
	    		return description_esCl;
	    	
	    	else if(language.equals("es") && description_es.trim().length() > 0)
	    		return description_es;
	    	//CZECH and SLOVAK localisation
	    	else if (language.equals("cs") && description_cs.trim().length() > 0)
	    		return description_cs;
	    	else if (language.equals("sk") && description_sk.trim().length() > 0)
	    		return description_sk;
			else if(language.equals("pl") && description_pl.trim().length()>0)
				return description_pl;
			else if(language.equals("it") && description_it.trim().length()>0)
				return description_it;

    	}
       return description;
    }
    
    
    // Maps a meal slot key to its numeric slot; 0 when the key is unknown.
    private int getTimingSlotFromKey(String timingSlotKey) {
    	
    	// Matching ignores case, so "lunch" and "LUNCH" both give 2; the five known keys are
    	// numbered 1 to 5 in the order tested here.
    	if(timingSlotKey.equalsIgnoreCase("BREAKFAST")){
    		return 1;
    	}
    	else if(timingSlotKey.equalsIgnoreCase("LUNCH")){
    		return 2;
    	}
    	else if(timingSlotKey.equalsIgnoreCase("AFTERNOON")){
    		return 3;
    	}
    	else if(timingSlotKey.equalsIgnoreCase("DINNER")){
    		return 4;
    	}
    	else if(timingSlotKey.equalsIgnoreCase("NIGHT")){
    		return 5;
    	}
    	else{
    		return 0;
    	}
    	
	}

	public String getTitle_pl() {
		return title_pl;
	}

	public void setTitle_pl(String title_pl) {
		this.title_pl = title_pl;
	}

	public String getDescription_pl() {
		return description_pl;
	}

	public void setDescription_pl(String description_pl) {
		this.description_pl = description_pl;
	}

	public String getTitle_it() {
		return title_it;
	}

	public void setTitle_it(String title_it) {
		this.title_it = title_it;
	}

	public String getDescription_it() {
		return description_it;
	}

	public void setDescription_it(String description_it) {
		this.description_it = description_it;
	}
}
