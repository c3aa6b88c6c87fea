/*
 * Edits one dated item through a mutable draft that every handler here reads and writes.
 * handleIntent picks the mode. With an id extra it loads the stored item in a coroutine and fills
 * the views when that returns; otherwise it seeds the draft with the current time. The date picker
 * and the repeat list write straight into the draft and then call updateAmountText to recount
 * days. Save copies the title in, adds or updates through the view model, stores the draft,
 * reschedules alarms and finishes. Delete does the same after a confirmation dialog.
 */
package com.gardavex.gooddays.ui.edit

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import viewmodel.DateEditViewModel
import databinding.DateEditBinding
import com.gardavex.gooddays.notify.NotifyReceiver
import com.gardavex.gooddays.ui.date_picker.GregorianLunarCalendarView
import util.CalendarFormatter.day
import util.CalendarFormatter.formatDate
import util.CalendarFormatter.formatLog
import util.CalendarFormatter.month
import util.CalendarFormatter.year
import util.CalendarUtils
import util.DateStorage
import com.gardavex.gooddays.util.ToastUtils
import kotlinx.coroutines.launch
import com.gardavex.gooddays.callback.LoadCallback
import com.gardavex.gooddays.dialog.MessageDialog
import com.gardavex.gooddays.ui.date_picker.DatePickerDialog
import res.ArrayIds
import res.ColorIds
import res.ResString
import res.TransitionRes
import type.RepeatType
import com.gardavex.gooddays.bean.TargetDayBean
import java.time.LocalDate
import java.util.Calendar

/**
 * DateEdit 日期编辑界面，包含新增日期和编辑日期。
 */
class DateEditActivity : AppCompatActivity() {

    /**
     * Inflated on first access, which is the setContentView call in onCreate, so every setup
     * method after it works on the same view tree.
     */
    private val binding: DateEditBinding by lazy { DateEditBinding.inflate(layoutInflater) }
    /**
     * ViewModelProvider ties the instance to this activity, so it outlives configuration changes
     * rather than being rebuilt with the activity.
     */
    private val viewModel: DateEditViewModel by lazy {
        ViewModelProvider(this).get(DateEditViewModel::class.java)
    }

    /**
     * Written by handleIntent and read by the save handler to choose between updateDate and
     * addDate.
     */
    private var isNew = true
    /**
     * Starts as an empty TargetDayBean; in edit mode the whole object is replaced only when
     * loadDate returns, not during onCreate.
     */
    private var draft = TargetDayBean()

