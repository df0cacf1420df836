/*
 * Integer codes for gender, with 2 meaning no particular gender.
 */
package com.selvanor.kzdriver.trans.restpkg.globaldef;

public class Sex {
    public final static int male = 0; //男性
    public final static int female = 1; //女性
    public final static int all = 2; //不具有特定性别
}
