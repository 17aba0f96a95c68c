/*
 * Runs one chat conversation screen. It reads a chat id, and optionally a push url, from the
 * launching intent and binds a ChatViewModel whose LiveData streams drive the message list, title,
 * AI streaming state and pull-to-load paging. Input from the edit tool goes back to the view model
 * to be built, shown locally and then sent or uploaded. Clicks and long clicks on
 * ChatMessageAdapter rows open previews, players, links and file downloads, or trigger resend,
 * copy, recall or delete, and audio-to-text. initData must wire the popup, listeners, view model
 * and adapter before the chat is loaded, and onDestroy releases the countdown, the audio player
 * and the MQTT link.
 */
package com.velnelor.tangmama.ui.chat

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velnelor.common.base.BaseActivity
import com.velnelor.common.event.MessageEvent
import com.velnelor.common.network.downloader.FileDownloader
import com.velnelor.common.network.util.BaseObserver
import com.velnelor.tangmama.R
import com.velnelor.tangmama.databinding.ActivityChat3Binding
import com.velnelor.tangmama.databinding.PopupChatMoreBinding
import com.velnelor.tangmama.entity.DoctorData
import com.velnelor.tangmama.entity.ReceiveMessageData
import com.velnelor.tangmama.entity.chat.ChatMsgData
import com.velnelor.tangmama.entity.chat.ChatMsgExtendData
import com.velnelor.tangmama.entity.chat.ChatStatusData
import com.velnelor.tangmama.entity.chat.ChatTitleData
import com.velnelor.tangmama.entity.chat.SendContentBean
import com.velnelor.tangmama.listener.OnCallbackListener
import com.velnelor.tangmama.listener.OnSendInputListener
import com.velnelor.tangmama.ui.adapter.ChatMessageAdapter
import unnamed.ChatPanelHolder
import com.velnelor.tangmama.ui.chat.holder.ChatSendHolder
import com.velnelor.tangmama.ui.chat.widget.ChatUserPrivacyDialog
import com.velnelor.tangmama.ui.login.AnswerActivity
import com.velnelor.tangmama.ui.video.VideoPlayerActivity
import com.velnelor.tangmama.ui.web.WebActivity
import com.velnelor.tangmama.viewmodel.ChatCommonViewModel
import com.velnelor.tangmama.widget.BottomDialog
import com.velnelor.tangmama.widget.TouchInterceptLayout
import com.velnelor.tangmama.widget.popup.ChatMsgPopup
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener
import com.effective.android.panel.PanelSwitchHelper
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import io.reactivex.rxjava3.disposables.Disposable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppPreferences
import unnamed.AudioPlayer
import unnamed.ClipboardHelper
import unnamed.DisplayUtils
import unnamed.FeatureSwitch
import unnamed.FileHelper
import unnamed.SystemNoticeRouter
import unnamed.UrlConstants
import unnamed.HttpManager
import unnamed.PermissionHelper
import unnamed.ImageEngineFactory
import unnamed.RxCountdown
import unnamed.ToastHelper
import unnamed.UserSession
import unnamed.VisibilityUtils
import java.io.File
import java.util.ArrayList

/**
 * The screen acts as its own click and touch listener, as the edit tool's OnSendInputListener, and
 * as an OnCallbackListener whose callback scrolls to the newest message.
 */
class ChatActivity : BaseActivity(), View.OnClickListener, View.OnTouchListener, OnSendInputListener, OnCallbackListener {
    /**
     * Assigned in createContentView. Nearly every method dereferences it with !!, so it must
     * already be set when they run.
     */
    private var binding: ActivityChat3Binding? = null
    /**
     * Created in initViewModel. Adapter callbacks, observers, onResume and onDestroy all use it
     * with !!, so initData must have run before any of them.
     */
    private var viewModel: ChatViewModel? = null
    private val mHelper: PanelSwitchHelper? = null
    private val chatPanelHolder: ChatPanelHolder? = null
    private val chatSendHolder: ChatSendHolder? = null
    /**
     * Holds the countdown started by openTimeCountdown. onDestroy disposes it if it is still
     * active.
     */
    private var disposable: Disposable? = null
    private var adapter: ChatMessageAdapter? = null
    /**
     * A single popup instance is reused for every long-press menu. initData creates it first so
     * that the long-click handlers can call show and dismiss on it.
     */
    private var chatMsgPopup: ChatMsgPopup? = null
    /**
     * Set by the scroll listener added in onStart. It is the gap between the bottom of the last
     * laid-out child and the list's content bottom, less 10dp.
     */
    private var unfilledHeight = 0
    /**
     * Created lazily by showEditDeletePopup and reused on later calls.
     */
    private var bottomDialog: BottomDialog? = null

