/*
 * Fills a course reminder from a pushed message with three tip texts, an image loaded through
 * ImageLoader and a close icon.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.velnelor.tangmama.databinding.DialogCourseBinding;
import com.velnelor.tangmama.entity.ReceiveMessageData;
import com.velnelor.tangmama.ui.chat.ChatActivity;
import com.velnelor.tangmama.ui.web.WebActivity;

/**
 * 推送来的课程提醒弹窗，点图片打开课程页（没有地址时进入对应会话）
 */
public class CourseDialog extends Dialog {
    private final DialogCourseBinding binding;

    public CourseDialog(Context context) {
        super(context);
        binding = DialogCourseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivAdvertClose.setOnClickListener(v -> dismiss());
    }

    /**
     * Must be called to bind the content and the image click; until then the image has no click
     * handler set here.
     */
    public void setCourse(ReceiveMessageData.Course course) {
        binding.title.setText(course.getTmm_tip1());
        binding.ivAdvertContent.setText(course.getTmm_tip2());
        binding.time.setText(course.getTmm_tip3());
        ImageLoader.load(getContext(), course.getPic(), binding.ivCourse);
        binding.ivCourse.setOnClickListener(v -> {
            // Dismisses before navigating; a null or empty URL opens the chat for the course's
            // chat id instead of a web page.
            dismiss();
            if (android.text.TextUtils.isEmpty(course.getUrl())) {
                ChatActivity.into(getContext(), course.getChat_id());
            } else {
                WebActivity.startWeb(getContext(), course.getUrl());
            }
        });
    }
}
