/*
 * Stand-in for XPopup's SimpleCallback (com.lxj.xpopup.interfaces): an XPopupCallback that does nothing,
 * so callers override only the moments they need.
 */
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback implements XPopupCallback {
    @Override
    public void onCreated(BasePopupView popupView) {}

    @Override
    public void beforeShow(BasePopupView popupView) {}

    @Override
    public void onShow(BasePopupView popupView) {}

    @Override
    public void beforeDismiss(BasePopupView popupView) {}

    @Override
    public void onDismiss(BasePopupView popupView) {}

    /** False lets Back dismiss the popup as usual. */
    @Override
    public boolean onBackPressed(BasePopupView popupView) {
        return false;
    }
}
