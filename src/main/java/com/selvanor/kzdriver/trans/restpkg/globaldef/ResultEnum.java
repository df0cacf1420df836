/*
 * Result codes shared by the server replies and by KzHttpPost. 0 means success, and every error is
 * negative. getErrorInformation turns a code into user-facing Chinese text.
 */
package com.selvanor.kzdriver.trans.restpkg.globaldef;

public class ResultEnum {

    public final static int Success         = 0;
    /**
     * Also the value KzHttpPost reports for unexpected exceptions and null responses, and the
     * starting value of JsonResult.result.
     */
    public final static int Error           = -1;      // 错误
    public final static int UserNameError   = -2;      // 用户名错误
    public final static int PasswordError   = -3;      // 密码错误
    /**
     * Set by KzHttpPost when the request throws SocketException.
     */
    public final static int NetworkError    = -4;      // 网络错误
    public final static int EmailError      = -5;      // 电子邮件地址错误
    public final static int PhoneError      = -6;      // 手机号码错误
    public final static int CheckCodeError  = -7;      // 验证码错误
    /**
     * Set by KzHttpPost when a reply has no integer "result" field.
     */
    public final static int ParseError      = -8;      // 数据解析错误
    public final static int DbError         = -9;      // 数据库错误
    public final static int IMEIError       = -10;     // 不能频繁注册
    public final static int NoData          = -11;     // 没有数据
    public final static int EmailInUse      = -12;     // 电子邮件已经被注册
    public final static int MobileInUse     = -13;     // 手机号码已经被注册
    public final static int UserNotExists   = -14;     // 用户不存在
    public final static int GPSStatusError  = -15;     // GPS模块错误
    public final static int PasswordDecodeError = -16; // 解密失败
    public final static int ServiceStatusError  = -17; // 服务状态错误 
    public final static int OrderIdError        = -18; // 订单ID号码错误
    /**
     * Shares -19 with SMSFail, so the code alone cannot tell the two apart, and a switch cannot
     * list both.
     */
    public final static int PasswordCodeError   = -19; // 密码错误
    public final static int SMSFail                = -19; // 短信发送失败
    public final static int LOGIN_CONTROLL_FAILED  = -20; // 需要控件登录
    public final static int PhoneNoExists          = -21; // 电话号码没有注册
    public final static int CheckCodeOutDate       = -22; // 验证码过期
    public final static int usernameOrPasswordError= -23; // 使用账号不正确
    public final static int NeedRebind             = -24; // 司机的IMEI有更换，更换后的新数据等待绑定
    public final static int UnavailableIMEI        = -25; // 不可用的IMEI号码
    public final static int Datalost               = -26; // 数据丢失
    public final static int BIND_REDO_ERROR        = -27; // 司机重复绑定
    public final static int BgSvrTimeError         = -28; // 后台服务时间错误
    public final static int DriverLoginDeny        = -29; // 司机登陆被限制
    public final static int InviteCodeError        = -30; // 邀请码错误
    public final static int NoOpenActivity         = -31; // 目前没有优惠活动
    public final static int AlreadyUseCoupon         = -32; // 该电话号码已经赠送过优惠券

    public final static String getErrorInformation(int err){
        String s = "";
        // Codes without a case return the empty string, for example GPSStatusError (-15) and every
        // code from -17 to -29. Callers should check for an empty message.
        switch (err){
            case Success:
                s = "成功";
                break;
            case Error:
                // Shows the same text as NetworkError, so users see a network message for any
                // generic failure.
                s = "网络错误";
                break;
            case UserNameError:
                s = "用户名错误";
                break;
            case PasswordError:
                s = "密码错误";
                break;
            case NetworkError:
                s = "网络错误";
                break;
            case EmailError:
                s = "电子邮件地址错误";
                break;
            case PhoneError:
                s = "手机号码错误";
                break;
            case CheckCodeError:
                s = "验证码错误";
                break;
            case ParseError:
                s = "数据解析错误";
                break;
            case DbError:
                s = "数据库错误";
                break;
            case IMEIError:
                s = "不能频繁注册";
                break;
            case NoData:
                s = "没有数据";
                break;
            case EmailInUse:
                s = "电子邮件地址已经被注册";
                break;
            case MobileInUse:
                s = "手机号码已经被注册";
                break;
            case UserNotExists:
                s = "用户不存在";
                break;
            case PasswordDecodeError:
                s = "密码解析错误";
                break;
            case InviteCodeError:
                s = "邀请码无效";
                break;
            case NoOpenActivity:
                s = "注册成功，没有获得优惠券，目前没有优惠活动！";
                break;
            case AlreadyUseCoupon:
                s = "注册成功，没有获得优惠券，使用的电话号码已经赠送过优惠券！";
                break;
        }
        return s;
    }

}
