package util;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the image files of a folder by absolute path: into imagePaths for the album, into the
 * static images for the full-screen viewer.
 */
public class AlbumLoader {
    public static ArrayList<String> images = new ArrayList<>();
    public ArrayList<String> imagePaths = new ArrayList<>();

    public AlbumLoader(Context context) {
    }

    public void loadFiles(File folder) {
        addImages(folder, imagePaths);
    }

    public static void loadImagesFrom(File folder) {
        addImages(folder, images);
    }

    /**
     * A missing or unreadable folder adds nothing.
     */
    public static void addImages(File folder, ArrayList<String> paths) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".jpeg") || name.endsWith(".jpg") || name.endsWith(".png"))) {
                paths.add(file.getAbsolutePath());
            }
        }
    }
}
