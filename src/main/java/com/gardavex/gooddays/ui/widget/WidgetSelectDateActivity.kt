/*
 * Lets the user pick a date entry for the home-screen widget named by the incoming widget id and
 * type extras. onCreate reads those extras, wires the back and add buttons, and fills the list
 * from the view model's loadDates inside a coroutine. A click on an entry builds a WidgetBean from
 * the widget id, the widget type and the chosen item's id. The bean is then saved through the view
 * model, the notification alarm is rescheduled, and the activity closes.
 */
package com.gardavex.gooddays.ui.widget

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.gardavex.gooddays.R
import com.gardavex.gooddays.notify.NotifyReceiver
import com.gardavex.gooddays.ui.main.MainActivity
import screens.WidgetSelectDateViewModel
import com.gardavex.gooddays.adapter.SelectDayAdapter
import utils.AppInitializer
import com.gardavex.gooddays.util.ToastUtils
import com.gardavex.gooddays.binding.ItemSelectBinding
import com.gardavex.gooddays.bean.WidgetBean
import kotlinx.coroutines.launch

class WidgetSelectDateActivity : AppCompatActivity() {

    /**
     * Both stay -1 when the launching intent lacks the extra, and the saved bean then carries -1.
     */
    private var widgetId: Int = -1
    private var widgetType: Int = -1
    private val binding by lazy { ItemSelectBinding.inflate(layoutInflater) }
    private val viewModel by lazy { ViewModelProvider(this)[WidgetSelectDateViewModel::class.java] }
    private val adapter by lazy { SelectDayAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        widgetId = intent.getIntExtra("widgetID", -1)
        widgetType = intent.getIntExtra("widgetType", -1)

        binding.backImage.setOnClickListener { onCancelClicked(it) }
        binding.addImage.setOnClickListener { onOpenMainClicked(it) }

        binding.itemsRecycler.setItemAnimator(DefaultItemAnimator())
        binding.itemsRecycler.setAdapter(adapter)
        binding.itemsRecycler.setLayoutManager(LinearLayoutManager(this))

        lifecycleScope.launch {
            val dates = viewModel.loadDates()
            adapter.submitList(dates)
        }

        adapter.setOnDateClickListener { item ->
            val widget = WidgetBean()
            widget.setWidgetId(widgetId)
            if (widgetType == 3 || widgetType == 7) {
                // Pick one of five messages at random
                val random = (Math.random() * 5 + 1).toInt()
                when (random) {
                    1 -> {
                        widget.setImageFile(getString(R.string.widget_message_1))
                    }

                    2 -> {
                        widget.setImageFile(getString(R.string.widget_message_2))
                    }

                    3 -> {
                        widget.setImageFile(getString(R.string.widget_message_3))
                    }

                    4 -> {
                        widget.setImageFile(getString(R.string.widget_message_4))
                    }

                    5 -> {
                        widget.setImageFile(getString(R.string.widget_message_5))
                    }
                }
            }

            AppInitializer.logWidgetType(widgetType)

            // Only type 6 gets text color 1; other types keep whatever default WidgetBean has.
            if (widgetType == 6) {
                widget.setTextColor(1)
            }
            widget.setStyle(0)
            widget.setItemBeanId(item.id)
            // The three calls run in order in one coroutine, so scheduleAlarm and finish() happen
            // only after saveWidget returns.
            lifecycleScope.launch {
                ToastUtils.show(this@WidgetSelectDateActivity, R.string.widget_saved)
                viewModel.saveWidget(widget)
                NotifyReceiver.scheduleAlarm(this@WidgetSelectDateActivity)
                finish()
            }
        }
    }

    private fun onCancelClicked(view: View) {
        finish()
    }

    private fun onOpenMainClicked(view: View) {
        // The intent has no widget extras, so MainActivity shows its home fragment rather than
        // forwarding to the widget editor.
        startActivity(Intent(this, MainActivity::class.java))
    }

}
