package base.app.util.common;

import java.io.File;

public final class FileUtils {

    /**
     * The path of a recorded video that was written, or null when the recording left no file.
     */
    public static String saveVideo(File videoFile) {
        return videoFile != null && videoFile.exists() ? videoFile.getAbsolutePath() : null;
    }
}
