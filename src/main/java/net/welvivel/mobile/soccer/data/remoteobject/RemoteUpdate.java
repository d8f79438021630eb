/*
 * Brings the local SQLite tables in step with a remote JSON service over HTTPS. For each table
 * whose name starts with the app prefix, initiateUpdate reads the highest local version and starts
 * a thread that asks the server for newer rows and upserts the returned JSON objects by id.
 * Another thread refreshes the live game id list in Appdata. A waiting thread joins all of these,
 * then reports to the registered RemoteUpdateInterface. getGameDetails reuses the same upsert path
 * for one game's tables, and every request uses a fresh HttpClient that is shut down when the call
 * ends.
 */
package net.welvivel.mobile.soccer.data.remoteobject;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import net.welvivel.mobile.shareditems.support.SWLog;
import net.welvivel.mobile.soccer.data.Appdata;
import net.welvivel.mobile.soccer.network.NetworkManager;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteUpdate {

	private SQLiteDatabase database;
	/**
	 * Listener for the run started by the latest initiateUpdate call; the waiting thread reads it
	 * at the end, so a second call made before the first finishes replaces the listener the first
	 * run reports to.
	 */
	private RemoteUpdateInterface currentInterface;

	public RemoteUpdate(SQLiteDatabase database) {
		this.database = database;
	}

	/* Capitalizes the first letter of a string, e.g. => abc = Abc */
	private static String dbNameToJavaName(String dbName) {
		if (dbName != null && dbName.length() > 0) {
			return dbName.substring(0, 1).toUpperCase()
					+ dbName.substring(1).toLowerCase();
		}
		return dbName;
	}

	/**
	 * Fetches live game ids as a JSON array of integers. Failures are printed and swallowed, so
	 * the caller gets an empty list, or only the ids read before an element failed to parse; an
	 * empty body also yields an empty list.
	 */
	public ArrayList<Integer> getLiveGameIds() {
		ArrayList<Integer> returnList = new ArrayList<Integer>();
		NetworkManager manager = new NetworkManager();
		HttpClient client = manager.getNewHttpClient();
		HttpGet httpGet = new HttpGet("https://soccer-data.example/live/"
				+ Appdata.DEFAULT_PREFIX);
		try {
			HttpResponse response = client.execute(httpGet);
			BufferedReader rd = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent()));

			StringBuffer result = new StringBuffer();
			String line = "";
			// Lines are joined without separators, so the whole body is parsed as one string.
			while ((line = rd.readLine()) != null) {
				result.append(line);
			}
			if (!result.toString().equals("")) {
				JSONArray json = new JSONArray(result.toString());
				for (int i = 0; i < json.length(); i++) {
					returnList.add(json.getInt(i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success and failure alike, releasing this one-off client's connection.
			client.getConnectionManager().shutdown();
		}
		return returnList;
	}

	/**
	 * Returns at once and does all network and database work on background threads.
	 * finishedUpdating is called on the waiting thread, not the caller's, and fires even if some
	 * tables failed, since updateRemote's result is dropped.
	 */
	public void initiateUpdate(RemoteUpdateInterface currentInterface) {
		this.currentInterface = currentInterface;
		HashMap<String, Integer> tableNames = getTableNameAndVersions();
		final ArrayList<Thread> updateThreads = new ArrayList<Thread>();
		for (final String name : tableNames.keySet()) {
			// Copied into finals so each anonymous thread captures its own table name and version.
			final int version = tableNames.get(name);
			Thread t = new Thread() {
				@Override
				public void run() {
					SWLog.v("### UPDATING ###" + name);
					updateRemote(name, version);
				};
			};
			updateThreads.add(t);
			t.start();
		}

		Thread liveGameThread = new Thread() {
			public void run() {
				Appdata.getInstance(null).setLiveGameIds(getLiveGameIds());
			}
		};
		updateThreads.add(liveGameThread);
		liveGameThread.start();

		// Joins the table threads and the live-game thread in turn; threads that already ended are
		// skipped, and an interrupt only ends the wait for that one thread.
		Thread waitForUpdateThread = new Thread() {
			@Override
			public void run() {
				for (Thread t : updateThreads) {
					if (t.isAlive()) {
						try {
							t.join();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				if (RemoteUpdate.this.currentInterface != null) {
					RemoteUpdate.this.currentInterface.finishedUpdating();
				}
			}
		};
		waitForUpdateThread.start();
	}

	/**
	 * Returns false if the request, reading, parsing or writing throws. An empty body counts as
	 * success and changes nothing.
	 */
	private boolean updateRemote(String table, int version) {
		boolean success = true;
		NetworkManager manager = new NetworkManager();
		HttpClient client = manager.getNewHttpClient();
		// The version sent is the highest local one, so table Game at version 42 requests
		// update/Game/ followed by the prefix and /42.
		HttpGet httpGet = new HttpGet("https://soccer-data.example/update/"
				+ table + "/" + Appdata.DEFAULT_PREFIX + "/" + version);
		try {
			HttpResponse response = client.execute(httpGet);
			BufferedReader rd = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent()));

			StringBuffer result = new StringBuffer();
			String line = "";
			while ((line = rd.readLine()) != null) {
				result.append(line);
			}
			SWLog.v(result.toString());
			if (!result.toString().equals("")) {
				JSONArray json = new JSONArray(result.toString());
				updateJsonArrayList(json, table);
			}
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		} finally {
			client.getConnectionManager().shutdown();
		}

		return success;
	}

	/**
	 * Upserts each object by its "id": insert when no row has that id, update otherwise. Objects
	 * without "id" are skipped. Only Integer and String values are copied; other JSON types are
	 * left out. Each row has its own transaction, so an exception stops the remaining rows but
	 * keeps those already written; it is passed on to the caller.
	 */
	private void updateJsonArrayList(JSONArray json, String table) {
		try {
			String prefixedTable = Appdata.DEFAULT_PREFIX + table;
			for (int i = 0; i < json.length(); i++) {
				JSONObject object = json.getJSONObject(i);
				if (object.has("id")) {
					int objectId = object.getInt("id");
					// objectId comes from getInt, so only an integer reaches the SQL text.
					String query = "SELECT id FROM " + prefixedTable + " WHERE id = "
							+ objectId;

					Cursor cursor = database.rawQuery(query,
							new String[0]);
					boolean doInsert = false;
					// No row with that id means the object is new and must be inserted.
					if (!cursor.moveToFirst()) {
						doInsert = true;
					}
					cursor.close();

					// The id key is copied too, so an insert keeps the server's id. For
					// {"id":7,"name":"A","rate":1.5}, the values are id=7 and name=A; rate is a
					// Double and is dropped.
					@SuppressWarnings("rawtypes")
					Iterator keys = object.keys();
					ContentValues cv = new ContentValues();
					while (keys.hasNext()) {
						String key = (String) keys.next();
						if (object.get(key) instanceof Integer) {
							cv.put(key, object.getInt(key));
						}
						if (object.get(key) instanceof String) {
							cv.put(key, object.getString(key));
						}
					}

					try {
						database.beginTransaction();
						if (doInsert) {
							database.insert(prefixedTable, null, cv);
						} else {
							database.update(prefixedTable, cv, "id = " + objectId, null);
						}
						database.setTransactionSuccessful();
					} finally {
						database.endTransaction();
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Fetches one game's detail as a JSON object with up to five named arrays and upserts each
	 * into the table of that name, in the order shown. Returns false on any exception without
	 * printing it, and arrays already written stay; an empty body returns true and changes
	 * nothing.
	 */
	public boolean getGameDetails(int gameId) {
		NetworkManager manager = new NetworkManager();
		HttpClient client = manager.getNewHttpClient();
		HttpGet httpGet = new HttpGet("https://soccer-data.example/detail/"
				+ Appdata.DEFAULT_PREFIX + "/" + gameId);
		try {
			HttpResponse response = client.execute(httpGet);
			BufferedReader rd = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent()));

			StringBuffer result = new StringBuffer();
			String line = "";
			while ((line = rd.readLine()) != null) {
				result.append(line);
			}
			if (!result.toString().equals("")) {
				JSONObject json = new JSONObject(result.toString());
				JSONArray array;

				if (json.has("Game")) {
					array = json.getJSONArray("Game");
					updateJsonArrayList(array, "Game");
				}
				if (json.has("Game_team")) {
					array = json.getJSONArray("Game_team");
					updateJsonArrayList(array, "Game_team");
				}
				if (json.has("Participant")) {
					array = json.getJSONArray("Participant");
					updateJsonArrayList(array, "Participant");
				}
				if (json.has("Game_extra")) {
					array = json.getJSONArray("Game_extra");
					updateJsonArrayList(array, "Game_extra");
				}
				if (json.has("Game_event")) {
					array = json.getJSONArray("Game_event");
					updateJsonArrayList(array, "Game_event");
				}
			}
		} catch (Exception e) {
			return false;
		} finally {
			client.getConnectionManager().shutdown();
		}
		return true;
	}

	/**
	 * Maps each prefixed table's name, with the prefix removed and only the first letter upper
	 * case, to its highest stored version; the prefix plus GAME_TEAM becomes Game_team. Catalog
	 * tables without the prefix are ignored.
	 */
	public HashMap<String, Integer> getTableNameAndVersions() {
		HashMap<String, Integer> returnMap = new HashMap<String, Integer>();
		String tableNameQuery = "SELECT * FROM sqlite_master WHERE type='table';";
		Cursor cursor = database.rawQuery(tableNameQuery, new String[0]);
		while (cursor.moveToNext()) {
			String tableName = cursor.getString(cursor.getColumnIndex("name"));
			if (tableName.startsWith(Appdata.DEFAULT_PREFIX)) {
				// Remove default prefix
				String tablenameWithoutPrefix = tableName.replace(
						Appdata.DEFAULT_PREFIX, "");
				// Replace ARS with Ars
				String className = dbNameToJavaName(tablenameWithoutPrefix);
				if (className != null) {
					returnMap.put(className,
							getCurrentHighestVersion(className));
				}
			}
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		for (String key : returnMap.keySet()) {
			SWLog.v(key + ":" + String.valueOf(returnMap.get(key)));
		}

		return returnMap;
	}

	/**
	 * Lower-cases the name back, so Game_team is read from the prefix plus game_team. MAX without
	 * GROUP BY always returns one row, which holds NULL for an empty table.
	 */
	private int getCurrentHighestVersion(String tableName) {
		int currentVersion = 0;
		String sql = "SELECT MAX(version) FROM " + Appdata.DEFAULT_PREFIX
				+ tableName.toLowerCase();
		Cursor cursor = database.rawQuery(sql, new String[0]);
		if (cursor.moveToFirst()) {
			currentVersion = cursor.getInt(0);
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return currentVersion;
	}

}
