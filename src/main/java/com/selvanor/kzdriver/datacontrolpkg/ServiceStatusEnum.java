/*
 * Two plain states, BeginReceive and EndReceive, with no fields or methods.
 */
package com.selvanor.kzdriver.datacontrolpkg;

public enum ServiceStatusEnum {
	BeginReceive,
    EndReceive
}
