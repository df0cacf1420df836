/*
 * Gives access to the customer request manager; DataControl returns the CustomMgr it built.
 */
package com.selvanor.kzdriver.datacontrolpkg;

public interface IDataControl {
	public  ICustomMgr getCustomManager();
}
