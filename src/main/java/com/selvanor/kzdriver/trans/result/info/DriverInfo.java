/*
 * Holds one driver's profile parsed from a JSON object, plus a head picture that is loaded lazily.
 * parse fills every text and number field except mDrivingNum, and the setters later adjust
 * location, distance, counts and image. Several text getters replace a null field with an empty
 * string and store it back, so after one call that field is never null again. The head image is
 * read from a file named by the driver id under SystemInfo's file path, decoded at a reduced
 * sample size and cached once it loads.
 */
package com.selvanor.kzdriver.trans.result.info;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selvanor.kzdriver.systempkg.SystemInfo;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverInfo {
    String mDriveNo;//司机ID

    String mDriverName;
    String mPhotograph;

    String mHomeProvince;
    String mGender;
    String mIdcard;
    String mLatitude;
    String mLongitude;
    Date mBirthday;
    String mDrivingLicense;
    String mDrivingAge;
    String mTelephone;
    String mEmailAddress;
    String mAddress;
    String mStatus;
    String mDistance;
    /**
     * Both counters default to 0. parse overwrites mScore from the Grade key, while mDrivingNum
     * changes only through setDrivingNum.
     */
    int mDrivingNum = 0;
    int mScore = 0;
    Bitmap mHeaderImage;
    int mUEType;

    public int getUEType(){
        return mUEType;
    }


    public void setHeaderImage(Bitmap b){
        this.mHeaderImage=b;
    }

    /**
     * Caches the first non-null result; while the file is absent or decoding fails, each call
     * tries the disk again.
     */
    public Bitmap getHeaderImage(){
        if(mHeaderImage==null){
            mHeaderImage= getBitmap();
        }
        return mHeaderImage;
    }

    public void setDrivingNum(int i){
        mDrivingNum=i;
    }

    public int getDrivingNum(){
        return mDrivingNum;
    }

    public void setScore(int i){
        mScore=i;
    }

    public int getScore(){
        return mScore;
    }

    public void setLongitude(String s){
        mLongitude =s;
    }

    public void setLatitude(String s){
        mLatitude =s;
    }

    public void setDistance(String s){
        mDistance =s;
    }

    public String getDistance(){
        return mDistance;
    }

    public String getLongitude(){
        return mLongitude;
    }

    public String getLatitude(){
        return mLatitude;
    }

    /**
     * Returns null when the file does not exist or decoding runs out of memory; the
     * OutOfMemoryError is caught and printed instead of propagating.
     */
    private Bitmap getBitmap() {
        Bitmap bitmap =null;
        try {
            File f = new File(SystemInfo.getInstance().filePath() + "/" + "tempHeadPic" + "/" + mDriveNo + ".PNG");

            if (f.exists()) {

                BitmapFactory.Options opts = new BitmapFactory.Options();

                // Asks SystemInfo for the sample size, passing -1 and 128 * 128 = 16384 as the
                // limits.
                opts.inSampleSize = SystemInfo.getInstance().computeSampleSize(opts, -1, 128 * 128);
                opts.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(SystemInfo.getInstance().filePath() + "/" + "tempHeadPic" + "/" + mDriveNo + ".PNG", opts);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public final String getDriverNo(){
        return mDriveNo;
    }

    /**
     * Converts a null name to "" and writes it back, as getHomeProvince, getTelephone,
     * getEmailAddress and getAddress also do.
     */
    public final String getDriverName() {
        mDriverName = mDriverName != null ? mDriverName : "";
        return mDriverName;
    }


    public final String getPhotograph() {
        return mPhotograph;
    }

    public final String getHomeProvince(){
        mHomeProvince = mHomeProvince != null ? mHomeProvince : "";
        return mHomeProvince;
    }



    public final String getGender(){
        return mGender;
    }

    public final String getIdcard(){
        return mIdcard;
    }

    public final Date getBirthday(){
        return mBirthday;
    }

    public final String getDrivingLicense(){
        // Returns the license run through SystemInfo.replace with positions 5 and 10 rather than
        // the stored text.
        return SystemInfo.getInstance().replace(mDrivingLicense, 5, 10);
    }

    public final String getDrivingAge(){
        return mDrivingAge;
    }

    public final String getTelephone(){
        mTelephone = mTelephone != null ? mTelephone : "";
        return mTelephone;
    }

    public final String getEmailAddress() {
        mEmailAddress = mEmailAddress != null ? mEmailAddress : "";
        return mEmailAddress;
    }

    public final String getAddress(){
        mAddress = mAddress != null ? mAddress : "";
        return mAddress;
    }

    public final String getStatus(){
        return mStatus;
    }

    /**
     * Several JSON keys differ from the field names: DriverId feeds mDriveNo, Grade feeds mScore,
     * and Lat and Lon feed the coordinates.
     */
    public void parse(JSONObject jo) throws JSONException {
        this.mDriveNo = jo.getString("DriverId");
        this.mDriverName = jo.getString("DriverName");
        this.mPhotograph = jo.getString("Photograph");

        this.mHomeProvince = jo.getString("HomeProvince");
        this.mScore = jo.getInt("Grade");
        this.mGender = jo.getString("Gender");
        this.mIdcard = jo.getString("Idcard");
        // An unparseable Birthday falls back to new Date(0), the epoch, instead of failing the
        // whole parse; a missing key still throws JSONException.
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            this.mBirthday = f.parse(jo.getString("Birthday"));
        } catch (ParseException e) {
            this.mBirthday = new Date(0);
        }
        this.mDistance = jo.getString("Distance");
        this.mDrivingLicense = jo.getString("DrivingLicense");
        this.mDrivingAge = jo.getString("DrivingAge");
        this.mTelephone = jo.getString("Telephone");
        this.mEmailAddress = jo.getString("EmailAddress");
        this.mAddress = jo.getString("Address");
        this.mStatus = jo.getString("Status");
        this.mLatitude = jo.getString("Lat");
        this.mLongitude = jo.getString("Lon");
        this.mUEType=jo.getInt("UEType");
    }
}
