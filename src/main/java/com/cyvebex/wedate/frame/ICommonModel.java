/*
 * Models fetch data for a request id and deliver the result to the given view.
 */
package com.cyvebex.wedate.frame;

/**
 * 获取数据回调
 * 用法：model实现这个接口，按接口编号获取数据，结果回调给传入的ICommonView
 */
public interface ICommonModel<P> {
    public void getData(int where, ICommonView iCommonView , P... param);
}
