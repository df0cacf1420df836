/*
 * Integer codes for the login visibility mode.
 */
package com.selvanor.kzdriver.trans.restpkg.globaldef;

public class LoginMode {

    public final static int ON_LINE = 0;
    public final static int HIDE = 1;
    public final static int FRIEND_SIGHT = 2;

}
