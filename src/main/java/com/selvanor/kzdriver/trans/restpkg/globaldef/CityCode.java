/*
 * Telephone area codes for three cities, with a lookup from a city name to its code.
 */
package com.selvanor.kzdriver.trans.restpkg.globaldef;

public class CityCode {
	public static final String FUOSHAN    = "0757";
	public static final String SHENZHEN   = "0755";
	public static final String GUANGZHOU  = "020";
	

	public static String getDescription(String nCityName){
    	// Null, empty and unrecognised names all fall back to "020", the same as GUANGZHOU.
    	if(nCityName==null||nCityName.equals("")){
    		return "020";
    	}else if(nCityName.equals("广州市")){
    		return "020";
    	}else if(nCityName.equals("佛山市")){
    		return "0757";
    	}else if(nCityName.equals("深圳市")){
    		return "0755";
    	}else{
    	return "020";
    	}
	}
}
