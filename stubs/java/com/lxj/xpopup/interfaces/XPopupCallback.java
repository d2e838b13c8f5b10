/*
 * Stand-in for XPopup's XPopupCallback (com.lxj.xpopup.interfaces): the moments of a popup's life that
 * BasePopupView reports to the callback given to XPopup.Builder.setPopupCallback.
 */
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    /** Once, after the popup's layout is inflated and its onCreate() ran. */
    void onCreated(BasePopupView popupView);

    /** Before each show. */
    void beforeShow(BasePopupView popupView);

    /** After each show, the popup being on screen. */
    void onShow(BasePopupView popupView);

    /** Before each dismiss, the popup still on screen. */
    void beforeDismiss(BasePopupView popupView);

    /** After each dismiss, the popup removed. */
    void onDismiss(BasePopupView popupView);

    /** Back was pressed while the popup showed; true consumes it (the popup then stays). */
    boolean onBackPressed(BasePopupView popupView);
}
