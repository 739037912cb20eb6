/*
 * StreamCoordinates DAO whose behaviour comes entirely from StreamChildBaseDao.
 */
package app.dao2;

import com.lorrezo.android.models.impl.StreamCoordinates;

import app.dao.StreamChildBaseDao;

public class StreamCoordinatesDao extends StreamChildBaseDao<StreamCoordinates> implements app.dao.StreamCoordinatesDao {}
