/*
 * Tests phone login. It covers the image code that guards the SMS request, when the code button is
 * enabled, a four-digit code that logs in and closes the login pages, and a wrong code. loginPage
 * opens LoginActivity with a phone number filled in and, by default, the agreement ticked.
 * imageCodeOn turns the image code on in the server and fetches the config so that the app sees
 * it.
 */
package com.velvavan.ysc

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.github.cirno_poi.verifyedittextlibrary.VerifyEditText
import com.velvavan.ysc.utils.mmkv.MMKVConstant
import com.velvavan.ysc.view.StartPageVm
import com.velvavan.ysc.view.user.LoginActivity
import com.velvavan.ysc.view.user.VerCodeActivity
import com.velvavan.ysc.widget.dialog.InputImageCodeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import kotlin.random.Random

/** Base of the login, profile, settings and message tests: their popups and phone numbers. */
abstract class UserScreenTest : AppTest() {
    /** A new phone whose middle four digits come again at its end (139 1234 1234), and those digits. */
    fun repeatingPhone(prefix: String = "139"): Pair<String, String> =
        Random.nextInt(1000, 10000).toString().let { prefix + it + it to it }
}

class LoginTest : UserScreenTest() {

    private fun loginPage(phone: String, tick: Boolean = true) =
        Robolectric.buildActivity(LoginActivity::class.java).setup().get().apply {
            findViewById<EditText>(R.id.etPhone).setText(phone)
            if (tick) findViewById<View>(R.id.checkPri).performClick()
        }

    private fun imageCodeOn() {
        server.setVerifyCode(true)
        // Fetches the config into MMKV, and the wait holds until the image-code flag has arrived.
        StartPageVm().getConfig()
        waitFor { MMKVConstant.getInstance().config?.global_config?.isOpenPicCode == true }
    }

    /**
     * Asserts that the started screen is the code-entry page before returning its intent.
     */
    private fun startedCodePage(login: Activity): Intent = startedIntent(login).also {
        assertEquals(VerCodeActivity::class.java.name, it.component?.className)
    }

    private fun answer(dialog: InputImageCodeDialog, text: String) {
        dialog.findViewById<EditText>(R.id.etInput).setText(text)
        dialog.findViewById<View>(R.id.btnConfirm).performClick()
    }

