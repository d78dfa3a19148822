/*
 * Shows live video, two-way audio and recorded-file playback for the camera device passed in the
 * launching Intent. onCreate connects a Camera object, builds the portrait layout, and creates the
 * AudioTrack, the glVideoDecodec and the SoundPool; the TextureView callbacks then hand the view's
 * surface to the decoder for rendering. Click listeners kept in fields drive the camera, and
 * playBackMode, selectedFileIndex, playBackOffset, quality and the recording flags let a layout
 * rebuild restore the screen. setupLiveView and the landscape branch of onConfigurationChanged
 * rebind those same listener fields to fresh views, and the chronometer base is carried across.
 * onDestroy releases audio, camera, decoder and sound pool, so those fields are null afterwards.
 */
package com.fenmedex.app.device.c1Camera;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.app.utils.C1CameraUtils;
import com.fenmedex.app.utils.http.exception.HttpNoConnectionException;
import com.fenmedex.oure.R;
import com.pritarel.Camera;
import com.pritarel.Muxing;
import com.pritarel.glVideoDecodec;

import app.account.DialogDismissListener2;
import app.account.MultiClickListener;
import app.api.MultiFunction;
import app.device.callback.CallbackDispatcher;
import app.camera.CameraCallbacks;
import app.camera.CameraControlListener;
import app.camera.CameraPlaybackCallbacks;
import app.camera.DelegatingHandler;
import app.camera.DeviceDialogClickListener;
import app.camera.OrientationClickListener;
import app.chart.ActionClickListener;
import app.chart.DispatchHandler;
import app.chart.SwitchCallback;
import app.common.AppUtils;
import app.json.PermissionRequester;
import app.json.RxAdapters;
import app.device.listener2.ValueConverter;
import app.task.ToastRunnable;
import toolbar.ToolbarHelper;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.ui.widget.ToastUtil;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import io.reactivex.rxjava3.core.Observable;
import autodispose2.ObservableSubscribeProxy;

/**
 * Implements Camera.onOffLineCallback so the Camera passed `this` in connect/reconnect reports
 * Online and Offline here, and SurfaceTextureListener so decoding starts and stops with the video
 * surface.
 */
public class ActivityAppPetDeviceC1Camera extends BaseActivity implements Camera.onOffLineCallback, TextureView.SurfaceTextureListener {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Read from the "device" extra in onCreate. deviceId names the Camera, forms part of the
     * storage preference key and the save folder, name is the title, and info is the second
     * connect/reconnect argument after "admin".
     */
    public Device device;
    /**
     * Created on the thread that builds the activity. playBackTask is posted here with a delay,
     * and onDestroy removes every pending callback before the camera is released.
     */
    public final Handler handler = new Handler();
    public Camera camera;
    public glVideoDecodec decoder = null;
    /**
     * Wraps the TextureView's SurfaceTexture while it is available, and is released and cleared in
     * onSurfaceTextureDestroyed.
     */
    private android.view.Surface outputSurface = null;
    /**
     * 8000 Hz mono 16-bit PCM stream track built in onCreate. It is played while listening to the
     * camera and stopped whenever talking starts or playback mode is entered.
     */
    public AudioTrack audioTrack = null;
    /**
     * voiceClickListener returns early while this is null, and onDestroy stops and releases it
     * only when it is set.
     */
    public AudioRecord audioRecord = null;

    public String tag = "=PetLiveView=";
    public TextureView videoView;
    public ImageButton enlargeButton;
    public ImageView videoButton;
    public ImageButton voiceButton;
    public ImageView cameraButton;
    public ImageView pictureButton;
    /**
     * True while a video recording is running. Back press, the gallery button, the hour limit and
     * the chronometer restore after a layout rebuild all read it.
     */
    public AtomicBoolean recording = new AtomicBoolean(false);
    public AtomicBoolean recordingActive = new AtomicBoolean(false);
    /** The same flags under the names MultiClickListener 11 and CallbackDispatcher's recvVideo read. */
    public final AtomicBoolean isRecording = recording;
    public final AtomicBoolean isRecordingStarted = recordingActive;
    public final AtomicBoolean recordingPaused = recordingActive;
    public Chronometer recordTimer;
    public SoundPool soundPool;
    public HashMap<Integer, Integer> soundIds;
    public TextView highQualityText;
    public TextView midQualityText;
    public TextView lowQualityText;
    public LinearLayout landSettingLayout;
    public Button centerButton;
    public ImageView topArrow;
    public ImageView leftArrow;
    public ImageView rightArrow;
    public ImageView bottomArrow;
    public ImageView flippingButton;
    public ImageView recvVoiceButton;
    public ImageButton narrowButton;
    public ImageView playBackButton;
    public Button selectDateButton;
    public Muxing muxer;
    public boolean tfCardInserted = false;
    /**
     * 1, 3 or 5, set by the high, mid and low quality rows in that order. It starts at 3, so
     * updateQualityButtons first highlights the mid row.
     */
    public int quality = 3;
    /**
     * Alternates between 0 and 1 on each flip click and is sent as is to camera.setFlipping.
     */
    public int flipState = 0;
    /**
     * File names shown in playback mode, re-applied to the new adapter when setupLiveView rebuilds
     * the portrait layout.
     */
    public ArrayList<String> fileNames = new ArrayList<>();
    public boolean playBackMode = false;
    /**
     * Start position passed to playBackVideoStart. A file click resets it to 0, and a layout
     * rebuild restarts the selected file from it.
     */
    public int playBackOffset = 0;
    /**
     * Index into the adapter's data of the file being played, or -1 for none. playBackTask and
     * both layout rebuilds skip starting playback at -1.
     */
    public int selectedFileIndex = -1;
    /**
     * Day whose recorded files are listed. playBackListener creates it at 00:00:00 today the first
     * time, and later entries keep the day already chosen.
     */
    public Calendar calendar;
    public FileListAdapter fileAdapter;
    /**
     * Whether the quality/settings controls are shown; the center buttons flip it.
     */
    public boolean settingVisible = true;
    public LinearLayout liveLayout;
    public LinearLayout playBackLayout;
    public RecyclerView fileRecyclerView;
    public ConstraintLayout liveSettingLayout;
    public ImageButton liveButton;

