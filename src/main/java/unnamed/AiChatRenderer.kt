/*
 * Renders chat rows for ChatMessageAdapter. bindChatMessage is the entry point: it stores the
 * row's message in the file-level chatMsgData, then either formats plain text or, for a streaming
 * robot reply, draws the AI bubble through bindAiContent and bindQuote. bindAiContent picks one of
 * three states (placeholder, thinking, done) based on which of the answer and thought texts are
 * empty. It renders both texts through shared Markwon instances and wires the copy, rating and
 * collapse controls. Ratings go through evaluateAiAnswer, directly for thumbs-up and via a tag
 * dialog for thumbs-down. All state lives in top-level variables shared by every row, so the
 * helpers must run after bindChatMessage has set chatMsgData for the same row.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.velnelor.tangmama.R
import com.velnelor.tangmama.entity.chat.AiTagCommentEntity
import com.velnelor.tangmama.entity.chat.ChatMsgData
import com.velnelor.tangmama.ui.adapter.ChatMessageAdapter
import com.velnelor.tangmama.viewmodel.ChatCommonViewModel
import com.velnelor.tangmama.widget.dialog.AiTagCommentDialog
import com.velnelor.tangmama.widget.dialog.BaseDialog
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.internal.LinkedTreeMap
import io.noties.markwon.Markwon
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.ext.tables.TableTheme
import io.noties.markwon.ext.tasklist.TaskListPlugin
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.image.ImagesPlugin
import io.noties.markwon.image.glide.GlideImagesPlugin
import io.noties.markwon.linkify.LinkifyPlugin
import java.lang.ref.WeakReference
import java.net.URLDecoder

/**
 * Set to empty, together with oldThoughtContent, when a message with neither answer nor thought
 * text is bound.
 */
private var oldContent = ""
private var oldThoughtContent: String = ""
/**
 * Holds the message from the most recent bindChatMessage call. The helpers that draw a row read it
 * while that row is bound; a rating takes the tapped row's message as a parameter.
 */
private var chatMsgData: ChatMsgData? = null
/**
 * Renders the thought text with Markwon's defaults; it is rebuilt lazily on the next non-101 bind
 * after markwonContext stops matching.
 */
private var markwonPrimary: Markwon? = null
/**
 * Renders the answer with tables, HTML, strikethrough, autolinks, task lists and Glide-loaded
 * images; the deferred table pass in bindAiContent looks up its TablePlugin.
 */
private var markwonFull: Markwon? = null
/**
 * Held weakly so this field alone does not keep an old Activity reachable; it is compared by
 * identity with each bind's context.
 */
private var markwonContext: WeakReference<Context>? = null
/**
 * Tags offered in the thumbs-down dialog; while this is null, each dialog request fetches tags
 * through aiTagComment instead.
 */
private var aiTags: List<AiTagCommentEntity.TagEntity>? = null
/**
 * True from dialog creation until the dialog's dismiss callback runs, so further thumbs-down taps
 * are ignored while one is showing.
 */
private var isShowAiTagsCommentDialog = false

/**
 * Collapse state of the thought section per message id: true means collapsed, false or no entry
 * means expanded. It outlives view recycling, so a re-bound row keeps what the user chose.
 */
private val cacheThinkingCloseStatus = HashMap<Long, Boolean>()

/**
 * Sends a rating for value and mirrors the result on the row. recognizeType 1 is thumbs-up and 2
 * is thumbs-down; updateStatus 1 withdraws that rating. Withdrawing clears both icons and sets
 * recognize_type to 0. Otherwise the chosen icon is selected, the other cleared, and
 * recognize_type set to recognizeType. Example: recognizeType 2 with updateStatus 0 leaves
 * ic_ai_bad_select shown and recognize_type 2.
 */
