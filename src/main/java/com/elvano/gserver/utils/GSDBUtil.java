/*
 * Keeps the user's roles in one SQLite table so they can be listed and uploaded without the
 * network. Reads go through query, which maps every column back onto a GSDBRole, newest login
 * first. Writes go through the private saveOrUpdate, which updates the row with the role's full
 * key and inserts only when nothing matched. The updated flag drives syncing: queryUpdateData
 * finds rows to upload, saveUpdated marks them, and clearRoles replaces only uploaded rows with
 * the server's list. The query and save methods are synchronized on the helper instance.
 */
package com.elvano.gserver.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elvano.gserver.entity.GSDBRole;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Local role table (SQLite). A role is keyed by game, operator, user, server and role id.
 * "updated" marks rows the server already has, "legal" rows whose server is a valid one. With
 * isMix the operator is not part of a user's lookup.
 */
public final class GSDBUtil extends SQLiteOpenHelper {
    private static final String TABLE = "gs_role";
    private static GSDBUtil instance;
    private final Context mContext;

    private GSDBUtil(Context context) {
        // onUpgrade is empty, so raising this version would leave the existing table unchanged.
        super(context, "gserver_role.db", null, 1);
        mContext = context;
    }

    /** One helper per application. */
    public static synchronized GSDBUtil getInstance(Context context) {
        // Compared by reference with the application context. A different one closes the old
        // helper and opens a new one.
        if (instance == null || instance.mContext != context.getApplicationContext()) {
            if (instance != null) {
                instance.close();
            }
            instance = new GSDBUtil(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The primary key is the five-part role identity. An insert with an existing key fails,
        // which is why saveOrUpdate tries update first.
        db.execSQL("CREATE TABLE " + TABLE + " (game_id TEXT, op_id TEXT, user_id TEXT, server_id TEXT,"
                + " role_id TEXT, role_name TEXT, extend TEXT, vip INTEGER, level INTEGER,"
                + " create_time INTEGER, login_time INTEGER, server_info TEXT, device_id TEXT,"
                + " is_mix INTEGER, created INTEGER, updated INTEGER, legal INTEGER,"
                + " PRIMARY KEY (game_id, op_id, user_id, server_id, role_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * With isMix the op_id test is dropped, so the user's rows under any operator match.
     */
    private static String userWhere(boolean isMix) {
        return isMix ? "game_id=? AND user_id=?" : "game_id=? AND op_id=? AND user_id=?";
    }

    private static String[] userArgs(String gameId, String opId, String userId, boolean isMix) {
        // Argument order must match the placeholders of userWhere for the same isMix.
        return isMix ? new String[]{gameId, userId} : new String[]{gameId, opId, userId};
    }

    /**
     * The full role key. Methods that match on it touch at most one row.
     */
    private static final String ROLE_WHERE = "game_id=? AND op_id=? AND user_id=? AND server_id=? AND role_id=?";

    private static String[] roleArgs(GSDBRole role) {
        return new String[]{role.getGameId(), role.getOpId(), role.getUserId(), role.getServerId(), role.getRoleId()};
    }

    /** The user's legal roles, last login first. */
    public synchronized List<GSDBRole> queryLegalData(String gameId, String opId, String userId, boolean isMix) {
        // Sorted by login_time descending inside query.
        return query(userWhere(isMix) + " AND legal=1", userArgs(gameId, opId, userId, isMix));
    }

    /** Rows of the game and operator that the server doesn't have yet. */
    public synchronized List<GSDBRole> queryUpdateData(String gameId, String opId) {
        // Does not take isMix into account; the operator always narrows the result.
        return query("game_id=? AND op_id=? AND updated=0", new String[]{gameId, opId});
    }

    private List<GSDBRole> query(String where, String[] args) {
        List<GSDBRole> roles = new ArrayList<>();
        // Null columns select every column.
        Cursor c = getReadableDatabase().query(TABLE, null, where, args, null, null, "login_time DESC");
        try {
            while (c.moveToNext()) {
                GSDBRole role = new GSDBRole();
                role.setGameId(c.getString(c.getColumnIndexOrThrow("game_id")));
                role.setOpId(c.getString(c.getColumnIndexOrThrow("op_id")));
                role.setUserId(c.getString(c.getColumnIndexOrThrow("user_id")));
                role.setServerId(c.getString(c.getColumnIndexOrThrow("server_id")));
                role.setRoleId(c.getString(c.getColumnIndexOrThrow("role_id")));
                role.setRoleName(c.getString(c.getColumnIndexOrThrow("role_name")));
                role.setExtend(c.getString(c.getColumnIndexOrThrow("extend")));
                role.setRoleVip(c.getInt(c.getColumnIndexOrThrow("vip")));
                role.setRoleLevel(c.getInt(c.getColumnIndexOrThrow("level")));
                role.setRoleCreateTime(c.getLong(c.getColumnIndexOrThrow("create_time")));
                role.setLoginTime(c.getLong(c.getColumnIndexOrThrow("login_time")));
                role.setServerInfo(c.getString(c.getColumnIndexOrThrow("server_info")));
                role.setDeviceId(c.getString(c.getColumnIndexOrThrow("device_id")));
                // Only the value 1 reads as true; null or any other number reads as false.
                role.setMix(c.getInt(c.getColumnIndexOrThrow("is_mix")) == 1);
                role.setCreated(c.getInt(c.getColumnIndexOrThrow("created")) == 1);
                role.setUpdated(c.getInt(c.getColumnIndexOrThrow("updated")) == 1);
                role.setLegal(c.getInt(c.getColumnIndexOrThrow("legal")) == 1);
                roles.add(role);
            }
        } finally {
            // Closed in finally, so a missing column throwing from getColumnIndexOrThrow still
            // releases the cursor.
            c.close();
        }
        return roles;
    }

    /** Inserts the role or updates its row; a later login time already stored is kept. */
    public synchronized void saveOrUpdate(GSDBRole role, boolean legal) {
        // Writes legal into the caller's object as well as into the row.
        role.setLegal(legal);
        saveOrUpdate(getWritableDatabase(), role);
    }

    public synchronized void saveOrUpdate(List<GSDBRole> roles) {
        SQLiteDatabase db = getWritableDatabase();
        for (GSDBRole role : roles) {
            saveOrUpdate(db, role);
        }
    }

    /**
     * Updates the non-key fields first, and inserts the full row only when no row matched.
     */
    private void saveOrUpdate(SQLiteDatabase db, GSDBRole role) {
        ContentValues values = new ContentValues();
        values.put("role_name", role.getRoleName());
        values.put("extend", role.getExtend());
        values.put("vip", role.getRoleVip());
        values.put("level", role.getRoleLevel());
        values.put("create_time", role.getRoleCreateTime());
        values.put("device_id", role.getDeviceId());
        values.put("is_mix", role.isMix() ? 1 : 0);
        values.put("updated", role.isUpdated() ? 1 : 0);
        values.put("legal", role.isLegal() ? 1 : 0);
        // A null serverInfo leaves the stored text untouched on update and leaves the column NULL
        // on insert.
        if (role.getServerInfo() != null) {
            values.put("server_info", role.getServerInfo());
        }
        // An update can set created to 1 but never clears it.
        if (role.isCreated()) {
            values.put("created", 1);
        }
        // login_time is left out of the update values so that a later stored login is not
        // overwritten.
        if (db.update(TABLE, values, ROLE_WHERE, roleArgs(role)) == 0) {
            values.put("game_id", role.getGameId());
            values.put("op_id", role.getOpId());
            values.put("user_id", role.getUserId());
            values.put("server_id", role.getServerId());
            values.put("role_id", role.getRoleId());
            // On insert the login time is taken as given, even 0.
            values.put("login_time", role.getLoginTime());
            values.put("created", role.isCreated() ? 1 : 0);
            db.insert(TABLE, null, values);
        } else if (role.getLoginTime() > 0) {
            db.execSQL("UPDATE " + TABLE + " SET login_time=? WHERE login_time<? AND " + ROLE_WHERE,
                    new Object[]{role.getLoginTime(), role.getLoginTime(), role.getGameId(), role.getOpId(),
                            role.getUserId(), role.getServerId(), role.getRoleId()});
        }
    }

    /**
     * Changes only the updated flag, matched by the full key.
     */
    public synchronized void saveUpdated(GSDBRole role, boolean updated) {
        ContentValues values = new ContentValues();
        values.put("updated", updated ? 1 : 0);
        getWritableDatabase().update(TABLE, values, ROLE_WHERE, roleArgs(role));
    }

    public synchronized void saveUpdated(List<GSDBRole> roles, boolean updated) {
        for (GSDBRole role : roles) {
            saveUpdated(role, updated);
        }
    }

    public synchronized void deleteRole(GSDBRole role) {
        getWritableDatabase().delete(TABLE, ROLE_WHERE, roleArgs(role));
    }

    /**
     * Drops the user's rows the server already had and stores roles (when given) in their place;
     * rows not yet uploaded stay.
     */
    public synchronized void clearRoles(String gameId, String opId, String userId, boolean isMix, List<GSDBRole> roles) {
        // Rows not yet uploaded (updated=0) survive. A server role with the same key as one of
        // them then overwrites that row's fields through saveOrUpdate.
        getWritableDatabase().delete(TABLE, userWhere(isMix) + " AND updated=1", userArgs(gameId, opId, userId, isMix));
        if (roles != null) {
            saveOrUpdate(roles);
        }
    }

    /** Marks the user's roles on the given server (its JSON text or its id) legal. */
    public synchronized void updateLegal(String gameId, String opId, String userId, String server) {
        String serverId = server;
        try {
            // Accepts a server's JSON text or a bare id. If parsing or the server_id lookup fails,
            // the given string is used as the id.
            serverId = new JSONObject(server).getString("server_id");
        } catch (Exception ignored) {
        }
        ContentValues values = new ContentValues();
        values.put("legal", 1);
        // Always matches on op_id, whatever the isMix setting.
        getWritableDatabase().update(TABLE, values, "game_id=? AND op_id=? AND user_id=? AND server_id=?",
                new String[]{gameId, opId, userId, serverId});
    }

    public synchronized void saveLoginTime(String gameId, String opId, String userId, String serverId,
                                           String roleId, long time) {
        ContentValues values = new ContentValues();
        values.put("login_time", time);
        // Sets the time outright, unlike saveOrUpdate, which only raises it.
        getWritableDatabase().update(TABLE, values, ROLE_WHERE, new String[]{gameId, opId, userId, serverId, roleId});
    }
}
