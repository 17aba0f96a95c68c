/*
 * A dialog that runs a slider puzzle check: dragging the block handle moves a piece inside the
 * verify image, and letting go asks that image whether the piece fits. Both constructors inflate
 * the same layout and install the same refresh and touch listeners. On release, touch is locked
 * through hasMove and the outcome is shown. After one second the dialog either resets for another
 * try or passes the result to the callback and dismisses itself. setCallback returns the dialog so
 * it can be chained before showing.
 */
package unnamed


import kotlin.Unit
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.velnelor.tangmama.R
import com.velnelor.tangmama.databinding.DialogSlidingBlockVerifyBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SlidingBlockVerifyDialog : AlertDialog {

    private val binding: DialogSlidingBlockVerifyBinding
    private var callback: ((Boolean) -> Unit)? = null
    /**
     * Cleared on release and set again one second later; while it is false, ACTION_DOWN is
     * refused, so a new drag cannot start while an outcome is on screen.
     */
    private var hasMove = true
    /**
     * Holds the verify image's answer as read at release; this is the value the callback receives.
     */
    var result = false

    constructor(context: Context) : super(context) {
        binding = DialogSlidingBlockVerifyBinding.inflate(LayoutInflater.from(this.context))
        setView(binding.root)
        binding.refreshIcon.setOnClickListener {
            binding.verifyImage.refresh()
        }
        // Returns true for every event it reaches, so it keeps receiving the move and up events of
        // a drag; only a down while locked is refused.
        binding.blockImage.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Returning false refuses the gesture, so the move and up events that follow
                    // are not delivered to this listener.
                    if(!hasMove) {
                        return@setOnTouchListener false
                    }
                    binding.backgroundView.setBackgroundColor(
                        ContextCompat.getColor(
                            this.context,
                            R.color.color_FFD2E1
                        )
                    )
                    binding.blockImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                this.context,
                                R.mipmap.ic_block_red
                            )
                        )
                }

                MotionEvent.ACTION_MOVE -> {
                    // rawX is clamped between the block width and the track width, and the handle
                    // offset is that value minus the block width, so the offset runs from 0 to
                    // track width minus block width. Example: with block 100 and track 800, a
                    // finger at 50 gives offset 0 and a finger at 900 gives offset 700.
                    var resultX = event.rawX
                    if (resultX <= binding.blockImage.width) {
                        resultX = binding.blockImage.width.toFloat()
                    } else if (resultX >= binding.blockLayout.width) {
                        resultX = binding.blockLayout.width.toFloat()
                    }
                    binding.blockImage.translationX = resultX - binding.blockImage.width
                    binding.verifyImage.moveBlock(resultX - binding.blockImage.width)
                    val layoutParams = binding.backgroundView.layoutParams
                    // The coloured trail is set to twice the handle offset, so an offset of 300
                    // gives a trail 600 wide.
                    layoutParams.width = binding.blockImage.translationX.toInt() * 2
                    binding.backgroundView.layoutParams = layoutParams

                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    hasMove = false
                    // The branch after the delay queries the verify image again instead of reading
                    // this stored value.
                    result = binding.verifyImage.getVerifyResult()
                    // Both view updates are switched to the main thread. Between them, the
                    // one-second delay keeps the outcome visible and gestures locked.
                    MainScope().launch(Dispatchers.IO) {
                        withContext(Dispatchers.Main) {
                            showResult()
                        }
                        delay(1000)
                        // Touch is unlocked before the reset or dismiss, and both of those run in
                        // the main-thread block below.
                        hasMove = true
                        withContext(Dispatchers.Main) {
                            if (!binding.verifyImage.getVerifyResult()) {
                                // On failure the dialog stays open with a fresh puzzle, and the
                                // callback is not invoked.
                                resetView()
                            }else{
                                // The callback runs only on this success branch, and it receives
                                // the value stored at release.
                                callback?.invoke(result)
                                dismiss()
                            }
                        }
                    }
                }
            }
            true
        }
    }

    /**
     * This constructor repeats the first one's setup line for line, so a change to either touch
     * handler has to be copied to the other.
     */
    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        binding = DialogSlidingBlockVerifyBinding.inflate(LayoutInflater.from(this.context))
        setView(binding.root)
        binding.refreshIcon.setOnClickListener {
            binding.verifyImage.refresh()
        }
        binding.blockImage.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if(!hasMove) {
                        return@setOnTouchListener false
                    }
                    binding.backgroundView.setBackgroundColor(
                        ContextCompat.getColor(
                            this.context,
                            R.color.color_FFD2E1
                        )
                    )
                    binding.blockImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                this.context,
                                R.mipmap.ic_block_red
                            )
                    )
                }

                MotionEvent.ACTION_MOVE -> {
                    var resultX = event.rawX
                    if (resultX <= binding.blockImage.width) {
                        resultX = binding.blockImage.width.toFloat()
                    } else if (resultX >= binding.blockLayout.width) {
                        resultX = binding.blockLayout.width.toFloat()
                    }
                    binding.blockImage.translationX = resultX - binding.blockImage.width
                    binding.verifyImage.moveBlock(resultX - binding.blockImage.width)
                    val layoutParams = binding.backgroundView.layoutParams
                    layoutParams.width = binding.blockImage.translationX.toInt() * 2
                    binding.backgroundView.layoutParams = layoutParams


                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    hasMove = false
                    result = binding.verifyImage.getVerifyResult()
                    MainScope().launch(Dispatchers.IO) {
                        withContext(Dispatchers.Main) {
                            showResult()
                        }
                        delay(1000)
                        hasMove = true
                        withContext(Dispatchers.Main) {
                            if (!binding.verifyImage.getVerifyResult()) {
                                resetView()
                            }else{
                                callback?.invoke(result)
                                dismiss()
                            }
                        }
                    }
                }
            }
            true
        }
    }

    /**
     * Sets the result icon's selected state from the outcome so its drawable can differ. On
     * success the trail keeps the drag colour; on failure the trail colour and the block image
     * switch to the error look.
     */
    private fun showResult(){
        binding.resultLayout.visibility = View.VISIBLE
        binding.resultIcon.isSelected = binding.verifyImage.getVerifyResult()
        if(binding.verifyImage.getVerifyResult()){
            binding.resultText.text = "验证完成"
            binding.backgroundView.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_FFD2E1
                )
            )
        }else{
            binding.resultText.text = "验证失败，请重新验证"
            binding.backgroundView.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_FFC1B8
                )
            )

            binding.blockImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.mipmap.ic_verify_error2
                    )
            )
        }
    }

    /**
     * Undoes everything a drag and showResult changed: it loads a new puzzle through refresh, puts
     * the handle back at 0, shrinks the trail to width 0 with a neutral colour, hides the result
     * row and restores the white block image.
     */
    private fun resetView() {
        binding.verifyImage.refresh()
        binding.blockImage.translationX = 0f
        val layoutParams = binding.backgroundView.layoutParams
        layoutParams.width = 0
        binding.backgroundView.layoutParams = layoutParams
        binding.blockImage.isSelected = false
        binding.resultLayout.visibility = View.GONE
        binding.backgroundView.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.color_F8FAFB
            )
        )

        binding.blockImage.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.mipmap.ic_block_white
                )
        )
    }

    /**
     * Stores a single callback and replaces any earlier one.
     */
    fun setCallback(callback: ((Boolean) -> Unit)) : SlidingBlockVerifyDialog{
        this.callback = callback
        return this
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Clears the window background so only the inflated layout draws one; reassigning
        // attributes sends them back to the window.
        window?.apply {
            attributes = attributes
            setBackgroundDrawable(null)
        }
    }
}
