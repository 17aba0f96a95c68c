/*
 * Builds a chat input bar that switches between typing, hold-to-record voice, an emoji grid and a
 * tool panel for album, camera and file picking, then hands every finished message to
 * onSendInputListener as a SendContentBean. Typed text lives in messageEdit and pending image
 * paths live in photoList. sendMessage, the record dialog callback, the picker callbacks and the
 * activity-result handlers each read that shared state and clear it after sending. Nearly every UI
 * change ends in updateEditGroupBg, which recomputes the border, the send button and the
 * ACTION_INPUT/ACTION_NOT_INPUT signal sent to actionListener. The host must forward keyboard
 * height changes to updateKeyboardStatus and forward onActivityResult calls to
 * handleActivityResult, because camera and file results come back only through those calls.
 */
package com.velnelor.tangmama.ui.chat.widget

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.velnelor.tangmama.R
import com.velnelor.tangmama.databinding.ViewChatEditToolBinding
import com.velnelor.tangmama.entity.chat.SendContentBean
import com.velnelor.tangmama.listener.OnSendInputListener
import com.velnelor.tangmama.widget.TouchButton
import com.velnelor.tangmama.widget.dialog.BottomItemDialog
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import java.io.File
import kotlin.concurrent.thread
import unnamed.EmojiLoader
import unnamed.EmojiSpanUtils
import unnamed.FileTypeChecker
import unnamed.UriFileKt
import unnamed.ImageEngineFactory
import unnamed.PermissionHelper
import unnamed.PictureStyleFactory
import unnamed.ViewUtils

/**
 * 聊天编辑工具栏视图 (ChatEditToolView)
 *
 * 提供聊天输入区域的完整功能，包括：
 * - 文本输入和表情选择
 * - 语音录制和发送
 * - 图片和文件选择
 * - 工具面板管理（相机、相册、文件等）
 * - 录音权限管理和UI状态切换
 * - 多媒体内容发送
 *
 * 这是聊天系统中的核心输入组件，支持多种输入方式和媒体类型。
 *
 * @property binding 视图绑定实例
 * @property onSendInputListener 内容发送监听器
 * @constructor 创建聊天编辑工具视图
 */
class ChatEditToolView : LinearLayout {

    /** 当前UI状态 */
    private var uiStatus = STATUS_DEFAULT

    /** 视图绑定实例 */
    private val binding by lazy {
        // attachToRoot is false, so setupView adds the root itself with addView. Because the
        // delegate is lazy, inflation happens on the first access to binding, which setupView
        // makes from each constructor.
        ViewChatEditToolBinding.inflate(LayoutInflater.from(context), this, false)
    }

    /**
     * 创建聊天编辑工具视图实例
     * @param context 上下文
     */
    constructor(context: Context?) : super(context) {
        // Kotlin runs property initializers, including photoList and chatEditImageAdapter declared
        // further down, before this body, so setupView can attach the adapter. setupView must run
        // first because it adds the inflated root to this layout.
        setupView()
        setupComponents()
    }

    /**
     * 创建聊天编辑工具视图实例
     * @param context 上下文
     * @param attrs 属性集
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        setupView()
        setupComponents()
    }

    /**
     * 创建聊天编辑工具视图实例
     * @param context 上下文
     * @param attrs 属性集
     * @param defStyleAttr 样式属性
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        setupView()
        setupComponents()
    }

    // ==================== 状态管理 ====================

    /**
     * 更新AI状态
     *
     * 根据AI状态更新界面显示，AI运行时显示停止按钮。
     *
     * @param status AI状态，1表示正在运行
     */
    fun updateAiStatus(status: Int) {
        // 停止AI
        binding.aiStopIcon.visibility = ViewUtils.visibleIf(status == 1)
        // Status 1 means the AI is running. The stop icon replaces the emoji and tool icons, and
        // every input control below is disabled so nothing new can be typed or recorded.
        binding.chatEmojiIcon.visibility = ViewUtils.invisibleIf(status == 1)
        binding.toolIcon.visibility = ViewUtils.visibleIf(status != 1)
        binding.chatVoiceIcon.isEnabled = !(status == 1)
        binding.messageEdit.isEnabled = !(status == 1)
        binding.hintText.isEnabled = !(status == 1)
        binding.toolIcon.isEnabled = !(status == 1)
        // This only hides the send icon for now. updateEditGroupBg at the end sets it again, and
        // it returns if text or photos are still pending.
        binding.sendIcon.visibility = View.GONE
        // The hold-to-talk button keeps the visibility of the current mode but is disabled along
        // with the other inputs.
        binding.voiceTouchButton.visibility = ViewUtils.visibleIf(isVoice)
        binding.voiceTouchButton.isEnabled = !(status == 1)
        // A recording in progress is cancelled rather than finished, so no voice message is sent
        // while the AI state changes.
        if (recordVoiceDialog?.isShowing == true) {
            recordVoiceDialog?.cancelRecording()
            recordVoiceDialog?.dismiss()
        }
        // 其他隐藏
        closeTool()
        binding.editGroup.visibility = View.GONE
        binding.hintText.visibility = ViewUtils.visibleIf(!isVoice)
        // While the stop icon is visible, updateEditGroupBg sends nothing to actionListener, so
        // the host gets no input signal during an AI run.
        updateEditGroupBg()
    }

