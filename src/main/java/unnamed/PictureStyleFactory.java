/*
 * Supplies PictureSelector's numbered-selection UI style for the album screens.
 */
package unnamed;

import com.luck.picture.lib.style.PictureSelectorUIStyle;

/** The album screens' look: PictureSelector's numbered-selection style. */
public class PictureStyleFactory {

    public static PictureSelectorUIStyle create() {
        return PictureSelectorUIStyle.ofSelectNumberStyle();
    }

    /**
     * get, getStyle and getUIStyle only delegate to create, so each call returns a newly built
     * style.
     */
    public static PictureSelectorUIStyle get() { return create(); }
    public static PictureSelectorUIStyle getStyle() { return create(); }
    public static PictureSelectorUIStyle getUIStyle() { return create(); }
}
