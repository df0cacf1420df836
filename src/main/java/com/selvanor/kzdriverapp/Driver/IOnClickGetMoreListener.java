/*
 * Callback for a get-more row click. It receives the clicked view.
 */
package com.selvanor.kzdriverapp.Driver;

import android.view.View;

/**
 * 得到更多数据监听接口
 */
public interface IOnClickGetMoreListener {

    public void onClickGetMore(View v);
}
