/*
 * Holds one BindBeanDao for a session. Its DaoConfig is cloned from the master's map, so each
 * session gets its own identity scope of cached entities.
 */
package com.brabevel.powertool.Bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig bindBeanDaoConfig;

    private final BindBeanDao bindBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's cache apart from other sessions. This throws if BindBeanDao
        // was never registered on the master.
        bindBeanDaoConfig = daoConfigMap.get(BindBeanDao.class).clone();
        bindBeanDaoConfig.initIdentityScope(type);

        bindBeanDao = new BindBeanDao(bindBeanDaoConfig, this);

        // Registration lets the session's generic insert and load calls route BindBean to this
        // DAO.
        registerDao(BindBean.class, bindBeanDao);
    }
    
    public void clear() {
        // Clearing the scope forces later loads to read from the database again.
        bindBeanDaoConfig.clearIdentityScope();
    }

    public BindBeanDao getBindBeanDao() {
        return bindBeanDao;
    }

}
