package com.gardavex.gooddays.ui.main

import android.app.AlarmManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.gardavex.gooddays.R
import com.gardavex.gooddays.notify.NotifyReceiver
import com.gardavex.gooddays.ui.widget.WidgetEditActivity
import com.gardavex.gooddays.widget.rectangle.HomeFragment
import com.gardavex.gooddays.dialog.PermissionDialog
import utils.AnimUtils
import utils.AppInitializer
import com.gardavex.gooddays.binding.ActivityMainBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {
    private val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        AppInitializer.init()
        ensureExactAlarmPermission()
        // Both branches run on the lifecycle scope, so the one-second delay before the fade is
        // cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            // Opened from a widget: forward to the widget editor instead
            if (intent.hasExtra("widgetType") && intent.hasExtra("widgetID")) {
                val editorIntent = Intent(this@MainActivity, WidgetEditActivity::class.java)
                editorIntent.putExtra("widgetID", intent.getIntExtra("widgetID", -1))
                editorIntent.putExtra("widgetType", intent.getIntExtra("widgetType", -1))

                // FLAG_ACTIVITY_CLEAR_TASK, with the FLAG_ACTIVITY_NEW_TASK it needs, and finish()
                // after it keep this activity from staying under the editor.
                editorIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(editorIntent)
                finish()
            } else {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, HomeFragment()).commit()
                // Keep the splash cover up briefly, then fade over to the content
                delay(1000)
                AnimUtils.fadeOut(binding.llLoading, 500)
                AnimUtils.fadeIn(binding.fragmentContainer, 500)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the exact-alarm settings page, so a
        // newly granted permission takes effect without a restart.
        NotifyReceiver.scheduleAlarm(this)
    }

    private fun ensureExactAlarmPermission() {
        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        // Check if the app has permission to schedule exact alarms
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            PermissionDialog(this, PermissionDialog.Type.EXACT_ALARM) { isConfirmed ->
                if (isConfirmed) {
                    // If the user doesn't have permission, guide them to the settings page
                    // for "Alarms & reminders" to enable the special exception.
                    startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM))
                }
            }.show()
        } else {
            // The app already has permission, so schedule the exact alarm.
            NotifyReceiver.scheduleAlarm(this)
        }
    }
}
