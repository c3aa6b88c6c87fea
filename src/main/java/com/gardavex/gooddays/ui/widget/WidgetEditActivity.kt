/*
 * Lets the user restyle one home-screen widget. It loads the widget record and its date item using
 * the ids in the launching intent, then builds a preview view chosen by widget type. Edit controls
 * write straight into that shared WidgetBean and tell the preview to redraw. A new background
 * image goes from the picker to the cropper, then through Luban compression, before its path lands
 * in the bean's imageFile. Saving writes the bean through the view model, sends an update
 * broadcast and closes. Every outgoing launch sets awaitingResult first, because onStop finishes
 * the activity whenever no result is pending.
 */
package com.gardavex.gooddays.ui.widget

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import basedialog.LoadingDialog
import basedialog.TipDialog
import com.gardavex.gooddays.callback.LoadCallback
import com.xw.repo.BubbleSeekBar
import com.gardavex.gooddays.ui.activity.PhotoPickerActivity
import com.theartofdev.edmodo.cropper.CropImageActivity
import com.theartofdev.edmodo.cropper.CropImageView
import com.theartofdev.edmodo.cropper.CropImage
import com.gardavex.gooddays.notify.NotifyReceiver
import com.gardavex.gooddays.ui.edit.DateEditActivity
import config.WidgetRatio
import databinding.WidgetEditBinding
import com.gardavex.gooddays.dialog.PermissionDialog
import com.gardavex.gooddays.dialog.ShareDialog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URI
import java.net.URISyntaxException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.gardavex.gooddays.bean.TargetDayBean
import com.gardavex.gooddays.bean.WidgetBean
import preview.Type1PreviewView
import preview.Type2PreviewView
import preview.Type3PreviewView
import preview.Type4PreviewView
import preview.Type6PreviewView
import preview.Type7PreviewView
import preview.WidgetPreview
import res.AnimIds
import res.ColorIds
import res.ResString
import util.PermissionUtils
import com.gardavex.gooddays.util.ToastUtils
import viewmodel.WidgetEditViewModel

class WidgetEditActivity : AppCompatActivity() {

