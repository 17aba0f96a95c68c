/*
 * Ties a MediaRecorder to a dialog that cannot be cancelled: show() starts AAC audio in an MPEG-4
 * file in the cache directory. Either finishRecording or cancelRecording must follow; both stop
 * and release the recorder, dismiss the dialog and decide whether the file survives. Only
 * finishRecording with a usable recording of at least one whole second and a set callback keeps
 * the file and hands over its path. Every other outcome deletes it. The two tip methods only swap
 * the label text, so the caller chooses which one fits the finger position.
 */
package com.velnelor.tangmama.ui.chat.widget;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Shown while the member holds the talk button: records the voice from show() on.
 * finishRecording hands the file and its seconds to onRecordFinished (recordings under a second
 * are dropped); cancelRecording drops it. The tips say whether releasing sends or cancels.
 */
public class RecordVoiceDialog extends Dialog {
    private final TextView tip;
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private Function2<String, Long, Unit> onRecordFinished;

    public RecordVoiceDialog(Context context) {
        super(context);
        tip = new TextView(context);
        tip.setGravity(Gravity.CENTER);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        tip.setPadding(padding, padding, padding, padding);
        setContentView(tip);
        // Back presses and outside taps cannot close the dialog while recording; in this class
        // only stop() calls dismiss.
        setCancelable(false);
        showNormalTip();
    }

    public void setOnRecordFinished(Function2<String, Long, Unit> onRecordFinished) {
        this.onRecordFinished = onRecordFinished;
    }

    @Override
    public void show() {
        super.show();
        try {
            // The millisecond timestamp in the name gives each recording its own file.
            file = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".m4a");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            // startTime is set only after start() succeeds, and finishRecording measures the
            // length from here.
            startTime = System.currentTimeMillis();
        } catch (Exception e) {
            Log.e("RecordVoiceDialog", "record failed", e);
            if (recorder != null) {
                recorder.release();
            }
            // After any setup failure the recorder is null, so stop() returns false and
            // finishRecording deletes the file instead of delivering it.
            recorder = null;
        }
    }

    public void showNormalTip() {
        tip.setText("手指上滑，取消发送");
    }

    public void showCancelTip() {
        tip.setText("松开手指，取消发送");
    }

    /** Stops recording; true when a usable recording was made. */
    private boolean stop() {
        dismiss();
        if (recorder == null) {
            return false;
        }
        boolean ok = true;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, for
            // example when it is stopped right after start; that counts as an unusable recording.
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        recorder.release();
        recorder = null;
        return ok;
    }

    public void finishRecording() {
        // Integer division truncates: 1.9 s gives 1 and is delivered, 0.8 s gives 0 and the file
        // is deleted.
        long seconds = (System.currentTimeMillis() - startTime) / 1000;
        // stop() is evaluated first, so the recorder is released even when the length or a missing
        // callback drops the file.
        if (stop() && seconds >= 1 && onRecordFinished != null) {
            onRecordFinished.invoke(file.getAbsolutePath(), seconds);
        } else if (file != null) {
            file.delete();
        }
    }

    public void cancelRecording() {
        stop();
        if (file != null) {
            file.delete();
        }
    }
}
