/*
 * Integer codes for offline and online presence.
 */
package com.selvanor.kzdriver.trans.restpkg.globaldef;

public class OnlineStatus {
    public final static int offline = 0;
    public final static int online = 1;
}
