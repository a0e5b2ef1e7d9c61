package net.pelsator.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.pelsator.lib.db.entity.DbUserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_USER_INFO".
*/
public class DbUserInfoDao extends AbstractDao<DbUserInfo, String> {

    public static final String TABLENAME = "DB_USER_INFO";

    /**
     * Properties of entity DbUserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property PhoneNumber = new Property(3, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property Sex = new Property(5, int.class, "sex", false, "SEX");
        public final static Property City = new Property(6, String.class, "city", false, "CITY");
        public final static Property Work = new Property(7, String.class, "work", false, "WORK");
        public final static Property Company = new Property(8, String.class, "company", false, "COMPANY");
        public final static Property Project = new Property(9, String.class, "project", false, "PROJECT");
        public final static Property Position = new Property(10, String.class, "position", false, "POSITION");
        public final static Property CreateAt = new Property(11, String.class, "createAt", false, "CREATE_AT");
        public final static Property UpdateAt = new Property(12, String.class, "updateAt", false, "UPDATE_AT");
        public final static Property Signature = new Property(13, String.class, "signature", false, "SIGNATURE");
        public final static Property Email = new Property(14, String.class, "email", false, "EMAIL");
        public final static Property CountryCode = new Property(15, String.class, "countryCode", false, "COUNTRY_CODE");
    }

    public DbUserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB_USER_INFO\" (" + //
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"NAME\" TEXT ," + // 1: name
                "\"NICK_NAME\" TEXT ," + // 2: nickName
                "\"PHONE_NUMBER\" TEXT ," + // 3: phoneNumber
                "\"AVATAR\" TEXT ," + // 4: avatar
                "\"SEX\" INTEGER NOT NULL ," + // 5: sex
                "\"CITY\" TEXT ," + // 6: city
                "\"WORK\" TEXT ," + // 7: work
                "\"COMPANY\" TEXT ," + // 8: company
                "\"PROJECT\" TEXT ," + // 9: project
                "\"POSITION\" TEXT ," + // 10: position
                "\"CREATE_AT\" TEXT ," + // 11: createAt
                "\"UPDATE_AT\" TEXT ," + // 12: updateAt
                "\"SIGNATURE\" TEXT ," + // 13: signature
                "\"EMAIL\" TEXT ," + // 14: email
                "\"COUNTRY_CODE\" TEXT);"); // 15: countryCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbUserInfo entity) {
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(4, phoneNumber);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        stmt.bindLong(6, entity.getSex());
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(7, city);
        }
 
        String work = entity.getWork();
        if (work != null) {
            stmt.bindString(8, work);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(9, company);
        }
 
        String project = entity.getProject();
        if (project != null) {
            stmt.bindString(10, project);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(11, position);
        }
 
        String createAt = entity.getCreateAt();
        if (createAt != null) {
            stmt.bindString(12, createAt);
        }
 
        String updateAt = entity.getUpdateAt();
        if (updateAt != null) {
            stmt.bindString(13, updateAt);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(14, signature);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(15, email);
        }
 
        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(16, countryCode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbUserInfo entity) {
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(4, phoneNumber);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        stmt.bindLong(6, entity.getSex());
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(7, city);
        }
 
        String work = entity.getWork();
        if (work != null) {
            stmt.bindString(8, work);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(9, company);
        }
 
        String project = entity.getProject();
        if (project != null) {
            stmt.bindString(10, project);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(11, position);
        }
 
        String createAt = entity.getCreateAt();
        if (createAt != null) {
            stmt.bindString(12, createAt);
        }
 
        String updateAt = entity.getUpdateAt();
        if (updateAt != null) {
            stmt.bindString(13, updateAt);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(14, signature);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(15, email);
        }
 
        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(16, countryCode);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DbUserInfo readEntity(Cursor cursor, int offset) {
        DbUserInfo entity = new DbUserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // phoneNumber
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
            cursor.getInt(offset + 5), // sex
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // city
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // work
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // company
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // project
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // position
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // createAt
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // updateAt
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // signature
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // email
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // countryCode
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbUserInfo entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhoneNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSex(cursor.getInt(offset + 5));
        entity.setCity(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWork(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCompany(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setProject(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPosition(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCreateAt(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUpdateAt(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSignature(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setEmail(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCountryCode(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DbUserInfo entity, long rowId) {
        return entity.getUserId();
    }
    
    @Override
    public String getKey(DbUserInfo entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbUserInfo entity) {
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
