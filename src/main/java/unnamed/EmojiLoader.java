package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.velnelor.tangmama.entity.video.ChatEmoji;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat's emoji (EmojiManager's set): as entries for the chat panels, as their characters, and
 * the picture emoji by code ("[微笑]" → its bitmap) for the ones that have a face picture.
 */
public class EmojiLoader {
    private static final EmojiLoader INSTANCE = new EmojiLoader();

    public static EmojiLoader getInstance() {
        return INSTANCE;
    }

    public List<ChatEmoji> loadEmojis(Context context) {
        return EmojiManager.getInstance().getEmojis();
    }

    public List<String> load(Context context) {
        List<String> characters = new ArrayList<>();
        for (ChatEmoji emoji : loadEmojis(context)) {
            characters.add(emoji.getCharacter());
        }
        return characters;
    }

    public Map<String, Bitmap> getEmojiMap() {
        Map<String, Bitmap> map = new HashMap<>();
        for (ChatEmoji emoji : EmojiManager.getInstance().getEmojis()) {
            if (emoji.getFaceName() != null) {
                map.put("[" + emoji.getFaceName() + "]", emoji.getBitmap());
            }
        }
        return map;
    }
}
