/*
 * Wires the chat screen's send row in the constructor. A watcher enables the send button only for
 * non-blank text. The send button hands a text SendContentBean to the ChatSender and clears the
 * field, and the voice icon switches between the text field and the hold-to-talk TouchButton.
 * Holding that button starts a MediaRecorder writing to a new cache file; on release it either
 * sends the file with its length in whole seconds or deletes it. The sender, scroll listener and
 * panel helper are set later, and a null one skips its step.
 */
package unnamed;

import android.content.Context;
import android.media.MediaRecorder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.effective.android.panel.PanelSwitchHelper;
import com.velnelor.tangmama.databinding.ActivityChatBinding;
import com.velnelor.tangmama.entity.chat.SendContentBean;
import com.velnelor.tangmama.widget.TouchButton;

import java.io.File;

/**
 * The chat's input row: the send button sends the typed text; the voice button swaps the text
 * field for the hold-to-talk button, which records while held and sends the recording when
 * released inside it (released outside, or shorter than a second, it is dropped).
 */
public class InputMenuHelper {
    private static final String TAG = "InputMenuHelper";

    private final Context context;
    private final ActivityChatBinding binding;
    private ChatSender chatSender;
    private ScrollToBottomListener scrollListener;
    private PanelSwitchHelper inputPanel;
    private MediaRecorder recorder;
    private File voiceFile;
    private long recordStart;

    public InputMenuHelper(Context context, ActivityChatBinding binding) {
        this.context = context;
        this.binding = binding;
        // Starts disabled because the field is empty; the watcher below turns it on.
        binding.chatSend.tvChatSend.setEnabled(false);
        binding.chatSend.etChatMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace alone keeps the button disabled, matching the trim used when sending.
                binding.chatSend.tvChatSend.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
        binding.chatSend.tvChatSend.setOnClickListener(v -> {
            String text = binding.chatSend.etChatMsg.getText().toString().trim();
            // Without a sender the text stays in the field, so nothing typed is lost.
            if (!TextUtils.isEmpty(text) && chatSender != null) {
                chatSender.onSend(SendContentBean.createTextContent(text));
                // Clearing the field fires the watcher again, which disables the send button.
                binding.chatSend.etChatMsg.setText("");
                if (scrollListener != null) {
                    scrollListener.onScrollToBottom();
                }
            }
        });
        binding.chatSend.ivChatVoice.setOnClickListener(v -> {
            boolean voice = binding.chatSend.tbChatVoice.getVisibility() != View.VISIBLE;
            binding.chatSend.tbChatVoice.setVisibility(voice ? View.VISIBLE : View.GONE);
            binding.chatSend.etChatMsg.setVisibility(voice ? View.GONE : View.VISIBLE);
            if (voice && inputPanel != null) {
                inputPanel.hidePanels();
            }
        });
        binding.chatSend.tbChatVoice.setOnTouchListener((v, event) -> {
            if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                startRecord();
            }
            // Returning false leaves the touch to TouchButton itself, which tracks the border and
            // reports the release.
            return false;
        });
        binding.chatSend.tbChatVoice.enableTouch();
        binding.chatSend.tbChatVoice.setListener(new TouchButton.ActionListener() {
            @Override
            public void onRelease(boolean inside) {
                stopRecord(inside);
            }

            @Override
            public void onBorderChanged(boolean inside) {
            }
        });
    }

    public void setChatSender(ChatSender chatSender) {
        this.chatSender = chatSender;
    }

    public void setScrollToBottomListener(ScrollToBottomListener listener) {
        this.scrollListener = listener;
    }

    public void setInputPanel(PanelSwitchHelper inputPanel) {
        this.inputPanel = inputPanel;
    }

    private void startRecord() {
        try {
            // Named by the current time in ms, so each recording gets its own file in the app
            // cache.
            voiceFile = new File(context.getCacheDir(), "voice_" + System.currentTimeMillis() + ".m4a");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            recordStart = System.currentTimeMillis();
        } catch (Exception e) {
            Log.e(TAG, "record failed", e);
            // On failure the recorder is released and cleared, so the later release finds null and
            // stopRecord returns at once.
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
        }
    }

    private void stopRecord(boolean send) {
        if (recorder == null) {
            return;
        }
        // Measured before stopping and truncated: 1.9 s gives 1 and is sent, while 0.8 s gives 0
        // and is dropped.
        long seconds = (System.currentTimeMillis() - recordStart) / 1000;
        try {
            // MediaRecorder.stop throws when no valid audio was captured, as after a very short
            // press; such a recording is not sent.
            recorder.stop();
        } catch (Exception e) {
            send = false;
        }
        recorder.release();
        recorder = null;
        if (send && seconds >= 1 && chatSender != null) {
            chatSender.onSend(SendContentBean.createVoiceContent(voiceFile.getAbsolutePath(), seconds));
        } else {
            // A recording that is not sent is removed, so the cache does not keep it.
            voiceFile.delete();
        }
    }
}
