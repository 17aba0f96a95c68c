/*
 * Decodes incoming audio strings and plays them through an 8 kHz 16-bit AudioTrack, while keeping
 * everything decoded so it can later be saved as WAV. enqueue hands each chunk to a single-thread
 * executor, which decodes it, appends it to dataBuffer under this object's lock and, while playing
 * is set, writes it to the track. saveToWav snapshots the buffer under the same lock, writes a PCM
 * file, converts it to WAV and trims what was saved. release shuts the executor down, so later
 * enqueue calls do nothing.
 */
package unnamed;




import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.functions.Consumer;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * AudioTrack 管理类
 * 用于播放 PCM 音频信号
 */
public class PcmAudioPlayer {
  private final AudioEncoder codec = new AudioEncoder();

  private static final String TAG = "AudioTrackManager";
  private final int sampleRate = 8000;
  private final int bufferSize =
      AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO,
          AudioFormat.ENCODING_PCM_16BIT);
  /**
   * Streaming mode lets writeBytes push chunks as they are decoded; release sets it to null.
   */
  private AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
      AudioFormat.CHANNEL_OUT_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);

  /**
   * Holds decoded bytes as a string made by DensityUtils.bytesToString; saveToWav turns it back
   * with stringToBytes.
   */
  private StringBuilder dataBuffer = new StringBuilder(); // 解码后的原始数据
  /**
   * Decides only whether decoded chunks are also played; chunks are buffered either way, and those
   * decoded while it is false are never played later.
   */
  private boolean playing; // 播放标识

  public void enqueue(String data) {
    if (codec == null) {
      Log.e(TAG, "Failed to initialize class.");
      return;
    }

    // After release the executor would reject new tasks, so the data is dropped here.
    if (executor.isShutdown()) {
      return;
    }

    if (executor != null) {
      executor.execute(new Runnable() {
        @Override
        public void run() {
          byte[] encodeAudioData = DensityUtils.stringToBytes(data);
          byte[] decodeBuffer = codec.decode(encodeAudioData);

          // Appending under the lock keeps it from racing with reset and with the snapshot and
          // trim in saveToWav.
          synchronized (PcmAudioPlayer.this) {
            dataBuffer.append(DensityUtils.bytesToString(decodeBuffer));
          }
          if (playing) {
            writeBytes(decodeBuffer);
          }
        }
      });
    }
  }

  /**
   * ExecutorService 来控制线程池中线程的生命周期。
   * 这里我们创建了一个单线程池，即只创建一个线程来处理任务，以确保任务的顺序执行。
   */
  private final ExecutorService executor = Executors.newSingleThreadExecutor();

  /**
   * 释放资源
   * 关闭线程池所有任务，停止播放并释放资源。
   */
  public void release() {
    if (executor != null) {
      executor.shutdownNow();
    }

    // A task still running after shutdownNow may call writeBytes; the lock below makes such a
    // write see either the live track or null.
    stop();
    // 释放 AudioTrack 资源
    synchronized (this) {
      if (audioTrack != null) {
        audioTrack.release();
        audioTrack = null;
      }
    }
  }

  /**
   * 是否播放中
   */
  public boolean isPlaying() {
    return playing;
  }

  public synchronized void reset() {
    // Replaces the buffer instead of clearing it, so a save in progress sees a different object
    // and skips its trim.
    dataBuffer = new StringBuilder();
  }

  public void saveToWav(final PlayerListener listener) {
    synchronized (this) {
      // Nothing buffered: returns without calling any listener method.
      if (TextUtils.isEmpty(dataBuffer)) {
        return;
      }
    }
    if (listener != null) {
      listener.start();
    }

    // 创建一个 Observable 对象，用于在后台线程中执行任务
    Observable.create(new ObservableOnSubscribe<String>() {
              @Override
              public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Throwable {
                // 将数据缓冲区的字符串转换为字节数组
                final StringBuilder savedBuffer;
                final int savedLength;
                final String savedData;
                // Reference, length and text are taken together under the lock so the later trim
                // removes exactly the bytes written to file, even if more chunks arrive meanwhile.
                synchronized (PcmAudioPlayer.this) {
                  savedBuffer = dataBuffer;
                  savedLength = dataBuffer.length();
                  savedData = dataBuffer.toString();
                }
                byte[] decodeAudioData = DensityUtils.stringToBytes(savedData);
                // 生成保存文件的路径和文件名
                long timeMillis = System.currentTimeMillis();
                String dirPath =
                    StorageUtils.getRootPath() + File.separator + "heart" + File.separator;

                // With the 8000 Hz rate the names become tmm_<millis>_8k.a.pcm and
                // tmm_<millis>_8k.wav in the heart folder under the storage root.
                String absolutePath =
                    dirPath + "tmm_" + timeMillis + "_" + sampleRate / 1000 + "k.a" + ".pcm";
                String wavAbsolutePath =
                    dirPath + "tmm_" + timeMillis + "_" + sampleRate / 1000 + "k.wav";
                if (com.blankj.utilcode.util.FileUtils.createOrExistsFile(absolutePath)) {
                  // 将 PCM 数据写入到文件中，并获取写入是否成功的结果
                  boolean saveResult =
                      PcmFileWriter.writeFile(absolutePath, decodeAudioData,
                          new PcmFileWriter.ProgressListener() {
                            @Override
                            public void onProgressUpdate(double progress) {
                              Log.e(TAG, "onProgressUpdate 写入进度: " + progress + "%");
                              if (listener != null) {
                                // Progress arrives as a double and is truncated to int for the
                                // listener.
                                listener.onProgress((int) progress);
                              }
                            }
                          });
                  Log.e(TAG, "saveDecodePcmData: pcm文件保存" + (saveResult ? "成功" : "失败"));
                  // If the PCM write fails, the partial file is deleted and an error is emitted.
                  if (saveResult) {

                    // 将 PCM 文件转换为 WAV 文件
                    new WavWriter().pcmToWav(absolutePath, wavAbsolutePath);

                    Log.e(TAG, "saveDecodePcmData: wav文件保存" + (com.blankj.utilcode.util.FileUtils.isFileExists(wavAbsolutePath) ?
                        "成功" : "失败"));

                    // 删除原始文件
                    boolean delete = com.blankj.utilcode.util.FileUtils.delete(absolutePath);
                    Log.e(TAG, "saveDecodePcmData: pcm文件删除" + (delete ? "成功" : "失败"));

                    // Success is judged only by whether the WAV exists; the PCM file has been
                    // deleted either way.
                    boolean saveSuccess = com.blankj.utilcode.util.FileUtils.isFileExists(wavAbsolutePath);
                    if (saveSuccess) {
                      // The saved data is removed only once the WAV exists, so a failed save keeps
                      // the data for another try.
                      synchronized (PcmAudioPlayer.this) {
                        // Trims only if reset has not swapped the buffer since the snapshot;
                        // removing from the front keeps chunks appended after it.
                        if (dataBuffer == savedBuffer) {
                          dataBuffer.delete(0, savedLength);
                        }
                      }
                      emitter.onNext(wavAbsolutePath);
                    } else {
                      emitter.onError(new Throwable("文件保存失败"));
                    }
                  } else {
                    com.blankj.utilcode.util.FileUtils.delete(absolutePath);
                    emitter.onError(new Throwable("文件保存失败"));
                  }
                } else {
                  emitter.onError(new Throwable("文件保存失败"));
                }
              }
            })
        .compose(
            SchedulerProvider.scheduler()).subscribe(new Consumer<String>() {
          // The listener gets the WAV path on success and the throwable's message on every failure
          // path above.
          @Override
          public void accept(String s) throws Exception {
            if (listener != null) {
              listener.onSuccess(s);
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Throwable {
            if (listener != null) {
              listener.onError(throwable.getMessage());
            }
          }
        });
  }

  /**
   * 切换播放的暂停状态。
   */
  public void togglePause() {

    if (audioTrack != null) {
      // Runs on both toggles, so pausing only stops new writes and leaves the track playing.
      if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
        audioTrack.play();
      }
    }

    playing = !playing;
  }

  /**
   * 停止播放
   */
  public void stop() {
    if (audioTrack != null) {
      if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
        audioTrack.stop();
      }
    }
    playing = false;
  }

  /**
   * 向 AudioTrack 写入音频数据。
   *
   * @param data 写入的音频数据
   */
  public synchronized void writeBytes(byte[] data) {
    // Synchronized with the block in release, so a write never reaches a track that is being
    // released.
    if (audioTrack != null) {
      audioTrack.write(data, 0, data.length);
    }
  }

  /**
   * 持久化文件监听
   */
  public interface PlayerListener {

    void start();

    void onProgress(int progress);

    void onSuccess(String finish);

    void onError(String msg);
  }
}
