/*
 * Stand-in for XPopup's CenterPopupView (com.lxj.xpopup.core): a popup whose layout sits in the middle
 * of the screen, BasePopupView's default placing. See BasePopupView.
 */
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
