/*
 * Setting that reports validity and creates output under a folder, via IStatus.
 */
package com.selnelor.hiregbin.model;

import java.io.File;

import org.eclipse.core.runtime.IStatus;

public interface Setting {

    IStatus checkInfo();

    IStatus create(File rootFolder);

}
