package com.velvavan.ysc.utils

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View

import androidx.core.app.NotificationManagerCompat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ExpandUtils {

    suspend fun <T> withIO(block: suspend CoroutineScope.() -> T): T =
        withContext(Dispatchers.IO, block)

    fun resetVisibility(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun expendTouchArea(view: View, size: Int) {
        expendTouchArea(view, size, size)
    }

    /**
     * Widens the view's touch area by horizontal pixels left and right and vertical pixels above
     * and below, once its parent has been laid out.
     */
    fun expendTouchArea(view: View, horizontal: Int, vertical: Int) {
        val parent = view.parent as? View ?: return
        parent.post {
            val bounds = Rect()
            view.getHitRect(bounds)
            bounds.inset(-horizontal, -vertical)
            // A parent holds one TouchDelegate, so several widened children share one that
            // passes each event to all of theirs.
            val delegate = parent.touchDelegate as? MultiTouchDelegate
                ?: MultiTouchDelegate(parent).also { parent.touchDelegate = it }
            delegate.children[view] = TouchDelegate(bounds, view)
        }
    }

    private class MultiTouchDelegate(parent: View) : TouchDelegate(Rect(), parent) {
        val children = LinkedHashMap<View, TouchDelegate>()

        override fun onTouchEvent(event: MotionEvent): Boolean =
            children.values.fold(false) { handled, child -> child.onTouchEvent(event) || handled }
    }

    fun setOnClickListener(views: List<View>, listener: View.OnClickListener) =
        ViewUtils.setOnClickListener(views, listener)

    fun areNotificationsEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * Opens the system page of this app's notification settings (its app details page before
     * Android 8).
     */
    fun gotoNotificationSetting(context: Context) {
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", context.packageName, null))
        }
        if (context.convertActivity() == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
