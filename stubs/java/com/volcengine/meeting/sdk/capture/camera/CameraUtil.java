// Stand-in for the meeting SDK's camera helpers (the SDK can't be had here): picks the supported
// frame rate range and preview size nearest to what the profile asks.
package com.volcengine.meeting.sdk.capture.camera;

import android.hardware.Camera;

import java.util.List;

final class CameraUtil {

    /** In thousandths of a frame per second, as the camera gives them. */
    static class FramerateRange {
        final int min;
        final int max;

        FramerateRange(int min, int max) {
            this.min = min;
            this.max = max;
        }
    }

    /**
     * The range whose ends are nearest to a fixed rate of fps frames per second.
     */
    static FramerateRange getClosestSupportedFramerateRange(List<FramerateRange> ranges, int fps) {
        int target = fps * 1000;
        FramerateRange closest = ranges.get(0);
        for (FramerateRange range : ranges) {
            if (distance(range.min, range.max, target, target) < distance(closest.min, closest.max, target, target)) {
                closest = range;
            }
        }
        return closest;
    }

    /**
     * The size whose sides are nearest to width x height.
     */
    static Camera.Size getClosestSupportedSize(List<Camera.Size> sizes, int width, int height) {
        Camera.Size closest = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (distance(size.width, size.height, width, height) < distance(closest.width, closest.height, width, height)) {
                closest = size;
            }
        }
        return closest;
    }

    private static int distance(int a1, int b1, int a2, int b2) {
        return Math.abs(a1 - a2) + Math.abs(b1 - b2);
    }
}