    /**
     * 更新键盘状态
     *
     * 键盘收起时按输入内容恢复提示文本，弹出时隐藏表情面板和工具面板。
     *
     * @param height 键盘高度，0表示键盘已收起
     */
    fun updateKeyboardStatus(height: Int) {
        // Height 0 means the keyboard has closed. Any other value means it is showing.
        if (height == 0) {
            // The placeholder hint comes back only in text mode, with the emoji panel hidden and
            // the field empty. Otherwise the editing row stays open so typed text is not hidden.
            if (!isVoice &&
                !binding.emojiGroup.isVisible &&
                binding.messageEdit.text.isNullOrEmpty()
            ) {
                binding.hintText.visibility = View.VISIBLE
                binding.editGroup.visibility = View.GONE
            }
        } else {
            // 隐藏表情面板
            hideEmojiPanel()
            // 隐藏工具面板
            closeTool()
            // The keyboard opening counts as a touch, so the host is told with ACTION_TOUCH.
            actionListener?.invoke(ACTION_TOUCH)
        }
        updateEditGroupBg()
    }

    /**
     * 关闭编辑工具集
     *
     * 隐藏表情面板、工具面板，收起键盘。
     */
    fun close() {
        // 隐藏表情面板
        binding.emojiGroup.visibility = View.GONE
        // 隐藏工具面板
        closeTool()
        KeyboardUtils.hideSoftInput(binding.messageEdit)
        updateEditGroupBg()
    }

    // ==================== 输入状态管理 ====================

    /**
     * 编辑消息
     *
     * 在输入框中追加文本内容。
     *
     * @param msg 要追加的消息内容
     */
    fun editMsg(msg: String) {
        // Returns with no change when msg equals the whole current text; a null text counts as "".
        // Otherwise msg is appended. For example, text "hi" and msg "!" give "hi!".
        if (msg == binding.messageEdit.text?.toString() ?: "") return
        val inputText = binding.messageEdit.text.toString() + msg
        binding.messageEdit.setText(inputText)
        // setText puts the cursor at the start, so it is moved to the end of the combined text.
        binding.messageEdit.setSelection(
            binding.messageEdit.text.length
        )
        // Switches to edit mode, which also opens the keyboard and closes both panels.
        showEdit()
        updateEditGroupBg()
    }

    /**
     * 清理内容
     *
     * 清空输入框中的文本。
     */
    fun clearContent() {
        // Only the text is cleared. Pending photos, panels and the send button state are left as
        // they are.
        binding.messageEdit.setText("")
    }

    /**
     * 清理编辑内容
     *
     * 清空输入框内容，重置编辑状态。
     */
    private fun clearEditContent() {
        binding.messageEdit.setText("")
        KeyboardUtils.hideSoftInput(binding.messageEdit)
        // In voice mode the editing row is already hidden, so only the text and keyboard are
        // reset.
        if (isVoice) {
            return
        }

        // 编辑框恢复默认状态
        binding.editGroup.visibility = View.GONE
        // Both callers in sendMessage call clearPhotoAttachments next, and its updateEditGroupBg
        // call replaces this background.
        binding.bottomEditGroup.setBackgroundResource(R.drawable.shape_white_r22_stroke_00b9cd)
        binding.hintText.visibility = View.VISIBLE
    }

    /**
     * 清理所有状态
     *
     * 完全重置工具栏到初始状态，清空所有输入和UI状态。
     */
    fun clear() {
        // These re-enable every control that updateAiStatus disables while the AI is running.
        binding.chatVoiceIcon.setEnabled(true)
        binding.messageEdit.setEnabled(true)
        binding.hintText.setEnabled(true)
        binding.toolIcon.setEnabled(true)
        binding.voiceTouchButton.setEnabled(true)
        // 隐藏输入框
        binding.messageEdit.setText("")
        binding.editGroup.visibility = View.GONE
        KeyboardUtils.hideSoftInput(binding.messageEdit)
        binding.hintText.visibility = View.VISIBLE
        // Forces text mode again and restores the voice icon that toggles into it.
        isVoice = false
        binding.chatVoiceIcon.setImageResource(R.mipmap.ic_chat_voice)
        binding.chatEmojiIcon.visibility = View.VISIBLE
        binding.toolIcon.visibility = View.VISIBLE
        binding.voiceTouchButton.visibility = View.GONE
        binding.aiStopIcon.visibility = View.GONE
        // The list is emptied in place and passed to the adapter again so the thumbnails clear.
        photoList.clear()
        chatEditImageAdapter.setData(photoList)
        // 隐藏工具面板
        closeTool()
        updateEditGroupBg()
    }