    // ─── 生命周期 ─────────────────────────────────────────

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Only the mode decision happens here synchronously; the setup calls below just attach
        // listeners, and the loaded data arrives when the coroutine resumes.
        handleIntent()
        setupDateRow()
        setupTitleInput()
        setupRepeatPicker()
        setupSaveButton()
        setupDeleteButton()
        setupCloseButton()
    }

    override fun finish() {
        // Applying the transition here gives close, save and delete the same exit animation, since
        // each ends in finish.
        super.finish()
        overridePendingTransition(TransitionRes.ENTER, TransitionRes.EXIT)
    }

    // ─── 设置 ─────────────────────────────────────────────

    /** 判断新增/编辑模式，加载已有数据或初始化默认值。 */
    private fun handleIntent() {
        // The presence of the extra alone selects edit mode; its value is read below, with -1 as
        // the fallback.
        if (intent.hasExtra("key_date_item_id")) {
            isNew = false
            binding.dayCountLabel.text = getString(ResString.EDIT_TITLE)
            val id = intent.getIntExtra("key_date_item_id", -1)
            lifecycleScope.launch {
                // The !! turns a null from loadDate into a NullPointerException rather than
                // keeping the empty draft.
                draft = viewModel.loadDate(id)!!
                bindDraftToViews()
                updateAmountText()
            }
        } else {
            isNew = true
            initNewDate()
        }
    }

    /** 点击日期行弹出公历/农历日期选择器。 */
    private fun setupDateRow() {
        binding.edtTime.setOnClickListener {
            val calendar = Calendar.getInstance()
            // Copies only the instant, so the picker gets its own Calendar instance rather than
            // draft.calendar itself.
            calendar.timeInMillis = draft.calendar.timeInMillis

            DatePickerDialog(
                this,
                true,
                true,
                calendar
            ) { data: GregorianLunarCalendarView.CalendarData ->
                Log.d("DateEditActivity", data.calendar.formatLog())
                // A dismissed or cancelled pick leaves the draft untouched but still reaches the
                // recount below.
                if (data.isConfirmed) {
                    // Captured before isGregorian is set, so the block below runs only when a lunar
                    // draft gets a Gregorian date.
                    val wasGregorian = draft.isGregorian
                    // Any confirmed pick marks the draft Gregorian, whatever calendar it used
                    // before.
                    draft.isGregorian = true
                    draft.year = data.calendar.year
                    draft.month = data.calendar.month
                    draft.dayOfMonth = data.calendar.day
                    binding.edtTime.text = draft.calendar.formatDate()

                    // A lunar draft given a Gregorian date: re-enable the row and show option 0 of the
                    // repeat list, replacing the empty text left by bindDraftToViews.
                    if (!wasGregorian) {
                        binding.dateRow.isEnabled = true
                        binding.repeatText.text = resources
                            .getStringArray(ArrayIds.REPEAT_OPTIONS)[0]
                    }
                }
                // Refreshes the count for the picked date.
                updateAmountText()
            }.show()
        }
    }

    /** 监听标题输入，输入时重置日期提示颜色。 */
    private fun setupTitleInput() {
        binding.edtTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Typing a title resets the date field's hint colour, undoing the error colour the
                // save handler sets when the date text is empty.
                binding.edtTime.setHintTextColor(getColor(ColorIds.HINT))
            }
            override fun afterTextChanged(s: Editable) {}
        })
    }

    /** 初始化重复设置下拉选择器。 */
    private fun setupRepeatPicker() {
        // The order of REPEAT_OPTIONS must match the position cases below and the fixed indexes
        // used elsewhere in this class.
        val adapter = ArrayAdapter(
            this,
            android.R.layout.simple_dropdown_item_1line,
            resources.getStringArray(ArrayIds.REPEAT_OPTIONS)
        )

        binding.repeatPicker.setAdapter(adapter)
        binding.repeatPicker.setOnItemClickListener(
            AdapterView.OnItemClickListener {
                    parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                when (position) {
                    1 -> {
                        binding.repeatText.text = resources
                            .getStringArray(ArrayIds.REPEAT_OPTIONS)[1]
                        draft.repeatType = RepeatType.WEEKLY.ordinal
                    }
                    2 -> {
                        binding.repeatText.text = resources
                            .getStringArray(ArrayIds.REPEAT_OPTIONS)[2]
                        draft.repeatType = RepeatType.MONTHLY.ordinal
                    }
                    3 -> {
                        binding.repeatText.text = resources
                            .getStringArray(ArrayIds.REPEAT_OPTIONS)[3]
                        draft.repeatType = RepeatType.YEARLY.ordinal
                    }
                    0 -> {
                        binding.repeatText.text = resources
                            .getStringArray(ArrayIds.REPEAT_OPTIONS)[0]
                        draft.repeatType = RepeatType.NO_REPEAT.ordinal
                    }
                }
                // The repeat type is passed to CalendarUtils.daysUntil, so a new choice can change
                // the count shown.
                updateAmountText()
            }
        )
    }

    /** 保存按钮：新增调用 addDate，编辑调用 updateDate。 */
    private fun setupSaveButton() {
        binding.saveButton.setOnClickListener {
            // ── 输入校验 ──
            if (binding.edtTitle.text.isEmpty()) {
                binding.edtTitle.setHintTextColor(getColor(ColorIds.ERROR))
                return@setOnClickListener
            }
            if (binding.edtTime.text.isEmpty()) {
                binding.edtTime.setHintTextColor(getColor(ColorIds.ERROR))
                return@setOnClickListener
            }

            // Disabled before the coroutine starts so another tap cannot launch a second save; it
            // is never re-enabled because the coroutine ends in finish.
            binding.saveButton.isEnabled = false

            lifecycleScope.launch {
                if (!isNew) {
                    // 更新已有日期
                    draft.isBeenNotified = false
                    draft.title = binding.edtTitle.text.toString()
                    viewModel.updateDate(draft)
                    ToastUtils.show(this@DateEditActivity, ResString.MSG_UPDATED)
                } else {
                    // 新增日期：计算 sequence 后 addDate(draft)
                    draft.title = binding.edtTitle.text.toString()
                    // sequence is the count of existing items, so a new item goes after them:
                    // with 3 stored items (orders 0..2) it gets 3.
                    val allDates = viewModel.loadAllDates()
                    draft.sequence = allDates.size
                    viewModel.addDate(draft)
                    ToastUtils.show(this@DateEditActivity, ResString.MSG_ADDED)
                }
                
                // 将当前编辑的日期存储到存储模块
                DateStorage.store(draft)
                // Runs only after the add or update call has returned, and after
                // DateStorage.store.
                NotifyReceiver.scheduleAlarm(this@DateEditActivity)
                // RESULT_OK marks a save; the delete path returns 100 instead, so the caller can
                // tell the two apart.
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    /** 删除按钮：弹出确认对话框后删除。 */
    private fun setupDeleteButton() {
        binding.deleteButton.setOnClickListener {
            MessageDialog.Builder(this@DateEditActivity)
                .title(getString(ResString.DELETE_TITLE))
                .message(getString(ResString.DELETE_MESSAGE))
                .positive(getString(ResString.POSITIVE))
                .negative(getString(ResString.NEGATIVE))
                .listener(object : LoadCallback {
                    override fun onConfirm() {
                        lifecycleScope.launch {
                            viewModel.deleteDate(draft)
                            NotifyReceiver.scheduleAlarm(this@DateEditActivity)
                            // A plain 100 rather than RESULT_OK, which the caller can use to
                            // recognise a deletion.
                            setResult(100)
                            finish()
                        }
                    }
                    override fun onCancel() {}
                })
                .show()
        }
    }

    /** 关闭按钮。 */
    private fun setupCloseButton() {
        binding.closeButton.setOnClickListener { finish() }
    }

    // ─── 数据 ─────────────────────────────────────────────

    /** 初始化新增模式的默认值。 */
    private fun initNewDate() {
        // The draft's instant comes from this Calendar read, while the text below comes from
        // separate LocalDate.now() reads.
        draft.calendar = Calendar.getInstance()
        binding.dateRow.isEnabled = true
        binding.repeatText.text = getString(ResString.REPEAT_NONE)
        // A new item has no stored record yet, so the delete button is hidden.
        binding.deleteButton.visibility = View.GONE
        val year = LocalDate.now().year
        val month = LocalDate.now().monthValue
        val day = LocalDate.now().dayOfMonth
        // Month and day are not zero-padded, so a single-digit month or day appears as one digit.
        binding.edtTime.text = "$year/$month/$day"
    }

    // ─── 视图刷新 ─────────────────────────────────────────

    /** 将 draft 数据绑定到视图控件。 */
    private fun bindDraftToViews() {
        // Any ordinal other than the three listed, NO_REPEAT included, shows the none text.
        binding.repeatText.text = when (draft.repeatType) {
            RepeatType.WEEKLY.ordinal -> getString(ResString.REPEAT_WEEKLY)
            RepeatType.MONTHLY.ordinal -> getString(ResString.REPEAT_MONTHLY)
            RepeatType.YEARLY.ordinal -> getString(ResString.REPEAT_YEARLY)
            else -> getString(ResString.REPEAT_NONE)
        }

        binding.edtTitle.setText(draft.title)

        if (draft.isGregorian) {
            binding.dateRow.isEnabled = true
            binding.edtTime.text = draft.calendar.formatDate()
        } else {
            // Lunar items disable the date row, blank the repeat text and show option 0 only as a
            // hint. The date text is the stored lunar string instead of a formatted calendar.
            binding.dateRow.isEnabled = false
            binding.repeatText.text = ""
            binding.repeatText.hint = resources
                .getStringArray(ArrayIds.REPEAT_OPTIONS)[0]
            binding.edtTime.text = draft.lunarDateString
        }

        binding.dayCountText.visibility = View.VISIBLE
        binding.dayCountLabel.visibility = View.VISIBLE
        // This recount runs after every field is bound, so the count matches the loaded repeat
        // type and date.
        updateAmountText()
    }

    /**
     * 计算并刷新天数展示区域。
     */
    private fun updateAmountText() {
        // The sign picks the display. For example, 5 shows the days-left label, the number 5 and
        // the positive colour. -3 shows the days-passed label, 3 via abs, and the negative colour.
        // 0 shows the zero text and hides the container.
        val daysLeft = CalendarUtils.daysUntil(draft.repeatType, draft.calendar)
        if (daysLeft > 0) {
            binding.dayCountLabel.text = getString(ResString.DAYS_LEFT)
            binding.dayCountText.text = daysLeft.toString()
            binding.dayCountText.setTextColor(getColor(ColorIds.POSITIVE))
            binding.dayCountContainer.visibility = View.VISIBLE
        }
        // The three checks are separate ifs, but their ranges do not overlap, so exactly one
        // branch runs for any value.
        if (daysLeft == 0) {
            val title = "0" + getString(ResString.DAY_UNIT) + "  ,"
            binding.dayCountLabel.text = title
            binding.dayCountText.text = getString(ResString.ZERO_DAYS)
            binding.dayCountText.setTextColor(getColor(ColorIds.ZERO))
            binding.dayCountContainer.visibility = View.GONE
        }
        if (daysLeft < 0) {
            binding.dayCountLabel.text = getString(ResString.DAYS_PASSED)
            binding.dayCountText.text = kotlin.math.abs(daysLeft).toString()
            binding.dayCountText.setTextColor(getColor(ColorIds.NEGATIVE))
            binding.dayCountContainer.visibility = View.VISIBLE
        }
    }

    companion object
}
