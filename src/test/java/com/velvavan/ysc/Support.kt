package com.velvavan.ysc

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.blankj.utilcode.util.UtilsFileProvider
import com.velvavan.ysc.api.ApiService
import com.velvavan.ysc.bean.http_request.RequestCreatePreOrder
import com.velvavan.ysc.bean.http_request.RequestOrderDetail
import com.velvavan.ysc.http.ApiResponse
import com.velvavan.ysc.http.HttpMethods
import com.velvavan.ysc.utils.mmkv.MMKVConstant
import com.velvavan.ysc.view.MainActivity
import com.velvavan.ysc.view.mine.MineFragment
import com.velvavan.ysc.view.user.vm.VerCodeVm
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The backend stand-in, one for the test JVM: the app reads its address (ysc.baseUrl) once, in HttpMethods. */
object Backend {
    val server: BackendServer by lazy {
        BackendServer.start(0).also { System.setProperty("ysc.baseUrl", it.baseUrl()) }
    }
}

/**
 * Base of the tests: the app under Robolectric against the backend stand-in, with the backend's switches and
 * the app's in-memory flags back at their defaults.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
abstract class AppTest {
    val server: BackendServer get() = Backend.server
    val app: App get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun resetBackendAndApp() {
        Robolectric.setupContentProvider(UtilsFileProvider::class.java) // Android starts the manifest's providers with the app
        server.setVerifyCode(false)
        server.setMaintenance(false, "")
        server.setLatestVersion("1.0.7")
        App.loginViewClosed = false
        App.verNameViewClosed = false
    }

    /** Runs the main looper until [done] holds; the app's calls answer on OkHttp's threads and come back here. */
    fun waitFor(seconds: Long = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Logs [phone] in through the app's own VerCodeVm, with the code the backend made for it. */
    fun login(phone: String = nextPhone()): String {
        val vm = VerCodeVm()
        vm.sendSms(phone, "")
        waitFor { server.lastSmsCode(phone) != null }
        vm.login(phone, server.lastSmsCode(phone))
        waitFor { vm.loginStatus.value == true }
        check(!MMKVConstant.getInstance().token.isNullOrEmpty()) { "login failed" }
        return phone
    }

    /** The text of the latest toast: a plain one, the app's own (tv_toast) or utilcodex's (message). */
    fun latestToast(): String? = ShadowToast.getTextOfLatestToast() ?: ShadowToast.getLatestToast()?.view?.let {
        (it.findViewById<TextView>(R.id.tv_toast) ?: it.findViewById(android.R.id.message))?.text?.toString()
    }

    /** The popup of type [T] laid over this activity, if one shows. */
    inline fun <reified T : View> Activity.popup(): T? = window.decorView.find(T::class.java)

    inline fun <reified T : View> View.popup(): T? = find(T::class.java)

    /** The view of [type] under this one, in the window, that passes [test]. */
    fun <T : View> View.find(type: Class<T>, test: (T) -> Boolean = { true }): T? = when {
        !isAttachedToWindow -> null
        type.isInstance(this) && test(type.cast(this)!!) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type, test) }
        else -> null
    }

    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /** The intent of the activity that [from] starts next, once it has started one. */
    fun startedIntent(from: Activity): Intent {
        waitFor { shadowOf(from).peekNextStartedActivity() != null }
        return nextStarted(from)!!
    }

    /** The activity that [from] started last, created and shown. */
    fun <T : Activity> started(from: Activity): T {
        val intent = startedIntent(from)
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    /** The app from its start on the Mine tab. */
    fun minePage(): Pair<MainActivity, View> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.navigation_mine).performClick()
        idle(100)
        val mine = main.supportFragmentManager.fragments.first { it is MineFragment }
        return main to mine.requireView()
    }

    /** One call of the app's ApiService, as the logged-in user; a refusal throws. */
    fun <T> call(block: suspend ApiService.() -> ApiResponse<T>): T =
        runBlocking { HttpMethods.getInstance().apiService.block().data() }

    /** Each cancelled order leaves the user a message ("订单已取消"). */
    fun cancelledOrders(count: Int) = repeat(count) {
        val order = call { createPreOrder(RequestCreatePreOrder(1, 1)) }
        call<Any> { cancelOrder(RequestOrderDetail(order.id)) }
    }

    /** The texts of the shown TextViews under [view]. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        private var phones = 13800000000L + (System.nanoTime() % 1000000) * 100
        fun nextPhone(): String = (++phones).toString()
    }
}