    // ==================== UI控制 ====================

    /**
     * 更新编辑组背景
     *
     * 根据内容和显示状态更新编辑组的背景样式。
     */
    private fun updateEditGroupBg(){
        // 根据可视内容区域 设置不同背景色
        val hasContent = binding.editGroup.isVisible
                || binding.messageEdit.text.isNotEmpty()
                || photoList.isNotEmpty()
        // The border and send icon show when the editing row is open, text is typed, or photos are
        // pending. With the row open but empty, the send icon is visible but disabled.
        binding.bottomEditGroup.setBackgroundResource(
            if (hasContent) R.drawable.shape_white_r22_stroke_00b9cd
            else R.drawable.shape_white_r22
        )
        binding.sendIcon.visibility = ViewUtils.visibleIf(hasContent)
        binding.sendIcon.isEnabled = binding.messageEdit.text.isNotEmpty()
                || photoList.isNotEmpty()
        // The host also gets ACTION_INPUT while the tool panel is open, even when nothing has been
        // entered. Nothing is sent while the AI stop icon shows.
        if (binding.aiStopIcon.visibility == View.GONE) {
            actionListener?.invoke(
                if (hasContent || binding.bottomToolGroup.isVisible)
                    ACTION_INPUT
                else ACTION_NOT_INPUT
            )
        }
    }

    /**
     * 设置组件
     *
     * 初始化所有子组件和交互逻辑。
     */
    private fun setupComponents() {
        setupInputComponents()
    }

    /**
     * 设置输入组件
     *
     * 初始化输入相关的组件，包括文本输入、语音、表情、工具等。
     */
    private fun setupInputComponents() {
        // Each step only attaches listeners or adapters to the views that are already inflated.
        setupEditText()
        setupVoice()
        setupEmoji()
        setupTools()
    }

