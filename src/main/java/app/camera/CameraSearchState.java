package app.camera;

import com.pritarel.Camera;

import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * What a LAN camera search has seen so far: the cameras by UID, and a stream of changes between
 * two search batches (app.boiler.ResultDispatcher 1 feeds it). DeviceAdded announces a camera seen
 * for the first time, DeviceFound one that a later batch no longer reports and that was dropped.
 */
public final class CameraSearchState {

    /**
     * One change, carrying the camera's search info.
     */
    public abstract static class SearchResult {
        public final Camera.searchDeviceInfo info;

        SearchResult(Camera.searchDeviceInfo info) {
            this.info = info;
        }
    }

    public static final class DeviceAdded extends SearchResult {
        public DeviceAdded(Camera.searchDeviceInfo info) {
            super(info);
        }
    }

    public static final class DeviceFound extends SearchResult {
        public DeviceFound(Camera.searchDeviceInfo info) {
            super(info);
        }
    }

    // Entries are removed while the map is iterated, which a ConcurrentHashMap allows.
    public final ConcurrentHashMap<String, Camera.searchDeviceInfo> devicesById = new ConcurrentHashMap<>();

    public final PublishSubject<SearchResult> searchResults = PublishSubject.create();
}
