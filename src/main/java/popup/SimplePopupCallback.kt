package popup

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.XPopupCallback

/**
 * XPopupCallback that does nothing, so callers override only the moments they need.
 */
open class SimplePopupCallback : XPopupCallback {
    override fun onCreated(popupView: BasePopupView?) {}

    override fun beforeShow(popupView: BasePopupView?) {}

    override fun onShow(popupView: BasePopupView?) {}

    override fun beforeDismiss(popupView: BasePopupView?) {}

    override fun onDismiss(popupView: BasePopupView?) {}

    /**
     * False lets Back dismiss the popup as usual.
     */
    override fun onBackPressed(popupView: BasePopupView?): Boolean = false
}
