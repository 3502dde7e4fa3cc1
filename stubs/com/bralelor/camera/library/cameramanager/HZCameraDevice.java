/*
 * Stand-in for the HZ 360-camera SDK (not served): the camera device behind the SDK classes.
 * A device with no real lens: its lens images are the JPEG files named by the system property
 * "hzcamera.source" (one file, or a directory whose *.jpg/*.jpeg files are taken in name order).
 * The steering engine turns the camera through four positions; at position i it sees lens image
 * i (cycled). Captures are kept by name, as the camera's storage would keep them.
 */
package com.bralelor.camera.library.cameramanager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HZCameraDevice {
    static final String SOURCE_PROPERTY = "hzcamera.source";
    static final String BATTERY_PROPERTY = "hzcamera.battery";

    /** One turn of the steering engine: four positions, 90 degrees apart. */
    static final int POSITIONS = 4;

    /** Camera commands run one at a time, off the caller's thread; captures is only used there. */
    static final ExecutorService commands = Executors.newSingleThreadExecutor();

    static final Map<String, List<File>> captures = new HashMap<>();

    private static volatile List<File> lensFiles;
    private static volatile int position;

    static List<File> findLensFiles() {
        String source = System.getProperty(SOURCE_PROPERTY, "");
        File file = new File(source);
        if (source.isEmpty() || !file.exists()) {
            return Collections.emptyList();
        }
        if (file.isFile()) {
            return Collections.singletonList(file);
        }
        List<File> files = new ArrayList<>();
        File[] children = file.listFiles();
        if (children != null) {
            Arrays.sort(children);
            for (File child : children) {
                String name = child.getName().toLowerCase();
                if (child.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg"))) {
                    files.add(child);
                }
            }
        }
        return files;
    }

    /** A source without images leaves the camera unconnected. */
    static boolean connect(List<File> files) {
        lensFiles = files.isEmpty() ? null : files;
        position = 0;
        return lensFiles != null;
    }

    static boolean isConnected() {
        return lensFiles != null;
    }

    static List<File> lensFiles() {
        return lensFiles;
    }

    static void turnTo(int newPosition) {
        position = newPosition;
    }

    /**
     * The image the camera sees at its current position, or null when no camera is connected.
     */
    public static File currentView() {
        List<File> files = lensFiles;
        return files == null ? null : files.get(position % files.size());
    }
}
