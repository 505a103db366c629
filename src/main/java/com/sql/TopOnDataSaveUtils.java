package com.sql;

import com.j256.ormlite.dao.Dao;
import com.sql.helper.SqlOrmLiteSqliteOpenHelper;

import java.sql.SQLException;
import java.util.List;

import app.ad.AdShowInfo;

/** Saves each shown ad's eCPM in the app database and averages the latest ones. */
public class TopOnDataSaveUtils {
    public static void saveTopOnModel(SqlOrmLiteSqliteOpenHelper helper, AdShowInfo info, String type) {
        if (helper == null || info == null) {
            return;
        }
        TopOnModel model = new TopOnModel();
        model.type = type;
        model.placementId = info.placementId;
        model.network = info.networkName;
        model.ecpm = info.ecpm;
        model.time = System.currentTimeMillis();
        try {
            helper.<Dao<TopOnModel, Long>, TopOnModel>getDao(TopOnModel.class).create(model);
        } catch (SQLException ignored) {
        }
    }

    /**
     * The average eCPM of the latest count saved shows (of every type, or only "Reward_normal"
     * ones when rewardOnly); 0 when there are none.
     */
    public static double getTopOnEcpm(SqlOrmLiteSqliteOpenHelper helper, int count, boolean rewardOnly) {
        if (helper == null || count <= 0) {
            return 0;
        }
        try {
            Dao<TopOnModel, Long> dao = helper.getDao(TopOnModel.class);
            List<TopOnModel> models = rewardOnly
                    ? dao.queryBuilder().orderBy("id", false).limit((long) count).where().eq("type", "Reward_normal").query()
                    : dao.queryBuilder().orderBy("id", false).limit((long) count).query();
            double sum = 0;
            for (TopOnModel model : models) {
                sum += model.ecpm;
            }
            return models.isEmpty() ? 0 : sum / models.size();
        } catch (SQLException e) {
            return 0;
        }
    }
}