    /**
     * Inflates the view binding and stores it before the root is returned, so later setup code can
     * reach the views through binding.
     */
    override fun createContentView(): View {
        binding = ActivityChat3Binding.inflate(layoutInflater)
        return binding!!.root
    }

    /**
     * Returning true enables EventBus delivery, which registerEvent relies on to receive
     * MessageEvent posts on the main thread.
     */
    override fun isEventBusEnabled(): Boolean {
        return true
    }

    /**
     * The order matters here. initViewModel must run before initChat because initChat calls
     * viewModel!!, and the popup and adapter exist before any observer or long click can fire.
     */
    override fun initData() {
        chatMsgPopup = ChatMsgPopup(context)
        initEvent()
        initViewModel()
        initAdapter()
        initChat()
        // "key2" is the push url written by the createIntent and startIntent overloads. When it is
        // present, a WebActivity opens on top of the chat.
        val url = intent.getStringExtra("key2")
        if (!TextUtils.isEmpty(url)) {
            WebActivity.start(this, url)
        }
    }

    override fun initView() {
        // Any ACTION_DOWN inside the message list group closes the edit tool, whatever
        // isInterceptView says. Null events are ignored.
        binding?.messageListGroup?.setTouchInterceptListener(object : TouchInterceptLayout.OnTouchInterceptListener {
            override fun onTouchIntercept(isInterceptView: Boolean, ev: MotionEvent?) {
                if (ev == null) {
                    return
                }
                if (ev.action == MotionEvent.ACTION_DOWN) {
                    binding!!.editTool.close()
                }
            }
        })
        initEdit()

        // 用户APP隐私弹窗
        val closeTime = AppPreferences.getInstance().getLong("closeUserPrivacyTipTime", 0L)
        // The stored close time is in milliseconds, so the banner check runs only after 2,880,000
        // ms (48 minutes) have passed since the tip was closed. With the default of 0 it always
        // runs. For example, if the tip was closed 30 minutes ago the difference is 1,800,000 and
        // no request is made. The banner is shown only when the anonymous-bot query reports false.
        if (System.currentTimeMillis() - closeTime >= 2880000L) {
            ChatCommonViewModel.INSTANCE.getHospitalAiChatBotAnonymous { status: Boolean ->
                binding!!.openPrivacyLayout.visibility = VisibilityUtils.toVisibility(!status)
            }
        }
        binding!!.backIc.setOnClickListener { v: View? -> finish() }
        // The dialog callback resets the stored close time to 0, so the 48-minute suppression no
        // longer applies. The banner is hidden when the callback passes true.
        binding!!.toOpenPrivacy.setOnClickListener { v: View? ->
            ChatUserPrivacyDialog(this) { show: Boolean ->
                AppPreferences.getInstance().putLong("closeUserPrivacyTipTime", 0L)
                binding!!.openPrivacyLayout.visibility = VisibilityUtils.toVisibility(!show)
            }.show()
        }
        // Stores the current time so that the banner check above is skipped for the next 48
        // minutes.
        binding!!.closeToOpenPrivacyTips.setOnClickListener { v: View? ->
            AppPreferences.getInstance().putLong("closeUserPrivacyTipTime", System.currentTimeMillis())
            binding!!.openPrivacyLayout.visibility = View.GONE
        }
        binding!!.moreIc.setOnClickListener { v: View? ->
            var binding: PopupChatMoreBinding = PopupChatMoreBinding.inflate(
                LayoutInflater.from(this),
                null,
                false
            )
            var view: View = this@ChatActivity.binding!!.root
            var popup = PopupWindow(
                view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            )
            // When privacyEntry() is 0 the privacy item is hidden. Otherwise it reuses the
            // toOpenPrivacy click path and then closes the menu.
            if (FeatureSwitch.privacyEntry() == 0) {
                binding.userPrivacy.setVisibility(View.GONE)
            } else {
                binding.userPrivacy.setVisibility(View.VISIBLE)
                binding.userPrivacy.setOnClickListener { v1: View? ->
                    this.binding!!.toOpenPrivacy.performClick()
                    popup.dismiss()
                }
            }
            binding.report.setOnClickListener { v1: View? ->
                startActivity(
                    Intent(
                        this,
                        ReportActivity::class.java
                    )
                )
                popup.dismiss()
            }
            // fetchWebUrl's result comes back through the webUrl observer in initViewModel, which
            // opens it in WebActivity.
            binding.statusSetting.setOnClickListener { v1: View? ->
                viewModel!!.fetchWebUrl()
                popup.dismiss()
            }
            binding.bindCgm.setOnClickListener {
                AnswerActivity.launch(this, 2)
                popup.dismiss()
            }
            popup.setContentView(binding.getRoot())
            // The menu is anchored to the top-end of the window and offset by a third of moreIc's
            // width and one and a half times its height. For example, a 48-pixel-square icon gives
            // offsets of 16 and 72 pixels.
            popup.showAtLocation(
                this@ChatActivity.binding!!.moreIc, Gravity.TOP or Gravity.END,
                this@ChatActivity.binding!!.moreIc.width / 3,
                this@ChatActivity.binding!!.moreIc.height + this@ChatActivity.binding!!.moreIc.height / 2
            )
        }
    }

