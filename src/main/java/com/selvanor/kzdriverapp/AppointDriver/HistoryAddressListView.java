package com.selvanor.kzdriverapp.AppointDriver;

import com.selvanor.kzdriverapp.BaseView;

/**
 * 发单的历史地址的查询功能
 * 
 *
 */
public class HistoryAddressListView extends BaseView {

}
