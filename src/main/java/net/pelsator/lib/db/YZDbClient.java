/*
 * Lazily builds one greenDAO session over the writable database file data.db, using a Context
 * stored weakly by init. init must run first, and its Context must still be reachable at the first
 * getInstance call; otherwise the constructor throws IllegalArgumentException. Later calls reuse
 * the same session.
 */
package net.pelsator.lib.db;

import android.content.Context;

import java.lang.ref.WeakReference;

import net.pelsator.database.DaoMaster;
import net.pelsator.database.DaoSession;

import org.greenrobot.greendao.database.Database;

public class YZDbClient {

    /**
     * Held weakly, so this field by itself does not keep the given Context alive.
     */
    private static WeakReference<Context> contextRef;

    private static YZDbClient instance;

    public static boolean DB_ENCRYPTED = false;

    public static void init(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public static YZDbClient getInstance() {
        if (instance == null) {
            instance = new YZDbClient();
        }
        return instance;
    }

    private DaoSession daoSession;

    private YZDbClient() {
        createDaoSession();
    }

    private void createDaoSession() {
        if (contextRef == null) {
            throw new IllegalArgumentException("YZLocalClient not init");
        }
        Context context = contextRef.get();
        if (context == null) {
            throw new IllegalArgumentException("YZLocalClient was release");
        }
        YZDaoOpenHelper helper = new YZDaoOpenHelper(context, "data.db");
        Database db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
