/*
 * Shows the about screen. It fills in the title and the installed app version, and wires two text
 * rows that each open CommWebActivity with a WEB_URL and WEB_TITLE extra: one for the user
 * agreement and one for the privacy policy. Window transparency is requested inside
 * getLayoutResId, before the layout id is returned.
 */
package com.velvavan.ysc.view.user

import android.content.Intent
import android.widget.TextView

import com.velvavan.ysc.R
import com.velvavan.ysc.base.BaseAty
import com.velvavan.ysc.view.webview.CommWebActivity

class AboutUsActivity : BaseAty() {
    override fun getLayoutResId(): Int {
        setTransparentForWindow()
        return R.layout.activity_about_us
    }

    override fun initView() {
        findViewById<TextView>(R.id.tvTitle).text = "关于我们"
        // versionName can be null, in which case the label reads "Vnull"; a version of 1.2.0 shows
        // as "V1.2.0".
        val versionName: String? = packageManager.getPackageInfo(packageName, 0).versionName
        findViewById<TextView>(R.id.tvAppVersion).text = "V$versionName"
        findViewById<TextView>(R.id.tvProtocol).setOnClickListener {
            startActivity(
                Intent(this, CommWebActivity::class.java).putExtra(
                    "WEB_URL",
                    "https://www.app-site.example/public/user_policy.html"
                )
                    .putExtra(
                        "WEB_TITLE",
                        "用户服务协议"
                    )
            )
        }
        findViewById<TextView>(R.id.tvPrivacy).setOnClickListener {
            startActivity(
                Intent(
                    this,
                    CommWebActivity::class.java
                ).putExtra("WEB_URL", "https://www.app-site.example/public/private_policy.html")
                    .putExtra(
                        "WEB_TITLE",
                        "隐私权政策"
                    )
            )

        }

    }

    override fun initData() {

    }

    override fun isNeedLoadingView(): Boolean {
        return false
    }
}
