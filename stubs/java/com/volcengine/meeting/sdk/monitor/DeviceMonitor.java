// Stand-in for the meeting SDK's device monitor (the SDK can't be had here): it reports network
// changes (NetworkMonitor). The stand-in audio devices never change and no performance figures
// are sampled, so those events do not come.
package com.volcengine.meeting.sdk.monitor;

import android.content.Context;

import com.volcengine.meeting.sdk.capture.microphone.AudioRecorder;
import com.volcengine.meeting.sdk.render.audio.AudioPlayer;
import com.volcengine.meeting.sdk.utils.AudioUtils;

import java.util.List;

public class DeviceMonitor {

    /** Sent to the engine by ordinal. */
    public enum DeviceEvent {
        EVENT_NETWORK_CHANGED,
        EVENT_AUDIO_DEVICE_CHANGED,
        EVENT_PERFORMANCE_UPDATED
    }

    public interface DeviceMonitorListener {
        void onNetworkChanged(NetworkMonitor.NetworkType previousNetworkType, NetworkMonitor.NetworkType currentNetworkType);

        void onAudioDeviceChanged(AudioUtils.AudioDevice audioDevice, boolean hasAvailableDevice);

        void onPerformanceUpdated(PerformanceMonitor.Performance performance);
    }

    private final NetworkMonitor mNetworkMonitor;

    public DeviceMonitor(Context context) {
        mNetworkMonitor = new NetworkMonitor(context.getApplicationContext());
    }

    public void monitor(DeviceMonitorListener listener, List<DeviceEvent> events) {
        if (events.contains(DeviceEvent.EVENT_NETWORK_CHANGED)) {
            mNetworkMonitor.start(listener);
        }
    }

    public void unmonitor(List<DeviceEvent> events) {
        if (events.contains(DeviceEvent.EVENT_NETWORK_CHANGED)) {
            mNetworkMonitor.stop();
        }
    }

    public void monitorAudioRecordDevice(AudioRecorder audioRecorder) {
    }

    public void monitorAudioPlayDevice(AudioPlayer audioPlayer) {
    }
}
