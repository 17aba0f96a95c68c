package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;

import java.util.Calendar;
import java.util.Locale;

/**
 * Shared helpers: error-code checks before a toast, time texts, day checks, view sizing, clipboard
 * and logout.
 */
public class CommonUtils {

    // ---- error codes (ErrorCallback.onError): true means "no toast" ----

    /**
     * Codes that end silently: CODE_EXPIRED (the login expired), which HttpManager already handles
     * by logging out and opening the login screen.
     */
    public static boolean isSilentError(int code) {
        return code == ErrorCodes.CODE_EXPIRED;
    }

    public static boolean isSilentCode(int code) { return isSilentError(code); }
    public static boolean isSilentErrorCode(int code) { return isSilentError(code); }
    public static boolean isIgnoredCode(int code) { return isSilentError(code); }
    public static boolean isIgnoredError(int code) { return isSilentError(code); }
    public static boolean isIgnorableError(int code) { return isSilentError(code); }
    public static boolean isHandledError(int code) { return isSilentError(code); }
    public static boolean isHandledErrorCode(int code) { return isSilentError(code); }
    public static boolean isHandledCode(int code) { return isSilentError(code); }
    public static boolean isHandledRetCode(int code) { return isSilentError(code); }
    public static boolean handleErrorCode(int code) { return isSilentError(code); }
    public static boolean checkErrorState(int code) { return isSilentError(code); }
    public static boolean shouldIgnoreError(int code) { return isSilentError(code); }
    public static boolean shouldHideToast(int code) { return isSilentError(code); }
    public static boolean shouldSkipToast(int code) { return isSilentError(code); }
    public static boolean isSuppressed(int code) { return isSilentError(code); }

    public static boolean isSuccess(int code) {
        return code == ErrorCodes.CODE_ONE;
    }

    /** A failure that never reached the server (ResultTransformer.ApiException.of). */
    public static boolean isNetworkError(int code) {
        return code == ErrorCodes.CODE_NONE;
    }

    // ---- time texts ----

    /** Seconds as "mm:ss", minutes running past 59 (3600 gives "60:00"). */
    public static String formatTime(long seconds) {
        long s = Math.max(0, seconds);
        return String.format(Locale.getDefault(), "%02d:%02d", s / 60, s % 60);
    }

    /** Minutes of the day as "HH:mm" (90 gives "01:30", 1440 gives "24:00"). */
    public static String formatTime(int minutes) {
        return formatTime((long) minutes);
    }

    public static String formatSeconds(long seconds) {
        return formatTime(seconds);
    }

    /** Milliseconds as "mm:ss". */
    public static String formatDuration(long millis) {
        return formatTime(millis / 1000);
    }

    /** A course's audio length, in seconds, as "mm:ss". */
    public static String formatAudioTime(long seconds) {
        return formatTime(seconds);
    }

    public static String formatCourseDuration(long seconds) {
        return formatTime(seconds);
    }

    // ---- days ----

    private static boolean isDay(long millis, int offsetDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, offsetDays);
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(millis);
        return t.get(Calendar.YEAR) == c.get(Calendar.YEAR) && t.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR);
    }

    /** Whether the time falls on today's calendar date (local time). */
    public static boolean isToday(long millis) {
        return isDay(millis, 0);
    }

    public static boolean isSameDay(long millis) {
        return isToday(millis);
    }

    public static boolean isYesterday(long millis) {
        return isDay(millis, -1);
    }

    /** Full years from the birthday (ms) to today; 0 for a birthday not yet known. */
    public static int getAge(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        return Math.max(0, DateUtils.getAge(new java.util.Date(birthdayMillis)));
    }

    public static int calculateAge(long birthdayMillis) {
        return getAge(birthdayMillis);
    }

    // ---- views ----

    /** Pads the title bar by the status bar height so it sits below the immersive status bar. */
    public static void fitStatusBar(Activity activity, View titleBar) {
        ImmersionBar.setTitleBar(activity, titleBar);
    }

    public static void adaptTitleBar(Activity activity, View titleBar) {
        fitStatusBar(activity, titleBar);
    }

    public static void adjustTitleBar(Activity activity, View titleBar) {
        fitStatusBar(activity, titleBar);
    }

    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        }
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
    }

    public static void setSize(View view, int width, int height) {
        setViewSize(view, width, height);
    }

    /** Sizes a tab indicator (width, height); its image supplies the rounded shape. */
    public static void setCornerRadius(View view, int width, int height) {
        setViewSize(view, width, height);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.setMargins(left, top, right, bottom);
            view.setLayoutParams(lp);
        }
    }

    /** Replaces the text with the emoji image, sized to the text. */
    public static void setEmojiIcon(Context context, TextView textView, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            return;
        }
        int size = (int) (textView.getTextSize() * 1.2f);
        drawable.setBounds(0, 0, size, size);
        SpannableString text = new SpannableString(" ");
        text.setSpan(new ImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }

    public static void setBoldText(TextView textView) {
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public static void setNormalText(TextView textView) {
        textView.setTypeface(Typeface.DEFAULT);
    }

    // ---- clipboard ----

    public static void copyToClipboard(Context context, CharSequence text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
            ToastUtils.show("复制成功");
        }
    }

    public static void copyText(Context context, CharSequence text) {
        copyToClipboard(context, text);
    }

    // ---- session ----

    /**
     * Drops the login: the flag, the session key (app_key), the member id and the cached user.
     * Returns true once the state is cleared; the caller then opens the login screen.
     */
    public static boolean logout() {
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.remove("isLogin");
        prefs.remove("app_key");
        prefs.remove("member_id");
        AppHolder.getInstance().setUserInfo(null);
        return !prefs.getBoolean("isLogin", false);
    }
}
