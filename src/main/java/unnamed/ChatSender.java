package unnamed;

import com.velnelor.tangmama.entity.chat.SendContentBean;

/**
 * A chat screen that takes what the input panel produced (text, picture, voice, file, video).
 */
public interface ChatSender {
    void onSend(SendContentBean data);

    default void send(SendContentBean data) {
        onSend(data);
    }
}