private fun evaluateAiAnswer(
    helper: BaseViewHolder,
    value: ChatMsgData,
    recognizeType: Int,
    selectTags: List<AiTagCommentEntity.TagEntity>?,
    comment: String?,
    updateStatus: Int
) {
    // Icons and recognize_type change only when the callback reports code 1.
    val ibGood = helper.getView<ImageView>(R.id.ai_good)
    val ibBad = helper.getView<ImageView>(R.id.ai_bad)
    // value is the tapped row's message captured by the listener, not chatMsgData, so the id sent
    // and the recognize_type updated belong to that row.
    ChatCommonViewModel.INSTANCE.aiAnswerTag(
        value.id,
        recognizeType,
        selectTags,
        comment,
        updateStatus
    ) { code ->
        if (code == 1) {
            if (recognizeType == 1) {
                ibGood.setImageResource(if (updateStatus == 1) R.mipmap.ic_ai_good else R.mipmap.ic_ai_good_select)
                ibBad.setImageResource(R.mipmap.ic_ai_bad)
                value.recognize_type = if (updateStatus == 1) 0 else 1
            } else {
                ibGood.setImageResource(R.mipmap.ic_ai_good)
                ibBad.setImageResource(if (updateStatus == 1) R.mipmap.ic_ai_bad else R.mipmap.ic_ai_bad_select)
                value.recognize_type = if (updateStatus == 1) 0 else 2
            }
        }
    }
}

/**
 * Final state once answer text exists: hides the placeholder, shows the bubble, divider, thinking
 * header and rating row. The thought body shows only when there is thought text and the user has
 * not collapsed it; for example, empty thought text hides it even when expanded.
 */
private fun showThinkingDone(helper: BaseViewHolder, thoughtContent: String) {
    val aiChatBubble = helper.getView<ViewGroup>(R.id.ai_chat_bubble)
    val aiEvaluationLayout = helper.getView<ViewGroup>(R.id.ai_evaluation_layout)
    val imagePersonLayout = helper.getView<ViewGroup>(R.id.empty_text_thinking_layout)
    val line = helper.getView<View>(R.id.line)
    val imagePersonThinking = helper.getView<ImageView>(R.id.empty_thinking_image)
    val thinkingLayout = helper.getView<ViewGroup>(R.id.receive_text_thinking_layout)
    val imageThinking = helper.getView<ImageView>(R.id.receive_thinking_image)
    val tvThinking = helper.getView<TextView>(R.id.thinking_status)
    val thinkingContentLayout = helper.getView<ViewGroup>(R.id.ai_thinking_content_layout)
    // Returns before touching any visibility if no message has been bound.
    val value = chatMsgData ?: return

    imagePersonLayout.visibility = View.GONE
    aiChatBubble.visibility = View.VISIBLE
    line.visibility = View.VISIBLE
    thinkingLayout.visibility = View.VISIBLE
    thinkingContentLayout.visibility = if (!thoughtContent.isNullOrEmpty() && cacheThinkingCloseStatus[value.id] != true) View.VISIBLE else View.GONE
    aiEvaluationLayout.visibility = View.VISIBLE
    // The same ImageView carries the rotation started by showThinkingLoading, so it is stopped
    // here when thinking completes.
    imageThinking.setImageResource(R.mipmap.ic_thinking_complete)
    imageThinking.clearAnimation()
    tvThinking.text = "已思考"
    tvThinking.setTextColor(
        ContextCompat.getColor(
            helper.itemView.context,
            R.color.color_333333
        )
    )
}

/**
 * Streaming state with thought text but no answer yet: the divider and rating row stay hidden
 * while the header image spins and the header shows the thinking string resource.
 */
