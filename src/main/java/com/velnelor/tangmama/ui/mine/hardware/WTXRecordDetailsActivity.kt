/*
 * Shows one monitoring record passed in an Intent: its time, its duration, an optional reply, a
 * playable audio clip and an image in a bottom dialog. Playback goes through a lazily built
 * MediaPlayer. Its prepared listener starts a coroutine timer on MainScope. That timer, the seek
 * bar listener, pauseAudio and the completion listener all share the fields progress, paused and
 * touchSeeking. Binding is lateinit and is set only in createContentView, so that must run before
 * initView touches any view. Downloading first asks for storage permission, then passes the URL,
 * file name and folder to the view model behind a loading dialog.
 */
package com.velnelor.tangmama.ui.mine.hardware

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Environment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.velnelor.common.base.BaseActivity
import com.velnelor.tangmama.databinding.ActivityWtxRecordDetailsBinding
import com.velnelor.tangmama.databinding.DialogBottomImageBinding
import com.velnelor.tangmama.repository.entity.Record
import com.velnelor.tangmama.ui.mine.hardware.viewmodel.WTXViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.DateUtils
import unnamed.LoadingDialog
import unnamed.PermissionUtils
import unnamed.ToastUtils

class WTXRecordDetailsActivity : BaseActivity() {

    private val viewModel by lazy {
        ViewModelProvider(this).get(WTXViewModel::class.java)
    }
    private var progress: Int = 0
    private var paused: Boolean = false

    private lateinit var binding: ActivityWtxRecordDetailsBinding

