/*
 * Stream-child DAO for StreamCoordinates, with no methods of its own.
 */
package app.dao;

import com.lorrezo.android.models.impl.StreamCoordinates;

public interface StreamCoordinatesDao extends StreamChildDao<StreamCoordinates> {
}