private fun showThinkingLoading(helper: BaseViewHolder, animation: Animation) {
    val aiChatBubble = helper.getView<ViewGroup>(R.id.ai_chat_bubble)
    val aiEvaluationLayout = helper.getView<ViewGroup>(R.id.ai_evaluation_layout)
    val imagePersonLayout = helper.getView<ViewGroup>(R.id.empty_text_thinking_layout)
    val line = helper.getView<View>(R.id.line)
    val imagePersonThinking = helper.getView<ImageView>(R.id.empty_thinking_image)
    val thinkingLayout = helper.getView<ViewGroup>(R.id.receive_text_thinking_layout)
    val imageThinking = helper.getView<ImageView>(R.id.receive_thinking_image)
    val tvThinking = helper.getView<TextView>(R.id.thinking_status)
    val thinkingContentLayout = helper.getView<ViewGroup>(R.id.ai_thinking_content_layout)
    val value = chatMsgData ?: return

    // Stops the placeholder's spin in case this recycled row was last drawn by showEmptyThinking.
    imagePersonThinking.clearAnimation()

    aiChatBubble.visibility = View.VISIBLE
    line.visibility = View.GONE
    imagePersonLayout.visibility = View.GONE
    aiEvaluationLayout.visibility = View.GONE
    // Sets VISIBLE for a message with no entry or an expanded one, and GONE for a collapsed one.
    if (cacheThinkingCloseStatus[value.id] == null || cacheThinkingCloseStatus[value.id] == false) {
        thinkingContentLayout.visibility = View.VISIBLE
    } else {
        thinkingContentLayout.visibility = View.GONE
    }
    thinkingLayout.visibility = View.VISIBLE
    imageThinking.setImageResource(R.mipmap.ic_aitext_loading)
    tvThinking.text = helper.itemView.context.getString(R.string.thinking)
    tvThinking.setTextColor(
        ContextCompat.getColor(
            helper.itemView.context,
            R.color.colorMainTheme
        )
    )
    // Starting only when no animation is attached keeps the rotation continuous across the
    // repeated binds a streaming message receives; otherwise each bind would restart it from zero.
    if (imageThinking.animation == null) {
        imageThinking.startAnimation(animation)
    }
}

/**
 * Placeholder state for a message with neither answer nor thought text: the whole bubble is hidden
 * and a separate spinning image stands in for it.
 */
private fun showEmptyThinking(helper: BaseViewHolder, animation: Animation) {
    val aiChatBubble = helper.getView<ViewGroup>(R.id.ai_chat_bubble)
    val imagePersonLayout = helper.getView<ViewGroup>(R.id.empty_text_thinking_layout)
    val imagePersonThinking = helper.getView<ImageView>(R.id.empty_thinking_image)

    aiChatBubble.visibility = View.GONE
    imagePersonLayout.visibility = View.VISIBLE
    if (imagePersonThinking.animation == null) {
        imagePersonThinking.startAnimation(animation)
    }
}

/**
 * Draws the AI bubble for chatMsgData and chooses the state from the two texts. Both empty gives
 * the placeholder, thought text alone gives the loading state, and any answer text gives the done
 * state whatever the thought text holds. Both renderers are non-null here because bindChatMessage
 * builds them before calling this.
 */
