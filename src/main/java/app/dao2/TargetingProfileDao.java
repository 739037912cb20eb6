/*
 * DAO for TargetingProfile entities; all behaviour comes from AbstractEntityDao.
 */
package app.dao2;

import com.lorrezo.android.models.impl.TargetingProfile;

import app.dao.AbstractEntityDao;

public class TargetingProfileDao extends AbstractEntityDao<TargetingProfile> implements app.dao.TargetingProfileDao {

}
