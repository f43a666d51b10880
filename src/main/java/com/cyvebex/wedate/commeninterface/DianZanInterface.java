/*
 * Callback for a like action, passing two views and the item position.
 */
package com.cyvebex.wedate.commeninterface;

import android.view.View;

public interface DianZanInterface {
    /**
     * 点赞
     */
    void myDianZan(View view, View view1, int position);
}
