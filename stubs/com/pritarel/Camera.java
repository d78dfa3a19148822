package com.pritarel;

import java.util.ArrayList;

/**
 * Stand-in for the camera maker's device SDK class com.pritarel.Camera (a P2P client for the pet
 * camera; the real one talks to the device through native code). No camera is reachable from this
 * stand-in: a search finds none, a connection reports the camera offline, and the stream, talk,
 * playback and settings calls do nothing. Only the members that the app calls are here.
 */
public class Camera {

    public interface successCallback {
        void success(boolean success);
    }

    public interface successCallbackI {
        void success(int result);
    }

    public interface onOffLineCallback {
        void Online(Camera camera, int session);

        void Offline(Camera camera);
    }

    public interface recvVideoCallback {
        void recvVideo(byte[] data, long pts, int isKeyFrame);
    }

    public interface recvAudioCallback {
        void recvAudio(byte[] data, long pts);
    }

    public interface sendAudioCallback {
        int sendAudio(byte[] data);
    }

    public interface videoRecordingCallback {
        void videoRecording(int errorCode);
    }

    public interface playBackVideoCallback {
        void playBackVideo(int errorCode, byte[] data, long total, long current, boolean finish);
    }

    public interface getVideFileTimeCallback {
        void getVideoTiletime(int count, ArrayList list);
    }

    public interface deviceInfoCallback {
        void deviceInfo(int totalCapacity, int freeCapacity, int a, int b, int c, int d, String e, String f, String g);
    }

    public interface searchDeviceInfoCallback {
        void searchDeviceInfo(searchDeviceInfo[] infos);
    }

    /** One camera found on the local network. */
    public static class searchDeviceInfo {
        public String UID;
    }

    public final String uid;

    public Camera(String uid) {
        this.uid = uid;
    }

    /** Searches the local network: no camera answers, so the callback gets an empty list. */
    public static void searchDevice(searchDeviceInfoCallback callback) {
        callback.searchDeviceInfo(new searchDeviceInfo[0]);
    }

    /** Connects to the camera as the given user: no camera answers, so it is reported offline. */
    public void connect(String user, String password, int channel, onOffLineCallback callback) {
        callback.Offline(this);
    }

    public void reconnect(String user, String password, int channel, onOffLineCallback callback) {
        callback.Offline(this);
    }

    public void disconnect() {
        recvVideo = false;
        recvAudio = false;
        sendAudio = false;
    }

    public void unRegisterListener() {
    }

    public void release() {
        disconnect();
    }

    /** The camera's model number, 0 while none is known. */
    public int getDevcieType() {
        return 0;
    }

    private boolean recvVideo;
    private boolean recvAudio;
    private boolean sendAudio;

    public void startRecvVideo(recvVideoCallback callback) {
        recvVideo = true;
    }

    public void stopRecvVideo() {
        recvVideo = false;
    }

    public boolean isRecvVideoOn() {
        return recvVideo;
    }

    public void startRecvAudio(recvAudioCallback callback) {
        recvAudio = true;
    }

    public void stopRecvAudio() {
        recvAudio = false;
    }

    public boolean isRecvAudioOn() {
        return recvAudio;
    }

    public void startSendAudio(sendAudioCallback callback) {
        sendAudio = true;
    }

    public void stopSendAudio() {
        sendAudio = false;
    }

    public boolean isSendAudioOn() {
        return sendAudio;
    }

    /** Turns the camera head: direction and speed. */
    public void setPtz(int direction, int speed) {
    }

    // The settings below need the camera: each reports failure.

    public void setQuality(int quality, successCallback callback) {
        callback.success(false);
    }

    public void setFlipping(int flip, successCallback callback) {
        callback.success(false);
    }

    public void setVideoRecordType(int type, successCallback callback) {
        callback.success(false);
    }

    public void getVideoRecordType(successCallbackI callback) {
        callback.success(-1);
    }

    public void formatSdcard(successCallbackI callback) {
        callback.success(-1);
    }

    /** The camera's info (card capacity, firmware): without a camera, zeros and no texts. */
    public void getDeviceInfo(deviceInfoCallback callback) {
        callback.deviceInfo(0, 0, 0, 0, 0, 0, null, null, null);
    }

    /** Asks the camera to upgrade its firmware (the upgrade screen's button). */
    public void upgradeFirmware(successCallback callback) {
        callback.success(false);
    }

    public void changePassword(String oldPassword, String newPassword, successCallback callback) {
        callback.success(false);
    }

    public void screenShot(videoRecordingCallback callback) {
        callback.videoRecording(-1);
    }

    public void videoRecordingStart(videoRecordingCallback callback) {
        callback.videoRecording(-1);
    }

    public void videoRecordingStop(videoRecordingCallback callback) {
        callback.videoRecording(-1);
    }

    /** Lists the recordings on the camera's card for a day: there are none. */
    public void getVideoFiletime(long time, getVideFileTimeCallback callback) {
        callback.getVideoTiletime(0, new ArrayList());
    }

    public void playBackVideoStart(String file, int offset, playBackVideoCallback video, recvAudioCallback audio) {
        video.playBackVideo(-1, new byte[0], 0L, 0L, true);
    }

    public void playBackVideoStop() {
    }
}