    /**
     * Connects the edit tool to the keyboard, to action-button ids and to the send callback.
     */
    private fun initEdit() {
        KeyboardUtils.registerSoftInputChangedListener(this, object : KeyboardUtils.OnSoftInputChangedListener {
            override fun onSoftInputChanged(height: Int) {
                // Each soft-keyboard height change is forwarded to the edit tool so it can update
                // its keyboard state.
                binding!!.editTool.updateKeyboardStatus(height)
            }
        })
        // The listener returns false, so touches on the edit tool are not consumed here.
        binding!!.editTool.setOnTouchListener { v: View?, event: MotionEvent? -> false }
        // Action ids other than 2001, 2004 and 2005 are ignored. 2001 stops the streaming AI answer;
        // a missing viewModel sends chat id 0L, quote id 0L and chat type "3".
        binding!!.editTool.actionListener = { viewId: Int ->
            when (viewId) {
                2001 -> {
                    Log.d("打印", "initEdit: 点击事件")
                    ChatCommonViewModel.INSTANCE.disposeAiStop(
                        viewModel?.getStreamingChatId() ?: 0L,
                        viewModel?.getQuoteMsgId() ?: 0L,
                        viewModel?.getStreamingChatType() ?: "3"
                    )
                }

                2004 -> {
                    binding!!.patientActionLayout.openFirstAction()
                }

                2005 -> {
                    binding!!.patientActionLayout.openSecondAction()
                }

                else -> {}
            }
        }
        // Finished input arrives in onInput.
        binding!!.editTool.onSendInputListener = this
    }

