package constants;

public class AttrIds {
    /**
     * Drawable id of the sticker picked last in StickerActivity.
     */
    public static int selectedStickerId;
}
