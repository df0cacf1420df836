/*
 * Parses a successful reply into three lists, read in this order: appointment histories from
 * AppointmentInfos, driver locations from LocationInfos and driver details from DriverInfos. The
 * lists are created only inside the success branch, so all three getters return null when
 * jr.result was non-zero. A JSON failure sets this object's result to ParseError and leaves jr
 * untouched.
 */
package com.selvanor.kzdriver.trans.result.custom;

import com.selvanor.kzdriver.trans.KzHttpPost;
import com.selvanor.kzdriver.trans.restpkg.globaldef.ResultEnum;
import com.selvanor.kzdriver.trans.result.WebResult;
import com.selvanor.kzdriver.trans.result.info.AppointmentHistoryInfo;
import com.selvanor.kzdriver.trans.result.info.DriverInfo;
import com.selvanor.kzdriver.trans.result.info.DriverLocationInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CurrentAppointmetnResult extends WebResult {

    public List<AppointmentHistoryInfo> getAppointmentInfo() {
        return mAppointmentInfo;
    }

    public List<DriverLocationInfo> getDriverLocationInfo() {
        return mDriverLocationInfos;
    }
    
    public List<DriverInfo> getDriverInfo() {
        return mDriverInfos;
    }

    /**
     * Each list stays null until the constructor reaches its creation; if AppointmentInfos is
     * missing, this list is empty while the other two stay null.
     */
    List<AppointmentHistoryInfo> mAppointmentInfo;
    List<DriverLocationInfo> mDriverLocationInfos;
    List<DriverInfo> mDriverInfos;

    public CurrentAppointmetnResult(KzHttpPost.JsonResult jr) {
        super(jr);
        int result = jr.result;
        try {
            if (result == 0) {
                mAppointmentInfo = new ArrayList<AppointmentHistoryInfo>();
                JSONArray appList = jr.jsonObject.getJSONArray("AppointmentInfos");
                for (int i = 0; i < appList.length(); i++) {
                    AppointmentHistoryInfo appinfo = new AppointmentHistoryInfo();
                    appinfo.parser(appList.getJSONObject(i));
                    mAppointmentInfo.add(appinfo);
                }
                
                // The list is created after the array lookup, so a missing LocationInfos key
                // leaves this list and the driver list null rather than empty.
                JSONArray li = jr.jsonObject.getJSONArray("LocationInfos");
                mDriverLocationInfos = new ArrayList<DriverLocationInfo>();
                for (int i = 0; i < li.length(); i++) {
                    DriverLocationInfo info = new DriverLocationInfo();
                    info.parse(li.getJSONObject(i));
                    mDriverLocationInfos.add(info);
                }

                JSONArray di = jr.jsonObject.getJSONArray("DriverInfos");
                mDriverInfos = new ArrayList<DriverInfo>();
                for (int i = 0; i < di.length(); i++) {
                    DriverInfo info = new DriverInfo();
                    info.parse(di.getJSONObject(i));
                    mDriverInfos.add(info);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The this. prefix is required because the local result above shadows the field; a
            // bare assignment would change only the local.
            this.result = ResultEnum.ParseError;
        }
    }
    

}