    override fun initView() {
        // The extra must be a Record stored under "key", as Launcher.start2 does; if the extra is
        // missing, the cast throws.
        val record = intent.getSerializableExtra("key") as Record

        binding.downloadText.setOnClickListener {
            downloadAudio(record)
        }

        // A null or empty reply shows the empty placeholder instead of the report block.
        if (record.reply_content.isNullOrEmpty()) {
            binding.reportLayout.isVisible = false
            binding.emptyLayout.isVisible = true
        } else {
            binding.reportLayout.isVisible = true
            binding.emptyLayout.isVisible = false
            binding.reportDateText.text = record.reply_time
            binding.reportContentText.text = record.reply_content
        }

        binding.recordDateText.text = record.monitor_time
        // Kept so the completion listener can put back the full duration text after the timer has
        // replaced it with the remaining time.
        monitorDuration = record.monitor_duration
        binding.txDurationText.text = monitorDuration

        binding.audioProgressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Cancelling the timer while the thumb is dragged keeps it from overwriting the
                // position the user is choosing.
                touchSeeking = true
                timer?.cancel()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                touchSeeking = false
                // The restart happens only while playing. pauseAudio sets paused, so the
                // argument-less playAudio resumes with start() instead of reloading. Progress and
                // seekTo use milliseconds because the bar's max is the clip duration in ms.
                if (mediaPlayer.isPlaying) {
                    pauseAudio()
                    progress = seekBar.progress
                    mediaPlayer.seekTo(seekBar.progress)
                    playAudio()
                }
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
        })

        binding.playImage.setOnClickListener {
            // The selected state of playImage marks playback; playAudio sets it and pauseAudio
            // clears it.
            if (binding.playImage.isSelected) {
                pauseAudio()
            } else {
                // A missing voice path means the recording is not yet uploaded, so a toast is
                // shown instead.
                if (record.voice_path.isNullOrEmpty()) {
                    ToastUtils.show("播放失败，录音还在上传，请稍后再试")
                } else {
                    playAudio(record.voice_path)
                }
            }
        }

        binding.viewReportText.setOnClickListener {
            BottomImageDialog(this)
                .loadUrl(record.img_path)
                .setDownloadCallback(object : Function1<Bitmap, Unit> {
                    override fun invoke(bitmap: Bitmap) {

                    }
                })
                .show()
        }
    }

    override fun initData() {
        initObserver()
    }

    private fun initObserver() {}

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops the timer before the player is released. Touching the lazy
        // mediaPlayer here creates it if it was never used.
        scope.cancel()
        // stop() throws when the player is in a state that does not allow it, for example never
        // prepared, so the exception is caught and release still runs.
        try {
            mediaPlayer.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mediaPlayer.release()
    }

    private var timer: Job? = null

    private var touchSeeking = false
    private var monitorDuration = ""

    /**
     * Advances the progress bar once a second and shows the remaining time.
     */
    private fun startTimer() {
        // Only one timer job may run, or progress would advance twice per second.
        timer?.cancel()
        timer = scope.launch {
            // The pass count is in milliseconds while each pass adds 1000, so the job normally
            // ends through cancellation from pauseAudio (also called on completion) or from a
            // touch start.
            for (i in 0 until binding.audioProgressBar.max - progress) {
                // cancel() only marks the job; the following delay throws CancellationException,
                // which ends the loop.
                if (touchSeeking) {
                    cancel()
                }
                delay(1000)
                progress += 1000
                binding.audioProgressBar.progress = progress

                // Example: max 95000 and progress 20000 give remaining 75000. That is 75 % 60 = 15
                // seconds and 1 minute, shown as "01分15秒".
                val remaining = binding.audioProgressBar.max - progress
                val seconds = (remaining / 1000) % 60L
                val minutes = (remaining / (1000 * 60)) % 60L
                val s = String.format("%02d分%02d秒", minutes, seconds)
                binding.txDurationText.text = s
            }
        }
    }

    private fun pauseAudio() {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
        }
        binding.playImage.isSelected = false
        paused = true
        // Also clears pending messages on the inherited handler, so nothing queued runs while
        // paused.
        handler.removeCallbacksAndMessages(null)
        timer?.cancel()
        // The seek bar is hidden while paused and shown again by playAudio.
        binding.audioProgressBar.isGone = true
    }

    /**
     * The default empty path is only used when paused is true, because then no data source is set.
     * Otherwise the player is reset and prepared asynchronously, and playback begins in the
     * prepared listener.
     */
    private fun playAudio(voicePath: String = "") {
        if (paused) {
            mediaPlayer.start()
            startTimer()
        } else {
            mediaPlayer.reset()
            mediaPlayer.setDataSource(voicePath)
            mediaPlayer.prepareAsync()
        }
        binding.audioProgressBar.isVisible = true
        binding.playImage.isSelected = true
    }

    private val scope = MainScope()

    /**
     * The player is created lazily, on first use, with listeners that drive the timer and reset
     * the UI.
     */
    private val mediaPlayer by lazy {
        MediaPlayer().apply {
            setOnPreparedListener {
                // The bar's max becomes the clip length in ms, matching the timer's 1000 ms steps
                // and seekTo.
                binding.audioProgressBar.max = it.duration
                startTimer()
                start()
            }
            // On completion, progress goes back to 0 and paused is cleared, so the next tap
            // reloads the source and plays from the start.
            setOnCompletionListener {
                pauseAudio()
                binding.txDurationText.text = monitorDuration
                progress = 0
                binding.audioProgressBar.progress = 0
                paused = false
            }
        }
    }

    override fun createContentView(): View {
        binding = ActivityWtxRecordDetailsBinding.inflate(layoutInflater)
        return binding.root
    }

    private fun downloadAudio(record: Record) {
        // The file name is the monitor time reformatted from "yyyy-MM-dd HH:mm:ss" into the
        // labelled pattern, followed by "_", the duration text and ".mp4".
        val fileName = DateUtils.convertFormat(
            record.monitor_time, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日HH时mm分ss秒"
        ) + "_" + record.monitor_duration + ".mp4"
        // The target folder is a subfolder of the public Downloads directory.
        val basePath =
            "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath}/糖妈妈听胎心/"
        downloadVoiceFile(record.voice_path, fileName, basePath, "正在下载音频...")
    }

    private fun downloadVoiceFile(url: String, fileName: String, path: String, loadingInfo: String) {
        // Read and write storage are requested together; the lambda receives whether they were
        // granted.
        PermissionUtils.request(
            this,
            "糖妈妈需要使用存储权限用于保存音频，请允许",
            { granted ->
                if (granted) {
                    val dialog = LoadingDialog(this)
                    dialog.setMessage(loadingInfo)
                    dialog.show()
                    // The success and failure callbacks both dismiss the loading dialog, so it
                    // never stays on screen.
                    viewModel.download(
                        url,
                        fileName,
                        path,
                        { dialog.dismiss() }, { dialog.dismiss() }
                    )
                } else {
                    ToastUtils.show("由于权限被禁止，功能无法正常使用")
                }
            },
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }


    /**
     * A bottom sheet that shows an image loaded from a URL. Its save button hands the loaded
     * bitmap to the download callback. The setters return this so calls can be chained before
     * show().
     */
    class BottomImageDialog(context: Context) : AlertDialog(context) {

        /**
         * Stays null until Glide delivers the image, so pressing save before then does nothing.
         */
        private var bitmap: Bitmap? = null

        /**
         * The layout is inflated with the dialog's context; the init block forces it so it can be
         * passed to setView.
         */
        private val binding by lazy {
            DialogBottomImageBinding.inflate(LayoutInflater.from(context))
        }
        private var downloadCallback: Function1<Bitmap, Unit>? = null

        init {
            setView(binding.root)

            binding.cancelText.setOnClickListener {
                dismiss()
            }
            binding.closeImage.setOnClickListener {
                dismiss()
            }
            binding.saveImageText.setOnClickListener {
                if (bitmap != null) {
                    downloadCallback?.invoke(bitmap!!)
                }
            }
        }

        fun setDownloadCallback(callback: Function1<Bitmap, Unit>): BottomImageDialog {
            downloadCallback = callback
            return this
        }

        /**
         * The window is sized here: full width, content height, at the bottom. A null background
         * removes the default frame.
         */
        override fun onAttachedToWindow() {
            super.onAttachedToWindow()

            window?.let { window ->
                val attributes = window.attributes
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
                window.attributes = attributes
                window.setBackgroundDrawable(null)
                window.setGravity(Gravity.BOTTOM)
            }
        }

        /**
         * Loading is asynchronous, so this returns at once and the image can arrive after show().
         */
        fun loadUrl(url: String): BottomImageDialog {
            loadImage(url) {
                bitmap = it
                binding.contentImage.setImageBitmap(it)
            }
            return this
        }

        private fun loadImage(url: String, callback: Function1<Bitmap, Unit>) {
            Glide.with(context)
                .asBitmap()
                .load(url)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        callback(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }
    }

    /**
     * start2 stores the record under "key", the same key initView reads.
     */
    companion object Launcher {

        fun start2(context: Context, wtxRecord: Record) {
            context.startActivity(
                Intent(context, WTXRecordDetailsActivity::class.java).apply {
                    putExtra("key", wtxRecord)
                })
        }
    }
}
