/*
 * Holds a view and a model between bind and unBind so presenter code can reach both.
 */
package com.cyvebex.wedate.frame;

public class BasePresenter<V extends ICommonView,M extends ICommonModel> {

    private M mModel ;
    private V mView ;

    //翻译器的初衷，是用来连接view与model的，所以，两个成员变量，不过是给它们提供连接的纽带，使用时需要绑定。
    public void bind(V view , M model){
        this.mModel = model ;
        this.mView = view ;
    }
    //及解除绑定
    public void unBind(){
        if(mView!=null){
            mView = null ;
        }
        if(mModel!=null){
            mModel = null ;
        }
    }

    /**
     * Returns null before bind or after unBind, so callbacks arriving after the view is gone must
     * check it.
     */
    public V getView(){
        return mView==null?null:mView;
    }

    public M getModel(){
        return mModel==null?null:mModel ;
    }
}
