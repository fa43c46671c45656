/*
 * Stores guest login credentials and a list of account usernames on external storage as
 * single-line Base64-encoded JSON files, and reads them back. Each public read, save or delete
 * goes through init, then resolves a path under one base directory: a guest file in that
 * directory, a guest file in a per-package subdirectory, or an account-list file. Reads go through
 * getData, which decodes the first line of the file and hands it to toGuestAccount, toUser or
 * toAccountList. Writes serialize with toJson or toJSONArray, pass the result through encode, then
 * replace the file. The static file and dir fields are shared by all methods and reassigned by
 * most calls, so deleteGtaAccount relies on the path left behind by the read it makes first.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.User;

import i0.c_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SDCardUtils {

	private static String DIR = "/gta/cache/temporary";
	private static String FILE_NAME = "/guest";
	private static String GTA_FILE_NAME = "/temporary";
	/**
	 * Shared across calls; methods that touch the disk reassign these before use, except
	 * deleteGtaAccount, which writes to whatever path getGtaAccount left in file.
	 */
	private static File dir;
	private static File file;
	private static final String USERNAME = "userName";
	private static final String PASSWORD = "password";
	private static final String USERUUID = "userUuid";
	private static final String USERTYPE = "userType";

	/**
	 * When Base64 decoding throws, the input is returned unchanged, so text that is not valid
	 * Base64 still reaches the JSON parsers.
	 */
	private static String decode(String data) {
		try {
			return new String(Base64.decode(data, Base64.DEFAULT));
		} catch (Exception e) {
			return data;
		}
	}

	public static boolean deleteGtaAccount(Context context, String userName) {
		if (!init(context)) {
			return false;
		}
		// Besides loading the list, this call points file at the account-list path, and it must
		// run before the file is deleted below or there would be nothing left to read.
		List<Account> list = getGtaAccount(context);
		String data = null;
		if (file.exists()) {
			file.delete();
		}
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Only the first entry whose username matches is removed; an unknown name rewrites the
		// list unchanged.
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getUsername().equals(userName)) {
					list.remove(i);
					break;
				}
			}
		}
		data = toJSONArray(list);
		data = encode(data);
		// Returning here leaves the freshly recreated file empty.
		if (TextUtils.isEmpty(data)) {
			return false;
		}
		try (FileWriter fw = new FileWriter(file)) {
			fw.write(data);
			fw.flush();
			fw.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean deleteGuest(Context context) {
		if (!init(context)) {
			return false;
		}
		if (context == null) {
			return false;
		}
		// This targets the guest file directly under the base directory, not the per-package one;
		// true means a file existed and deletion was attempted.
		file = new File(getFilePath(context));
		if (file.exists()) {
			file.delete();
			return true;
		}
		return false;
	}

	public static boolean deleteGuestNew(Context context) {
		if (!init(context)) {
			return false;
		}
		if (context == null) {
			return false;
		}
		file = new File(getNewGuestFilePath(context));
		if (file.exists()) {
			file.delete();
			return true;
		}
		return false;
	}

	public static String encode(String data) {
		// Base64.DEFAULT wraps output into lines, and the breaks are stripped so the whole payload
		// fits on the single line that getData reads back.
		return Base64.encodeToString(data.getBytes(), Base64.DEFAULT).replace("\n", "").replace(" ", "");
	}

	private static String getData(Context context) {
		// Type 0 with isNew true, so this reads the per-package guest file.
		return getData(context, 0);
	}

	private static String getDirPath(Context context) {
		// Only when both the device and the app's target are API 30 or higher does the base become
		// the app-specific external files directory; otherwise it is the shared external storage
		// root, e.g. <root>/gta/cache/temporary.
		if (Build.VERSION.SDK_INT >= 30 && context.getApplicationInfo().targetSdkVersion >= 30) {
			return context.getExternalFilesDir(null) + DIR;
		} else {
			return Environment.getExternalStorageDirectory() + DIR;
		}
	}

	private static String getFilePath(Context context) {
		return getDirPath(context) + FILE_NAME;
	}

	public static List<Account> getGtaAccount(Context context) {
		if (!init(context)) {
			return null;
		}
		String data = getData(context, 1);
		// A missing or empty file yields an empty list, so null here means only that init refused.
		return toAccountList(data);
	}

	private static String getGtaFilePath(Context context) {
		return getDirPath(context) + GTA_FILE_NAME;
	}

	public static Account getGuestAccount(Context context) {
		if (!init(context)) {
			return null;
		}
		// isNew false selects the guest file directly under the base directory, unlike
		// getNewGuestAccount and getUser, which read the per-package file.
		String data = getData(context, false);
		return toGuestAccount(data);
	}

	private static String getNewDirPath(Context context) {
		// For a package com.example.app this gives <base>/gta/cache/temporary/com.example.app, and
		// the guest file then sits at .../com.example.app/guest.
		return getDirPath(context) + File.separator + context.getPackageName();
	}

	public static Account getNewGuestAccount(Context context) {
		if (!init(context)) {
			return null;
		}
		String data = getData(context);
		return toGuestAccount(data);
	}

	private static String getNewGuestFilePath(Context context) {
		return getNewDirPath(context) + FILE_NAME;
	}

	public static User getUser(Context context) {
		if (!init(context)) {
			return null;
		}
		String data = getData(context);
		return toUser(data);
	}

	public static boolean guestSave(Context context, String username, String password, String uuid, boolean isNew) {
		if (!init(context)) {
			return false;
		}
		if (username == null || password == null) {
			return false;
		}
		// Writing is skipped unless external storage reports MEDIA_MOUNTED.
		String state = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(state)) {
			return false;
		}
		if (isNew) {
			dir = new File(getNewDirPath(context));
		} else {
			dir = new File(getDirPath(context));
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		if (isNew) {
			file = new File(getNewGuestFilePath(context));
		} else {
			file = new File(getFilePath(context));
		}
		// Deleting and recreating means the write always starts from an empty file rather than
		// appending.
		if (file.exists()) {
			file.delete();
		}
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// A null uuid produces no userUuid key, so a later read leaves the account's uuid unset.
		String content = toJson(username, password, uuid);
		content = encode(content);

		if (TextUtils.isEmpty(content)) {
			return false;
		}

		try (FileWriter fr = new FileWriter(file)) {
			fr.write(content);
			fr.flush();
			fr.close();
			GtaLog.debugLog("guestSave file: " + file);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return false;
	}

	// External storage is only used below API 29, and only with write permission granted
	private static boolean init(Context context) {
		if (context == null) {
			return false;
		}
		if (Build.VERSION.SDK_INT >= 29) {
			return 29 > Build.VERSION.SDK_INT;
		} else {
			return c_2.c(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
		}
	}

	public static boolean saveGtaAccount(Context context, String guestUsername) {
		if (!init(context)) {
			return false;
		}
		String content = null;
		if (guestUsername == null) {
			return false;
		}
		String state = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(state)) {
			return false;
		}
		dir = new File(getDirPath(context));
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// getGtaAccount below reassigns file to this same path; it has to run before the delete,
		// which would otherwise erase the existing list.
		file = new File(getGtaFilePath(context));
		List<Account> list = getGtaAccount(context);
		if (file.exists()) {
			file.delete();
		}
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		boolean exit = false;
		// The whole list is scanned, and a name already present is not added again, so saving the
		// same guest twice keeps one entry.
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getUsername().equals(guestUsername)) {
					exit = true;
				}
			}
		}
		if (list != null && !exit) {
			Account account = new Account();
			account.setUsername(guestUsername);
			list.add(account);
		}
		content = toJSONArray(list);
		content = encode(content);
		if (TextUtils.isEmpty(content)) {
			return false;
		}
		try (FileWriter fr = new FileWriter(file)) {
			fr.write(content);
			fr.flush();
			fr.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean saveGuestAccount(Context context, Account guestAccount) {
		if (context != null) {
			// No uuid is passed, and the per-package guest file is always used.
			return guestSave(context, guestAccount.getUsername(), guestAccount.getPassword(), null, true);
		}
		return false;
	}

	public static boolean saveGuestUser(Context context, User guestUser) {
		GtaLog.debugLog("guestSave guestUsername:" + guestUser.getUsername());
		if (context != null) {
			return guestSave(context, guestUser.getUsername(), guestUser.getPassword(), guestUser.getUuid(),
					true);
		}
		return false;
	}

	private static List<Account> toAccountList(String data) {
		List<Account> list = new ArrayList<Account>();
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONArray array = new JSONArray(data);
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					Account account = new Account();
					account.setUsername(object.getString(USERNAME));
					// Every entry read back gets type 1 whatever the file holds.
					account.setType(1);
					list.add(account);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	private static Account toGuestAccount(String data) {
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		Account account = new Account();
		try {
			JSONObject obj = new JSONObject(data);
			account.setUsername(obj.getString(USERNAME));
			account.setPassword(obj.getString(PASSWORD));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The uuid is parsed in its own try block so that a file without userUuid, as written when
		// uuid was null, still yields username and password.
		try {
			JSONObject obj2 = new JSONObject(data);
			account.setUuid(obj2.getString(USERUUID));
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		return account;
	}

	private static String toJSONArray(List<Account> list) {
		JSONArray arrays = new JSONArray();
		try {
			for (int i = 0; i < list.size(); i++) {
				JSONObject obj = new JSONObject();
				obj.put(USERNAME, list.get(i).getUsername());
				// Only the username and a fixed type are kept, e.g. a list holding "a" becomes
				// [{"userName":"a","userType":1}] before encoding; passwords are never written to
				// this file.
				obj.put(USERTYPE, 1);
				arrays.put(obj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return arrays.toString();
	}

	private static String toJson(String username, String password, String uuid) {
		JSONObject obj = new JSONObject();
		try {
			obj.put(USERNAME, username);
			obj.put(PASSWORD, password);
			// With org.json, putting a null value removes the key instead of storing JSON null.
			obj.put(USERUUID, uuid);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return obj.toString();
	}

	private static User toUser(String data) {
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		User user = new User();
		try {
			JSONObject obj = new JSONObject(data);
			user.setUsername(obj.getString(USERNAME));
			user.setPassword(obj.getString(PASSWORD));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// As in toGuestAccount, a missing userUuid is handled separately so username and password
		// are kept.
		try {
			JSONObject obj2 = new JSONObject(data);
			user.setUuid(obj2.getString(USERUUID));
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		return user;
	}

	private static String getData(Context context, int type) {
		return getData(context, type, true);
	}

	private static String getData(Context context, boolean isNew) {
		return getData(context, 0, isNew);
	}

	public static boolean saveGuestUser(Context context, User user, boolean isNew) {
		GtaLog.d("guestSave guestUsername:" + user.getUsername());
		if (context != null) {
			return guestSave(context, user.getUsername(), user.getPassword(), user.getUuid(), isNew);
		}
		return false;
	}

	private static String getData(Context context, int type, boolean isNew) {
		String content = null;
		if (context == null) {
			return null;
		}
		// Type 1 wins over isNew and always selects the account-list file.
		if (type == 1) {
			file = new File(getGtaFilePath(context));
		} else if (isNew) {
			file = new File(getNewGuestFilePath(context));
		} else {
			file = new File(getFilePath(context));
		}
		if (file.exists() && !file.isDirectory()) {
			try (FileReader fr = new FileReader(file);
					BufferedReader bf = new BufferedReader(fr)) {
				// Only the first line is read, which works because encode strips all line breaks
				// before writing.
				content = bf.readLine();
				bf.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			content = decode(content);
			return content;
		}
		return null;
	}
}
