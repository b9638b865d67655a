/*
 * Wraps the default SharedPreferences for typed reads and writes, and uses the system AudioManager
 * to supply default alarm volumes. Writes go through apply, so they take effect in memory at once
 * and reach disk in the background.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;

import java.util.Objects;

public class SettingsStore {
    public SharedPreferences preferences;
    public final AudioManager audioManager;

    public SettingsStore(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        audioManager = (AudioManager) context.getSystemService("audio");
    }

    public boolean getBoolean(String str) {
        return preferences.getBoolean(str, false);
    }

    public void saveBoolean(String str, boolean z) {
        // A null key throws NullPointerException here, before any editor is opened.
        Objects.requireNonNull(str);
        preferences.edit().putBoolean(str, z).apply();
    }

    public void saveInt(String str, int i) {
        preferences.edit().putInt(str, i).apply();
    }

    public void saveString(String str, String str2) {
        // Here it is the value, not the key, that must be non-null.
        Objects.requireNonNull(str2);
        preferences.edit().putString(str, str2).apply();
    }

    public int getAlarmVolume(String str) {
        AudioManager audioManager = this.audioManager;
        // With nothing stored under the key, the result is the alarm stream's maximum volume, or 6
        // if the audio service could not be obtained.
        return audioManager != null ? preferences.getInt(str, audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)) : preferences.getInt(str, 6);
    }

    public int getAlarmVolumeLevel(String str) {
        AudioManager audioManager = this.audioManager;
        return audioManager != null ? preferences.getInt(str, audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)) : preferences.getInt(str, 6);
    }

    public int getAlarmVolumeDefault(String str) {
        AudioManager audioManager = this.audioManager;
        // Same lookup, but without an AudioManager the fallback is 4 instead of 6.
        return audioManager != null ? preferences.getInt(str, audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)) : preferences.getInt(str, 4);
    }
}
