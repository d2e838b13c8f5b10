/*
 * Tests the user's own profile screens: MyInfoActivity with its masked phone, nickname and
 * verification state, the nickname edit dialog, the real-name check in VerNameActivity, and the
 * secret address page that the check unlocks. Every change is checked both on screen and in the
 * user info stored in MMKVConstant. The last test checks that VerNameActivity's submit button dims
 * to 0.3 alpha unless a name and an id of an accepted length are filled in. It also checks that a
 * refused id shows one toast without verifying the user.
 */
package com.velvavan.ysc

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.velvavan.ysc.utils.mmkv.MMKVConstant
import com.velvavan.ysc.view.user.MyInfoActivity
import com.velvavan.ysc.view.user.SecretAddressActivity
import com.velvavan.ysc.view.ver_name.VerNameActivity
import com.velvavan.ysc.widget.dialog.CommonEditDialog
import com.velvavan.ysc.widget.dialog.NameVerifiedDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class ProfileTest : UserScreenTest() {

    private fun myInfo() = Robolectric.buildActivity(MyInfoActivity::class.java).setup().get()

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun myInfoShowsTheUserAndSavesANewNickname() {
        // repeatingPhone("137") gives a phone number together with the part the page shows after
        // the mask.
        val (phone, middle) = repeatingPhone("137")
        login(phone)
        val user = MMKVConstant.getInstance().userInfo!!
        val info = myInfo()
        assertEquals("137****$middle", text(info, R.id.tvPhoneTitle))
        assertEquals(user.nickname, text(info, R.id.tvNickNameTitle))
        assertEquals("未认证", text(info, R.id.tvVerNameStatus))
        // An unverified user has no address yet, so the secret row shows a prompt and opens
        // nothing.
        assertEquals("请先进行实名认证", text(info, R.id.tvSecretTitle))
        // The avatar loads asynchronously.
        waitFor { info.findViewById<ImageView>(R.id.ivHead).drawable != null }

        info.findViewById<View>(R.id.layoutNickName).performClick()
        val edit = info.popup<CommonEditDialog>()!!
        assertEquals("修改昵称?", edit.findViewById<TextView>(R.id.tvTop).text)
        edit.findViewById<EditText>(R.id.etInput).setText("新的昵称")
        // Confirming saves the new nickname both on the page and in the stored user info.
        edit.findViewById<View>(R.id.btnConfirm).performClick()
        waitFor { text(info, R.id.tvNickNameTitle) == "新的昵称" }
        assertEquals("新的昵称", MMKVConstant.getInstance().userInfo!!.nickname)

        info.findViewById<View>(R.id.layoutSecret).performClick()
        assertNull("no address before the real-name check", nextStarted(info))
    }

    @Test
    fun realNameCheckMarksTheUserVerified() {
        login()
        val info = myInfo()
        info.findViewById<View>(R.id.layoutVerName).performClick()
        // An unverified user is first shown NameVerifiedDialog. Confirming it opens
        // VerNameActivity.
        info.popup<NameVerifiedDialog>()!!.findViewById<View>(R.id.btnConfirm).performClick()
        val check = started<VerNameActivity>(info)
        check.findViewById<EditText>(R.id.etName).setText("张三")
        check.findViewById<EditText>(R.id.etIdCard).setText("11010119900307123X")
        check.findViewById<View>(R.id.btnSubmit).performClick()
        // A successful check finishes the page. Back in MyInfo, the status, the address row and
        // the stored is_authorized flag are updated, and the dialog no longer appears.
        waitFor { check.isFinishing }
        idle()
        assertEquals(1, MMKVConstant.getInstance().userInfo!!.is_authorized)
        assertEquals("已认证", text(info, R.id.tvVerNameStatus))
        assertEquals(MMKVConstant.getInstance().userInfo!!.blockchain_address, text(info, R.id.tvSecretTitle))
        info.findViewById<View>(R.id.layoutVerName).performClick()
        assertNull(info.popup<NameVerifiedDialog>())

        val user = MMKVConstant.getInstance().userInfo!!
        info.findViewById<View>(R.id.layoutSecret).performClick()
        val address = started<SecretAddressActivity>(info)
        assertEquals(user.blockchain_address, text(address, R.id.tvAddress))
        address.findViewById<View>(R.id.btnCopy).performClick()
        val clipboard = address.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(user.blockchain_address, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("已复制地址", latestToast())
    }

    @Test
    fun realNameNeedsANameAndAnIdOf15To18AndShowsARefusal() {
        login()
        val check = Robolectric.buildActivity(VerNameActivity::class.java).setup().get()
        val name = check.findViewById<EditText>(R.id.etName)
        val id = check.findViewById<EditText>(R.id.etIdCard)
        val submit = check.findViewById<View>(R.id.btnSubmit)
        id.setText("110101199003071")
        // With no name, submit stays dimmed even with a 15-character id.
        assertEquals(0.3f, submit.alpha)
        name.setText("张三")
        assertEquals(1f, submit.alpha)
        // 17 characters keep the button lit, while 14 dim it again. The click on the dimmed button
        // is expected to produce no toast.
        id.setText("11010119900307123")
        assertEquals(1f, submit.alpha)
        id.setText("11010119900307")
        assertEquals(0.3f, submit.alpha)
        submit.performClick()

        idle(1000)
        // A 15-character id passes the length check but is refused with a toast.
        id.setText("11010119900307X")
        submit.performClick()
        waitFor { latestToast() == "身份证号码格式不正确" }
        // Only that toast was shown, so the earlier dimmed click produced none. The page stays
        // open and the user remains unverified.
        assertEquals(1, ShadowToast.shownToastCount())
        assertFalse(check.isFinishing)
        assertEquals(0, MMKVConstant.getInstance().userInfo!!.is_authorized)
    }
}
