/*
 * Integer codes for the GPS being open or closed.
 */
package com.selvanor.kzdriver.trans.restpkg.globaldef;

public class GpsStatus {

    public final static int open  = 0;  //GPS打开
    public final static int close = 1; //GPS关闭
}
