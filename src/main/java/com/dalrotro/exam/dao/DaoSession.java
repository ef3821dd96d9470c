/*
 * Builds and holds the greenDAO session for its one entity, VideoModel. The constructor clones the
 * VideoModelDao config from the shared map, gives the clone its own identity scope of the
 * requested type, creates the DAO bound to this session and registers it under VideoModel. clear()
 * empties that identity scope, so later loads build objects from rows again instead of reusing
 * cached ones.
 */
package com.dalrotro.exam.dao;

import com.dalrotro.exam.model.VideoModel;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig videoModelDaoConfig;

    private final VideoModelDao videoModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        videoModelDaoConfig = daoConfigMap.get(VideoModelDao.class).clone();
        videoModelDaoConfig.initIdentityScope(type);

        videoModelDao = new VideoModelDao(videoModelDaoConfig, this);

        registerDao(VideoModel.class, videoModelDao);
    }
    
    public void clear() {
        videoModelDaoConfig.clearIdentityScope();
    }

    public VideoModelDao getVideoModelDao() {
        return videoModelDao;
    }

}
