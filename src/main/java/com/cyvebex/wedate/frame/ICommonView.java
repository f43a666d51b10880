package com.cyvebex.wedate.frame;

/**
 * 网络结果交换接口
 * 用法：如果需要在某个地方通过网络获取数据，就实现本接口，接收异步回调的结果
 * @param <S> 返回结果的具体类型
 */
public interface ICommonView<S> {

    /**
     * "api" is the ApiConfig code of the request; obj is its result.
     */
    public void onSuccess(int api, S obj);
    /**
     * "e" may be null; BaseMvpFragment's onFailed logs a fixed text in that case.
     */
    public void onFailed(int api, Throwable e);
}
