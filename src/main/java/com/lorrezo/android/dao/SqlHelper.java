/*
 * Schema-change helpers for the open helper. recreateTables drops each class's table, ignoring a
 * missing one, then recreates it in order, and wraps the first SQLException in DaoException.
 */
package com.lorrezo.android.dao;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import app.error.DaoException;

public class SqlHelper {
    public static void recreateTables(ConnectionSource cs, Class<?>... tables) {
        try {
            for (Class<?> cls : tables) {
                TableUtils.dropTable(cs, cls, true);
                TableUtils.createTable(cs, cls);
            }
        } catch (SQLException e) {
            throw new DaoException(e);
        }
    }

    /**
     * Any failure is printed and swallowed, so callers keep going and cannot tell that a statement
     * failed; clearTable inherits this.
     */
    static <T, ID> void executeRaw(String sqlQuery, RuntimeExceptionDao<T, ID> streamDao, String... args) {
        try {
            streamDao.executeRaw(sqlQuery, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void clearTable(RuntimeExceptionDao<?, ?> dao, String tableName) {
        executeRaw("DELETE FROM " + tableName + ";", dao);
    }
}
