/*
 * Burner contexts are created only through the static build factory, because the constructor is
 * private; build runs init with the given properties and setting before returning the instance.
 */
package com.selnelor.hiregbin.model.devices;

public class UDBurnerContext implements IBurnerContext
{
	private UDBurnerContext()
	{
		// Empty
	}

	@Override
	public IDeviceSetting getDeviceSetting()
	{
		return null;
	}

	public static UDBurnerContext build(UDProperties properties, IDeviceSetting deviceSetting)
	{
		UDBurnerContext burnerContext = new UDBurnerContext();
		burnerContext.init(properties, deviceSetting);
		return burnerContext;
	}

	private boolean init(UDProperties properties, IDeviceSetting deviceSetting)
	{
		return true;
	}
}
