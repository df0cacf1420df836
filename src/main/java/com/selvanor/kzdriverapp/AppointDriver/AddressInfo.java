/*
 * Carries one address, its city code and its coordinates between screens as a Parcelable, with the
 * coordinates kept as strings. Coordinates default to "0.0" only when the no-argument constructor
 * is used. The creator rebuilds an instance by reading four strings in the same order
 * writeToParcel writes them, so the two must change together.
 */
package com.selvanor.kzdriverapp.AppointDriver;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressInfo implements Parcelable {
	private String mAddress;
	private String mAddressLon = "0.0";
	public String mAddressLat = "0.0";
	private String mCityCode;

	public static final Parcelable.Creator<AddressInfo> CREATOR = new Parcelable.Creator<AddressInfo>() {

		@Override
		public AddressInfo createFromParcel(Parcel source) {
			// Each readString call consumes the next value, so the argument positions here must
			// match the constructor's order: address, city code, longitude, latitude.
			return new AddressInfo(
					source.readString(), 
					source.readString(), 
					source.readString(),
					source.readString()
					);
		}

		@Override
		public AddressInfo[] newArray(int size) {
			return new AddressInfo[size];
		}
	};

	public AddressInfo() {
		
	}
	
	public AddressInfo(String address, String cityCode, String lon, String lat) {
		mCityCode = cityCode;
		mAddress = address;
		mAddressLat = lat;
		mAddressLon = lon;
	}
	
	public String getCityCode() {
		return mCityCode;
	}

	public String getAddress() {
		return mAddress;
	}
	
	public String getAddresslon() {
		return mAddressLon;
	}
	
		public String getAddressLat() {
		return mAddressLat;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// The write order here is the wire format that createFromParcel reads back: address, city
		// code, longitude, latitude.
		dest.writeString(mAddress);
		dest.writeString(mCityCode);
		dest.writeString(mAddressLon);
		dest.writeString(mAddressLat);

	}
	
}
