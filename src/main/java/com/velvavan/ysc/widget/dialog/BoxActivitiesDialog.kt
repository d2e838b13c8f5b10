package com.velvavan.ysc.widget.dialog

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.velvavan.ysc.R
import com.velvavan.ysc.utils.mmkv.MMKVConstant
import com.velvavan.ysc.view.webview.CommWebActivity
import com.lxj.xpopup.core.CenterPopupView

class BoxActivitiesDialog(context: Context) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_box_activities
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.close_dialog).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.openBox).setOnClickListener {
            // The target URL comes from the cached config chain. If any link in it is null,
            // WEB_URL is put as a null extra. ACTIVE_POP and the share-code flag go to
            // CommWebActivity unchanged.
            context.startActivity(
                Intent(
                    context, CommWebActivity::class.java
                ).putExtra(
                    "WEB_URL",
                    MMKVConstant.getInstance().config?.popup_config?.index_pop_up?.jump_action
                ).putExtra("WEB_TITLE", "拆盲盒").putExtra(
                    "ACTIVE_TYPE",
                    CommWebActivity.ACTIVE_POP
                ).putExtra("IS_NEED_SHARE_CODE", true)
            )
            dismiss()
        }
    }

}
