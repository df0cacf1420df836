/*
 * Mutable holder for one order: id, start and target addresses, start time, customer name,
 * telephone and driver count. Every field has a getter and a setter, and nothing is validated.
 */
package com.selvanor.kzdriverapp;

public class OrderInfo
{

	private int mOrderId;
	private String mStartAddress;
	private String mTargetAddress;
	private String mStartTime;
	private String mUserName;
	private int mDriverCount;
	private String mTelephone;
	/**
	 * The argument order differs from the field order: addresses first, then id, driver count,
	 * telephone, name, and time last. For example, new OrderInfo(a, b, 5, 2, t, n, s) gives order
	 * id 5, driver count 2 and start time s.
	 */
	public OrderInfo(String startAddr,String targetAddr,int id,int driverCount,String telephone, String name,String time)
	{
		mOrderId = id;
		mStartAddress = startAddr;
		mTargetAddress = targetAddr;
		mStartTime = time;
		mUserName = name;
		mDriverCount = driverCount;
		mTelephone = telephone;
	}
	public int getOrderId()
	{
		return mOrderId;
	}
	public String getStartTime()
	{
		return mStartTime;
	}
	public int getDriverCount()
	{
		return mDriverCount;
	}

	public String getStartAddress()
	{
		return mStartAddress;
	}


	public String getTargetAddress()
	{
		return mTargetAddress;
	}

	public String getTelephone()
	{
		return mTelephone;
	}

	public String getUserName()
	{
		return mUserName;
	}
	public void setOrderId(int id)
	{
		mOrderId = id;
	}
	public void setStartTime( String time )
	{
		mStartTime = time;
	}
	public void setDriverCount( int count )
	{
		mDriverCount = count;
	}
	public void setStartAddress( String address )
	{
		mStartAddress = address;
	}
	public void setTargetAddress( String address )
	{
		mTargetAddress = address;
	}
	public void setTelephone( String telephone )
	{
		mTelephone = telephone;
	}
	public void setUserName( String name )
	{
		mUserName = name;
	}
}
