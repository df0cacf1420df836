/*
 * Integer codes for whether a verification code has been checked.
 */
package com.selvanor.kzdriver.trans.restpkg.globaldef;

/**
 * 用于表示验证码状态
 *
 */
public class CheckCodeStatus {
    public final static int Unverified = 0;     //尚未验证
    public final static int Verified   = 1;     //已验证过
}
