/*
 * Reports one log file from a directory through a callback, then deletes older files. uploadLogs
 * sorts the file names and skips a file named for today. It wraps the chosen path in JSON for
 * UploadCallback.logCollect and deletes every name sorted before that file. It also deletes the
 * chosen file when the callback returns true. startUpload hands the work to a new thread, while
 * upload runs it on the caller's thread.
 */
package unnamed;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志收集类
 */
public final class LogUploader {
    /**
     * 日志目录
     */
    public File logDir = null;
    /**
     * 收集回调
     */
    public UploadCallback callback = null;

    public LogUploader(String logDir, UploadCallback callback) {
        this.logDir = new File(logDir);
        this.callback = callback;
    }


    public static String buildErrorJson(String filePath) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", "id");
            object.put("error", filePath);
        } catch (Exception e) {
            // Any failure while filling the object yields an empty string, and uploadLogs still
            // passes that string to the callback.
            return "";
        }
        return object.toString();
    }

    /**
     * Each call starts its own thread running an UploadTask built on this instance.
     */
    public final void startUpload() {
        Thread thread = new Thread(new UploadTask(this));
        thread.start();
    }

    /**
     * 在当前线程上传日志并删除旧日志
     */
    public static void upload(LogUploader log) throws JSONException {
        log.uploadLogs();
    }


    /**
     * 上传最近的日志并删除旧日志文件
     */
    private synchronized void uploadLogs() throws JSONException {
        // The method is synchronized, so overlapping calls on one instance run one at a time.
        if (null == this.logDir) {
            return;
        }
        if (!this.logDir.exists() || !this.logDir.isDirectory() || this.logDir.list().length == 0) {
            return;
        }
        // logfiles order by date.
        List<String> fileList = new ArrayList<>();
        for (String file : this.logDir.list()) {
            fileList.add(file);
        }

        // The sort is plain string order, so names of the form yyyyMMdd.log sort oldest first and
        // the newest lands last.
        Collections.sort(fileList);

        // get the new created file name.
        String newFileName = fileList.get(fileList.size() - 1);

        // 需要删除的日志文件数量
        int postCount = fileList.size();

        // get current date
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();

        // format current date to: yyyyMMdd
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String formatedDate = format.format(date);
        // Example: sorted names A, B and today's file T give postCount 3, which drops to 2, and B
        // becomes the file to report.
        if (newFileName.equals(formatedDate + ".log")) {
            // log list size is 1, and the current use file is the only one.
            if (fileList.size() < 2) {
                return;
            }
            // skip the current use file.
            newFileName = fileList.get(fileList.size() - 2);
            postCount -= 1;
        }

        String lastFile = LogPaths.get(this.logDir.getAbsolutePath(), newFileName);

        // Continuing the example: if logCollect returns true, postCount stays 2 and both A and B
        // are deleted; if it returns false, postCount drops to 1 and only A goes, so B is kept.
        if (!this.callback.logCollect(buildErrorJson(lastFile))) {
            postCount -= 1;
        }

        // 删除多余的log文件
        for (int i = 0; i < postCount; i++) {
            String postFile = fileList.get(i);
            File oldFile = new File(this.logDir, postFile);
            oldFile.delete();
        }
    }
}