    @Test
    fun imageCodeGoesWithTheSmsRequestAndOpensCodeEntry() {
        imageCodeOn()
        val phone = nextPhone()
        val login = loginPage(phone)
        val getCode = login.findViewById<View>(R.id.btnGetCode)
        getCode.performClick()
        // With the image code on, asking for an SMS shows the image dialog first.
        waitFor { login.popup<InputImageCodeDialog>() != null }
        val dialog = login.popup<InputImageCodeDialog>()!!
        val image = dialog.findViewById<ImageView>(R.id.ivCode)
        waitFor { image.drawable != null }

        var url = dialog.mImageUrl
        var captcha = server.lastCaptcha(phone)
        image.performClick()
        waitFor { dialog.mImageUrl != url }
        // Tapping the image fetches a new captcha along with a new URL.
        assertTrue(server.lastCaptcha(phone) != captcha)

        url = dialog.mImageUrl
        answer(dialog, "0000")
        waitFor { latestToast() == "图形验证码错误" }
        waitFor { dialog.mImageUrl != url }
        // A wrong answer shows a toast, loads a new image and sends no SMS.
        assertNull(server.lastSmsCode(phone))

        idle(3000)
        url = dialog.mImageUrl // the shown dialog asks for one more image, the one to answer
        getCode.performClick()
        waitFor { login.popup<InputImageCodeDialog>() != null && dialog.mImageUrl != url }
        captcha = server.lastCaptcha(phone)!!
        answer(dialog, captcha)
        val started = startedCodePage(login)
        assertEquals("验证码已发送", latestToast())
        assertTrue(server.lastSmsCode(phone) != null)
        assertEquals(phone, started.getStringExtra(LoginActivity.SMS_PHONE))
        // The answered captcha goes on to the code page together with the phone number.
        assertEquals(captcha, started.getStringExtra(LoginActivity.CAPTCHA))

        val agree = login.findViewById<TextView>(R.id.tvAgree)
        val text = agree.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java).forEach { it.onClick(agree) }
        // Each agreement link opens a web page, and since their order is not fixed the pages are
        // compared as a set.
        val pages = listOf(nextStarted(login), nextStarted(login)).map { it!!.getStringExtra("WEB_URL")!!.substringAfterLast('/') }
        assertEquals(setOf("user_policy.html", "private_policy.html"), pages.toSet())
    }

    @Test
    fun codeButtonWaitsForElevenDigitsAndTheAgreement() {
        val phone = nextPhone()
        val login = loginPage(phone.dropLast(1), tick = false)
        val getCode = login.findViewById<View>(R.id.btnGetCode)
        // Ten digits keep the button disabled.
        assertFalse(getCode.isEnabled)
        login.findViewById<EditText>(R.id.etPhone).setText(phone)
        // Eleven digits enable it even unticked; the agreement is checked only on click.
        assertTrue(getCode.isEnabled)
        getCode.performClick()
        assertEquals("请先勾选用户协议和隐私协议", latestToast())
        idle(500)
        // After that toast, no page opens.
        assertNull(nextStarted(login))
    }

    @Test
    fun fourDigitsLogInAndTheLoginPagesClose() {
        imageCodeOn()
        val (main, mine) = minePage()
        val homeLogin = main.findViewById<View>(R.id.loginView)
        val mineName = mine.findViewById<TextView>(R.id.tvName)
        assertEquals(View.VISIBLE, homeLogin.visibility)
        // Logged-out state on the home and mine pages before login.
        assertEquals("未登录", mineName.text.toString())
        val (phone, middle) = repeatingPhone()
        val login = loginPage(phone)
        login.findViewById<View>(R.id.btnGetCode).performClick()
        waitFor { login.popup<InputImageCodeDialog>() != null }
        answer(login.popup()!!, server.lastCaptcha(phone)!!)
        val code = Robolectric.buildActivity(VerCodeActivity::class.java, startedCodePage(login)).setup().get()
        // The middle four digits are masked, and the last four shown equal them.
        assertEquals("已发送到手机号139****$middle", code.findViewById<TextView>(R.id.tvSend).text)

        val resend = code.findViewById<TextView>(R.id.tvReSend)
        idle()
        // During the countdown, the resend text is two digits and an s.
        assertTrue(resend.text.matches(Regex("\\d\\ds后重新获取")))
        resend.performClick()
        // A click during the countdown only toasts its current text.
        assertEquals(resend.text, latestToast())
        // After 60 s the countdown ends and resending is allowed.
        idle(60_000)
        assertEquals("重新获取", resend.text)
        val first = server.lastSmsCode(phone)
        resend.performClick()
        waitFor { server.lastSmsCode(phone) !== first } // a new code, even one with the same digits

        val boxes = code.findViewById<VerifyEditText>(R.id.verEdit)
        // Types one digit into each box; a full code submits without a button.
        server.lastSmsCode(phone)!!.forEachIndexed { i, c -> (boxes.getChildAt(i) as EditText).setText("$c") }
        waitFor { code.isFinishing }
        idle()
        // A successful login closes the login page as well as the code page.
        assertTrue(login.isFinishing)
        val user = MMKVConstant.getInstance().userInfo!!
        assertEquals(phone, user.phone)
        assertTrue(App.isLoggedIn() && MMKVConstant.getInstance().config != null)
        assertEquals(View.GONE, homeLogin.visibility)
        // Both already-open screens update to the logged-in user.
        assertEquals(user.nickname, mineName.text.toString())
    }

    @Test
    fun aWrongCodeShowsTheBackendsMessage() {
        val phone = nextPhone()
        val login = loginPage(phone)
        login.findViewById<View>(R.id.btnGetCode).performClick()
        val code = Robolectric.buildActivity(VerCodeActivity::class.java, startedCodePage(login)).setup().get()
        // Adds one modulo 10000 and pads back to four digits, so "0042" becomes "0043" and "9999"
        // becomes "0000".
        val wrong = ((server.lastSmsCode(phone)!!.toInt() + 1) % 10000).toString().padStart(4, '0')
        code.findViewById<VerifyEditText>(R.id.verEdit).let { boxes ->
            wrong.forEachIndexed { i, c -> (boxes.getChildAt(i) as EditText).setText("$c") }
        }
        waitFor { latestToast() == "验证码错误" }
        // A wrong code keeps the page open and logs no one in.
        assertFalse(code.isFinishing || App.isLoggedIn())
    }
}
