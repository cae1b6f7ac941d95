package common;

/**
 * App-wide settings. The links may be replaced at run time by "ac_link" and "privacy_link" from
 * the app lists that the list server sends.
 */
public class AppConfig {
    public static String appName = "Traditional Couple Photo Suit";
    public static String creatorName = "Rendanix";
    /**
     * Folder under external storage where pictures are saved and the album reads them.
     */
    public static String folderName = "TraditionalCouplePhotoSuit";
    public static String appLink = "https://play.google.com/store/apps/developer?id=Rendanix";
    public static String privacyLink = "https://rendanix.example/privacy";
    public static String webUrl = "https://rendanix.example/about";
    /**
     * Appended to "splash_1/" and "exit_1/" to name this app's lists on the list server.
     */
    public static String urlSuffix = "rendanix.traditionalcouplephotosuit";
    /**
     * Base address of the list server, on this machine.
     */
    public static String apiBaseUrl = "http://127.0.0.1:8099/";
}
