/*
 * A named sheet whose Module list starts empty and is returned live for callers to fill.
 */
package com.selnelor.hiregbin.model.reg.excel;

import java.util.ArrayList;
import java.util.List;

public class DataSheet extends ESheet {

	public DataSheet() {
	}

	public DataSheet(String name) {
		setName(name);
	}

	private List<Module> modules = new ArrayList<Module>();

	public List<Module> getModules() {
		return modules;
	}
}
