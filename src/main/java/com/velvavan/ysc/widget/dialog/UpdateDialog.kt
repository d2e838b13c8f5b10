/*
 * Centered popup that announces an app update from a ResultUpdate. It shows the version and the
 * remark text. Its close icon only dismisses it. Its confirm button dismisses it and then hands
 * jump_action to the system as a VIEW intent.
 */
package com.velvavan.ysc.widget.dialog

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import com.velvavan.ysc.R
import com.velvavan.ysc.bean.http_result.ResultUpdate
import com.hjq.shape.view.ShapeButton
import com.lxj.xpopup.core.CenterPopupView
import me.jessyan.autosize.utils.ScreenUtils

class UpdateDialog(
    context: Context,
    info: ResultUpdate
) : CenterPopupView(context) {
    var mInfo:ResultUpdate =info
    override fun getMaxWidth(): Int {
        // Index 0 of ScreenUtils.getScreenSize is the screen width, so the popup may grow as wide
        // as the screen.
        return ScreenUtils.getScreenSize(context)[0]
    }

    override fun init() {
        super.init()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        // Prefixes the version, so a latest_version of 2.3.1 displays as v2.3.1.
        findViewById<TextView>(R.id.tvDesc).text ="v"+mInfo.latest_version
        // The remark is shown under a fixed heading, separated from it by a newline.
        findViewById<TextView>(R.id.tv_content).text ="更新内容：\n"+mInfo.remark
        findViewById<ShapeButton>(R.id.btnConfirm).setOnClickListener {
            // Dismisses first, so the popup closes even when no activity can be started.
            dismiss()
            // jump_action is opened with ACTION_VIEW; a URI that no app handles opens nothing.
            val uri: Uri = Uri.parse(mInfo.jump_action)
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            intent.data = uri
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_update_app
    }
}
