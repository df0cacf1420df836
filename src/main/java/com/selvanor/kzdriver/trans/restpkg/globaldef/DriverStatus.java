/*
 * Driver status codes. assigned and idle share the value 0.
 */
package com.selvanor.kzdriver.trans.restpkg.globaldef;

public class DriverStatus {

    /**
     * Equal to idle, so a switch cannot have cases for both, and a test against either matches the
     * other.
     */
    public final static int assigned = 0;
    public final static int idle     = 0;     //空闲
    public final static int running  = 2;     //运行
    public final static int offline  = 3;     //离线
}
