package com.selvanor.kzdriverapp.AppointDriver;

import com.selvanor.kzdriverapp.BaseView;

/**
 * 预约单的起点和终点选择配置
 *
 */
public class SelectAppointAddressView extends BaseView {

}
