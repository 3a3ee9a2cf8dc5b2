/*
 * Builds four lookup tables when the class loads. They turn the ordinal of a MediaType,
 * ContentStyle, PostUnitTextType or PostUnitTextStyleType into a small case number counted from 1.
 * Each array is sized to its enum's full constant count, so unlisted constants keep 0. Each store
 * sits in its own try, so a listed constant that is missing from the enum at run time raises
 * NoSuchFieldError and is skipped while the rest still fill in.
 */
package app.content.editor;

import to.telnetor.android.data.db.entities.PostUnitTextStyleType;
import to.telnetor.android.data.db.entities.PostUnitTextType;
import to.telnetor.android.data.network.models.MediaType;
import to.telnetor.android.domain.content.ContentStyle;

public abstract class ContentTypeMapping {
    /**
     * Indexed by MediaType.ordinal(): text gives 1, smile 2, ok_video 3, video 4, audio 5, and any
     * other constant 0.
     */
    public static final int[] $SwitchMap$to$telnetor$android$data$network$models$MediaType;
    /**
     * Indexed by ContentStyle.ordinal(): HEADER_ONE through HEADER_SIX give 1 to 6, UNSTYLED 7,
     * ANDROID_MARKER 8, and any other constant 0.
     */
    public static final int[] $SwitchMap$to$telnetor$android$domain$content$ContentStyle;
    /**
     * Indexed by PostUnitTextType.ordinal(): TEXT gives 1, SMILE 2, LINK 3, and anything else 0.
     */
    public static final int[] $SwitchMap$to$telnetor$android$data$db$entities$PostUnitTextType;
    /**
     * Indexed by PostUnitTextStyleType.ordinal(): BOLD gives 1, CODE 2, ITALIC 3, STRIKETHROUGH 4,
     * UNDERLINE 5, and anything else 0.
     */
    public static final int[] $SwitchMap$to$telnetor$android$data$db$entities$PostUnitTextStyleType;

    static {
        // Example: if MediaType had seven constants with text at ordinal 2, iArr[2] would become 1
        // and the two unlisted slots would stay 0.
        int[] iArr = new int[MediaType.values().length];
        try {
            iArr[MediaType.text.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[MediaType.smile.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[MediaType.ok_video.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[MediaType.video.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[MediaType.audio.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // Each field is assigned only after all its stores have run, so a reader never sees a
        // partly filled table through it.
        $SwitchMap$to$telnetor$android$data$network$models$MediaType = iArr;
        int[] iArr1 = new int[ContentStyle.values().length];
        try {
            iArr1[ContentStyle.HEADER_ONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr1[ContentStyle.HEADER_TWO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr1[ContentStyle.HEADER_THREE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr1[ContentStyle.HEADER_FOUR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            iArr1[ContentStyle.HEADER_FIVE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            iArr1[ContentStyle.HEADER_SIX.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            iArr1[ContentStyle.UNSTYLED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            iArr1[ContentStyle.ANDROID_MARKER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$to$telnetor$android$domain$content$ContentStyle = iArr1;
        int[] iArr2 = new int[PostUnitTextType.values().length];
        try {
            iArr2[PostUnitTextType.TEXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr2[PostUnitTextType.SMILE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr2[PostUnitTextType.LINK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$to$telnetor$android$data$db$entities$PostUnitTextType = iArr2;
        int[] iArr3 = new int[PostUnitTextStyleType.values().length];
        try {
            iArr3[PostUnitTextStyleType.BOLD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr3[PostUnitTextStyleType.CODE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr3[PostUnitTextStyleType.ITALIC.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr3[PostUnitTextStyleType.STRIKETHROUGH.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            iArr3[PostUnitTextStyleType.UNDERLINE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$to$telnetor$android$data$db$entities$PostUnitTextStyleType = iArr3;
    }
}