    /**
     * Loaded in onCreate from "UserStoragePreferences", default 0. When 0, recordings and
     * screenshots take the local path (storage permission, saveRecordedVideo into MediaStore); any
     * other value uses the camera's own screenShot and videoRecordingStop calls.
     */
    public int storageMode = 0;

    /**
     * Counts reconnectTask runs.
     */
    public int reconnectCount = 0;

    /**
     * Each requester carries its own callback variant, which receives the permission outcome. This
     * one is used for RECORD_AUDIO at the end of onCreate.
     */
    public final PermissionRequester audioPermission = new PermissionRequester(this, new CameraCallbacks(this, 0));

    public final PermissionRequester permissionRequester = new PermissionRequester(this, new CameraPlaybackCallbacks(this, 0));

    /**
     * Used by the screenshot button when storageMode is 0; CameraCallbacks variant 1 handles the
     * outcome.
     */
    public final PermissionRequester storagePermission = new PermissionRequester(this, new CameraCallbacks(this, 1));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scans every network for a connected one. If none is found, a no-connection toast is
        // shown but setup still continues.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        boolean isNetworkAvailable = false;
        if (connectivityManager != null) {
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                for (NetworkInfo networkInfo : allNetworkInfo) {
                    if (networkInfo.isConnected()) {
                        isNetworkAvailable = true;
                        break;
                    }
                }
            }
        }
        if (!isNetworkAvailable) {
            ToastUtil.show(this, new HttpNoConnectionException().getLocalizedMessage());
        }

        // If the extra is missing, device is null and the key built on the next line throws
        // NullPointerException.
        device = getIntent().getParcelableExtra("device");
        SharedPreferences sharedPreferences = getSharedPreferences("UserStoragePreferences", Context.MODE_PRIVATE);
        // The key is the user id string followed directly by deviceId, e.g. user "u1" and device
        // "d9" give "u1d9". A missing key yields storageMode 0.
        String key = UserAuthStore.Holder.INSTANCE.getUserId() + device.deviceId;
        storageMode = sharedPreferences.getInt(key, 0);
        Log.d(tag, new StringBuilder().append(" path:").append(storageMode).append(" key:").append(key).toString());
        this.camera = new Camera(device.deviceId);
        // Passes `this` as the online/offline listener, so Online or Offline is called back for
        // this connection.
        this.camera.connect("admin", device.info, 0, this);

        setupLiveView();

        // The buffer is the minimum size AudioTrack reports for 8000 Hz mono 16-bit, matching the
        // track's own format.
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), AudioTrack.MODE_STREAM);

        this.decoder = new glVideoDecodec();

        // 创建SoundPool对象
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

        // 创建ID表
        soundIds = new HashMap<>();
        // Key 1 holds the loaded shutter sound id; playAlertSound plays it.
        soundIds.put(1, soundPool.load(this, R.raw.capture_screen_sound, 1));

        // RECORD_AUDIO is requested with no rationale text; CameraCallbacks variant 0 receives the
        // result.
        this.audioPermission.requestPermission(Manifest.permission.RECORD_AUDIO, null);
    }

    
    /**
     * Builds or rebuilds the portrait screen from the current fields. It is called from onCreate
     * and on return to portrait, so every view field is looked up again and every listener field
     * is rebound.
     */
    public final void setupLiveView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_app_pet_c1_camera_live_view);
        // The old chronometer's base is read before findViewById replaces it. A running
        // recording's elapsed time then continues on the new view instead of restarting.
        long base = 0;
        if (recordTimer != null) {
            base = recordTimer.getBase();
        }
        videoView = findViewById(R.id.textureView);
        enlargeButton = findViewById(R.id.buttonEnlarge);
        this.videoButton = findViewById(R.id.buttonVideo);
        voiceButton = findViewById(R.id.buttonVoice);
        cameraButton = findViewById(R.id.buttonCamera);
        pictureButton = findViewById(R.id.buttonPicture);
        recordTimer = findViewById(R.id.chronometer);
        highQualityText = findViewById(R.id.textHighQualityLand);
        midQualityText = findViewById(R.id.textMidQualityLand);
        lowQualityText = findViewById(R.id.textLowQualityLand);
        landSettingLayout = findViewById(R.id.layoutSetLand);
        centerButton = findViewById(R.id.buttonCenterLand);
        topArrow = findViewById(R.id.imageTop);
        leftArrow = findViewById(R.id.imageLeft);
        rightArrow = findViewById(R.id.imageRight);
        bottomArrow = findViewById(R.id.imageBottom);
        flippingButton = findViewById(R.id.imageFlipping);
        recvVoiceButton = findViewById(R.id.imageRecvVoice);
        playBackButton = findViewById(R.id.buttonPlayBack);
        selectDateButton = findViewById(R.id.button_select_date);

        liveLayout = findViewById(R.id.layout_live);
        playBackLayout = findViewById(R.id.layout_back_play);
        fileRecyclerView = findViewById(R.id.recycler_view);
        liveSettingLayout = findViewById(R.id.layoutLiveSet);
        liveButton = findViewById(R.id.imageLive);

        // Only while recording is the new chronometer shown and restarted from the saved base.
        // Otherwise it keeps the layout's default visibility.
        if (recording.get()) {
            recordTimer.setVisibility(View.VISIBLE);
            recordTimer.setBase(base);
            recordTimer.start();
        }
        // The same listener objects are reused across rebuilds, so their state and their outer
        // reference survive a layout change.
        enlargeButton.setOnClickListener(this.enlargeClickListener);
        this.videoButton.setOnClickListener(this.videoClickListener);
        this.voiceButton.setOnClickListener(this.voiceClickListener);
        this.cameraButton.setOnClickListener(this.cameraClickListener);
        this.pictureButton.setOnClickListener(this.pictureClickListener);
        this.recordTimer.setOnChronometerTickListener(this.timerTickListener);
        videoView.setSurfaceTextureListener(this);
        this.highQualityText.setOnClickListener(this.highQualityListener);
        this.midQualityText.setOnClickListener(this.midQualityListener);
        this.lowQualityText.setOnClickListener(this.lowQualityListener);
        centerButton.setOnClickListener(this.centerToggleListener);
        leftArrow.setOnClickListener(this.leftPtzListener);
        topArrow.setOnClickListener(this.topPtzListener);
        rightArrow.setOnClickListener(this.rightPtzListener);
        bottomArrow.setOnClickListener(this.bottomPtzListener);
        flippingButton.setOnClickListener(this.flipClickListener);
        recvVoiceButton.setOnClickListener(this.recvVoiceListener);
        playBackButton.setOnClickListener(playBackListener);
        selectDateButton.setOnClickListener(selectDateListener);
        liveButton.setOnClickListener(liveListener);

        setTitle(this.device.name);
        ToolbarHelper.setup(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A new adapter is made on every rebuild, so the list and its selection are restored below
        // from fileNames and selectedFileIndex.
        fileRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        fileAdapter = new FileListAdapter();
        fileRecyclerView.setAdapter(fileAdapter);
        fileAdapter.setOnItemClickListener(fileItemClickListener);
        // Restores the playback screen. playBackMode becomes true only in playBackListener, which
        // also creates calendar, so calendar is set whenever this branch runs.
        if (playBackMode) {
            this.liveLayout.setVisibility(View.GONE);
            this.playBackLayout.setVisibility(View.VISIBLE);
            landSettingLayout.setVisibility(View.VISIBLE);
            liveSettingLayout.setVisibility(View.INVISIBLE);
            liveButton.setVisibility(View.VISIBLE);
            flippingButton.setVisibility(View.GONE);

            fileAdapter.setNewData(fileNames);
            FileListAdapter.setSelectedPosition(fileAdapter, selectedFileIndex);
            String format = DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendar.getTime());
            selectDateButton.setText(format);
            // Resumes the selected file at playBackOffset, with CameraPlaybackCallbacks 2 and
            // CameraCallbacks 4 as its callbacks.
            if (selectedFileIndex != -1) {
                String item = fileAdapter.getData().get(selectedFileIndex);
                this.camera.playBackVideoStart(item, playBackOffset, new CameraPlaybackCallbacks(this, 2), new CameraCallbacks(this, 4));
            }
        } else {
            this.liveLayout.setVisibility(View.VISIBLE);
            this.playBackLayout.setVisibility(View.GONE);
            landSettingLayout.setVisibility(View.VISIBLE);
            liveSettingLayout.setVisibility(View.VISIBLE);
            liveButton.setVisibility(View.GONE);
            flippingButton.setVisibility(View.VISIBLE);

            // Live mode: the quality highlight comes from the quality field, and the two audio
            // buttons mirror the camera's current receive and send state.
            updateQualityButtons();
            this.recvVoiceButton.setSelected(this.camera.isRecvAudioOn());
            this.voiceButton.setSelected(this.camera.isSendAudioOn());
        }

    }

    /**
     * Plays the shutter sound at the music stream's current volume. Both channels get current /
     * max; e.g. volume 9 of a 15 maximum gives 0.6. It uses priority 1, no loop and normal rate.
     */
    public final void playAlertSound() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return;
        }
        float max = (float) am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float current = (float) am.getStreamVolume(AudioManager.STREAM_MUSIC);
        soundPool.play(soundIds.get(1), current / max, current / max, 1, 0, 1);
    }

    /**
     * Shared OrientationClickListener/CameraControlListener types are told apart by the integer
     * variant; the landscape narrow button uses variant 1 of the same type.
     */
    public OrientationClickListener enlargeClickListener = new OrientationClickListener(this, 0);
    public CameraControlListener videoClickListener = new CameraControlListener(this, 0);
    /**
     * Toggles talking to the camera. Talking and listening exclude each other: starting to talk
     * stops receive audio and the AudioTrack first, and stopping resumes listening if
     * recvVoiceButton is still selected.
     */
    public View.OnClickListener voiceClickListener = new AudioToggleListener() {
        @Override
        public void onClick(View view) {
            AppUtils.disableClickBriefly(videoButton);
            if (audioRecord == null) {
                return;
            }
            // The button's selected state is the toggle state: not selected means talking is about
            // to start.
            if (!voiceButton.isSelected()) {
                // 开始说话
                voiceButton.setSelected(true);
                if (camera.isRecvAudioOn()) {
                    Log.i(tag, "停止监听声音");
                    camera.stopRecvAudio();
                }
                if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    audioTrack.stop();
                }
                // The microphone is started only if not already recording, so a repeated start
                // cannot throw on an already-running AudioRecord.
                if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.startRecording();
                }
                Log.i(tag, "开始讲话");
                // DispatchHandler variant 15 gets this AudioToggleListener and reaches the
                // activity through its outer field.
                camera.startSendAudio(new DispatchHandler(this, 15));

            } else {
                // 停止说话
                Log.i(tag, "停止讲话");
                camera.stopSendAudio();
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
                voiceButton.setSelected(false);
                // Listening is restored only if the user had it on before talking, and the track
                // is restarted only if it was stopped.
                if (recvVoiceButton.isSelected()) {
                    if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                        audioTrack.play();
                    }
                    Log.i(tag, "开始监听声音");
                    camera.startRecvAudio(new CallbackDispatcher(this, 2));
                }
            }
        }
    };
    /**
     * Each click toggles flipState, e.g. 1 becomes (1 + 1) % 2 = 0.
     * ValueConverter.CAMERA_FLIP_CALLBACK receives the camera's reply.
     */
    public View.OnClickListener flipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AppUtils.disableClickBriefly(flippingButton);
            flipState = (flipState + 1) % 2;
            camera.setFlipping(flipState, ValueConverter.CAMERA_FLIP_CALLBACK);
        }
    };
    /**
     * Takes a screenshot only while live video is being received; otherwise a long toast explains
     * why nothing happened.
     */
    public View.OnClickListener cameraClickListener = new ScreenshotClickListener() {
        @Override
        public void onClick(View view) {
            AppUtils.disableClickBriefly(videoButton);
            if (camera == null || !camera.isRecvVideoOn()) {
                Toast.makeText(ActivityAppPetDeviceC1Camera.this, getString(R.string.text_video_not_turn_on), Toast.LENGTH_LONG).show();
                return;
            }
            // Local storage goes through storagePermission, whose callback takes the shot once
            // permission is settled. Any other mode asks the camera directly, with
            // CallbackDispatcher variant 3 as the callback.
            if (storageMode == 0) {
                storagePermission.requestPermissionIfNeeded(0, 28, Manifest.permission.WRITE_EXTERNAL_STORAGE, null);
            } else {
                camera.screenShot(new CallbackDispatcher(this, 3));
            }
        }
    };
    public View.OnClickListener pictureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AppUtils.disableClickBriefly(videoButton);
            // The gallery is blocked only for a local recording in progress; a camera-side
            // recording does not block it.
            if (recording.get() && storageMode == 0) {
                ToastUtil.show(ActivityAppPetDeviceC1Camera.this, getString(R.string.text_video_record_unable_view));
                return;
            }
            Intent intent = new Intent();
            intent.setClass(ActivityAppPetDeviceC1Camera.this, ActivityAppPetCameraGallery.class);
            // The gallery receives the device id under the key "uuid".
            intent.putExtra("uuid", device.deviceId);
            startActivity(intent);
        }
    };
    /**
     * Each arrow sends its own fixed first argument to setPtz, with the same second argument, 4,
     * for all four directions.
     */
    public View.OnClickListener leftPtzListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            camera.setPtz(6, 4);
        }
    };
    public View.OnClickListener topPtzListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            camera.setPtz(1, 4);
        }
    };
    public View.OnClickListener rightPtzListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            camera.setPtz(3, 4);
        }
    };
    public View.OnClickListener bottomPtzListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            camera.setPtz(2, 4);
        }
    };
    /**
     * Checked on every chronometer tick: once more than 3,600,000 ms (one hour) have passed since
     * the base, the recording stops. E.g. base 1,000,000 and now 4,600,001 gives 3,600,001, which
     * is over the limit.
     */
    public Chronometer.OnChronometerTickListener timerTickListener = new TimerTickListener() {
        @Override
        public void onChronometerTick(Chronometer chronometer) {
            // 录像超过一小时自动停止
            if (camera != null && recordTimer != null && SystemClock.elapsedRealtime() - recordTimer.getBase() > 3600000) {
                if (storageMode == 0) {
                    // saveRecordedVideo clears the recording flag first. resetRecordTimer acts
                    // only when the flag is false, so this order is what hides and zeroes the
                    // timer.
                    saveRecordedVideo();
                    resetRecordTimer();
                } else {
                    // Camera-side recording is stopped on the device. The flags are cleared before
                    // resetRecordTimer for the same reason as above.
                    camera.videoRecordingStop(new DispatchHandler(this, 12));
                    videoButton.setSelected(false);
                    recording.set(false);
                    recordingActive.set(false);
                    resetRecordTimer();
                }
            }

        }
    };
    public OrientationClickListener narrowClickListener = new OrientationClickListener(this, 1);
    /**
     * The three quality rows each select only themselves, store their value in quality and send it
     * through setQuality: high 1, mid 3, low 5.
     */
    public View.OnClickListener highQualityListener = new View.OnClickListener(){
        @Override
        public void onClick(View view){
            highQualityText.setSelected(true);
            midQualityText.setSelected(false);
            lowQualityText.setSelected(false);
            quality = 1;
            setQuality(ActivityAppPetDeviceC1Camera.this, 1);
        }
    };
    public View.OnClickListener midQualityListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            highQualityText.setSelected(false);
            midQualityText.setSelected(true);
            lowQualityText.setSelected(false);
            quality = 3;
            setQuality(ActivityAppPetDeviceC1Camera.this, 3);
        }
    };
    public View.OnClickListener lowQualityListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            highQualityText.setSelected(false);
            midQualityText.setSelected(false);
            lowQualityText.setSelected(true);
            quality = 5;
            setQuality(ActivityAppPetDeviceC1Camera.this, 5);
        }
    };
    /**
     * Center button in landscape. It hides or shows the settings bar together with the talk and
     * flip buttons, and in playback mode it keeps talk and flip hidden and shows the live button
     * instead.
     */
    public View.OnClickListener landToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (settingVisible) {
                settingVisible = false;
                landSettingLayout.setVisibility(View.GONE);
                voiceButton.setVisibility(View.GONE);
                flippingButton.setVisibility(View.GONE);
            } else {
                settingVisible = true;
                landSettingLayout.setVisibility(View.VISIBLE);

                if (playBackMode) {
                    liveSettingLayout.setVisibility(View.INVISIBLE);
                    liveButton.setVisibility(View.VISIBLE);
                    flippingButton.setVisibility(View.GONE);
                    voiceButton.setVisibility(View.GONE);
                } else {
                    liveSettingLayout.setVisibility(View.VISIBLE);
                    liveButton.setVisibility(View.GONE);
                    voiceButton.setVisibility(View.VISIBLE);
                    flippingButton.setVisibility(View.VISIBLE);
                }
            }
        }
    };
    /**
     * Portrait counterpart of landToggleListener. It leaves voiceButton's visibility untouched and
     * shows flip only in live mode.
     */
    public View.OnClickListener centerToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (settingVisible) {
                settingVisible = false;
                landSettingLayout.setVisibility(View.GONE);
                flippingButton.setVisibility(View.GONE);
                flippingButton.setVisibility(View.GONE);
            } else {
                settingVisible = true;
                landSettingLayout.setVisibility(View.VISIBLE);
                if (playBackMode) {
                    liveSettingLayout.setVisibility(View.INVISIBLE);
                    liveButton.setVisibility(View.VISIBLE);
                    flippingButton.setVisibility(View.GONE);
                } else {
                    liveSettingLayout.setVisibility(View.VISIBLE);
                    liveButton.setVisibility(View.GONE);
                    flippingButton.setVisibility(View.VISIBLE);
                }
            }
        }
    };
    /**
     * Toggles listening to camera audio. If talking is on, it is stopped first, because the two
     * modes exclude each other as in voiceClickListener.
     */
    public View.OnClickListener recvVoiceListener = new RecvVoiceClickListener() {
        @Override
        public void onClick(View view) {
            if (audioTrack == null) {
                return;
            }

            if (!recvVoiceButton.isSelected()) {
                recvVoiceButton.setSelected(true);

                if (voiceButton.isSelected()) {
                    Log.i(tag, "停止讲话");
                    camera.stopSendAudio();
                    if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                        audioRecord.stop();
                    }
                    voiceButton.setSelected(false);
                }
                // play is called only when the track is not already playing; stop is likewise
                // guarded in the else branch.
                if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                    audioTrack.play();
                }
                Log.i(tag, "开始监听声音");

                // SwitchCallback variant 29 receives this RecvVoiceClickListener for the incoming
                // audio.
                camera.startRecvAudio(new SwitchCallback(this, 29));

            } else {
                Log.i(tag, "停止监听声音");
                camera.stopRecvAudio();
                if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    audioTrack.stop();
                }
                recvVoiceButton.setSelected(false);
            }

        }
    };
    /**
     * Returns from playback to live in landscape. It does not swap liveLayout and playBackLayout,
     * which the landscape branch of onConfigurationChanged never looks up.
     */
    public View.OnClickListener liveListenerLand = new LiveClickListenerLand() {
        @Override
        public void onClick(View view) {
            playBackMode = false;
            // Playback is stopped and the selection cleared before live video restarts with
            // DispatchHandler variant 13.
            camera.playBackVideoStop();
            selectedFileIndex = -1;

            landSettingLayout.setVisibility(View.VISIBLE);
            liveSettingLayout.setVisibility(View.VISIBLE);
            liveButton.setVisibility(View.GONE);
            flippingButton.setVisibility(View.VISIBLE);
            voiceButton.setVisibility(View.VISIBLE);

            camera.startRecvVideo(new DispatchHandler(this, 13));
            updateQualityButtons();
        }
    };
    /**
     * Portrait return to live: stops playback, clears the selection, swaps the layouts and
     * restarts live video with CallbackDispatcher variant 0.
     */
    public View.OnClickListener liveListener = new LiveClickListener() {
        @Override
        public void onClick(View view) {
            playBackMode = false;
            camera.playBackVideoStop();
            selectedFileIndex = -1;

            playBackLayout.setVisibility(View.GONE);
            liveLayout.setVisibility(View.VISIBLE);
            landSettingLayout.setVisibility(View.VISIBLE);
            liveSettingLayout.setVisibility(View.VISIBLE);
            liveButton.setVisibility(View.GONE);
            flippingButton.setVisibility(View.VISIBLE);
            voiceButton.setVisibility(View.VISIBLE);

            camera.startRecvVideo(new CallbackDispatcher(this, 0));
            updateQualityButtons();
        }
    };
    /**
     * Enters playback mode. Talk, listen and live video are stopped first, so only a playback
     * stream can run on the camera.
     */
    public View.OnClickListener playBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            playBackMode = true;

            if (camera.isSendAudioOn()) {
                Log.i(tag, "停止讲话");
                camera.stopSendAudio();
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
                voiceButton.setSelected(false);
            }

            if (camera.isRecvAudioOn()) {
                Log.i(tag, "停止监听声音");
                camera.stopRecvAudio();
                if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    audioTrack.stop();
                }
                recvVoiceButton.setSelected(false);
            }

            if (camera.isRecvVideoOn()) {
                camera.stopRecvVideo();
            }

            liveLayout.setVisibility(View.GONE);
            playBackLayout.setVisibility(View.VISIBLE);

            landSettingLayout.setVisibility(View.VISIBLE);
            liveSettingLayout.setVisibility(View.INVISIBLE);
            liveButton.setVisibility(View.VISIBLE);
            flippingButton.setVisibility(View.GONE);

            // The first entry starts at 00:00:00 today; later entries keep the day last chosen
            // with the date button.
            if (calendar == null) {
                calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
            }
            // Clears any previous selection and highlight, then refreshDate loads the file list
            // for calendar's day.
            selectedFileIndex = -1;
            FileListAdapter.setSelectedPosition(fileAdapter, selectedFileIndex);
            refreshDate();
        }
    };
    public CameraControlListener selectDateListener = new CameraControlListener(this, 1);
    /**
     * A file click stops current playback, resets the offset and starts the new file 1000 ms later
     * through playBackTask. Each posted task reads selectedFileIndex when it runs, so quick
     * repeated clicks all start the last chosen file.
     */
    public com.chad.library.adapter.base.listener.OnItemClickListener fileItemClickListener = new com.chad.library.adapter.base.listener.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            postUiAction();
            camera.playBackVideoStop();
            playBackOffset = 0;
            selectedFileIndex = position;
            handler.postDelayed(playBackTask, 1000L);
        }
    };


    @Override
    public final void Online(Camera camera, int session) {
        runOnUiThread(new ToastRunnable(this, session, camera, 4));
    }

    @Override
    public final void Offline(Camera camera) {
        runOnUiThread(new app.task.QueuedTask2(this, 8));
    }

    /**
     * Counts the attempt, then reconnects with the same "admin" and device.info arguments as the
     * first connect. Once onDestroy has cleared camera, it only counts.
     */
    public Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            reconnectCount++;
            if (camera != null) {
                camera.reconnect("admin", device.info, 0, ActivityAppPetDeviceC1Camera.this);
            }
        }
    };

    /**
     * Does nothing without a selection. Otherwise it highlights the row and starts that file at
     * playBackOffset, with DispatchHandler 14 and CallbackDispatcher 1 as callbacks.
     */
    public Runnable playBackTask = new PlayBackTask() {
        @Override
        public void run() {
            if (selectedFileIndex == -1) {
                return;
            }
            FileListAdapter.setSelectedPosition(fileAdapter, selectedFileIndex);

            String item = fileAdapter.getData().get(selectedFileIndex);
            camera.playBackVideoStart(item, playBackOffset, new DispatchHandler(this, 14), new CallbackDispatcher(this, 1));
        }
    };

    /**
     * Named bases of this screen's camera listeners, so that the shared camera callbacks
     * (DispatchHandler, CallbackDispatcher, SwitchCallback) can tell them apart by type and reach
     * the screen through outer.
     */
    public abstract class AudioToggleListener implements View.OnClickListener {
        public final ActivityAppPetDeviceC1Camera outer = ActivityAppPetDeviceC1Camera.this;
    }

    public abstract class ScreenshotClickListener implements View.OnClickListener {
        public final ActivityAppPetDeviceC1Camera outer = ActivityAppPetDeviceC1Camera.this;
    }

    public abstract class TimerTickListener implements Chronometer.OnChronometerTickListener {
        public final ActivityAppPetDeviceC1Camera outer = ActivityAppPetDeviceC1Camera.this;
    }

    public abstract class RecvVoiceClickListener implements View.OnClickListener {
        public final ActivityAppPetDeviceC1Camera outer = ActivityAppPetDeviceC1Camera.this;
    }

    public abstract class LiveClickListenerLand implements View.OnClickListener {
        public final ActivityAppPetDeviceC1Camera outer = ActivityAppPetDeviceC1Camera.this;
    }

    public abstract class LiveClickListener implements View.OnClickListener {
        public final ActivityAppPetDeviceC1Camera outer = ActivityAppPetDeviceC1Camera.this;
    }

    public abstract class PlayBackTask implements Runnable {
        public final ActivityAppPetDeviceC1Camera outer = ActivityAppPetDeviceC1Camera.this;
    }

    /**
     * Highlights exactly the row matching quality, e.g. 3 selects only the mid row. A value other
     * than 1, 3 or 5 leaves all three unselected.
     */
    public final void updateQualityButtons() {
        lowQualityText.setSelected(quality == 5);
        midQualityText.setSelected(quality == 3);
        highQualityText.setSelected(quality == 1);
    }

    /**
     * Shows the chosen day and asks the camera for its files. Milliseconds are turned into whole
     * seconds by integer division, e.g. 86,400,500 ms becomes 86,400; CameraPlaybackCallbacks
     * variant 6 receives the list.
     */
    public final void refreshDate() {
        String format = DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendar.getTime());
        selectDateButton.setText(format);
        long time = calendar.getTimeInMillis() / 1000;
        camera.getVideoFiletime(time, new CameraPlaybackCallbacks(this, 6));
    }

    /**
     * Only while recording: shows the chronometer and restarts it from zero at the current time.
     */
    public final void resumeRecordTimer() {
        if (recording.get()) {
            recordTimer.setVisibility(View.VISIBLE);
            recordTimer.setBase(SystemClock.elapsedRealtime());
            recordTimer.start();
            recording.set(true);
        }
    }

    /** MultiClickListener 11 (leave while recording locally): closes and saves the local recording. */
    public final void stopLocalRecording() {
        saveRecordedVideo();
    }

    /** MultiClickListener 11: the camera connection is closed before the screen finishes. */
    public final void disconnect() {
        camera.disconnect();
    }

    /**
     * Only when not recording: hides and stops the chronometer and resets its base to now. Callers
     * clear the recording flag before calling it.
     */
    public final void resetRecordTimer() {
        if (!recording.get()) {
            recordTimer.setVisibility(View.INVISIBLE);
            recordTimer.stop();
            recordTimer.setBase(SystemClock.elapsedRealtime());
            recording.set(false);
        }
    }

    /**
     * Finishes a local recording. The muxer is closed and cleared, the button and flag are reset,
     * and cache_video.mp4 from app storage is published as a new MediaStore video in a Movies
     * subfolder named by deviceId.
     */
    public final void saveRecordedVideo() {
        // Closing the muxer comes before the file check below, so the file is complete when it is
        // copied.
        if (this.muxer != null) {
            this.muxer.close();
            this.muxer = null;
        }
        this.videoButton.setSelected(false);
        recording.set(false);

        String path = getFilesDir().getAbsolutePath() + "/cache_video.mp4";
        File videoFile = new File(path);

        // With no cache file, a toast reports it and nothing is saved. The recording flag is
        // already false at that point.
        if (!videoFile.exists()) {
            ToastUtil.show(ActivityAppPetDeviceC1Camera.this, "录制视频异常 FileNotFoundException");
            return;
        }

        String displayName = C1CameraUtils.createFileName(0);

        ContentResolver localContentResolver = getContentResolver();
        ContentValues localContentValues = new ContentValues();
        localContentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        localContentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        // API 29 and later place the file through RELATIVE_PATH. Older versions create the folder
        // themselves and give MediaStore the absolute DATA path.
        if (Build.VERSION.SDK_INT >= 29) {
            StringBuilder builder = new StringBuilder();
            builder.append(Environment.DIRECTORY_MOVIES)
                    .append("/")
                    .append("OURE")
                    .append("/")
                    .append(device.deviceId);
            localContentValues.put(MediaStore.MediaColumns.RELATIVE_PATH,
                    builder.toString());
        } else {
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath()
                    + "/OURE/" + device.deviceId);
            com.blankj.utilcode.util.FileUtils.createOrExistsDir(folder);
            File saveVideoFile = new File(folder, displayName);
            localContentValues.put(MediaStore.MediaColumns.DATA,
                    saveVideoFile.getAbsolutePath());
        }

        // If MediaStore cannot create the entry, the method returns without copying or telling the
        // user.
        Uri localUri = localContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues);
        if (localUri == null) {
            return;
        }
        ((ObservableSubscribeProxy) Observable.just(1)
                .map(new DelegatingHandler(localContentResolver, localUri, videoFile, 0))
                .compose(new RxAdapters.IoTransformer<>())
                .to(ActivityAppPetDeviceC1Camera.this.bindUntilDestroy()))
                .subscribe();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.select_info_op) {

            View view = View.inflate(this, R.layout.view_pop_menu_device_camera, null);
            TextView infoText = view.findViewById(R.id.textDeviceInfo);
            TextView storageText = view.findViewById(R.id.textStorageLocation);
            TextView eraseText = view.findViewById(R.id.text_erase_tf_card);
            final TextView cancelText = view.findViewById(R.id.textCancel);

            eraseText.setVisibility(tfCardInserted ? View.VISIBLE : View.GONE);

            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
            dialog.setContentView(view);
            dialog.show();

            infoText.setOnClickListener(new DeviceDialogClickListener(this, dialog, 0));
            storageText.setOnClickListener(new ActionClickListener(this, dialog, 7));
            eraseText.setOnClickListener(new DeviceDialogClickListener(this, dialog, 1));
            cancelText.setOnClickListener(new DialogDismissListener2(dialog, 22));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 161) {
            device.name = data.getStringExtra("name");
            setTitle(device.name);
            return;
        }

        if (requestCode == 162) {
            boolean on = data.getBooleanExtra("tfAutoRecord", false);
            this.camera.setVideoRecordType(on ? 1 : 0, MultiFunction.FUNC_22);
            return;
        }
    }


    @Override
    public final void onBackPressed() {
        // While recording, leaving needs confirmation: cancel stays, OK runs MultiClickListener
        // 11. With no recording, the activity finishes at once.
        if (recording.get()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_title_tips)
                    .setMessage(R.string.text_recording_save_and_exit)
                    .setCancelable(false)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new MultiClickListener(this, 11))
                    .show();
        } else {
            finish();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Configuration cfg = getResources().getConfiguration();

        Log.d(tag, " cfg=====" + cfg);
        if (cfg.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setContentView(R.layout.activity_app_pet_c1_camera_live_view_land_scape);
            // The chronometer base is taken from the old view before it is replaced, as in
            // setupLiveView.
            long base = 0;
            if (recordTimer != null) {
                base = recordTimer.getBase();
            }
            videoView = findViewById(R.id.textureView);
            narrowButton = findViewById(R.id.imageNarrowLand);
            highQualityText = findViewById(R.id.textHighQualityLand);
            midQualityText = findViewById(R.id.textMidQualityLand);
            lowQualityText = findViewById(R.id.textLowQualityLand);
            centerButton = findViewById(R.id.buttonCenterLand);
            landSettingLayout = findViewById(R.id.layoutSetLand);
            voiceButton = findViewById(R.id.buttonVoice);
            cameraButton = findViewById(R.id.buttonCamera);
            videoButton = findViewById(R.id.buttonVideo);
            recordTimer = findViewById(R.id.chronometer);
            flippingButton = findViewById(R.id.imageFlipping);
            recvVoiceButton = findViewById(R.id.imageRecvVoice);

            liveSettingLayout = findViewById(R.id.layoutLiveSet);
            liveButton = findViewById(R.id.imageLive);

            if (recording.get()) {
                recordTimer.setVisibility(View.VISIBLE);
                recordTimer.setBase(base);
                recordTimer.start();
            }

            narrowButton.setOnClickListener(this.narrowClickListener);
            this.highQualityText.setOnClickListener(this.highQualityListener);
            this.midQualityText.setOnClickListener(this.midQualityListener);
            this.lowQualityText.setOnClickListener(this.lowQualityListener);
            // In landscape the center button uses landToggleListener, which also hides the talk
            // button, and the live button uses liveListenerLand.
            centerButton.setOnClickListener(this.landToggleListener);
            videoView.setSurfaceTextureListener(this);

            videoButton.setOnClickListener(this.videoClickListener);
            cameraButton.setOnClickListener(this.cameraClickListener);
            voiceButton.setOnClickListener(this.voiceClickListener);
            flippingButton.setOnClickListener(this.flipClickListener);
            recvVoiceButton.setOnClickListener(this.recvVoiceListener);
            liveButton.setOnClickListener(this.liveListenerLand);

            ToolbarHelper.setup(this);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (playBackMode) {
                landSettingLayout.setVisibility(View.VISIBLE);
                liveSettingLayout.setVisibility(View.INVISIBLE);
                liveButton.setVisibility(View.VISIBLE);
                flippingButton.setVisibility(View.GONE);
                voiceButton.setVisibility(View.GONE);

                // Resumes the selected file at playBackOffset, with CameraPlaybackCallbacks 3 and
                // CameraCallbacks 5 as its callbacks.
                if (selectedFileIndex != -1) {
                    String item = fileAdapter.getData().get(selectedFileIndex);
                    this.camera.playBackVideoStart(item, playBackOffset, new CameraPlaybackCallbacks(this, 3), new CameraCallbacks(this, 5));
                }
            } else {
                landSettingLayout.setVisibility(View.VISIBLE);
                liveSettingLayout.setVisibility(View.VISIBLE);
                liveButton.setVisibility(View.GONE);
                flippingButton.setVisibility(View.VISIBLE);
                voiceButton.setVisibility(View.VISIBLE);

                updateQualityButtons();
                this.recvVoiceButton.setSelected(this.camera.isRecvAudioOn());
                this.voiceButton.setSelected(this.camera.isSendAudioOn());

            }

        } else if (cfg.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait is rebuilt entirely by setupLiveView; other orientation values change
            // nothing.
            setupLiveView();
        }
    }


    @Override
    public final void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        // The track is stopped only if playing before release; audioRecord is handled only when
        // set.
        if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            audioTrack.stop();
        }
        audioTrack.release();
        audioTrack = null;

        if (audioRecord != null) {
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
            }
            audioRecord.release();
            audioRecord = null;
        }

        this.camera.stopRecvVideo();
        this.camera.stopRecvAudio();
        this.camera.stopSendAudio();
        this.camera.disconnect();
        this.camera.unRegisterListener();
        Camera camera = this.camera;
        camera.release();
        this.camera = null;

        decoder.videoDecodecStop();
        decoder = null;

        soundPool.release();
        soundPool = null;

        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }


    // 开始解码
    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // 把 SurfaceTexture 变成 Surface 给解码器
        outputSurface = new android.view.Surface(surface);
        // The decoder renders into the Surface wrapping this view's texture until
        // onSurfaceTextureDestroyed stops it.
        decoder.videoDecodecStart(outputSurface);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (decoder != null) {
            decoder.videoDecodecStop();
        }
        if (outputSurface != null) {
            outputSurface.release();
            outputSurface = null;
        }
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // On a size change the decoder is started again on a new Surface wrapping the same
        // texture.
        decoder.videoDecodecStart(new android.view.Surface(surface));
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Sends quality to the camera. The CameraCallbacks variant number equals the quality value,
     * e.g. 5 uses CameraCallbacks(activity, 5).
     */
    public static void setQuality(ActivityAppPetDeviceC1Camera activity, int quality) {
        activity.camera.setQuality(quality, new CameraCallbacks(activity, quality));
    }

    /**
     * Lists file names as text rows and shows the play icon only on the row at selectedPosition,
     * where -1 marks none.
     */
    public static final class FileListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public int selectedPosition = -1;

        public FileListAdapter() {
            super(R.layout.view_recycler_item_camera_file, null);
        }

        /**
         * The whole list is redrawn so the previously marked row loses its icon as the new one
         * gains it.
         */
        public static void setSelectedPosition(FileListAdapter adapter, int position) {
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.text1, item);
            // The row's adapter position is compared with selectedPosition, so only a matching row
            // shows image_play.
            int position = helper.getAdapterPosition();
            helper.getView(R.id.image_play).setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        }
    }

}
