/*
 * Serializable base for response beans: it holds a success flag, an integer status code and a
 * description. Headlines and MallHomePage extend it and add their own payload fields.
 */
package com.brabevel.mall.bean.home;

import java.io.Serializable;

public class BaseSerializable implements Serializable
{
	/**
	 * Fixed at 1L. Changing it makes instances serialized before the change fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private boolean issuccessful;

	private int statuscode;

	private String description;

	public void setIssuccessful(boolean issuccessful)
	{
		this.issuccessful = issuccessful;
	}
	

	public void setStatuscode(int statuscode)
	{
		this.statuscode = statuscode;
	}


	public void setDescription(String description)
	{
		this.description = description;
	}

	public static long getSerialVersionUID()
	{
		return serialVersionUID;
	}

	/**
	 * The getter is named issuccessful, with no get or is prefix, so code that reads the flag must
	 * call this exact name.
	 */
	public boolean issuccessful()
	{
		return issuccessful;
	}

	public int getStatuscode()
	{
		return statuscode;
	}

	public String getDescription()
	{
		return description;
	}
}