    private val binding: WidgetEditBinding by lazy {
        WidgetEditBinding.inflate(layoutInflater)
    }
    private val viewModel: WidgetEditViewModel by lazy {
        ViewModelProvider(this)[WidgetEditViewModel::class.java]
    }

    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this, getString(ResString.loading), ColorIds.loadingDialogColor, false)
    }

    /**
     * Same object as currentPreviewView, seen through the WidgetPreview interface. It stays null
     * until refreshPreview has run, so isFunctionEnabled reports every function as disabled before
     * that.
     */
    private var widgetPreview: WidgetPreview? = null
    /**
     * The widget record being edited. Every control mutates this instance in place, and it is
     * persisted only when saveWidget runs.
     */
    private var widgetData: WidgetBean? = null
    /**
     * Date item that the preview shows. It is reloaded when DateEditActivity returns RESULT_OK.
     */
    private var dateItem: TargetDayBean? = null

    /**
     * Both values come from intent extras and become -1 when an extra is absent. widgetType picks
     * the preview class, the crop ratio and which controls updateControlVisibility changes.
     */
    private var widgetId: Int = 0
    private var widgetType: Int = 0
    private var currentPreviewView: View? = null

    /**
     * True while another activity is expected to return here. onStop reads it to decide whether
     * leaving the screen should finish this activity.
     */
    private var awaitingResult = false

    /**
     * On RESULT_OK, the first selected path goes to the cropper with the aspect ratio that
     * WidgetRatio gives for widgetType. Any other result code clears the pending flag.
     */
    private val mediaPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            // The picker hands back file paths; both branches read them the same way, as
            // files.
            val fileList =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    result.data?.let { PhotoPickerActivity.getSelectedPaths(it) }?.map { File(it) }
                } else {
                    result.data?.let { PhotoPickerActivity.getSelectedPaths(it) }?.map { File(it) }
                }

            // Only the first selected path is used. A null or empty list means nothing further
            // happens.
            if (!fileList.isNullOrEmpty() && fileList[0] != null) {
                val imageUri = Uri.fromFile(File(fileList[0].path))
                startCropper(imageUri, WidgetRatio.ratioX(widgetType), WidgetRatio.ratioY(widgetType))
            }
        } else {
            awaitingResult = false
        }
    }

    /** The share path's own request for WRITE_EXTERNAL_STORAGE: once granted, the share dialog opens. */
    private val sharePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                showShareDialog()
            }
        }

    /**
     * Handles the read permission requested from selectBackgroundImage. A grant opens the picker.
     * On a denial, the settings dialog is offered when PermissionUtils says the user should be
     * sent to settings; otherwise the picker is opened anyway.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (!isGranted) {
                // The permission checked for the settings decision follows the API level, as the
                // one requested here does.
                val mediaPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Manifest.permission.READ_MEDIA_IMAGES
                } else {
                    Manifest.permission.READ_EXTERNAL_STORAGE
                }

                val shouldGoToSettings = PermissionUtils.shouldGoToSettings(this, mediaPermission)

                if (shouldGoToSettings) {
                    TipDialog.Builder(this)
                        .setTitle(getString(ResString.permissionTitle))
                        .setMessage(getString(ResString.permissionMessage))
                        .setCancelText(getString(ResString.cancel))
                        .setConfirmText(getString(ResString.goSettings))
                        .setOnClickListener(object : LoadCallback {
                            override fun onCancel() {}

                            override fun onConfirm() {
                                // Set before leaving for the system settings page, so onStop does
                                // not finish this activity while the user is away.
                                awaitingResult = true
                                val intent = Intent().apply {
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                    data = Uri.fromParts("package", packageName, null)
                                }
                                // Started with request code 200. onActivityResult only acts on the
                                // cropper's request code, so nothing reads the result of this
                                // screen.
                                startActivityForResult(intent, 200)
                            }
                        })
                        .show()
                } else {
                    awaitingResult = true
                    mediaPickerLauncher.launch(
                        Intent(this, PhotoPickerActivity::class.java),
                        ActivityOptionsCompat.makeCustomAnimation(this, AnimIds.startEnter, AnimIds.startExit)
                    )
                }
            } else {
                awaitingResult = true
                mediaPickerLauncher.launch(
                    Intent(this, PhotoPickerActivity::class.java),
                    ActivityOptionsCompat.makeCustomAnimation(this, AnimIds.startEnter, AnimIds.startExit)
                )
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // A missing extra yields -1, which is then passed to getWidget like any other id.
        val intentWidgetId = intent.getIntExtra("widgetID", -1)
        val intentWidgetType = intent.getIntExtra("widgetType", -1)

        widgetId = intentWidgetId
        widgetType = intentWidgetType

        // Runs in lifecycleScope so the view-model lookups can suspend. All control wiring below
        // waits until both records are loaded and the preview exists.
        lifecycleScope.launch {
            widgetData = viewModel.getWidget(widgetId)
            if (widgetData == null) {
                NotifyReceiver.sendUpdateBroadcast(this@WidgetEditActivity)
                ToastUtils.showLong(this@WidgetEditActivity, ResString.widgetNotFound)
                finish()
            }
            // finish() does not stop this coroutine, so this return is what actually ends it when
            // the widget is missing.
            widgetData ?: return@launch

            val itemId = widgetData!!.itemBeanId
            dateItem = viewModel.getDateItem(itemId)

            if (dateItem == null) {
                finish()
            }
            // As above, finish() alone would let the code continue with a null date item, so the
            // coroutine returns here.
            dateItem ?: return@launch
            // Must run before any isFunctionEnabled call below, because those calls read
            // functionAbility from the preview this creates.
            refreshPreview()

            // 初始化分享和日期编辑按钮点击事件
            binding.shareButton.setOnClickListener {
                requestStoragePermission()
            }

            binding.editDateButton.setOnClickListener {
                awaitingResult = true
                // The date item id is passed under key_date_item_id, and the result comes back
                // through dateEditLauncher.
                val intent = Intent(this@WidgetEditActivity, DateEditActivity::class.java)
                intent.putExtra("key_date_item_id", dateItem?.id)
                dateEditLauncher.launch(intent)
            }

            // 初始化背景功能
            if (isFunctionEnabled(WidgetPreview.EditFunction.BACKGROUND)) {
                // With background editing supported, the controls that depend on it start hidden.
                // updateControlVisibility(true) shows them again once a compressed image has been
                // applied.
                updateControlVisibility(false)
                binding.editPanel.backgroundLayout.setOnClickListener {
                    selectBackgroundImage()
                }
            } else {
                binding.editPanel.backgroundLayout.visibility = View.GONE
                binding.editPanel.backgroundTitle.visibility = View.GONE
            }

            // 初始化透明度功能
            if (isFunctionEnabled(WidgetPreview.EditFunction.ALPHA)) {
                // Each seek bar starts from the stored value, or from 0 when the bean is null.
                binding.editPanel.alphaSeekBar.setProgress(widgetData?.alpha?.toFloat() ?: 0f)
                binding.editPanel.alphaSeekBar.setOnProgressChangedListener(object : SeekBarChangeAdapter() {
                    override fun onProgressChanged(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean) {
                        // The listener ignores fromUser, so any progress event the seek bar
                        // reports is written to the bean and the preview redraws. Nothing is saved
                        // until saveWidget.
                        widgetData?.setAlpha(progress)
                        widgetPreview?.onAlphaChanged()
                    }
                })
            } else {
                binding.editPanel.alphaLayout.visibility = View.GONE
                binding.editPanel.alphaTitle.visibility = View.GONE
            }

            // 初始化模糊功能
            if (isFunctionEnabled(WidgetPreview.EditFunction.BLUR)) {
                binding.editPanel.blurSeekBar.setProgress(widgetData?.blur?.toFloat() ?: 0f)
                binding.editPanel.blurSeekBar.setOnProgressChangedListener(object : SeekBarChangeAdapter() {
                    override fun onProgressChanged(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean) {
                        widgetData?.setBlur(progress)
                        widgetPreview?.onBlurChanged()
                    }
                })
            } else {
                binding.editPanel.blurLayout.visibility = View.GONE
                binding.editPanel.blurTitle.visibility = View.GONE
            }

            // 初始化亮度功能
            if (isFunctionEnabled(WidgetPreview.EditFunction.BRIGHTNESS)) {
                // The brightness control is stored in the bean's blackShader field.
                binding.editPanel.brightnessSeekBar.setProgress(widgetData?.blackShader?.toFloat() ?: 0f)
                binding.editPanel.brightnessSeekBar.setOnProgressChangedListener(object : SeekBarChangeAdapter() {
                    override fun onProgressChanged(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean) {
                        widgetData?.blackShader = progress
                        widgetPreview?.onBrightnessChanged()
                    }
                })
            } else {
                binding.editPanel.brightnessLayout.visibility = View.GONE
                binding.editPanel.brightnessTitle.visibility = View.GONE
            }

            // 初始化文本风格功能
            if (isFunctionEnabled(WidgetPreview.EditFunction.TEXT_STYLE)) {
                // textColor values 1, 2 and 3 map to the three toggle buttons. Any other value
                // leaves none of them checked.
                when (widgetData?.textColor) {
                    3 -> binding.editPanel.textStyleThreeButton.isChecked = true
                    1 -> binding.editPanel.textStyleOneButton.isChecked = true
                    2 -> binding.editPanel.textStyleTwoButton.isChecked = true
                }
                // textColor is derived from which buttons are checked, not from checkedId. If
                // several were checked, the last test in the order three, one, two would win.
                binding.editPanel.textStyleGroup.addOnButtonCheckedListener { group, checkedId, isChecked ->
                    if (binding.editPanel.textStyleThreeButton.isChecked) {
                        widgetData?.textColor = 3
                    }
                    if (binding.editPanel.textStyleOneButton.isChecked) {
                        widgetData?.textColor = 1
                    }
                    if (binding.editPanel.textStyleTwoButton.isChecked) {
                        widgetData?.textColor = 2
                    }
                    widgetPreview?.onTextStyleChanged()
                }
            } else {
                binding.editPanel.textStyleLayout.visibility = View.GONE
                binding.editPanel.textStyleTitle.visibility = View.GONE
            }

            // 初始化保存按钮点击事件
            binding.editPanel.saveButton.setOnClickListener {
                saveWidget()
            }
        }
    }

    /**
     * Replaces the preview with a new view built from the current widgetData and dateItem. The
     * class is chosen by widgetType, and only types 1 to 4, 6 and 7 have one. Both records must be
     * non-null here, because each branch asserts them with !!.
     */
    private fun refreshPreview() {
        if (binding.previewContainer.childCount != 0) {
            binding.previewContainer.removeAllViews()
        }

        when (widgetType) {
            1 -> {
                currentPreviewView = Type1PreviewView(this, widgetData!!, dateItem!!)
            }

            2 -> {
                currentPreviewView = Type2PreviewView(this, widgetData!!, dateItem!!)
            }

            3 -> {
                currentPreviewView = Type3PreviewView(this, widgetData!!, dateItem!!)
            }

            4 -> {
                currentPreviewView = Type4PreviewView(this, widgetData!!, dateItem!!)
            }

            6 -> {
                currentPreviewView = Type6PreviewView(this, widgetData!!, dateItem!!)
            }

            7 -> {
                currentPreviewView = Type7PreviewView(this, widgetData!!, dateItem!!)
            }
        }
        // The view doubles as the WidgetPreview that the edit listeners and saveWidget talk to.
        widgetPreview = currentPreviewView as WidgetPreview
        binding.previewContainer.addView(currentPreviewView)
    }

    /**
     * Shares the bitmap that the preview provides. Nothing is shown when the preview or its bitmap
     * is null.
     */
    private fun showShareDialog() {
        val shareBitmap: Bitmap? = widgetPreview?.sharedWidgetBitmap
        shareBitmap?.let {
            val shareWidgetDialog = ShareDialog(this, it)
            shareWidgetDialog.show()
        }
    }

    /**
     * Chooses the read permission by API level: READ_MEDIA_IMAGES from API 33 and
     * READ_EXTERNAL_STORAGE below. If the permission is held, the picker opens directly. Otherwise
     * an explanatory PermissionDialog comes first, and only a positive answer there leads to the
     * system request in permissionLauncher.
     */
    private fun selectBackgroundImage() {
        val readPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        if (PermissionUtils.hasPermission(this, readPermission)) {
            // The picker is launched with this intent's single-select and no-video extras.
            val selectorIntent = Intent(this, PhotoPickerActivity::class.java)
            selectorIntent.putExtra("max_select_count", 1)
            selectorIntent.putExtra("video_enable", false)
            awaitingResult = true
            mediaPickerLauncher.launch(
                selectorIntent,
                ActivityOptionsCompat.makeCustomAnimation(this, AnimIds.startEnter, AnimIds.startExit)
            )
        } else {
            PermissionDialog(this, PermissionDialog.Type.STORAGE) { granted ->
                if (granted) {
                    permissionLauncher.launch(readPermission)
                }
            }.show()
        }
    }

    /**
     * The work runs on Dispatchers.Default. The broadcast and finish switch back to Main because
     * they touch the activity.
     */
    private fun saveWidget() {
        lifecycleScope.launch(Dispatchers.Default) {
            // 这两种类型需要先保存圆角背景图
            if (widgetData?.imageFile != null && (widgetType == 2 || widgetType == 4)) {
                // For types 2 and 4 with a background set, the preview's rounded bitmap is first
                // written to a file and imageFile is pointed at that copy. If writing fails,
                // imageFile keeps its old path.
                widgetPreview?.roundedBackground?.let { roundedBackground ->
                    saveRoundedBitmap(roundedBackground)?.let { path ->
                        widgetData?.imageFile = path
                    }
                }
            }
            // updateWidget is called before the switch to Main, so the broadcast is sent after the
            // update call.
            widgetData?.let {
                viewModel.updateWidget(it)
            }
            withContext(Dispatchers.Main) {
                NotifyReceiver.sendUpdateBroadcast(this@WidgetEditActivity)
                finish()
            }
        }
    }

    /**
     * Writes the bitmap as PNG into the app's files directory, named "rounded_" plus the current
     * image's file name. For example, an imageFile of /data/x/photo.jpg gives
     * filesDir/rounded_photo.jpg. The path is returned only when the written file exists and is
     * non-empty; otherwise the result is null.
     */
    private fun saveRoundedBitmap(bitmap: Bitmap): String? {
        // Without a current image there is no name to derive, so null is returned at once.
        widgetData?.imageFile ?: return null
        val filePath: String = filesDir.toString() + File.separator +
                "rounded_" + File(widgetData!!.imageFile!!).name

        val file = File(filePath)
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(file)
            // PNG is lossless, so Android ignores the quality argument of 100 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
            if (file.exists() && file.length() > 0) {
                return file.path
            }
            ToastUtils.show(this, ResString.saveFailed)
        } catch (e: IOException) {
            ToastUtils.show(this, ResString.saveFailed)
            e.printStackTrace()
        }
        ToastUtils.show(this, ResString.saveFailed)
        return null
    }

    /**
     * Clears the pending flag for any result. RESULT_OK reloads the date item by the widget's
     * itemBeanId on Dispatchers.Default, then rebuilds the preview on Main. Result code 100 closes
     * this screen as well.
     */
    private val dateEditLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        awaitingResult = false
        if (result.resultCode == RESULT_OK) {
            lifecycleScope.launch(Dispatchers.Default) {
                dateItem = widgetData?.let { viewModel.getDateItem(it.itemBeanId) }
                withContext(Dispatchers.Main) {
                    refreshPreview()
                }
            }
        }
        if (result.resultCode == 100) {
            finish()
        }
    }

    /**
     * Shows or hides the controls that depend on a background image, with per-type exclusions.
     * Alpha is never touched for types 3 and 7, brightness for types 2 and 4, and text style for
     * types 3, 6 and 7. Blur is set for every type. For example, type 4 with true shows alpha,
     * blur and text style and leaves brightness as it was.
     */
    private fun updateControlVisibility(isBgAuthorized: Boolean) {
        val visibility = if (isBgAuthorized) View.VISIBLE else View.GONE

        if (widgetType != 3 && widgetType != 7) {
            binding.editPanel.alphaLayout.setVisibility(visibility)
            binding.editPanel.alphaTitle.setVisibility(visibility)
        }
        binding.editPanel.blurLayout.setVisibility(visibility)
        binding.editPanel.blurTitle.setVisibility(visibility)
        if (widgetType != 4 && widgetType != 2) {
            binding.editPanel.brightnessLayout.setVisibility(visibility)
            binding.editPanel.brightnessTitle.setVisibility(visibility)
        }

        if (widgetType != 6 && widgetType != 7 && widgetType != 3) {
            binding.editPanel.textStyleLayout.setVisibility(visibility)
            binding.editPanel.textStyleTitle.setVisibility(visibility)
            // When text style is handled, the button matching the stored textColor is re-checked
            // so the group reflects the bean.
            widgetData?.textColor?.let {
                when (it) {
                    3 -> binding.editPanel.textStyleThreeButton.setChecked(true)
                    1 -> binding.editPanel.textStyleOneButton.setChecked(true)
                    2 -> binding.editPanel.textStyleTwoButton.setChecked(true)
                }
            }
        }
    }

    /**
     * Write permission is only checked below API 33; from 33 on, the share dialog opens directly.
     * Below 33, a missing grant goes through PermissionDialog and then sharePermissionLauncher,
     * and the dialog opens only after the system grant.
     */
    private fun requestStoragePermission() {
        val isGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            true // 版本 >= 33 时没有 WRITE 权限的概念
        } else {
            PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (!isGranted) {
            val permissionDialog = PermissionDialog(this, PermissionDialog.Type.STORAGE) { granted ->
                if (granted) {
                    sharePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }
            permissionDialog.show()
        } else {
            showShareDialog()
        }
    }

    /**
     * Compresses the cropped file with Luban into filesDir, with an ignoreBy threshold of 300 and
     * a filter that excludes GIF paths. The loading dialog is shown until the success or error
     * callback runs. On error, only a toast appears and imageFile is unchanged.
     */
    private fun compressAndApplyImage(file: File) {
        loadingDialog.show()
        top.zibin.luban.Luban.with(this).load(file)
            .ignoreBy(300)
            .setTargetDir(filesDir.path)
            .filter { path ->
                // 过滤 GIF 图片（不压缩 GIF）
                isNotGifPath(path)
            }
            .setCompressListener(object : top.zibin.luban.OnCompressListener {
                override fun onStart() {
                }

                override fun onSuccess(compressedFile: File?) {
                    loadingDialog.dismiss()
                    // On success, the bean takes the compressed path. The controls are then reset
                    // to text style two and to 0 for alpha, blur and brightness. After that the
                    // dependent controls are shown and the preview redraws with the new
                    // background.
                    widgetData?.imageFile = compressedFile?.path
                    // If this changes the checked button, the group listener sets textColor to 2
                    // and refreshes the preview.
                    binding.editPanel.textStyleTwoButton.isChecked = true
                    binding.editPanel.alphaSeekBar.setProgress(0f)
                    binding.editPanel.blurSeekBar.setProgress(0f)
                    binding.editPanel.brightnessSeekBar.setProgress(0f)
                    updateControlVisibility(true)
                    widgetPreview?.onBackgroundChanged()
                }

                override fun onError(e: Throwable?) {
                    ToastUtils.show(this@WidgetEditActivity, ResString.saveFailed)
                    loadingDialog.dismiss()
                }
            }).launch()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The cropper returns under its request code. The flag is cleared on any result code,
        // including a cancelled crop.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            awaitingResult = false
            if (resultCode == RESULT_OK) {
                // A missing crop result ends handling here; the pending flag was already cleared
                // above.
                val result = CropImage.getActivityResult(data) ?: return

                val resultUri = result.uri
                try {
                    // The URI string is parsed as a java.net.URI so that File can open it. A
                    // malformed string is only logged, and no image is applied.
                    val file = File(URI(resultUri.toString()))
                    compressAndApplyImage(file)
                } catch (e: URISyntaxException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Sets the pending flag before starting, because the cropper's result arrives later in
     * onActivityResult. The crop is a rectangle with a fixed aspect ratio of ratioX to ratioY,
     * saved at output quality 100.
     */
    private fun startCropper(imageUri: Uri, ratioX: Int, ratioY: Int) {
        awaitingResult = true
        val cropRequest = CropImage.activity(imageUri).setAspectRatio(ratioX, ratioY).setOutputCompressQuality(100)
            .setCropShape(CropImageView.CropShape.RECTANGLE).setFixAspectRatio(true)
        cropRequest.start(this, CropImageActivity::class.java)
    }

    /**
     * Looks the function up in the preview's functionAbility map. A null preview, a null map or a
     * missing key all count as disabled.
     */
    private fun isFunctionEnabled(function: WidgetPreview.EditFunction): Boolean {
        var result = false
        val functionAbility = widgetPreview?.functionAbility

        // 检查 functionAbility 是否为 null
        functionAbility?.let { map ->
            val isEnabled = map[function]
            if (isEnabled != null) {
                result = isEnabled
            }
        }
        return result
    }

    /**
     * Every finish call, including those from onStop and the result handlers, plays the finish
     * transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(AnimIds.finishEnter, AnimIds.finishExit)
    }

    /**
     * Leaving the screen with no result pending closes the editor, so it does not remain open
     * behind other screens.
     */
    override fun onStop() {
        super.onStop()
        if (!awaitingResult) {
            finish()
        }
    }

    /**
     * Plain startActivity calls get the start transition. Starts made through the result launchers
     * do not pass through this override.
     */
    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
        @Suppress("DEPRECATION")
        overridePendingTransition(AnimIds.startEnter, AnimIds.startExit)
    }

    /**
     * Implements the two callbacks as empty bodies so each seek-bar listener above overrides only
     * onProgressChanged.
     */
    abstract class SeekBarChangeAdapter : BubbleSeekBar.OnProgressChangedListener {
        override fun getProgressOnActionUp(seekBar: BubbleSeekBar?, progress: Int, progressFloat: Float) {}

        override fun getProgressOnFinally(seekBar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean) {}
    }

    companion object {
        /**
         * Null or empty paths return false, so they are filtered out just like GIFs. The extension
         * test is case-insensitive, so a path ending in PHOTO.GIF is also excluded.
         */
        private fun isNotGifPath(path: String?): Boolean {
            return !TextUtils.isEmpty(path) && !path!!.lowercase(Locale.getDefault()).endsWith(".gif")
        }
    }
}
