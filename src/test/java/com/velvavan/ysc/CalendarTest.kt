/*
 * Checks the sale-reminder button on the home list's row 3. With calendar permissions granted, it
 * must insert an event and then a reminder through the content resolver, and remember the product.
 * When the permissions are denied it must show a toast, and a permanent denial must also open the
 * app's settings page. The tests use openHomeList and homeRow from HomeTest.kt.
 */
package com.velvavan.ysc

import android.Manifest
import android.content.pm.PackageManager
import android.provider.CalendarContract
import android.provider.Settings
import android.view.View
import com.velvavan.ysc.utils.mmkv.MMKVConstant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.BaseCursor

class CalendarTest : AppTest() {
    /**
     * Both calendar permissions are granted, or given a rationale flag, together.
     */
    private val calendar = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)

    @Test
    fun grantedReminderAddsAnEventAndIsRemembered() {
        shadowOf(app).grantPermissions(*calendar)
        // the phone's calendar account
        shadowOf(app.contentResolver).setCursor(CalendarContract.Calendars.CONTENT_URI,
            object : BaseCursor() {
                override fun moveToFirst() = true
                override fun getLong(column: Int) = 7L
                override fun close() {}
            })
        val activity = openHomeList()
        homeRow(activity, 3).findViewById<View>(R.id.tvCalendar).performClick()
        idle()
        // insertStatements keeps the inserts in order: the event first, then its reminder.
        val (event, reminder) = shadowOf(app.contentResolver).insertStatements
        assertEquals(CalendarContract.Events.CONTENT_URI, event.uri)
        assertEquals(7L, event.contentValues.getAsLong(CalendarContract.Events.CALENDAR_ID))
        assertEquals("《雪落长安》即将开售", event.contentValues.getAsString(CalendarContract.Events.TITLE))
        // Row 3's product goes on sale within three hours, so DTSTART minus now must fall between
        // 1 ms and 3 × 3600000 ms.
        val start = event.contentValues.getAsLong(CalendarContract.Events.DTSTART) - System.currentTimeMillis()
        assertTrue(start in 1..3 * 3600_000L)
        assertEquals(CalendarContract.Reminders.CONTENT_URI, reminder.uri)
        assertEquals(5, reminder.contentValues.getAsInteger(CalendarContract.Reminders.MINUTES))
        assertEquals("日历会在开售前5分钟提醒", latestToast())
        // Id 4 is the product of row 3, just as row 2 opens id 3 in HomeTest.
        assertEquals(listOf(4L), MMKVConstant.getInstance().collectionLocalCalendar)
        assertFalse(homeRow(activity, 3).findViewById<View>(R.id.tvCalendar).isShown)
    }

    @Test
    fun deniedReminderSaysSo() {
        val activity = openHomeList()
        val tvCalendar = homeRow(activity, 3).findViewById<View>(R.id.tvCalendar)
        // Clicks the button, then answers the permission request it raised with DENIED for every
        // permission it asked for.
        fun deny() {
            tvCalendar.performClick()
            idle()
            val request = shadowOf(activity).lastRequestedPermission
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
            idle()
        }
        // While a rationale may still be shown, a denial counts as an ordinary one.
        calendar.forEach { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        deny()
        assertEquals("获取保存日历权限失败", latestToast())

        // With no rationale left, the same denial counts as permanent: a different toast, and the
        // settings page opens.
        calendar.forEach { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, false) }
        deny()
        assertEquals("被永久拒绝授权，请手动授予储存权限", latestToast())
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted(activity)?.action)
        // Neither denial stores a product or writes to the calendar.
        assertTrue(MMKVConstant.getInstance().collectionLocalCalendar.isEmpty())
        assertTrue(shadowOf(app.contentResolver).insertStatements.isEmpty())
    }
}
