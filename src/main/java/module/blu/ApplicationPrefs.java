/*
 * Wraps one private SharedPreferences file, named by PREF_NAME, behind a lazily built singleton
 * that holds the login flag, the GCM registration id and the notification flag. Each getter reads
 * the file again and each setter commits at once, so any later read sees the new value.
 */
package module.blu;

import android.content.Context;
import android.content.SharedPreferences;

public class ApplicationPrefs {
	
    public static final String PREF_NAME = "Usap";
	private static final String IS_LOGIN = "isLogin";
	private static final String GCM_ID = "gcm_id";
	private static final String NOTIFICATION_ONOFF = "isONOFF";
	

	protected Context context;
	private static ApplicationPrefs instance;
    private String TWITTER_TOKEN;

	
	private String Tsecret;
	private String Taccess_token;

	public ApplicationPrefs(Context ctx)
	{
		context = ctx;
	}
	

	
	
	/**
	 * The first Context passed is kept for the life of the process; later calls ignore their
	 * argument.
	 */
	public static ApplicationPrefs getInstance(Context ctx)
	{
		if (instance == null)
			instance = new ApplicationPrefs(ctx);
		return instance;
	}
	
	/**
	 * Stores the value that isNotificationOn reads; commit writes synchronously and blocks the
	 * caller.
	 */
	public void setNotificationOn(boolean key)
	{
		SharedPreferences.Editor editor = getPrefsEditor();
		editor.putBoolean(NOTIFICATION_ONOFF, key);
		editor.commit();
	}
	
	public boolean isNotificationOn()
	{
		// False until setNotificationOn has been called, so a fresh install shows the switch off.
		return getPrefs().getBoolean(NOTIFICATION_ONOFF, false);
	}
	
	
	public boolean isLogin()
	{
		
		return getPrefs().getBoolean(IS_LOGIN, false);
	}
	

	public void setLogin(boolean key)
	{
		SharedPreferences.Editor editor = getPrefsEditor();
		editor.putBoolean(IS_LOGIN, key);
		editor.commit();
	}

	public String getGCMRegistrationId()
	{
		// Null until an id has been stored.
		return getPrefs().getString(GCM_ID, null);
	}

	public void setGCMRegistrationId(String key)
	{
		SharedPreferences.Editor editor = getPrefsEditor();
		editor.putString(GCM_ID, key);
		editor.commit();
	}

	/**
	 * Removes every key in the file, so login, GCM id and notification flag all fall back to their
	 * defaults.
	 */
	public void clear()
	{
		SharedPreferences.Editor editor = getPrefsEditor();
		editor.clear();
		editor.commit();
	}

	protected SharedPreferences getPrefs()
	{
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	protected SharedPreferences.Editor getPrefsEditor()
	{
		return getPrefs().edit();
	}

}
