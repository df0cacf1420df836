/*
 * Parses a successful reply holding three arrays of driver data into three separate lists, one
 * object per array entry, each filled by its parse method. Nothing links entries across the lists;
 * they line up by position only if the server orders the arrays the same way. All lists exist from
 * construction, so the getters never return null.
 */
package com.selvanor.kzdriver.trans.result.custom;

import com.selvanor.kzdriver.trans.KzHttpPost;
import com.selvanor.kzdriver.trans.restpkg.globaldef.ResultEnum;
import com.selvanor.kzdriver.trans.result.WebResult;
import com.selvanor.kzdriver.trans.result.info.DriverInfo;
import com.selvanor.kzdriver.trans.result.info.DriverLocationInfo;
import com.selvanor.kzdriver.trans.result.info.DrivingInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class DriverInfoResult extends WebResult {

	ArrayList<DriverInfo> driverInfoList = new ArrayList<DriverInfo>();
	ArrayList<DriverLocationInfo> driverLocationList = new ArrayList<DriverLocationInfo>();
	ArrayList<DrivingInfo> drivingInfoList = new ArrayList<DrivingInfo>();

	/**
	 * The three arrays are read in order DriverInfos, DrivingInfos, LocationInfos; a missing one
	 * leaves the later lists empty and sets jr to ParseError.
	 */
	public DriverInfoResult(KzHttpPost.JsonResult jr) {
		super(jr);
		// This local shadows the inherited result field; the catch below writes ParseError to jr,
		// so this object's result still reads 0 after a parse error.
		int result = jr.result;
		try {
			if (result == 0) {
				JSONArray driverinfoArray = jr.jsonObject.getJSONArray("DriverInfos");
				for (int i = 0; i < driverinfoArray.length(); i++) {
					DriverInfo driverInfo = new DriverInfo();
					driverInfo.parse(driverinfoArray.getJSONObject(i));
					driverInfoList.add(driverInfo);
				}

				JSONArray drivinginfoArray = jr.jsonObject.getJSONArray("DrivingInfos");
				for (int i = 0; i < drivinginfoArray.length(); i++) {
					DrivingInfo drivingInfo = new DrivingInfo();
					drivingInfo.parse(drivinginfoArray.getJSONObject(i));
					drivingInfoList.add(drivingInfo);
				}
				// Read last, so its entries are parsed only after both other arrays have been
				// fully added.
				JSONArray locationinfoArray = jr.jsonObject.getJSONArray("LocationInfos");
				for (int i = 0; i < locationinfoArray.length(); i++) {
					DriverLocationInfo locationInfo = new DriverLocationInfo();
					locationInfo.parse(locationinfoArray.getJSONObject(i));
					driverLocationList.add(locationInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			jr.result = ResultEnum.ParseError;
		}
	}

	/**
	 * The getters hand out the internal lists themselves, so a caller's edits change this result.
	 */
	public ArrayList<DriverInfo> getDriverInfoList() {
		return driverInfoList;
	}

	public ArrayList<DrivingInfo> getDrivingInfoList() {
		return drivingInfoList;
	}

	public ArrayList<DriverLocationInfo> getDriverLocationInfo() {
		return driverLocationList;
	}

}
