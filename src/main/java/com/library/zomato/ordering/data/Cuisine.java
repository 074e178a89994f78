package com.library.zomato.ordering.data;

import java.io.Serializable;

/**
 * Class to hold details of each Cuisine.
 */
public class Cuisine implements Serializable{

	/** The id. */
	private int id;
	
	/** The name. */
	private String name="";
    
	/** The name tr. */
	private String nameTr = "";
	
	/** The name hi. */
	private String nameHi = "";
	
	/** The name id. */
	private String nameId = "";
	
	/** The name por. */
	private String namePor = "";
	
	/** The name pt. */
	private String namePt = "";
	
	/** The name es. */
	private String nameEs = "";
	
	/** The name es cl. */
	private String nameEsCl = "";
	
	/** The name cs. */
	private String nameCs = "";
	
	/** The name sk. */
	private String nameSk = "";
	
	/** The name pl. */
	private String namePl = "";
	
	/** The name it. */
	private String nameIt = "";
	
	/** The categories available. */
	private String categoriesAvailable="";
	
	
	/**
	 * Gets the id.
	 *
	 * @return the id
	 */
	public int getId() {
		// id is 0 until a setter is called.
		return id;
	}
	
	/**
	 * Sets the id.
	 *
	 * @param id the new id
	 */
	public void setId(int id) {
		this.id = id;
	}
	
	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public String getName() {
		// Every name field starts as an empty string, so getters return "" rather than null until
		// set. Setters store whatever they get, null included.
		return name;
	}
	
	/**
	 * Sets the name.
	 *
	 * @param name the new name
	 */
	public void setName(String name) {
		// Only this field is written. The other name fields are independent and keep their own
		// values.
		this.name = name;
	}
	
	/**
	 * Gets the name hi.
	 *
	 * @return the name hi
	 */
	public String getNameHi() {
		return nameHi;
	}

	/**
	 * Sets the name hi.
	 *
	 * @param nameHi the new name hi
	 */
	public void setNameHi(String nameHi) {
		this.nameHi = nameHi;
	}

	/**
	 * Gets the name tr.
	 *
	 * @return the name tr
	 */
	public String getNameTr() {
		return nameTr;
	}

	/**
	 * Sets the name tr.
	 *
	 * @param nameTr the new name tr
	 */
	public void setNameTr(String nameTr) {
		this.nameTr = nameTr;
	}

	/**
	 * Gets the name id.
	 *
	 * @return the name id
	 */
	public String getNameId() {
		return nameId;
	}

	/**
	 * Sets the name id.
	 *
	 * @param nameId the new name id
	 */
	public void setNameId(String nameId) {
		this.nameId = nameId;
	}

	/**
	 * Gets the name por.
	 *
	 * @return the name por
	 */
	public String getNamePor() {
		return namePor;
	}

	/**
	 * Sets the name por.
	 *
	 * @param namePor the new name por
	 */
	public void setNamePor(String namePor) {
		this.namePor = namePor;
	}

	/**
	 * Gets the name es.
	 *
	 * @return the name es
	 */
	public String getNameEs() {
		return nameEs;
	}

	/**
	 * Sets the name es.
	 *
	 * @param nameEs the new name es
	 */
	public void setNameEs(String nameEs) {
		this.nameEs = nameEs;
	}

	/**
	 * Gets the name es cl.
	 *
	 * @return the name es cl
	 */
	public String getNameEsCl() {
		return nameEsCl;
	}

	/**
	 * Sets the name es cl.
	 *
	 * @param nameEsCl the new name es cl
	 */
	public void setNameEsCl(String nameEsCl) {
		this.nameEsCl = nameEsCl;
	}

	/**
	 * Gets the categories available.
	 *
	 * @return the categories available
	 */
	public String getCategoriesAvailable() {
		// Held as one String; this class never splits or parses it.
		return categoriesAvailable;
	}

	/**
	 * Gets the name pt.
	 *
	 * @return the name pt
	 */
	public String getNamePt() {
		return namePt;
	}

	/**
	 * Sets the name pt.
	 *
	 * @param namePt the new name pt
	 */
	public void setNamePt(String namePt) {
		this.namePt = namePt;
	}	
	
	/**
	 * Sets the categories available.
	 *
	 * @param categoriesAvailable the new categories available
	 */
	public void setCategoriesAvailable(String categoriesAvailable) {
		// Replaces the empty default with the given value unchanged.
		this.categoriesAvailable = categoriesAvailable;
	}

	/**
	 * @return the nameCs
	 */
	public String getNameCs() {
		return nameCs;
	}

	/**
	 * @param nameCs the nameCs to set
	 */
	public void setNameCs(String nameCs) {
		this.nameCs = nameCs;
	}

	/**
	 * @return the nameSk
	 */
	public String getNameSk() {
		return nameSk;
	}

	/**
	 * @param nameSk the nameSk to set
	 */
	public void setNameSk(String nameSk) {
		this.nameSk = nameSk;
	}

	/**
	 * @return the namePl
	 */
	public String getNamePl() {
		return namePl;
	}

	/**
	 * @param namePl the namePl to set
	 */
	public void setNamePl(String namePl) {
		this.namePl = namePl;
	}

	/**
	 * @return the nameIt
	 */
	public String getNameIt() {
		return nameIt;
	}

	/**
	 * @param nameIt the nameIt to set
	 */
	public void setNameIt(String nameIt) {
		this.nameIt = nameIt;
	}

	
}
