/*
 * Describes a chip by name and, at construction, checks whether that chip's properties file
 * exists. The path is this folder plus the chip name plus ".chip", resolved to an absolute path
 * before the existence check. A light-debug switch is held in one static flag shared by every
 * instance.
 */
package com.selnelor.hiregbin.model.devices;

import com.selnelor.hiregbin.utility.FileUtils;

public class UnknownDevice implements IDeviceSetting
{
	/**
	 * Relative folder for chip files; a chip named X maps to
	 * Resources/Common/ChipProperties/X.chip.
	 */
	final static String DEVICE_SETTING_FOLDER = "Resources/Common/ChipProperties/";

	final static String AES_KEY = "AES_KEY_PLACEHOLDER";

	private boolean isValid;
	private String name;

	private int nandIPVer;
	private int spinandIPVer;
	private int emmcType;
	private int emmcWriteCommand;

	/**
	 * Static, so setOpenLightDebug changes the value seen by all instances.
	 */
	private static boolean isOpenLightDebug;

	public UnknownDevice(String name)
	{
		this.name = name;
		loadChipProperties();
	}

	public static void loadLightDebug(String chipName)
	{
		String propertiesFile = DEVICE_SETTING_FOLDER + chipName + ".chip";
		if (FileUtils.toAbsolutePath(propertiesFile) == null)
		{
			return;
		}
		if (!FileUtils.isExists(FileUtils.toAbsolutePath(propertiesFile)))
		{
			return;
		}
	}

	private void loadChipProperties()
	{
		String propertiesFile = DEVICE_SETTING_FOLDER + name + ".chip";
		// If the path cannot be resolved, this returns before isValid is assigned, leaving it at
		// its default of false.
		if (FileUtils.toAbsolutePath(propertiesFile) == null)
		{
			return;
		}
		if (!FileUtils.isExists(FileUtils.toAbsolutePath(propertiesFile)))
		{
			isValid = false;
			return;
		}
	}

	public boolean isValid()
	{
		return isValid;
	}

	@Override
	public String getName()
	{
		return name;
	}

	public int getNandIPVer()
	{
		return nandIPVer;
	}

	public int getSpinandIPVer()
	{
		return spinandIPVer;
	}

	public int getEmmcWriteCmdType()
	{
		return emmcWriteCommand;
	}

	public void setEmmcType(int type)
	{
		emmcType = type;
	}

	public int getEmmcType()
	{
		return emmcType;
	}

	public static boolean isOpenLightDebug()
	{
		return isOpenLightDebug;
	}

	public static void setOpenLightDebug(boolean isOpenLightDebug)
	{
		UnknownDevice.isOpenLightDebug = isOpenLightDebug;
	}

}
