/*
 * Codes for login time ranges, numbered from 0 up to all (4).
 */
package com.selvanor.kzdriver.trans.restpkg.globaldef;

public class LoginTime {
	public final static int fifteen_minutes = 0;
	public final static int sixty_minutes = 1;
	public final static int one_day = 2;
	public final static int three_day = 3;
	public final static int all = 4;
}
