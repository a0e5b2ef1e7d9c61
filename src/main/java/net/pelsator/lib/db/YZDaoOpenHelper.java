/*
 * Opens the greenDAO database and upgrades its schema by dropping and recreating tables. onUpgrade
 * calls the versioned steps in ascending order with the stored version. Each step acts only when
 * that version is below its own number, so a database at version V runs every step numbered above
 * V. A step drops a table if it exists and recreates it empty, so rows in the rebuilt tables are
 * lost while other tables keep their data.
 */
package net.pelsator.lib.db;

import android.content.Context;

import net.pelsator.database.DaoMaster;
import net.pelsator.database.DbCirclesDao;
import net.pelsator.database.DbCraftDao;
import net.pelsator.database.DbDocumentDao;
import net.pelsator.database.DbDownloadDao;
import net.pelsator.database.DbEnterpriseDao;
import net.pelsator.database.DbFileDao;
import net.pelsator.database.DbFunctionDao;
import net.pelsator.database.DbModelDao;
import net.pelsator.database.DbModelHistoryDao;
import net.pelsator.database.DbModelSetDao;
import net.pelsator.database.DbModelTagDao;
import net.pelsator.database.DbModelTagTypeDao;
import net.pelsator.database.DbMonitorDao;
import net.pelsator.database.DbPositionDao;
import net.pelsator.database.DbProjectDao;
import net.pelsator.database.DbStructureDao;
import net.pelsator.database.DbTopicTypeDao;
import net.pelsator.database.DbUnitDao;
import net.pelsator.database.DbUploadDao;
import net.pelsator.database.DbUserInfoDao;

import org.greenrobot.greendao.database.Database;

/**
 * Extends the generated DevOpenHelper and overrides its onUpgrade, so a version change rebuilds
 * only the tables named in the steps below.
 */
public class YZDaoOpenHelper extends DaoMaster.DevOpenHelper {

