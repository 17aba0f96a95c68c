package unnamed;

import com.velnelor.tangmama.entity.video.ChatEmoji;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji offered by the comment editor: the Unicode emoticons block (U+1F600 to U+1F64F).
 */
public class EmojiManager {
    private static final EmojiManager INSTANCE = new EmojiManager();
    private final List<ChatEmoji> emojis = new ArrayList<>();

    private EmojiManager() {
        for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
            ChatEmoji emoji = new ChatEmoji();
            emoji.setCharacter(new String(Character.toChars(codePoint)));
            emojis.add(emoji);
        }
    }

    public static EmojiManager getInstance() {
        return INSTANCE;
    }

    public List<ChatEmoji> getEmojis() {
        return emojis;
    }
}
