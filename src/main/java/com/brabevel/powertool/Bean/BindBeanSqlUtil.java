/*
 * A singleton wrapper over BindBeanDao for adding, updating, deleting and querying bindings.
 * initDbHelp must run before any other method, because the DAO field stays null until then. The
 * database "BindBean-db" is opened through DevOpenHelper, so a schema version change drops every
 * stored binding. Deletes and single lookups by BIND_ID act on the first match only.
 */
package com.brabevel.powertool.Bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.greenrobot.greendao.query.Query;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面绑定
 * Describe:数据库操作
 */

public class BindBeanSqlUtil {
    private static final BindBeanSqlUtil ourInstance = new BindBeanSqlUtil();
    private  BindBeanDao mBindBeanDao;
    public static BindBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private BindBeanSqlUtil() {
    }

    public void initDbHelp(Context context){
        //数据库名为“BindBean-db”
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "BindBean-db", null);
        // This creates the file and tables on first use, or runs the drop-and-recreate upgrade.
        SQLiteDatabase db = helper.getWritableDatabase();
        mBindBeanDao = new DaoMaster(db).newSession().getBindBeanDao();
    }

    /**
     * This replaces any row with the same _id or the same BIND_ID.
     */
    public void add(BindBean entity){
        mBindBeanDao.insertOrReplace(entity);
    }

    public void addList(List<BindBean> entityList){
        mBindBeanDao.insertOrReplaceInTx(entityList);
    }

    /**
     * Matches the row by the entity's _id.
     */
    public void update(BindBean entity){
        mBindBeanDao.update(entity);
    }

    /**
     * Inserts or replaces all given entries.
     */
    public void updateAll(List<BindBean> arrayList) {
        try {
            mBindBeanDao.insertOrReplaceInTx(arrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null id becomes "", so only rows whose BIND_ID is the empty string are matched. At most
     * one row is deleted.
     */
    public void delByID(String itemBindID) {
        String userID = itemBindID;
        if (userID == null) {
            userID = "";
        }
        List<BindBean> list = mBindBeanDao.queryBuilder().where(BindBeanDao.Properties.BindID.eq(userID)).list();
        if(list.size() > 0){
            mBindBeanDao.delete(list.get(0));
        }

    }

    /**
     * Loads every row, then deletes them in one transaction. Errors are printed and swallowed.
     */
    public void delAll() {
        try {
            Query<BindBean> query = mBindBeanDao.queryBuilder().build();
            List<BindBean> list = query.list();
            mBindBeanDao.deleteInTx(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BindBean searchByID(String itemBindID) {
        // Null or empty returns null without querying.
        if (TextUtils.isEmpty(itemBindID)) {
            return null;
        }
        List<BindBean> list = mBindBeanDao.queryBuilder().where(BindBeanDao.Properties.BindID.eq(itemBindID)).list();
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public List<BindBean> searchAll() {
        // Ordered by _id ascending, which under autoincrement is insertion order, including for
        // rows replaced through insertOrReplace.
        Query<BindBean> query = mBindBeanDao.queryBuilder().orderAsc(BindBeanDao.Properties.Id).build();
        List<BindBean> list = query.list();
        if (list == null) {
            return new ArrayList<>();
        } else {
            return list;
        }

    }
}