    /**
     * Pull-to-refresh starts disabled. The noMoreData observer turns it on only while older
     * messages remain.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initEvent() {
        binding!!.srlView.setEnableRefresh(false)
        binding?.srlView?.setOnRefreshListener {
            // A pull loads the page before the first (oldest) loaded message id. Results arrive
            // through the olderMessages observer.
            viewModel?.let { it.loadMessages(it.getFirstMsgId()) }
        }
        // onTouch always returns false, so both views keep their normal scrolling.
        binding!!.srlView.setOnTouchListener(this)
        binding!!.messageList.setOnTouchListener(this)
        // Any audio player state change rebinds every row so that voice items redraw. The listener
        // reads adapter!!, which initAdapter sets later in the same initData pass.
        AudioPlayer.getInstance().addListener(object : AudioPlayer.Listener {
            override fun onStateChanged(position: Int) {
                adapter!!.notifyDataSetChanged()
            }
        })
    }

    private fun initAdapter() {
        adapter = ChatMessageAdapter()
        // Only these child views deliver item-child clicks. Rows without them ignore taps.
        adapter!!.addChildClickViewIds(
            R.id.iv_chat_head,
            R.id.iv_chat_content,
            R.id.ll_chat_link,
            R.id.ll_chat_voice,
            R.id.ll_chat_file,
            R.id.rl_chat_video,
            R.id.iv_chat_fail,
            R.id.tv_chat_re_edit
        )
        adapter!!.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (isNetworkConnected()) {
                    return
                }
                val data = adapter.data[position] as ChatMsgData
                when (view.id) {
                    R.id.iv_chat_head -> previewPicture(data.sender_head)
                    // Resend first marks the message as sending through updateMsgSending(id, 0L,
                    // 1). Text is sent directly. Image, voice and file items with an empty
                    // content_text go through uploadMessageContent, and those with non-empty
                    // content_text are sent as they are. Other content types only get the status
                    // update.
                    R.id.iv_chat_fail -> {
                        viewModel!!.updateMsgSending(data.id, 0L, 1)
                        if (data.content_type == ChatMsgData.MSG_TYPE_TEXT) {
                            viewModel!!.sendMessage(data)
                        } else if (data.content_type == ChatMsgData.MSG_TYPE_IMAGE || data.content_type == ChatMsgData.MSG_TYPE_VOICE || data.content_type == ChatMsgData.MSG_TYPE_FILE) {
                            if (TextUtils.isEmpty(data.content_text)) {
                                viewModel!!.uploadMessageContent(data)
                            } else {
                                viewModel!!.sendMessage(data)
                            }
                        }
                    }

                    R.id.iv_chat_content -> previewPicture(data.content_data.src_file)
                    // Puts the message's text back into the input for editing.
                    R.id.tv_chat_re_edit -> {
                        binding?.editTool?.editMsg(data.content_text)
                    }

                    // The message id is passed along with the source file, so the player's state
                    // is keyed per message.
                    R.id.ll_chat_voice -> AudioPlayer.getInstance().play(data.id, data.content_data.src_file)
                    // An empty url builds the address from content_link.extra and opens
                    // WebActivity. Otherwise the url is handed to SystemNoticeRouter.
                    R.id.ll_chat_link -> if (TextUtils.isEmpty(data.content_link.url)) {
                        WebActivity.start(context, UrlConstants.buildGoodsDescUrl(data.content_link.extra))
                    } else {
                        SystemNoticeRouter.route(view.context, data.content_link.url)
                    }

                    R.id.rl_chat_video -> VideoPlayerActivity.startPlayer(
                        context,
                        data.content_video.src_file,
                        ""
                    )

                    R.id.ll_chat_file -> {
                        // This cast requires the row's context to be an Activity, because the
                        // permission request needs one.
                        val context = view.context as Activity
                        PermissionHelper.request(
                            context,
                            "糖妈妈需要使用存储权限用于保存和打开文件，请允许",
                            { granted: Boolean ->
                                if (granted) {
                                    // Download runs only after both storage permissions are
                                    // granted. On success the file is opened, while failure and
                                    // progress are ignored. A denial does nothing.
                                    FileHelper.downloadFile(
                                        view.context,
                                        data.content_file.url,
                                        object : FileDownloader.Callback {
                                            override fun onSuccess(file: File) {
                                                FileHelper.openFile(view.context, file)
                                            }

                                            override fun onFail(errorCode: Int, errorInfo: String) {}
                                            override fun onProgress(progress: Int, total: Int) {}
                                        })
                                }
                            },
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE"
                        )
                    }
                    else -> {}
                }
            }
        })
        // Long presses are delivered only for these child views.
        adapter!!.addChildLongClickViewIds(
            R.id.tv_chat_content,
            R.id.iv_chat_content,
            R.id.ll_chat_link,
            R.id.ll_chat_voice,
            R.id.rl_chat_video,
            R.id.ll_chat_file
        )
        adapter!!.setOnItemChildLongClickListener(object : OnItemChildLongClickListener {
            // Always returns true, so a long click is consumed even when no popup appears.
            override fun onItemChildLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
                val data = adapter.data[position] as ChatMsgData
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                val x = location[0]
                // Positions are in screen pixels. The menu is anchored 10dp above the view, and
                // xCenter is the view's left edge plus half its width minus 30dp. For example, at
                // left 100, width 200 and 3x density (30dp = 90px), xCenter = 100 + (100 − 90) =
                // 110.
                val y = location[1] - DisplayUtils.dp2px(10f)
                val xCenter = x + (view.width / 2 - DisplayUtils.dp2px(30f))
                // Only the current user's own messages (sender_type 1 with a matching sender id)
                // get this branch.
                if (data.sender_type == 1 && data.sender_id == UserSession.getUserId().toLong()
                ) {
                    // Age in seconds, since add_time is compared against the clock divided by
                    // 1000. More than 120 seconds gives the delete label and status 128, otherwise
                    // the recall label and status 16. For example, a message 90 seconds old gets
                    // 16 and one 300 seconds old gets 128.
                    val offset: Long = System.currentTimeMillis() / 1000 - data.add_time
                    var title = ""
                    if (offset > 120) {
                        title = "删除"
                    } else {
                        title = "撤回"
                    }

                    // Audio-to-text is offered only on a voice row whose conversion status is 0.
                    // When it is shown, the menu moves a further 30dp left.
                    var needOffset =
                        view.id == R.id.ll_chat_voice && data.getContent_data().getAudioToTextStatus() == 0
                    createMsgPopup(
                        needOffset,
                        title,
                        if (needOffset) xCenter - DisplayUtils.dp2px(30f) else xCenter,
                        y - DisplayUtils.dp2px(40f),
                        View.OnClickListener { v: View ->
                            chatMsgPopup!!.dismiss()
                            // A single listener serves both menu items, so the clicked view's id
                            // decides between audio-to-text and the recall or delete update.
                            if (v.id == R.id.ll_audio_to_text) {
                                audioToText(
                                    data,
                                    adapter.getViewByPosition(
                                        position,
                                        R.id.audio_content_layout
                                    ) as FrameLayout
                                )
                                return@OnClickListener
                            }
                            chatMsgPopup!!.dismiss()
                            viewModel!!.updateMessageStatus(
                                position,
                                data,
                                if (offset > 120) 128 else 16
                            )
                        })
                    return true
                }
                // For other people's messages, only text messages get a menu. Every other type
                // consumes the long click without showing anything.
                if (data.content_type != ChatMsgData.MSG_TYPE_TEXT) {
                    return true
                }
                var needOffset = view.id == R.id.ll_chat_voice && data.getContent_data()
                    .getAudioToTextStatus() == 0
                // This menu uses the copy label. Choosing it copies the text and shows a toast
                // only when ClipboardHelper.copy reports success.
                createMsgPopup(
                    needOffset,
                    "复制",
                    if (needOffset) xCenter - DisplayUtils.dp2px(30f) else xCenter,
                    y - DisplayUtils.dp2px(40f)
                ) { v: View ->
                    chatMsgPopup!!.dismiss()
                    if (v.id == R.id.ll_audio_to_text) {
                        audioToText(
                            data,
                            adapter.getViewByPosition(
                                position,
                                R.id.audio_content_layout
                            ) as FrameLayout
                        )
                        return@createMsgPopup
                    }
                    if (data.content_type == ChatMsgData.MSG_TYPE_TEXT) {
                        if (ClipboardHelper.copy(context, data.content_text)) {
                            showShortToast("复制成功")
                        }
                    } else if (data.content_type == ChatMsgData.MSG_TYPE_VIDEO) {
                        viewModel!!.saveVideo(context, data.content_video.src_file)
                    }
                }
                return true
            }
        })
        // stackFromEnd keeps short conversations against the bottom. With a null item animator,
        // the notify calls in the observers rebind rows without animation.
        val manager = LinearLayoutManager(context)
        manager.setStackFromEnd(true)
        binding!!.messageList.setLayoutManager(manager)
        binding!!.messageList.setAdapter(adapter)
        binding!!.messageList.setItemAnimator(null)
        binding!!.messageList.setNestedScrollingEnabled(false)
        // The check keeps the decoration from being added twice.
        if (binding!!.messageList.getItemDecorationCount() == 0) {
            binding!!.messageList.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val position = parent.getChildAdapterPosition(view)
                    val childCount = state.itemCount
                    // Only the last adapter position, judged by state.itemCount, gets a 60dp
                    // bottom gap. All other rows get 0.
                    if (position == childCount - 1) {
                        outRect.bottom = this@ChatActivity.resources.getDimensionPixelSize(
                            R.dimen.dp_60
                        )
                    } else {
                        outRect.bottom = 0
                    }
                }
            })
        }
    }

    /**
     * Status 2 means converted text is cached on the message, so it is shown with no request. Any
     * other status is set to 1 and a conversion request is made. Because the menu offers the
     * option only at status 0, a failed request leaves status 1 and the option disappears for that
     * message.
     */
    private fun audioToText(data: ChatMsgData, layout: FrameLayout) {
        val cd: ChatMsgExtendData = data.content_data
        if (cd.audioToTextStatus == 2) {
            layout.visibility = View.VISIBLE
            val textView: TextView = layout.findViewById(R.id.audio_content_text)!!
            val loading: ProgressBar = layout.findViewById(R.id.audio_content_loading)!!
            loading.visibility = View.GONE
            textView.text = cd.audioToTextContent
        } else {
            cd.audioToTextStatus = 1
            layout.visibility = View.VISIBLE
            viewModel!!.requestChatUpdate(
                data.chat_id,
                data.id,
                data.content_data.src_file,
                object : BaseObserver<JSONObject>() {
                    override fun onFailure(code: Int, e: String?) {
                        ToastHelper.show("转文字失败: $e")
                        layout.setVisibility(View.GONE)
                    }

                    override fun onSuccess(result: JSONObject?) {
                        try {
                            // A null result, a missing "content" key, an empty string or any
                            // thrown exception is treated as a failure: a toast appears and the
                            // layout is hidden again.
                            if (result == null || !result.containsKey("content")) {
                                ToastHelper.show("转文字失败")
                                layout.setVisibility(View.GONE)
                                return
                            }
                            val content: String? = result.getString("content")
                            if (content == null || content.length == 0) {
                                ToastHelper.show("转文字失败")
                                layout.visibility = View.GONE
                                return
                            }
                            val textView: TextView = layout.findViewById(R.id.audio_content_text)!!
                            val loading: ProgressBar = layout.findViewById(R.id.audio_content_loading)!!
                            // The text is stored on the message data and marked status 2, so later
                            // requests and rebinding can reuse it without a network call.
                            cd.audioToTextContent = content
                            cd.audioToTextStatus = 2
                            loading.visibility = View.GONE
                            textView.text = content
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ToastHelper.show("转文字失败")
                            layout.visibility = View.GONE
                        }
                    }
                })
        }
    }

