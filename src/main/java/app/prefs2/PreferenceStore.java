/*
 * Wraps Android SharedPreferences in two styles. Instance methods read and write one private named
 * file through a single editor created in the constructor, and each setter commits at once. Static
 * methods instead use the default preferences or a second named file, and each of them first
 * stores that SharedPreferences in the shared static lastPrefs.
 */
package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Represents the shared preferences of the application.
 */
public class PreferenceStore {

	public SharedPreferences prefs;
	/**
	 * Every setter reuses this editor; since each put is followed by commit, nothing stays pending
	 * between calls.
	 */
	public SharedPreferences.Editor editor;
	/**
	 * Each static call overwrites this, so it points at whichever file the last static helper
	 * touched; readDefaultBoolean uses it only as a null check.
	 */
	public static SharedPreferences lastPrefs;

	public PreferenceStore(Context context) {
		prefs = context.getSharedPreferences("SDB_FBT", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public static void storeMyInt(Context context, String key, Integer value) {
		lastPrefs = context.getSharedPreferences("MYPRENCE", Context.MODE_PRIVATE);
		// apply writes in the background and returns at once, unlike the commit calls elsewhere; a
		// null value fails when unboxed to int.
		lastPrefs.edit().putInt(key, value).apply();
	}

	public static void storeString(Context context, String key, String value) {
		lastPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor preferenceEditor = lastPrefs.edit();
		preferenceEditor.putString(key, value);
		preferenceEditor.commit();
	}

	public static Integer readMyInt(Context context, String key) {
		lastPrefs = context.getSharedPreferences("MYPRENCE", Context.MODE_PRIVATE);
		// Reads the same file that storeMyInt writes; an absent key gives 20.
		int result = lastPrefs.getInt(key, 20);
		return result;
	}

	public static String readDefaultString(Context context, String key, String defaultVal) {
		lastPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		String result = lastPrefs.getString(key, defaultVal);
		return result;
	}

	public static Integer readDefaultInt(Context context, String key) {
		lastPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		int result = lastPrefs.getInt(key, 0);
		return result;
	}

	public static void storeDefaultInt(Context context, String key, Integer value) {
		lastPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor preferenceEditor = lastPrefs.edit();
		preferenceEditor.putInt(key, value);
		preferenceEditor.commit();
	}

	/**
	 * Returns false when context is null or when no static helper has set lastPrefs yet, even if
	 * the default preferences hold true for the key. After any other static call, it reads the
	 * default file and returns false for a missing key.
	 */
	public static Boolean readDefaultBoolean(Context context, String key) {
		if (context != null && lastPrefs != null) {
			lastPrefs = PreferenceManager.getDefaultSharedPreferences(context);
			Boolean result = lastPrefs.getBoolean(key, false);
			return result;
		} else {
			return false;
		}
	}

	public static void storeDefaultBoolean(Context context, String key, Boolean value) {
		lastPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor preferenceEditor = lastPrefs.edit();
		preferenceEditor.putBoolean(key, value);
		preferenceEditor.commit();
	}

	/**
	 * Each setter commits on the calling thread, so it blocks until the write finishes, and it
	 * ignores the result that commit returns.
	 */
	public void setRingtone(String ringtone) {
		editor.putString("ringtone", ringtone).commit();
	}

	public void setServiceInit(boolean state) {
		editor.putBoolean("is_service_init", state).commit();
	}

	public void setShowNotification(Boolean state) {
		editor.putBoolean("is_show_notification", state).commit();
	}

	public void setVibrateOnAlarm(Boolean onAlarm) {
		editor.putBoolean("vibrateOnAlarm", onAlarm).commit();
	}

	public void setNormalUpdateNotification(Boolean state) {
		editor.putBoolean("normal_update_notification", state).commit();
	}

	public void setPlayOnSilentMode(Boolean onSilent) {
		editor.putBoolean("playOnSilentMode", onSilent).commit();
	}

	public void setRepeatChargeAlarm(boolean state) {
		editor.putBoolean("repeatcharge_alarm", state).commit();
	}

	public void setRingtoneUri(String string) {
		editor.putString("ringtoneUri", string).commit();
	}

	public void setShowChargeTime(Boolean state) {
		editor.putBoolean("is_show_charge_time", state).commit();
	}

	public void setPin(String string) {
		editor.putString("pin", string).commit();
	}

	public void setLevel(String level) {
		editor.putString("level", level).commit();
	}

	/**
	 * Every boolean getter here returns false when its key is absent.
	 */
	public Boolean isAlarmActive() {
		return prefs.getBoolean("alarmactive", false);
	}

	public Boolean isLowBatteryAlarmEnabled() {
		return prefs.getBoolean("is_low_battery_alarm_enable", false);
	}

	public void setAlarmActive(Boolean active) {
		editor.putBoolean("alarmactive", active).commit();
	}

	public void setTheftAlarm(Boolean alarm) {
		editor.putBoolean("theftalarm", alarm).commit();
	}

	public void setLowBatteryAlarmActive(Boolean active) {
		editor.putBoolean("is_battery_low_alarm_active", active).commit();
	}

	public Boolean isTheftAlarm() {
		return prefs.getBoolean("theftalarm", false);
	}

	public int getTemperatureLevel() {
		return prefs.getInt("temperaturelevel", 0);
	}

	public int getChargeAlarmExtraTime() {
		return prefs.getInt("chargealarm_extratime", 0);
	}

	public String getRingtone() {
		return prefs.getString("ringtone", "");
	}

	public boolean isServiceInit() {
		return prefs.getBoolean("is_service_init", false);
	}

	public Boolean isShowNotification() {
		return prefs.getBoolean("is_show_notification", false);
	}

	public Boolean isVibrateOnAlarm() {
		return prefs.getBoolean("vibrateOnAlarm", false);
	}

	public Boolean isPlayOnSilentMode() {
		return prefs.getBoolean("playOnSilentMode", false);
	}

	public boolean isRepeatChargeAlarm() {
		return prefs.getBoolean("repeatcharge_alarm", false);
	}

	public String getRingtoneUri() {
		return prefs.getString("ringtoneUri", "");
	}

	public Boolean isShowChargeTime() {
		return prefs.getBoolean("is_show_charge_time", false);
	}

	public String getTemperatureType() {
		return prefs.getString("temperature_type", "0");
	}

	/**
	 * Stored as text with a default of "100", so an unset level reads as a full charge; setLevel
	 * stores any string as given.
	 */
	public String getLevel() {
		return prefs.getString("level", "100");
	}

	public String getLowLevel() {
		return prefs.getString("lowlevel", "15");
	}

	public String getEmail() {
		return prefs.getString("email", "");
	}

	public int getFullBatteryCount() {
		return prefs.getInt("fullbatterycount", 0);
	}

	/**
	 * Reads the stored count, adds one and writes it back, but reset writes 0 instead; for
	 * example, a stored 3 becomes 4, or 0 with reset true.
	 */
	public void updateFullBatteryCount(boolean reset) {
		int count = getFullBatteryCount();
		count++;
		if (reset) {
			count = 0;
		}
		editor.putInt("fullbatterycount", count).commit();

	}

	public void updateLowBatteryCount(boolean reset) {
		// Counts the same way as updateFullBatteryCount under its own key, which no getter here
		// reads.
		int count = prefs.getInt("lowbatterycount", 0);
		count++;
		if (reset) {
			count = 0;
		}
		editor.putInt("lowbatterycount", count).commit();

	}
}
