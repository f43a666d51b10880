/*
 * Presenters take a request id and optional parameters and start that request.
 */
package com.cyvebex.wedate.frame;

/**
 *  presenter的接口
 * 用法：为了免除一个控制器控制所有的数据回调的问题，故设置getData（）方法
 */
public interface ICommonPresenter<P> {
    public void getData(int where, P... param) ;


}