private fun bindAiContent(helper: BaseViewHolder) {
    val aiEvaluationLayout = helper.getView<ViewGroup>(R.id.ai_evaluation_layout)
    val imagePersonLayout = helper.getView<ViewGroup>(R.id.empty_text_thinking_layout)
    val line = helper.getView<View>(R.id.line)
    val imagePersonThinking = helper.getView<ImageView>(R.id.empty_thinking_image)
    val thinkingLayout = helper.getView<ViewGroup>(R.id.receive_text_thinking_layout)
    val imageThinking = helper.getView<ImageView>(R.id.receive_thinking_image)
    val tvThinking = helper.getView<TextView>(R.id.thinking_status)
    val imageThinkingSwitch = helper.getView<ImageView>(R.id.thinking_content_switch)
    val thinkingContentLayout = helper.getView<ViewGroup>(R.id.ai_thinking_content_layout)
    val aiThinkingContent = helper.getView<TextView>(R.id.ai_thinking_content)
    val ibCopy = helper.getView<ImageView>(R.id.ai_copy)
    val ibGood = helper.getView<ImageView>(R.id.ai_good)
    val ibBad = helper.getView<ImageView>(R.id.ai_bad)
    val aiChatBubble = helper.getView<ViewGroup>(R.id.ai_chat_bubble)
    val aiChatContent = helper.getView<TextView>(R.id.ai_chat_content)

    val value = chatMsgData ?: return

    // Loaded anew on each bind; the show helpers start it only when their image has no animation
    // already.
    val animation =
        AnimationUtils.loadAnimation(helper.itemView.context, R.anim.anim_rotate)
    val contentText: String = value.content_text
    val thoughtContent: String = value.thought_content

//    1.左右加载样式
    if (contentText.isEmpty()) {
        if (thoughtContent.isEmpty()) {
            showEmptyThinking(helper, animation)
            oldThoughtContent = ""
            oldContent = ""
        } else {
            showThinkingLoading(helper, animation)
        }
    } else {
        showThinkingDone(helper, thoughtContent)
    }

    //    思考中
    markwonPrimary!!.setMarkdown(aiThinkingContent, thoughtContent)

//    回答中
    val decoded = URLDecoder.decode(contentText.replace("%(?![0-9A-Fa-f]{2})".toRegex(), "%25"), "UTF-8")
    //处理表格
    val processedContent = decoded.replace("(?m)^(\\|.*\n\\|[-| ]*[-]+[-| ]* *\n)".toRegex(), "\n$1")
    // The answer arrives URL-encoded. Before decoding, each % not followed by two hex digits
    // becomes %25 so URLDecoder does not reject it: "50%" decodes back to "50%", while %20 still
    // becomes a space. A blank line is then inserted before any |-row followed by a dash separator
    // row, so text directly above a table does not merge into it. For example, "a\n|x|\n|-|\n"
    // becomes "a\n\n|x|\n|-|\n".
    markwonFull!!.setMarkdown(aiChatContent, processedContent)

    // Deferred with post so aiChatContent has been laid out and its width is measured; the table
    // plugin then lays its rows out again against that width. Doing it synchronously during binding
    // can give 0.
    aiChatContent.post {
        // getPlugin returns null when the instance has no TablePlugin, so the re-layout is skipped
        // in that case.
        val plugin = markwonFull!!.getPlugin(TablePlugin::class.java)
        if (plugin != null) {
            plugin.afterSetText(aiChatContent)
        }
    }

    //6. 评价状态
    when (value.recognize_type) {
        // recognize_type 1 and 2 are the stored thumbs-up and thumbs-down; any other value shows
        // both icons unselected.
        1 -> {
            ibGood.setImageResource(R.mipmap.ic_ai_good_select)
            ibBad.setImageResource(R.mipmap.ic_ai_bad)
        }

        2 -> {
            ibGood.setImageResource(R.mipmap.ic_ai_good)
            ibBad.setImageResource(R.mipmap.ic_ai_bad_select)
        }

        else -> {
            ibGood.setImageResource(R.mipmap.ic_ai_good)
            ibBad.setImageResource(R.mipmap.ic_ai_bad)
        }
    }

    //7. 状态1:取消喜欢   状态2：不喜欢 ，不喜欢弹窗
    ibGood.setOnClickListener { v ->
        val type = if (value.recognize_type == 1) 1 else 0
        // A thumbs-up on a row already rated 1 withdraws it (updateStatus 1). From 0 or 2 it sets
        // thumbs-up, which replaces a thumbs-down.
        evaluateAiAnswer(helper, value, 1, null, null, type)
    }
    // Thumbs-down always goes through the tag dialog, including when it withdraws an existing
    // thumbs-down.
    ibBad.setOnClickListener { v ->
        showAiTagCommentDialog(helper, v.context, value)
    }

    //8. ai回答复制
    ibCopy.setOnClickListener { v ->
        ClipboardHelper.copy(v.context, decoded)
        // The copied text is the decoded answer, before the blank-line table adjustment.
        ToastUtils.showShort("复制成功!")
    }

    //9. 显示思考内容
    imageThinkingSwitch.isSelected = cacheThinkingCloseStatus[value.id] == true
    // A selected switch means collapsed and shows ic_thinking_open; an unselected one shows
    // ic_thinking_close.
    imageThinkingSwitch.setImageResource(if (imageThinkingSwitch.isSelected) R.mipmap.ic_thinking_open else R.mipmap.ic_thinking_close)
    // Tapping the header toggles collapse and records the new state per message id. With no
    // thought text the tap returns early, so no entry is stored.
    thinkingLayout.setOnClickListener { v ->
        if (thoughtContent.isEmpty()) return@setOnClickListener
        imageThinkingSwitch.setSelected(!imageThinkingSwitch.isSelected())
        cacheThinkingCloseStatus[value.id] = imageThinkingSwitch.isSelected()
        imageThinkingSwitch.setImageResource(if (imageThinkingSwitch.isSelected) R.mipmap.ic_thinking_open else R.mipmap.ic_thinking_close)
        thinkingContentLayout.visibility = if (imageThinkingSwitch.isSelected) View.GONE else View.VISIBLE
    }
}

