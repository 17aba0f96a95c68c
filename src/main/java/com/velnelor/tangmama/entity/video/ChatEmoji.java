/*
 * Describes one chat emoji by name and character, and lazily decodes its image from the
 * "emojiimage/" folder through BitmapLoader with the app context. getBitmap caches the result only
 * weakly, so the bitmap can be reclaimed once nothing else holds it and is decoded again on the
 * next call.
 */
package com.velnelor.tangmama.entity.video;

import android.graphics.Bitmap;

import com.velnelor.common.base.App;

import java.lang.ref.WeakReference;

import unnamed.BitmapLoader;

public class ChatEmoji {
    private String faceName;

    private String character;

    private WeakReference<Bitmap> ref;

    public static Bitmap createBitmap(String character, String faceName) {
        return BitmapLoader.decodeBitmap(App.getAppContext(),
                "emojiimage/" + faceName, 200, 200);
    }

    /**
     * Both branches reach the same decode: when there is no reference yet, or when the reference
     * has been cleared.
     */
    public Bitmap getBitmap() {
        if (ref != null) {
            final Bitmap bitmap = ref.get();
            if (bitmap != null) {
                return bitmap;
            } else {
                Bitmap b = createBitmap(this.character, faceName);
                ref = new WeakReference<>(b);
                return b;
            }
        } else {
            Bitmap b = createBitmap(this.character, faceName);
            ref = new WeakReference<>(b);
            return b;
        }
    }

    public String getCharacter() {
        return character;
    }

    public String getFaceName() {
        return faceName;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }
}