    /**
     * Both the tips text and the audio-to-text row share one listener, so callers must branch on
     * the clicked view's id. x and y are the screen coordinates computed in the long-click
     * handler.
     */
    private fun createMsgPopup(
        isShowAudioToText: Boolean,
        tips: String,
        x: Int,
        y: Int,
        listener: View.OnClickListener
    ) {
        chatMsgPopup!!.show(object : ChatMsgPopup.OnPopupClickListener {
            override fun getView(view: View) {
                val tv: TextView = view.findViewById(R.id.tv_msg)!!
                tv.text = tips
                tv.setOnClickListener(listener)
                val layout: LinearLayout = view.findViewById(R.id.ll_audio_to_text)!!
                layout.visibility = if (isShowAudioToText) View.VISIBLE else View.GONE
                layout.setOnClickListener(listener)
            }
        }, x, y)
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this).get(ChatViewModel::class.java)
        // One AI stream status drives both the edit tool and the patient action layout, so they
        // change together.
        viewModel!!.streamStatus.observe(this) { status: Int ->
            binding?.editTool?.updateAiStatus(status)
            binding?.patientActionLayout?.updateChatStatus(status)
        }
        viewModel!!.webUrl.observe(this) { url: String? -> WebActivity.start(this@ChatActivity, url) }
        viewModel!!.getChatTitle().observe(this, object : Observer<ChatTitleData> {
            override fun onChanged(data: ChatTitleData) {
                if (!TextUtils.isEmpty(data.title)) {
                    binding?.titleTv?.setText(data.title)
                }
            }
        })
        viewModel!!.getChatStatus().observe(this, object : Observer<ChatStatusData?> {
            @SuppressLint("SetTextI18n")
            override fun onChanged(data: ChatStatusData?) {
            }
        })
        // The latest page replaces the whole list and scrolls to the end when it is not empty.
        viewModel!!.getLatestMessages().observe(this, object : Observer<List<ChatMsgData>> {
            override fun onChanged(t: List<ChatMsgData>) {
                adapter!!.setList(t)
                if (t.size > 0) {
                    scrollToPosition()
                }
            }
        })
        // Older pages are inserted at index 0, above the current rows, without scrolling.
        viewModel!!.getOlderMessages().observe(this, object : Observer<List<ChatMsgData>> {
            override fun onChanged(t: List<ChatMsgData>) {
                adapter!!.addData(0, t)
            }
        })
        viewModel!!.getNewMessages().observe(this, object : Observer<List<ChatMsgData>> {
            override fun onChanged(t: List<ChatMsgData>) {
                adapter!!.addData(t)
                scrollToPosition()
            }
        })
        // -1 rebinds everything. Any other position t rebinds t and, when t > 0, the row above it
        // as well. For example, t=5 refreshes rows 4 and 5, while t=0 refreshes only row 0.
        viewModel!!.getUpdatePosition().observe(this, object : Observer<Int> {
            override fun onChanged(t: Int) {
                if (t == -1) {
                    adapter!!.notifyDataSetChanged()
                } else {
                    if (t > 0) {
                        adapter!!.notifyItemChanged(t - 1)
                    }
                    adapter!!.notifyItemChanged(t)
                }
            }
        })
        // The row is removed from the adapter's backing list, and then the following rows are
        // rebound so their positions stay current. For example, removing index 3 from 10 items
        // rebinds 6 rows, from 3 through 8.
        viewModel!!.getRemovePosition().observe(this, object : Observer<Int> {
            override fun onChanged(t: Int) {
                adapter!!.data.removeAt(t)
                adapter!!.notifyItemRemoved(t)
                adapter!!.notifyItemRangeChanged(t, adapter!!.itemCount - t)
            }
        })
        viewModel!!.getScrollToBottom().observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean) {
                if (t) {
                    scrollToPosition()
                }
            }
        })
        viewModel!!.getLoadingState().observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean) {
                if (t) {
                    showLoadDialog()
                } else {
                    dismissLoadDialog()
                }
            }
        })
        // Stops any running pull, allows further pulls only while more data exists, and hides the
        // load-more row.
        viewModel!!.getNoMoreData().observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean) {
                if (binding!!.srlView.isRefreshing()) {
                    binding!!.srlView.finishRefresh()
                }
                binding!!.srlView.setEnableRefresh(!t)
                binding!!.llLoadMore.visibility = View.GONE
            }
        })
    }

    private fun initChat() {
        // A missing "key1" reads as 0, which shows the suspended-feature toast and closes the
        // screen.
        val chatId: Long = intent.getLongExtra("key1", 0L)
        if (chatId == 0L) {
            ToastHelper.show("系统升级中，功能暂停")
            finish()
            return
        }
        var data: DoctorData.DataBean.ChatListBean
        if (chatId != 0L) {
            data = DoctorData.DataBean.ChatListBean()
            data.setChat_id(chatId)
        } else {
            data = intent.getSerializableExtra("key") as DoctorData.DataBean.ChatListBean
            if (data.getChat_id() == 0L) {
                ToastHelper.show("系统升级中，功能暂停")
                finish()
                return
            }
        }
        // Fetches chat details for the patient action layout. A null payload or null data is
        // ignored.
        ChatCommonViewModel.INSTANCE.getChatInfo(chatId) { data2 ->
            if (data2?.data == null) return@getChatInfo
            binding?.patientActionLayout?.setViewInfo(data2.data)
        }
        // The chat holds only its id at this point. setChat runs before the title and member
        // loads.
        viewModel!!.setChat(data)
        viewModel!!.loadChatTitle()
        viewModel!!.loadMembers()
    }

    /**
     * Copies msg_count into the view model, then counts down sum_time − use_time + 1. For example,
     * 600 and 100 give 501. When it finishes, the used count is reset to 0 and the chat status is
     * reloaded.
     */
    private fun openTimeCountdown(chatStatusData: ChatStatusData) {
        viewModel!!.setUsedCount(chatStatusData.msg_count)
        disposable = RxCountdown.start(
            chatStatusData.sum_time - chatStatusData.use_time + 1,
            object : RxCountdown.OnCountdownListener {
                override fun onFinish() {
                    viewModel!!.setUsedCount(0)
                    viewModel!!.refreshChatStatus()
                }

                @SuppressLint("SetTextI18n")
                override fun onTick(time: Long) {
                }

                override fun onStart() {
                }
            })
    }

    /**
     * Wraps the url in a single LocalMedia at index 0 and opens PictureSelector's external preview
     * with downloading turned off.
     */
    private fun previewPicture(imgUrl: String) {
        val list: MutableList<LocalMedia> = ArrayList()
        val media: LocalMedia = LocalMedia()
        media.path = imgUrl
        media.position = 0
        list.add(media)
        PictureSelector.create(this).themeStyle(R.style.picture_default_style).isNotPreviewDownload(true)
            .imageEngine(ImageEngineFactory.create()).openExternalPreview(0, list)
    }

    /**
     * The callback from OnCallbackListener only scrolls to the newest message.
     */
    override fun callback() {
        scrollToPosition()
    }

    /**
     * Maps bean.type to a builder: 1 text, 2 image, 3 voice with duration, 4 video, 5 file, 6
     * image with text, 7 image with voice. Any other type only clears the input.
     */
    override fun onInput(bean: SendContentBean) {
        Log.e(tag, "onInput: " + bean.type)
        var send: ChatMsgData?
        if (bean.type == 1) { //文本
            send = viewModel!!.buildTextMessage(ChatMsgData.MSG_TYPE_TEXT, bean.text)
        } else if (bean.type == 2) { //图片
            send = viewModel!!.buildContentMessage(ChatMsgData.MSG_TYPE_IMAGE, bean.path)
        } else if (bean.type == 3) { //语音
            send = viewModel!!.buildMediaMessage(ChatMsgData.MSG_TYPE_VOICE, bean.path, bean.getDuration())
        } else if (bean.type == 5) { //文件
            send = viewModel!!.buildFileMessage(ChatMsgData.MSG_TYPE_FILE, bean.text, bean.path)
        } else if (bean.type == 4) { //视频
            send = viewModel!!.buildVideoMessage(ChatMsgData.MSG_TYPE_VIDEO, bean.path)
        } else if (bean.type == 6) { //图文混合
            send = viewModel!!.buildImageMessage(ChatMsgData.MSG_TYPE_IMAGE_AND_TEXT, bean.text, bean.imagePaths)
        } else if (bean.type == 7) {
            send = viewModel!!.buildVoiceMessage(ChatMsgData.MSG_TYPE_IMAGE_AND_VOICE, bean.path, bean.getDuration(), bean.imagePaths)
        } else {
            binding!!.editTool.clearContent()
            return
        }
        // The local copy is added before sending so it shows at once. Text is sent directly, while
        // every other type is uploaded first through uploadMessageContent. The input is cleared in
        // both cases.
        viewModel!!.addLocalMessage(send)
        if (bean.type == 1) {
            viewModel!!.sendMessage(send)
        } else {
            viewModel!!.uploadMessageContent(send)
        }
        binding!!.editTool.clearContent()
    }

    /**
     * Sets transparent bars with dark status-bar icons here, then returns false.
     */
    override fun isImmersionEnabled(): Boolean {
        ImmersionBar.with(this)
            .barColor(R.color.transparent)
            .statusBarDarkFont(true)
            .init()
        return false
    }

    @SuppressLint("NonConstantResourceId")
    override fun onStart() {
        super.onStart()
        // A new listener is added on every onStart. Once children exist, it recomputes
        // unfilledHeight on each scroll. For example, a 2000px list with no bottom padding, a last
        // child ending at 1500 and 10dp = 30px gives 470. The value goes negative when the last
        // row runs past the content bottom.
        binding!!.messageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.layoutManager is LinearLayoutManager) {
                    val count = recyclerView.childCount
                    if (count > 0) {
                        val y = recyclerView.getChildAt(count - 1).bottom
                        val height = binding!!.messageList.height - binding!!.messageList.paddingBottom
                        unfilledHeight = height - y - DisplayUtils.dp2px(10f)
                    }
                }
            }
        })
    }

    override fun onClick(v: View) {
        if (isNetworkConnected()) {
            return
        }
        val id = v.id
        if (id == R.id.iv_consult_suspension) {
            // Opens the consult page at a fixed path under the HTTP base url.
            WebActivity.start(context, HttpManager.baseUrl() + "html/consult/index.html")
        } else if (id == R.id.tv_title_open) {
            // Reads buy_url from the current chat status. The cast needs that status to have been
            // loaded.
            WebActivity.start(
                context,
                (viewModel!!.getChatStatus().getValue() as ChatStatusData).buy_url
            )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return false
    }

    /**
     * Only logs the new intent. The chat already shown stays as it is.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.e(tag, "onNewIntent: " + intent)
    }

    override fun onResume() {
        super.onResume()
        // The chat status reloads every time the screen comes back to the foreground.
        viewModel!!.refreshChatStatus()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed to the edit tool after the base class has handled them.
        binding!!.editTool.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * The scroll is posted so it runs after the layout pass queued by the latest adapter change,
     * and it targets the last index.
     */
    fun scrollToPosition() {
        binding!!.root.post { binding!!.messageList.scrollToPosition(adapter!!.itemCount - 1) }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Reuses one BottomDialog. Its report action opens ReportActivity.
     */
    private fun showEditDeletePopup() {
        if (bottomDialog == null) {
            bottomDialog = BottomDialog(this)
        }
        bottomDialog!!.show(object : BottomDialog.OnReportClickListener {
            override fun onReportClick() {
                startActivity(Intent(this@ChatActivity, ReportActivity::class.java))
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the countdown only when it still exists and is active.
        if (disposable != null) {
            if (!disposable!!.isDisposed) {
                disposable!!.dispose()
            }
        }
        // Releases the shared audio player and disconnects the view model's MQTT link.
        AudioPlayer.getInstance().release()
        viewModel!!.disconnectMqtt()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun registerEvent(event: MessageEvent<*>) {
        // Code 769 loads older messages from getLastMsgId when messages exist, and otherwise does
        // a full load from id 0. Code 770 carries a Data6005 payload whose chat id and message id
        // string go to reportStatus. All other codes are ignored.
        if (event.code == 769) {
            if (viewModel!!.getMessages().size > 0) {
                viewModel!!.loadOlderMessages(viewModel!!.getLastMsgId())
            } else {
                viewModel!!.loadMessages(0L)
            }
        } else if (event.code == 770) {
            val data: ReceiveMessageData.Data6005 = event.data as ReceiveMessageData.Data6005
            viewModel!!.reportStatus(data.im_chat_id, data.id.toString())
        }
    }

    companion object {
        /**
         * Both createIntent overloads store the chat id under "key1". The second also stores
         * pushUrl under "key2", which initData opens in WebActivity.
         */
        @JvmStatic
        fun createIntent(context: Context?, chatId: Long): Intent {
            val intent = Intent(context, ChatActivity::class.java)
            intent.putExtra("key1", chatId)
            return intent
        }

        @JvmStatic
        fun createIntent(context: Context?, chatId: Long, pushUrl: String?): Intent {
            val intent = Intent(context, ChatActivity::class.java)
            intent.putExtra("key1", chatId)
            intent.putExtra("key2", pushUrl)
            return intent
        }

        @JvmStatic
        fun into(context: Context, chatId: Long) {
            if (chatId == 0L) {
                ToastHelper.show("系统升级中，功能暂停")
                return
            }
            val i = Intent(context, ChatActivity::class.java)
            i.putExtra("key1", chatId)
            context.startActivity(i)
        }

        /**
         * Puts only the serialized bean under "key" and writes no "key1".
         */
        fun into(context: Context, chat: DoctorData.DataBean.ChatListBean?) {
            val intent = Intent(context, ChatActivity::class.java)
            intent.putExtra("key", chat)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startIntent(context: Context, chatId: Long, pushUrl: String?) {
            if (chatId == 0L) {
                ToastHelper.show("系统升级中，功能暂停")
                return
            }
            val intent = Intent(context, ChatActivity::class.java)
            intent.putExtra("key1", chatId)
            intent.putExtra("key2", pushUrl)
            context.startActivity(intent)
        }
    }
}
