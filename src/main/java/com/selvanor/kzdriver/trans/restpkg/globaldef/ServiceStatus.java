/*
 * Service load codes, from idle (1) to offline (3). There is no 0 value.
 */
package com.selvanor.kzdriver.trans.restpkg.globaldef;

public class ServiceStatus {

    public final static int idle = 1;     //此状态表示业务闲
    public final static int running = 2; //此表示业务繁忙
    public final static int offline = 3;  //下线
}