    /**
     * name is the database file name passed through to the underlying open helper.
     */
    public YZDaoOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        upgradeVersion2(oldVersion, db);
        upgradeVersion3(oldVersion, db);
        upgradeVersion4(oldVersion, db);
        upgradeVersion5(oldVersion, db);
        upgradeVersion6(oldVersion, db);
        upgradeVersion6(oldVersion, db);
        upgradeVersion7(oldVersion, db);
        upgradeVersion8(oldVersion, db);
        upgradeVersion9(oldVersion, db);
        upgradeVersion10(oldVersion, db);
        upgradeVersion11(oldVersion, db);
        upgradeVersion12(oldVersion, db);
        upgradeVersion13(oldVersion, db);
        upgradeVersion14(oldVersion, db);
        upgradeVersion15(oldVersion, db);
        upgradeVersion16(oldVersion, db);
        upgradeVersion17(oldVersion, db);
        upgradeVersion18(oldVersion, db);
        upgradeVersion19(oldVersion, db);
        upgradeVersion20(oldVersion, db);
        upgradeVersion21(oldVersion, db);
        upgradeVersion22(oldVersion, db);
        upgradeVersion23(oldVersion, db);
        upgradeVersion24(oldVersion, db);
        upgradeVersion25(oldVersion, db);
        upgradeVersion26(oldVersion, db);
        upgradeVersion27(oldVersion, db);
        upgradeVersion28(oldVersion, db);
        upgradeVersion29(oldVersion, db);
        upgradeVersion30(oldVersion, db);
        upgradeVersion31(oldVersion, db);
        upgradeVersion32(oldVersion, db);
        upgradeVersion33(oldVersion, db);
    }

    private void upgradeVersion33(int oldVersion, Database db) {
        if (oldVersion < 33) {
            // dropTable with true uses IF EXISTS, so a missing table is not an error. createTable
            // with false issues a plain CREATE TABLE, which works here because the table was just
            // dropped.
            DbProjectDao.dropTable(db, true);
            DbProjectDao.createTable(db, false);
        }
    }

    private void upgradeVersion32(int oldVersion, Database db) {
        if (oldVersion < 32) {
            // A database from before version 18 has the circles table rebuilt by step 18 as well
            // as by this step.
            DbCirclesDao.dropTable(db, true);
            DbCirclesDao.createTable(db, false);
        }
    }

    private void upgradeVersion31(int oldVersion, Database db) {
        if (oldVersion < 31) {
            DbProjectDao.dropTable(db, true);
            DbProjectDao.createTable(db, false);
        }
    }

    private void upgradeVersion30(int oldVersion, Database db) {
        if (oldVersion < 30) {
            DbProjectDao.dropTable(db, true);
            DbProjectDao.createTable(db, false);
        }
    }

    private void upgradeVersion29(int oldVersion, Database db) {
        if (oldVersion < 29) {
            // Steps 27, 28 and 29 each rebuild the upload table, so an upgrade from 26 empties it
            // three times with the same end state.
            DbUploadDao.dropTable(db, true);
            DbUploadDao.createTable(db, false);
        }
    }

    private void upgradeVersion28(int oldVersion, Database db) {
        if (oldVersion < 28) {
            DbUploadDao.dropTable(db, true);
            DbUploadDao.createTable(db, false);
        }
    }

    private void upgradeVersion27(int oldVersion, Database db) {
        if (oldVersion < 27) {
            DbUploadDao.dropTable(db, true);
            DbUploadDao.createTable(db, false);
        }
    }

    private void upgradeVersion26(int oldVersion, Database db) {
        if (oldVersion < 26) {
            DbModelSetDao.dropTable(db, true);
            DbModelSetDao.createTable(db, false);
        }
    }

    private void upgradeVersion25(int oldVersion, Database db) {
        if (oldVersion < 25) {
            DbModelDao.dropTable(db, true);
            DbModelDao.createTable(db, false);
        }
    }

    private void upgradeVersion24(int oldVersion, Database db) {
        if (oldVersion < 24) {
            // The model set and model history tables are created without being dropped first,
            // unlike the model table in this step. From oldVersion 23, step 26 later drops and
            // recreates the model set table again.
            DbModelSetDao.createTable(db, false);
            DbModelHistoryDao.createTable(db, false);
            DbModelDao.dropTable(db, true);
            DbModelDao.createTable(db, false);
        }
    }

    private void upgradeVersion23(int oldVersion, Database db) {
        if (oldVersion < 23) {
            DbDownloadDao.dropTable(db, true);
            DbDownloadDao.createTable(db, false);
        }
    }

    private void upgradeVersion22(int oldVersion, Database db) {
        if (oldVersion < 22) {
            // The user info table is rebuilt by steps 2, 3, 7, 20, 21 and 22, so from oldVersion
            // 19 it is rebuilt three times.
            DbUserInfoDao.dropTable(db, true);
            DbUserInfoDao.createTable(db, false);
        }
    }

    private void upgradeVersion21(int oldVersion, Database db) {
        if (oldVersion < 21) {
            DbUserInfoDao.dropTable(db, true);
            DbUserInfoDao.createTable(db, false);
        }
    }

    private void upgradeVersion20(int oldVersion, Database db) {
        if (oldVersion < 20) {
            DbUserInfoDao.dropTable(db, true);
            DbUserInfoDao.createTable(db, false);
        }
    }

    private void upgradeVersion19(int oldVersion, Database db) {
        if (oldVersion < 19) {
            // Step 19 rebuilds the project and enterprise tables together. Step 18 also rebuilds
            // the enterprise table, so from oldVersion 17 that table is emptied twice.
            DbProjectDao.dropTable(db, true);
            DbProjectDao.createTable(db, false);
            DbEnterpriseDao.dropTable(db, true);
            DbEnterpriseDao.createTable(db, false);
        }
    }

    private void upgradeVersion18(int oldVersion, Database db) {
        if (oldVersion < 18) {
            DbEnterpriseDao.dropTable(db, true);
            DbEnterpriseDao.createTable(db, false);
            DbCirclesDao.dropTable(db, true);
            DbCirclesDao.createTable(db, false);
        }
    }

    private void upgradeVersion17(int oldVersion, Database db) {
        if (oldVersion < 17) {
            DbProjectDao.dropTable(db, true);
            DbProjectDao.createTable(db, false);
        }
    }

    private void upgradeVersion16(int oldVersion, Database db) {
        if (oldVersion < 16) {
            DbPositionDao.dropTable(db, true);
            DbPositionDao.createTable(db, false);
        }
    }

    private void upgradeVersion15(int oldVersion, Database db) {
        if (oldVersion < 15) {
            // The file table is also rebuilt by steps 2 and 13, so from oldVersion 12 it is
            // emptied twice.
            DbFileDao.dropTable(db, true);
            DbFileDao.createTable(db, false);
        }
    }

    private void upgradeVersion14(int oldVersion, Database db) {
        if (oldVersion < 14) {
            DbProjectDao.dropTable(db, true);
            DbProjectDao.createTable(db, false);
        }
    }

    private void upgradeVersion13(int oldVersion, Database db) {
        if (oldVersion < 13) {
            DbFileDao.dropTable(db, true);
            DbFileDao.createTable(db, false);
        }
    }

    private void upgradeVersion12(int oldVersion, Database db) {
        if (oldVersion < 12) {
            // Step 9 rebuilds the topic type table as well, so from oldVersion 8 both steps run on
            // it.
            DbTopicTypeDao.dropTable(db, true);
            DbTopicTypeDao.createTable(db, false);
        }
    }

    private void upgradeVersion11(int oldVersion, Database db) {
        if (oldVersion < 11) {
            DbModelDao.dropTable(db, true);
            DbModelDao.createTable(db, false);
        }
    }

    private void upgradeVersion10(int oldVersion, Database db) {
        if (oldVersion < 10) {
            // Only this step touches the structure table.
            DbStructureDao.dropTable(db, true);
            DbStructureDao.createTable(db, false);
        }
    }

    private void upgradeVersion9(int oldVersion, Database db) {
        if (oldVersion < 9) {
            DbTopicTypeDao.dropTable(db, true);
            DbTopicTypeDao.createTable(db, false);
        }
    }

    private void upgradeVersion8(int oldVersion, Database db) {
        if (oldVersion < 8) {
            // Only this step touches the function table.
            DbFunctionDao.dropTable(db, true);
            DbFunctionDao.createTable(db, false);
        }
    }

    private void upgradeVersion7(int oldVersion, Database db) {
        if (oldVersion < 7) {
            DbUserInfoDao.dropTable(db, true);
            DbUserInfoDao.createTable(db, false);
        }
    }

    private void upgradeVersion6(int oldVersion, Database db) {
        if (oldVersion < 6) {
            // Step 4 also rebuilds the monitor table, so from oldVersion 3 it is recreated more
            // than once.
            DbMonitorDao.dropTable(db, true);
            DbMonitorDao.createTable(db, false);
        }
    }

    private void upgradeVersion5(int oldVersion, Database db) {
        if (oldVersion < 5) {
            DbDocumentDao.dropTable(db, true);
            DbDocumentDao.createTable(db, false);
        }
    }

    private void upgradeVersion4(int oldVersion, Database db) {
        if (oldVersion < 4) {
            DbMonitorDao.dropTable(db, true);
            DbMonitorDao.createTable(db, false);
        }
    }

    private void upgradeVersion3(int oldVersion, Database db) {
        if (oldVersion < 3) {
            // Step 3 rebuilds user info together with the model, model tag and model tag type
            // tables.
            DbUserInfoDao.dropTable(db, true);
            DbUserInfoDao.createTable(db, false);
            DbModelDao.dropTable(db, true);
            DbModelDao.createTable(db, false);
            DbModelTagDao.dropTable(db, true);
            DbModelTagDao.createTable(db, false);
            DbModelTagTypeDao.dropTable(db, true);
            DbModelTagTypeDao.createTable(db, false);
        }
    }

    private void upgradeVersion2(int oldVersion, Database db) {
        if (oldVersion < 2) {
            // This is the widest rebuild: it covers the file, craft, project, enterprise, unit and
            // user info tables. It runs only for a database at version 1 or lower.
            DbFileDao.dropTable(db, true);
            DbFileDao.createTable(db, false);
            DbCraftDao.dropTable(db, true);
            DbCraftDao.createTable(db, false);
            DbProjectDao.dropTable(db, true);
            DbProjectDao.createTable(db, false);
            DbEnterpriseDao.dropTable(db, true);
            DbEnterpriseDao.createTable(db, false);
            DbUnitDao.dropTable(db, true);
            DbUnitDao.createTable(db, false);
            DbUserInfoDao.dropTable(db, true);
            DbUserInfoDao.createTable(db, false);
        }
    }
}