/**
 * Entry point per row. Type 101, and any message that is not a streaming robot reply (is_robot 1
 * with is_stream_stop 0), is shown as formatted text in tv_chat_content with links made clickable.
 * Other rows need both Markwon renderers, which are built here before the AI path runs.
 */
fun ChatMessageAdapter.bindChatMessage(
     type: Int,
     helper: BaseViewHolder,
     data: ChatMsgData
) {
    val tvChatContent = helper.getView<TextView>(R.id.tv_chat_content)
    // Must be set before the helpers below run, since they read it rather than taking the message
    // as a parameter.
    chatMsgData = data
    if (chatMsgData == null) return
    val context = helper.itemView.context

    if (type == 101) {
//        文本渲染器
        val formatter = TextFormatter.format(context, data.content_text + "")
        tvChatContent.setText(formatter)
        SpannableLinkHelper.linkifyAll(context, tvChatContent, formatter)

    } else {
        // Each Markwon instance is built on a non-101 bind with that bind's context, and reused
        // for later rows bound with the same context.
        if (markwonContext?.get() !== context) {
            // Compared by identity: a different or already collected context drops both renderers,
            // so they are rebuilt with the new one.
            markwonPrimary = null
            markwonFull = null
            markwonContext = WeakReference(context)
        }
        if (markwonPrimary == null) {
            markwonPrimary = Markwon.create(context)
        }

        if (markwonFull == null) {
            val tablePlugin = TableTheme.create(context)
            markwonFull = Markwon.builder(context)
                .usePlugin(TablePlugin.create(tablePlugin))
                .usePlugin(HtmlPlugin.create())
                .usePlugin(StrikethroughPlugin.create())
                .usePlugin(LinkifyPlugin.create())
                .usePlugin(TaskListPlugin.create(context))
                .usePlugin(ImagesPlugin.create())
                .usePlugin(GlideImagesPlugin.create(context))
                .build()
        }

        val vEmptyThinkingLayout = helper.getView<ViewGroup>(R.id.empty_text_thinking_layout)
        val vAiChatBubble = helper.getView<ViewGroup>(R.id.ai_chat_bubble)
        // Only a robot message with is_stream_stop 0 gets the AI bubble; tv_chat_content is hidden
        // so the answer shows only through ai_chat_content.
        if (data.is_robot == 1 && data.is_stream_stop == 0) {
            vAiChatBubble.visibility = View.VISIBLE
            tvChatContent.visibility = View.GONE
            bindAiContent(helper)
            bindQuote(helper)

        } else {
            // Both AI views are hidden explicitly because a recycled holder may still show them
            // from an earlier robot message.
            vEmptyThinkingLayout.visibility = View.GONE
            vAiChatBubble.visibility = View.GONE
            tvChatContent.visibility = View.VISIBLE
//            设置文本
            val formatter = TextFormatter.format(context, data.content_text + "")
            tvChatContent.setText(formatter)
            SpannableLinkHelper.linkifyAll(context, tvChatContent, formatter)

        }

    }

}

/**
 * Opens the thumbs-down tag dialog for value; if the row is already rated 2, submitting withdraws
 * that rating (updateStatus 1). context must be a FragmentActivity, because it is cast to one to
 * reach its fragment manager.
 */
private fun showAiTagCommentDialog(
    helper: BaseViewHolder,
    context: Context,
    value: ChatMsgData
) {
    if (isShowAiTagsCommentDialog) return

    val updateStatus = if (value.recognize_type == 2) 1 else 0

    // With cached tags the dialog opens at once; otherwise tags are requested and the dialog opens
    // inside the callback with the fetched list.
    if (aiTags != null) {
        isShowAiTagsCommentDialog = true
        val dialog: BaseDialog = AiTagCommentDialog(
            aiTags!!,
            { selectTags: List<AiTagCommentEntity.TagEntity>, comment: String ->
                evaluateAiAnswer(
                    helper,
                    value,
                    2,
                    selectTags,
                    comment,
                    updateStatus
                )
            },
            { isShowAiTagsCommentDialog = false }
        )
        dialog.show((context as FragmentActivity).supportFragmentManager, "")
        return
    }

    ChatCommonViewModel.INSTANCE.aiTagComment { cozeAiTags: List<AiTagCommentEntity.TagEntity> ->
        isShowAiTagsCommentDialog = true
        val dialog: BaseDialog = AiTagCommentDialog(
            cozeAiTags,
            { selectTags: List<AiTagCommentEntity.TagEntity>, comment: String ->
                evaluateAiAnswer(
                    helper,
                    value,
                    2,
                    selectTags,
                    comment,
                    updateStatus
                )
            },
            { isShowAiTagsCommentDialog = false }
        )
        dialog.show((context as FragmentActivity).supportFragmentManager, "")
    }
}

