/*
 * Stand-in for the UPnP library com.bzdoo.candy.upnp (not served by any registry) and for the TV it
 * casts to. The bound service "finds" one media renderer, a plain simulated device, and applies the
 * commands it receives (play, pause, resume, seek, volume, stop) to that device's state: the play
 * state, the position that advances while playing, the volume, and the media's length read from the
 * HLS playlist it is given. Each change is reported back to the bound clients on the main thread.
 * Only the members the app and its glue (da.UpnpConnection, da.SlideState) call.
 */
package com.bzdoo.candy.upnp;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class UpnpService extends Service {
    public static final String KEY_CLIENT_ID = "key_client_id";
    /** System property naming the simulated renderer. */
    public static final String RENDERER_NAME_PROPERTY = "upnp.renderer.name";

    private static final int VOLUME_MIN = 0;
    private static final int VOLUME_MAX = 100;
    private static final int VOLUME_STEP = 5;
    private static final long TICK_MS = 1000L;

    public static boolean isActive(Status.PlayState state, boolean whileConnecting) {
        return Status.isActive(state, whileConnecting);
    }

    public static final class Status {
        private Status() {
        }

        /**
         * Session states. The order matters to the app: from END on, the session is over; after
         * END, the devices found are dropped too.
         */
        public enum PlayState {
            NONE, PREPARE, CONNECTING, CONNECTED, PLAYING, PAUSED, END,
            STOP, IDLE, STOPPED, NO_MEDIA_PRESENT, TRANSITIONING,
            ERROR, DISCONNECTED, TRANSIENT_LOST, INVALID,
            SERVICE_DIED, SERVICE_UNBIND, SERVICE_DISCONNECT
        }

        /** Playing or paused; with whileConnecting, also a session still being set up. */
        public static boolean isActive(PlayState state, boolean whileConnecting) {
            if (state == PlayState.PLAYING || state == PlayState.PAUSED) return true;
            return whileConnecting && (state == PlayState.PREPARE
                    || state == PlayState.CONNECTING || state == PlayState.CONNECTED);
        }
    }

    /** What a client hears back. Called on the main thread. */
    public interface Listener {
        void onDeviceAdded(RemoteDevice device);

        void onDeviceRemoved(RemoteDevice device);

        void onStateChanged(Status.PlayState state);

        /** Position and media length in ms; a length of 0 is unknown. */
        void onProgress(int positionMs, int durationMs);

        void onVolume(int current, int min, int max);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Listener> clients = new LinkedHashMap<>();
    private final Map<String, Boolean> searching = new HashMap<>();
    private final Controller controller = new Controller();
    private final RemoteDevice renderer = new RemoteDevice("uuid:stand-in-renderer-1",
            System.getProperty(RENDERER_NAME_PROPERTY, "TV (UPnP renderer)"));

    // The renderer's state.
    private Status.PlayState state = Status.PlayState.NONE;
    private String mediaUri;
    private int positionMs;
    private int durationMs;
    private long playingSince;
    private int volume = 30;
    private int session;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != Status.PlayState.PLAYING) return;
            advance();
            if (durationMs > 0 && positionMs >= durationMs) {
                positionMs = durationMs;
                reportProgress();
                setState(Status.PlayState.END);
                return;
            }
            reportProgress();
            handler.postDelayed(this, TICK_MS);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        controller.clientId = intent.getStringExtra(KEY_CLIENT_ID);
        return controller;
    }

    @Override
    public void onRebind(Intent intent) {
        controller.clientId = intent.getStringExtra(KEY_CLIENT_ID);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return true;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** The binder handed to clients; each call names the client it comes from. */
    public class Controller extends Binder {
        private String clientId;

        /** The id the last binding client put under key_client_id. */
        public String getClientId() {
            return clientId;
        }

        public void addClient(String id, Listener listener) {
            clients.put(id, listener);
            listener.onStateChanged(state);
            listener.onVolume(volume, VOLUME_MIN, VOLUME_MAX);
        }

        public void removeClient(String id) {
            clients.remove(id);
            searching.remove(id);
        }

        /** Starts discovery for this client: the renderer answers shortly after. */
        public void search(String id) {
            if (!clients.containsKey(id)) return;
            searching.put(id, true);
            handler.post(() -> {
                Listener listener = clients.get(id);
                if (listener != null && Boolean.TRUE.equals(searching.get(id))) {
                    listener.onDeviceAdded(renderer);
                }
            });
        }

        /** Stops discovery for this client. */
        public void stop(String id) {
            searching.remove(id);
        }

        public void play(String id, RemoteDevice device, String uri, String mimeType, String title,
                         int startMs) {
            if (!clients.containsKey(id)) return;
            if (device == null || !renderer.getUdnId().equals(device.getUdnId())) {
                setState(Status.PlayState.ERROR);
                return;
            }
            // The media it already plays is not opened again.
            if (Status.isActive(state, true) && uri != null && uri.equals(mediaUri)) {
                setState(state);
                reportProgress();
                return;
            }
            handler.removeCallbacks(tick);
            final int current = ++session;
            mediaUri = uri;
            positionMs = Math.max(0, startMs);
            durationMs = 0;
            setState(Status.PlayState.CONNECTING);
            // The renderer reads the media's length, as a TV does when it opens the stream.
            new Thread(() -> {
                int length = readDuration(uri);
                handler.post(() -> {
                    if (current != session) return;
                    durationMs = length;
                    if (durationMs > 0) positionMs = Math.min(positionMs, durationMs);
                    setState(Status.PlayState.CONNECTED);
                    startPlaying();
                });
            }, "upnp-renderer").start();
        }

        public void pause(String id) {
            if (!clients.containsKey(id) || state != Status.PlayState.PLAYING) return;
            advance();
            handler.removeCallbacks(tick);
            setState(Status.PlayState.PAUSED);
            reportProgress();
        }

        public void resume(String id) {
            if (!clients.containsKey(id) || state != Status.PlayState.PAUSED) return;
            startPlaying();
        }

        public void seek(String id, int targetMs) {
            if (!clients.containsKey(id) || !Status.isActive(state, false)) return;
            advance();
            int target = Math.max(0, targetMs);
            if (durationMs > 0) target = Math.min(target, durationMs);
            positionMs = target;
            reportProgress();
        }

        public void seekBy(String id, int seconds) {
            if (!clients.containsKey(id) || !Status.isActive(state, false)) return;
            advance();
            seek(id, positionMs + seconds * 1000);
        }

        /** up raises the volume; amount is a share of the range, 0 for one step. */
        public void setVolume(String id, boolean up, float amount) {
            if (!clients.containsKey(id)) return;
            int delta = amount > 0f ? Math.round(amount * (VOLUME_MAX - VOLUME_MIN)) : VOLUME_STEP;
            volume = Math.max(VOLUME_MIN, Math.min(VOLUME_MAX, volume + (up ? delta : -delta)));
            for (Listener listener : clients.values()) {
                listener.onVolume(volume, VOLUME_MIN, VOLUME_MAX);
            }
        }

        /** Ends this client's session on the renderer. */
        public void disconnect(String id) {
            if (clients.containsKey(id)) stopRenderer();
        }

        /** Stops what the renderer plays. */
        public void stop() {
            stopRenderer();
        }
    }

    private void stopRenderer() {
        session++;
        handler.removeCallbacks(tick);
        mediaUri = null;
        if (Status.isActive(state, true)) setState(Status.PlayState.END);
    }

    private void startPlaying() {
        playingSince = SystemClock.uptimeMillis();
        setState(Status.PlayState.PLAYING);
        reportProgress();
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    /** Adds the time played since the last reading. */
    private void advance() {
        if (state != Status.PlayState.PLAYING) return;
        long now = SystemClock.uptimeMillis();
        positionMs += (int) (now - playingSince);
        playingSince = now;
    }

    private void setState(Status.PlayState newState) {
        state = newState;
        for (Listener listener : clients.values()) {
            listener.onStateChanged(newState);
        }
    }

    private void reportProgress() {
        for (Listener listener : clients.values()) {
            listener.onProgress(positionMs, durationMs);
        }
    }

    /** The media's length: the sum of the segment durations of the HLS playlist at uri (0 when unknown). */
    private static int readDuration(String uri) {
        try (InputStream in = new URL(uri).openStream()) {
            HlsPlaylist playlist = new HlsPlaylistParser().parse(Uri.parse(uri), in);
            return playlist instanceof HlsMediaPlaylist ? (int) (((HlsMediaPlaylist) playlist).durationUs / 1000) : 0;
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
