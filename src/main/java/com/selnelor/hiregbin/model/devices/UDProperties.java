package com.selnelor.hiregbin.model.devices;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Ordered key/value list of chip properties. Keys compare case-sensitively, and set keeps each key
 * at most once.
 */
public class UDProperties
{
	public static final String PROPERTY_PRESTEP0 = "PRESTEP0"; // Uart image run address(hexadecimal)
	public static final String PROPERTY_PRESTEP1 = "PRESTEP1"; // Uart Ext para addrerss(hexadecimal)
	public static final String PROPERTY_DDRSTEP0 = "DDRSTEP0"; // DDR Initialization address
	public static final String PROPERTY_ADDRESS0 = "ADDRESS0"; // Boot image addrerss(hexadecimal)
	public static final String PROPERTY_ADDRESS1 = "ADDRESS1"; // Other parameters address(Uboot parameters,kernel,rootfs,Fbparam)(hexadecimal)
	public static final String PROPERTY_ADDRESS1_NOTNUDE = "ADDRESS1_NOTNUDE"; // Applicable big screen Other parameters address(Uboot parameters,kernel,rootfs,Fbparam)(hexadecimal)
	public static final String PROPERTY_ADDRESS2 = "ADDRESS2"; // App parameters addrerss(hexadecimal)
	public static final String PROPERTY_FILELEN0 = "FILELEN0"; // Boot
	public static final String PROPERTY_FILELEN1 = "FILELEN1"; // Other parameters
	public static final String PROPERTY_STEPLEN0 = "STEPLEN0";
	public static final String PROPERTY_STEPLEN1 = "STEPLEN1";
	public static final String PROPERTY_STARTFRAMETIMEOUT = "STARTFRAMETIMEOUT"; // Time out of first package when download divided file
	public static final String PROPERTY_FLASH_EMMC = "EMMC"; // Value belong {"true", "false"}, download file to emmc
	public static final String PROPERTY_FLASH_NOT_NAND = "NOTNAND"; // Value belong {"true", "false"}, not download file to nandflash
	public static final String PROPERTY_FLASH_NOT_SPI = "NOTSPI"; // Value belong {"true", "false"}, not download file to spiflash
	public static final String PROPERTY_FLASH_EEPROM = "EEPROM"; // Value belong {"true", "false"}, download file to eeprom
	public static final String PROPERTY_BADCHECK = "BADCHECK"; // Value belong {"Yes", "No", "3", "Yes-3"}, mark block check flags, default "Yes".
	public static final String PROPERTY_TYPE = "TYPE"; // Value belong {"UARTSTYTE", "USBSTYTE"}, download type
	public static final String PROPERTY_CA = "CA"; // Value belong {"true", "false"}, chip is CA chip
	public static final String PROPERTY_FS_EXT = "EXT"; // Format is property: MINSIZE
	public static final String PROPERTY_FS_YAFFS = "YAFFS"; // Format is property
	public static final String PROPERTY_FS_SQUASHFS = "SQUASHFS"; // Format is property
	public static final String PROPERTY_FS_UBI = "UBIFS"; // Format is property: MINSIZE PEBSIZE PAGESIZE
	public static final String PROPERTY_FEATURE_NANDBURN = "NANDBURN"; // Value belong {"true", "false"}, Special cfg_nand
	public static final String PROPERTY_FEATURE_EMMCBURN = "EMMCBURN"; // Value belong {"true", "false"}, Special cfg_emmc
	public static final String PROPERTY_ONLYSERIAL = "ONLYSERIAL"; // Value belong {"true", "false"}, Only use serial tool to download, but not serialE tool

	static class UDProperty
	{
		private String key;
		private String value;

		UDProperty(String key, String value)
		{
			super();
			this.key = key;
			this.value = value;
		}

		public String getKey()
		{
			return key;
		}

		public String getValue()
		{
			return value;
		}

		public void setValue(String value)
		{
			this.value = value;
		}

		@Override
		public String toString()
		{
			return getKey() + "=" + getValue();
		}
	}

	private ArrayList<UDProperty> properties;

	public UDProperties()
	{
		properties = new ArrayList<UDProperty>();
	}

	/**
	 * Linear scan that returns the first match, or null if there is none. A null key throws
	 * NullPointerException.
	 */
	protected UDProperty get(String key)
	{
		Iterator<UDProperty> iterator = properties.iterator();
		while (iterator.hasNext())
		{
			UDProperty prop = iterator.next();
			if (key.equals(prop.getKey()))
			{
				return prop;
			}
		}
		return null;
	}

	public boolean loadFromFile(String chipName)
	{
		return false;
	}

	/**
	 * An existing key gets its value replaced in place, so its position in the list is kept. A new
	 * key is appended at the end.
	 */
	public void set(String key, String value)
	{
		UDProperty prop = get(key);
		if (prop != null)
		{
			prop.setValue(value);
		}
		else
		{
			properties.add(new UDProperty(key, value));
		}
	}

	/**
	 * Returns null both for a missing key and for a key stored with a null value.
	 */
	public String queryForString(String key)
	{
		UDProperty prop = get(key);
		if (prop != null)
		{
			return prop.getValue();
		}
		return null;
	}

	/**
	 * Returns null for a missing key or for text that does not parse. Hex needs a 0x or 0X prefix.
	 */
	public Integer queryForInteger(String key)
	{
		UDProperty prop = get(key);
		if (prop != null)
		{
			int rtValue;
			try
			{
				// A key set with a null value throws NullPointerException here, outside the catch.
				if ((prop.getValue().toLowerCase()).startsWith("0x"))
				{
					// The value is parsed as a long and then truncated to int, so 32-bit values
					// wrap: 0xFFFFFFFF gives -1. "0x" alone fails to parse and yields null.
					rtValue = (int) Long.parseLong(prop.getValue().substring(2), 16);
				}
				else
				{
					// A decimal value must fit in an int. "4294967295" fails and yields null
					// rather than wrapping.
					rtValue = Integer.parseInt(prop.getValue());
				}
			}
			catch (NumberFormatException e)
			{
				return null;
			}
			return rtValue;
		}
		return null;
	}
}