/**
 * 绑定引用消息
 */
private fun bindQuote(helper: BaseViewHolder) {
    val tvQuoteMsg = helper.getView<TextView>(R.id.tv_quote_msg)
    val value = chatMsgData ?: return
    val quoteMsg = value.quote_msg
    // quote_msg is expected as a Gson LinkedTreeMap, the shape Gson produces for an untyped JSON
    // object; null or anything else hides the quote line.
    if (quoteMsg == null || quoteMsg !is LinkedTreeMap<*, *>) {
        tvQuoteMsg.visibility = View.GONE
        return
    }
    tvQuoteMsg.visibility = View.VISIBLE
    // setQuoteText catches failures while reading fields; this catch covers anything it lets
    // through.
    try {
        setQuoteText(helper, quoteMsg)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Writes the quoted sender's nickname followed by a label. Text quotes include their formatted
 * content, the listed media types get a bracketed type label, and notices, adverts and unlisted
 * types all get the same unknown label.
 */
@SuppressLint("SetTextI18n")
private fun setQuoteText(helper: BaseViewHolder, quoteMsg: LinkedTreeMap<*, *>) {
    val tvQuoteMsg = helper.getView<TextView>(R.id.tv_quote_msg)
    try {
        val quote_msg_content = quoteMsg["content"]
        // Gson reads untyped JSON numbers as Double, so content_type is cast to Double and
        // truncated to Int. A missing content_type or a non-string nickname throws, and the catch
        // below hides the quote.
        val quote_msg_content_type: Int = (quoteMsg["content_type"] as Double).toInt()
        val quote_msg_sender_nickname = quoteMsg["sender_nickname"] as String
        if (quote_msg_content_type == ChatMsgData.MSG_TYPE_TEXT) {
            val formatter = TextFormatter.format(
                helper.itemView.context,
                quote_msg_sender_nickname + "：" + quote_msg_content
            )
            tvQuoteMsg.text = formatter
        } else if (quote_msg_content_type == ChatMsgData.MSG_TYPE_VOICE) {
            tvQuoteMsg.text = "$quote_msg_sender_nickname：[语音]"
        } else if (quote_msg_content_type == ChatMsgData.MSG_TYPE_IMAGE) {
            tvQuoteMsg.text = "$quote_msg_sender_nickname：[图片]"
        } else if (quote_msg_content_type == ChatMsgData.MSG_TYPE_VIDEO) {
            tvQuoteMsg.text = "$quote_msg_sender_nickname：[视频]"
        } else if (quote_msg_content_type == ChatMsgData.MSG_TYPE_LINK) {
            tvQuoteMsg.text = "$quote_msg_sender_nickname：[链接]"
        } else if (quote_msg_content_type == ChatMsgData.MSG_TYPE_FILE) {
            tvQuoteMsg.text = "$quote_msg_sender_nickname：[文件]"
        } else if (quote_msg_content_type == ChatMsgData.MSG_TYPE_IMAGE_AND_VOICE ||
            quote_msg_content_type == ChatMsgData.MSG_TYPE_IMAGE_AND_TEXT
        ) {
            tvQuoteMsg.text = "$quote_msg_sender_nickname：[图文]"
        } else if (quote_msg_content_type == ChatMsgData.MSG_TYPE_NOTICE ||
            quote_msg_content_type == ChatMsgData.MSG_TYPE_ADVERT) {
            tvQuoteMsg.text = "$quote_msg_sender_nickname：[未知]"
        } else {
            tvQuoteMsg.text = "$quote_msg_sender_nickname：[未知]"
        }
    } catch (throwable: Exception) {
        tvQuoteMsg.visibility = View.GONE
    }
}