    /**
     * 设置文本编辑框
     *
     * 配置文本输入框的监听器和样式。
     */
    private fun setupEditText() {
        // Tapping the placeholder hint opens the real editor and the keyboard.
        binding.hintText.setOnClickListener { showEdit() }
        binding.messageEdit.apply {
            // 设置input的属性，这样点击发送，键盘不会消失
            imeOptions = EditorInfo.IME_ACTION_SEND
            inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE
            setSingleLine(false)
            // The listener returns false, so after deleteContext(1) runs, the EditText still
            // handles DEL itself and removes one more character. deleteContext relies on that.
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL &&
                    event.action == KeyEvent.ACTION_DOWN
                ) {
                    deleteContext(1)
                }
                false
            }
            // The IME send action is consumed here, so the framework does no default handling for
            // it.
            setOnEditorActionListener { _, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendMessage()
                    return@setOnEditorActionListener true
                }
                false
            }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // This tracks the text and pending photos, as updateEditGroupBg does.
                    binding.sendIcon.isEnabled = (s != null && s.isNotEmpty()) || photoList.isNotEmpty()
                }
                override fun afterTextChanged(s: Editable?) {}
            })
        }
    }

    /**
     * 设置语音
     *
     * 配置语音录制按钮和相关功能。
     */
    private fun setupVoice() {
        // The voice icon first tells the host with ACTION_OPEN. The mode toggle happens only after
        // the permissions are granted.
        binding.chatVoiceIcon.setOnClickListener {
            actionListener?.invoke(ACTION_OPEN)
            requestVoicePermissions()
        }
        binding.voiceTouchButton.run {
            setMaxBorderY(150)
            // A long press opens a new record dialog and returns true so the press is consumed.
            setOnLongClickListener {
                showRecordDialog()
                enableTouch()
                true
            }
            setListener(object : TouchButton.ActionListener {
                // inside reports whether the finger was lifted within the button's border. That
                // decides between sending the recording and discarding it.
                override fun onRelease(inside: Boolean) {
                    if (inside) {
                        recordVoiceDialog?.finishRecording()
                    } else {
                        recordVoiceDialog?.cancelRecording()
                    }
                }

                // The dialog tip follows the finger as it crosses the border, warning before
                // release that the recording will be cancelled.
                override fun onBorderChanged(beyond: Boolean) {
                    if (beyond) {
                        recordVoiceDialog?.showCancelTip()
                    } else {
                        recordVoiceDialog?.showNormalTip()
                    }
                }
            })
        }
    }

    /**
     * 设置工具面板
     *
     * 初始化工具面板的显示和交互逻辑。
     */
    private fun setupTools() {
        // A second tap on the tool icon closes the panel and, outside voice mode, returns to the
        // keyboard.
        binding.toolIcon.setOnClickListener {
            actionListener?.invoke(ACTION_OPEN)
            // 工具栏已打开
            if (binding.bottomToolGroup.visibility == View.VISIBLE) {
                closeTool()
                if (!isVoice) showEdit()
            } else {
                openTool()
            }
        }
        // 设置相册
        setupPhotoSelection()
        // 设置相机
        setupCameraCapture()
        // 设置文件
        setupFileSelection()
    }

    /**
     * 设置表情
     *
     * 初始化表情面板的显示和交互逻辑。
     */
    private fun setupEmoji() {
        // Type 2 tells deleteContext that no keyboard deletion will follow, so it removes the full
        // range itself.
        binding.chatDeleteEmojiIcon.setOnClickListener {
            deleteContext(2)
        }
        binding.chatEmojiIcon.setOnClickListener {
            actionListener?.invoke(ACTION_OPEN)
            toggleEmojiPanel()
        }
        binding.emojiList.layoutManager = GridLayoutManager(context, EMOJI_COLUMNS)
        // Tapping an emoji cell passes its text to insertEmoji, which inserts it at the cursor.
        val emojiAdapter = EmojiAdapter(
            EmojiLoader.getInstance().load(context),
            { text -> insertEmoji(text) }
        )
        binding.emojiList.adapter = emojiAdapter
    }

    /**
     * 在光标处插入表情
     *
     * @param emoji 表情文本
     */
    private fun insertEmoji(emoji: String) {
        val editText = binding.messageEdit
        editText.requestFocus()
        // 无有效光标时插入到末尾
        val index = editText.selectionStart.takeIf { it >= 0 } ?: editText.text.length
        // The emoji text is turned into a spannable before insertion so it shows as an image span
        // in the field.
        val spannable = EmojiSpanUtils.toSpannable(context, emoji)
        editText.text.insert(index, spannable)
        // The cursor lands just after the inserted span, for example at 1 + its length.
        editText.setSelection(index + spannable.length)
    }

    /**
     * 删除光标前的内容，光标前是完整表情时整体删除
     *
     * @param type 1-键盘删除键触发（系统还会再删一个字符），2-表情面板删除按钮
     */
    private fun deleteContext(type: Int) {
        var selectionEnd: Int
        binding.messageEdit.requestFocus()
        val selectionStart: Int = binding.messageEdit.selectionStart
        // With no cursor there is nothing to delete relative to.
        if (selectionStart == -1) {
            return
        }
        val inputText = binding.messageEdit.text.toString()
        if (selectionStart > 0) {
            // A "]" just before the cursor is treated as the end of a bracketed token. The nearest
            // earlier "[" marks its start.
            if ("]" == inputText.substring(selectionStart - 1, selectionStart)) {
                val inputSubText = inputText.substring(0, selectionStart)
                val bracketIndex = inputSubText.lastIndexOf("[")
                if (bracketIndex >= 0) {
                    // For type 2, "hi[smile]" with the cursor at 9 deletes 2..9 and leaves "hi".
                    // For type 1 it deletes 3..9, and the EditText's own DEL then removes the "[".
                    selectionEnd =
                        bracketIndex + if (type == 1) 1 else 0 //去掉]
                    binding.messageEdit.text.delete(selectionEnd, selectionStart)
                    return
                }
            }
            // Type 1 gives an empty range because the EditText deletes the single character
            // itself. Type 2 removes one character. A cursor at 0 deletes nothing.
            if (type == 1) {
                selectionEnd = selectionStart
            } else {
                selectionEnd = selectionStart - 1
            }
            binding.messageEdit.text.delete(selectionEnd, selectionStart)
        }
    }

    /**
     * 设置文件选择
     *
     * 初始化文件选择功能。
     */
    private fun setupFileSelection() {
        // The file, album and camera entries each go through a permission request before any
        // picker opens.
        binding.fileToolGroup.setOnClickListener { requestFilePermissions() }
    }

    /**
     * 设置相册和视频选择
     *
     * 初始化相册和视频选择功能。
     */
    private fun setupPhotoSelection() {
        binding.photoToolGroup.setOnClickListener { requestPhotoPermissions() }
    }

    /**
     * 设置相机拍摄和录像
     *
     * 初始化相机拍摄和录像功能。
     */
    private fun setupCameraCapture() {
        binding.cameraToolGroup.setOnClickListener { requestCameraPermissions() }
    }

    // ==================== 工具方法 ====================

    /**
     * 请求摄像头权限
     *
     * 显示摄像头权限请求对话框。
     */
    private fun requestCameraPermissions() {
        // If permission is refused, nothing happens. If it is granted, the user chooses between
        // photo and video, or goes straight to photo when images are pending.
        PermissionHelper.request(
            context,
            "糖糖圈需要使用存储权限和相机权限用于拍摄照片或录像，请允许",
            { permission ->
                if (permission) {
                    showTakePicOrVideo()
                }
            },
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
        )
    }

    /**
     * 请求存储权限并选择文件
     *
     * 显示存储权限请求对话框，授权后打开文件选择。
     */
    private fun requestFilePermissions() {
        // Unlike the other requests, a refusal here shows a toast.
        PermissionHelper.request(
            context,
            "糖糖圈需要使用存储权限用于选择文件，请允许",
            { permission ->
                if (!permission) {
                    unnamed.ToastUtils.show("由于权限被禁止，功能无法正常使用")
                    return@request
                } else {
                    val iFile = Intent(Intent.ACTION_GET_CONTENT)
                    iFile.addCategory(Intent.CATEGORY_OPENABLE)
                    // The intent type is the wildcard and EXTRA_MIME_TYPES narrows the list to the
                    // office, PDF and text types below.
                    iFile.setType("*/*")
                    iFile.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
                    val mimeTypes = arrayOf(
                        "application/msword",  //doc
                        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",  //docx
                        "application/pdf",  //pdf
                        "application/vnd.ms-excel",  //xls
                        "text/plain",
                        "application/vnd.ms-powerpoint",
                        "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                    )
                    iFile.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                    // Single selection only. The result reaches handleFileResult only after the
                    // host activity passes FILE_REQUEST_CODE into handleActivityResult. The
                    // context must be an Activity for the launch cast.
                    iFile.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                    (context as Activity).startActivityForResult(iFile, FILE_REQUEST_CODE)
                }
            },
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
        )
    }

    /**
     * 请求照片权限
     *
     * 显示照片权限请求对话框。
     */
    private fun requestPhotoPermissions() {
        PermissionHelper.request(
            context,
            "糖糖圈需要使用存储权限和相机权限用于访问相册图片或拍摄图片，请允许",
            { permission ->
                if (permission) {
                    showSelectPicOrVideo()
                }
            },
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
        )
    }

    /**
     * 请求音频权限
     *
     * 显示音频权限请求对话框。
     */
    private fun requestVoicePermissions() {
        PermissionHelper.request(
            context,
            "糖糖圈需要使用录音权限和存储权限用于发送语音消息，请允许",
            { permission ->
                if (permission) {
                    // Each granted tap flips between voice and text mode, and the icon shows the
                    // mode you would switch to.
                    isVoice = !isVoice
                    binding.voiceTouchButton.visibility = ViewUtils.visibleIf(isVoice)
                    binding.chatVoiceIcon.setImageResource(
                        if (isVoice) R.mipmap.ic_chat_keyboard
                        else R.mipmap.ic_chat_voice
                    )
                    // Leaving voice mode reopens the editor with the keyboard. Entering it hides
                    // the editor, hint, send icon and keyboard so only the hold-to-talk button
                    // remains.
                    if (!isVoice) {
                        showEdit()
                    } else {
                        binding.sendIcon.visibility = View.GONE
                        // 语音模式下，隐藏编辑框
                        binding.editGroup.visibility = View.GONE
                        binding.hintText.visibility = View.GONE
                        // 隐藏键盘
                        KeyboardUtils.hideSoftInput(binding.messageEdit)
                    }
                    // 隐藏表情面板
                    hideEmojiPanel()
                    // 隐藏工具面板
                    closeTool()
                }
            },
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
        )
    }

    /**
     * 切换表情面板
     *
     * 切换表情面板的显示状态。
     */
    private fun toggleEmojiPanel() {
        // A second tap on the emoji icon goes back to the keyboard, and showEdit hides the panel.
        if (binding.emojiGroup.isVisible) {
            showEdit()
        } else {
            closeTool()
            // The editing row stays visible next to the emoji grid so inserted emoji can be seen.
            // The keyboard is hidden and voice mode is left.
            binding.emojiGroup.visibility = View.VISIBLE
            binding.editGroup.visibility = View.VISIBLE
            binding.hintText.visibility = View.GONE
            binding.voiceTouchButton.visibility = View.GONE
            isVoice = false
            binding.chatVoiceIcon.setImageResource(R.mipmap.ic_chat_voice)
            KeyboardUtils.hideSoftInput(binding.messageEdit)
            actionListener?.invoke(ACTION_TOUCH)
        }
        updateEditGroupBg()
    }

    /**
     * 隐藏表情视图
     *
     * 隐藏表情面板。
     */
    private fun hideEmojiPanel() {
        binding.emojiGroup.visibility = View.GONE
    }

    /**
     * 打开工具面板
     *
     * 显示工具面板。
     */
    private fun openTool() {
        // The tool icon changes to its close image while the panel is open.
        binding.toolIcon.setImageResource(R.mipmap.ic_chat_close_tool)
        binding.bottomToolGroup.visibility = View.VISIBLE
        binding.emojiGroup.visibility = View.GONE
        // The keyboard is hidden so the panel appears in its place. The host is told with
        // ACTION_TOUCH.
        KeyboardUtils.hideSoftInput(binding.messageEdit)
        updateEditGroupBg()
        actionListener?.invoke(ACTION_TOUCH)
    }

    /**
     * 关闭工具面板
     *
     * 隐藏工具面板。
     */
    private fun closeTool() {
        // Callers often call updateEditGroupBg again afterwards, which is harmless because it only
        // recalculates.
        binding.toolIcon.setImageResource(R.mipmap.ic_chat_tool)
        binding.bottomToolGroup.visibility = View.GONE
        updateEditGroupBg()
    }

    /**
     * 显示录音对话框
     *
     * 显示语音录制对话框并处理录制结果。
     */
    private fun showRecordDialog() {
        // Each long press makes a new dialog and replaces the stored reference, which the touch
        // listener and updateAiStatus then use.
        recordVoiceDialog = RecordVoiceDialog(context).apply {
            // With no photos pending, only the voice is sent. Otherwise voice and images go
            // together, and a copy of photoList is used so the clear on the next line does not
            // empty what was sent.
            setOnRecordFinished { voicePath, voiceDuration ->
                if (photoList.isEmpty()) {
                    onSendInputListener?.send(SendContentBean.createVoiceContent(voicePath, voiceDuration))
                } else {
                    onSendInputListener?.send(
                        SendContentBean.createImageAndVoiceContent(
                            voicePath, voiceDuration, ArrayList<String>().apply { addAll(photoList) }
                        )
                    )
                    clearPhotoAttachments()
                }
            }
            show()
        }
    }

    /**
     * 发送消息
     *
     * 根据当前输入内容发送不同类型的消息。
     */
    private fun sendMessage() {
        val text: String = binding.messageEdit.text?.toString() ?: ""
        // Nothing is sent when the text is empty and no photos are pending. A short toast asks for
        // content instead.
        if (photoList.isEmpty() && text.isEmpty()) {
            ToastUtils.showShort("请输入内容")
            return
        }
        closeTool()
        // One photo with no text is sent as an image. Two or more photos with no text fall to the
        // last branch with an empty caption, for example ("", [p1, p2]).
        if (photoList.size == 1 && text.isEmpty()) {
            onSendInputListener?.send(SendContentBean.createImageContent(photoList[0]))
            clearEditContent()
            clearPhotoAttachments()
        } else if (photoList.isEmpty() && text.isNotEmpty()) {
            // For text only, the field is cleared but the keyboard stays up, so typing can
            // continue.
            binding.messageEdit.setText("")
            onSendInputListener?.send(SendContentBean.createTextContent(text))
        } else {
            // A copy of photoList is sent because clearPhotoAttachments empties the original right
            // after.
            onSendInputListener?.send(
                SendContentBean.createImageAndTextContent(text, ArrayList<String>().apply { addAll(photoList) })
            )
            clearEditContent()
            clearPhotoAttachments()
        }
    }

    /**
     * 清理照片
     *
     * 清空照片列表和输入内容。
     */
    private fun clearPhotoAttachments() {
        // Clears the text as well as the photos, then refreshes the thumbnails and the send state.
        binding.messageEdit.setText("")
        photoList.clear()
        chatEditImageAdapter.setData(photoList)
        updateEditGroupBg()
    }

    /**
     * 发送监听器
     */
    var onSendInputListener: OnSendInputListener? = null
        set(value) {
            field = value
        }

    /**
     * Holds the paths of pending images. It is capped at MAX_IMAGES by maxSelectNum in the album
     * picker and by the check in takePic, and it is passed to chatEditImageAdapter after each
     * change.
     */
    private var photoList: ArrayList<String> = ArrayList()

    /**
     * Receives the ACTION_* codes from the companion object so the host can react to opening,
     * touching, input state and the stop-AI button.
     */
    var actionListener: ((Int) -> Unit)? = null

    /**
     * 语音状态
     */
    private var isVoice = false

    /**
     * 录音对话框
     */
    private var recordVoiceDialog: RecordVoiceDialog? = null

    /**
     * The send state is recomputed whenever the adapter calls back, so changes made in the
     * thumbnail list show in the border and send icon.
     */
    private val chatEditImageAdapter: ChatEditImageAdapter = ChatEditImageAdapter {
        updateEditGroupBg()
    }

    /**
     * 初始化视图：背景、布局、发送与停止按钮、图片列表适配器
     */
    private fun setupView() {
        setBackgroundColor(
            ContextCompat.getColor(
                context, R.color.color_transparent
            )
        )
        // Needed because the binding was inflated without attaching to this layout.
        addView(binding.root)
        orientation = VERTICAL
        binding.sendIcon.setOnClickListener { sendMessage() }
        // The stop icon only reports ACTION_STOP_AI. The host is expected to call updateAiStatus
        // afterwards.
        binding.aiStopIcon.setOnClickListener { actionListener?.invoke(ACTION_STOP_AI) }
        binding.photoList.adapter = chatEditImageAdapter
    }

    /**
     * 显示输入框
     */
    private fun showEdit() {
        // 隐藏提示文本
        binding.hintText.visibility = View.GONE
        // The row is shown and focused before the keyboard opens so input goes to messageEdit.
        binding.editGroup.visibility = View.VISIBLE
        binding.messageEdit.requestFocus()
        // 弹出键盘
        KeyboardUtils.showSoftInput(binding.messageEdit)
        // 隐藏工具面板
        closeTool()
        hideEmojiPanel()
        binding.toolIcon.setImageResource(R.mipmap.ic_chat_tool)
        updateEditGroupBg()
    }

    private fun showSelectPicOrVideo() {
        // With images pending, the picker opens for images directly. Videos are sent alone at once
        // and never join photoList, so they are not offered then.
        if (photoList.isNotEmpty()) {
            toSelectPicOrVideo(0)
        } else {
            BottomItemDialog(
                listOf(
                    BottomItemDialog.Item("照片", { this.toSelectPicOrVideo(0) }),
                    BottomItemDialog.Item("视频", { this.toSelectPicOrVideo(1) })
                )
            ).show(
                (context as FragmentActivity).supportFragmentManager,
                null
            )
        }
    }

    private fun showTakePicOrVideo() {
        // Follows the same rule for the camera: with photos pending, only a still photo can be
        // taken.
        if (photoList.isNotEmpty()) {
            this.takePic()
        } else {
            BottomItemDialog(
                listOf(
                    BottomItemDialog.Item("拍照", { this.takePic() }),
                    BottomItemDialog.Item("录像", { this.takeVideo() })
                )
            ).show(
                (context as FragmentActivity).supportFragmentManager,
                null
            )
        }
    }

    private fun toSelectPicOrVideo(type: Int) {
        PictureSelector.create(context as Activity)
            .openGallery(if (type == 0) PictureMimeType.ofImage() else PictureMimeType.ofVideo())
            .imageEngine(ImageEngineFactory.create())
            .setPictureUIStyle(PictureStyleFactory.create())
            .selectionMode(PictureConfig.MULTIPLE) // 多选
            .imageSpanCount(3)
            .maxSelectNum(if (type == 0) MAX_IMAGES - (photoList.size) else 1)
            .isEnableCrop(false)
            .isCompress(true) //是否压缩
            .withAspectRatio(1, 1) //裁剪比例
            .rotateEnabled(false) // 是否可旋转图片
            .scaleEnabled(true) // 是否裁剪支持放大缩小移动
            .showCropFrame(true) // 显示裁剪框
            .isDragFrame(true) // 是否可拖动裁剪框(固定)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // The type of the first item decides how the whole result is handled.
                override fun onResult(result: List<LocalMedia>) {
                    if (result.isNotEmpty()) {
                        val mimeType: String = result[0].mimeType
                        if (mimeType.startsWith("image")) {
                            // Each image path prefers realPath and falls back to androidQToPath
                            // when realPath is null or empty.
                            result.forEach { item ->
                                photoList.add(if (!item.realPath.isNullOrEmpty()) item.realPath else item.androidQToPath)
                            }
                            chatEditImageAdapter.setData(photoList)
                        } else {
                            // A picked video is sent at once as its own message and does not
                            // change photoList.
                            result[0].let {
                                SendContentBean.createVideoContent(if (!it.realPath.isNullOrEmpty()) it.realPath else it.androidQToPath)
                            }.let {
                                onSendInputListener?.send(it)
                            }
                        }
                        updateEditGroupBg()
                    }
                }

                override fun onCancel() {
                }
            })
    }

    private fun takePic() {
        // With 5 images already pending, the camera does not open and a toast shows the limit.
        if (photoList.size >= MAX_IMAGES) {
            ToastUtils.showShort("最多选择${MAX_IMAGES}张图片")
            return
        }
        // Unlike the album picker's callback, this result returns through the host's
        // onActivityResult as CAMERA_PIC_REQUEST_CODE.
        PictureSelector.create(context as Activity)
            .openCamera(PictureMimeType.ofImage())
            .setPictureUIStyle(PictureStyleFactory.create())
            .imageEngine(ImageEngineFactory.create())
            .selectionMode(PictureConfig.SINGLE)
            .isEnableCrop(false)
            .isCompress(true)
            .rotateEnabled(false)
            .scaleEnabled(true)
            .showCropFrame(true)
            .isDragFrame(true)
            .forResult(CAMERA_PIC_REQUEST_CODE)
    }

    /**
     * No limit check here because a recorded video is sent straight away instead of joining
     * photoList.
     */
    private fun takeVideo() {
        PictureSelector.create(context as Activity)
            .openCamera(PictureMimeType.ofVideo())
            .setPictureUIStyle(PictureStyleFactory.create())
            .imageEngine(ImageEngineFactory.create())
            .selectionMode(PictureConfig.SINGLE)
            .isEnableCrop(false)
            .isCompress(true) //是否压缩
            .rotateEnabled(false) // 是否可旋转图片
            .scaleEnabled(true) // 是否裁剪支持放大缩小移动
            .showCropFrame(true) // 显示裁剪框
            .isDragFrame(true) // 是否可拖动裁剪框(固定)
            .forResult(CAMERA_VIDEO_REQUEST_CODE)
    }

    /**
     * 处理 Activity 返回结果
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Returns true when the code belongs to this view. Camera results that are not RESULT_OK
        // return false, and unknown codes return false so the host can route them elsewhere.
        return when (requestCode) {
            CAMERA_PIC_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    handleCameraPicResult(data)
                } else {
                    false
                }
            }

            CAMERA_VIDEO_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    handleCameraVideoResult(data)
                } else {
                    false
                }
            }

            COLLECT_REQUEST_CODE -> handleCollectResult()

            // The file result is handled whatever the resultCode. A missing Uri still returns
            // true.
            FILE_REQUEST_CODE -> handleFileResult(data)

            else -> false
        }
    }

    private fun handleCameraPicResult(data: Intent?): Boolean {
        val selectList = PictureSelector.obtainMultipleResult(data)
        if (selectList.isNotEmpty()) {
            // Only the first item is used, and its compressPath is stored because compression was
            // enabled for the camera.
            photoList.add(File(selectList[0]!!.compressPath).absolutePath)
            chatEditImageAdapter.setData(photoList)
            updateEditGroupBg()
        }
        return true
    }

    private fun handleCameraVideoResult(data: Intent?): Boolean {
        val selectList = PictureSelector.obtainMultipleResult(data)
        if (selectList.isNotEmpty()) {
            // The recorded video goes out at once using its realPath.
            onSendInputListener?.send(
                SendContentBean.createVideoContent(
                    File(selectList[0]!!.realPath).absolutePath
                )
            )
        }
        return true
    }

    private fun handleCollectResult(): Boolean = true

    private fun handleFileResult(data: Intent?): Boolean {
        // Without a Uri there is nothing to load, but the code is still reported as handled.
        val uri: Uri = data?.data ?: return true
        // The Uri conversion and name lookup run off the main thread, and sending is posted back
        // to it below.
        thread {
            val file = UriFileKt.uriCacheToFile(context, uri)
            var suffix = ""
            var fileName = ""
            DocumentFile.fromSingleUri(context, uri)?.let {
                fileName = it.name!!
                val dotIndex = fileName.lastIndexOf('.')
                // The suffix is the text after the last dot, so "report.pdf" gives "pdf". A name
                // that starts with its only dot, such as ".env", gives no suffix.
                if (dotIndex > 0) {
                    suffix = fileName.substring(dotIndex + 1)
                }
            }
            // Sending needs both a converted file and a suffix. If either is missing, the file is
            // reported as damaged.
            if (file != null && suffix.isNotEmpty()) {
                // The suffix must pass FileTypeChecker before the file can be sent.
                if (!FileTypeChecker.isSupported(suffix)) {
                    unnamed.ToastUtils.show("不支持文件类型")
                    return@thread
                }
                // 当前在子线程 切到主线程
                this.post {
                    onSendInputListener?.send(
                            SendContentBean.createFileContent(
                                fileName, file.absolutePath
                            )
                    )
                }
                return@thread
            }
            unnamed.ToastUtils.show("文件已经损坏，请重新选择")
        }
        return true
    }

    private fun updateStatus() {}

    /**
     * 伴生对象
     */
    companion object {
        /**
         * 停止AI
         */
        const val ACTION_STOP_AI = 2001

        /**
         * 打开
         */
        const val ACTION_OPEN = 2002

        /**
         * 触摸
         */
        const val ACTION_TOUCH = 2003

        /**
         * 输入
         */
        const val ACTION_INPUT = 2004

        /**
         * 非输入
         */
        const val ACTION_NOT_INPUT = 2005

        /**
         * 相机照片请求码
         */
        private const val CAMERA_PIC_REQUEST_CODE = 1001

        /**
         * 相机视频请求码
         */
        private const val CAMERA_VIDEO_REQUEST_CODE = 1002

        /**
         * 收集请求码
         */
        private const val COLLECT_REQUEST_CODE = 1003

        /**
         * 文件请求码
         */
        private const val FILE_REQUEST_CODE = 1004

        /**
         * The most images one message can hold. It is checked by the album picker limit and by
         * takePic.
         */
        private const val MAX_IMAGES = 5
        /**
         * The number of columns in the emoji grid's GridLayoutManager.
         */
        private const val EMOJI_COLUMNS = 7

        // 常量
        private const val STATUS_DEFAULT = 0
        private const val STATUS_TEXT_INPUT = 1
        private const val STATUS_VOICE = 2
        private const val STATUS_TOOL = 3
        private const val STATUS_EMOJI = 4
    }
}
