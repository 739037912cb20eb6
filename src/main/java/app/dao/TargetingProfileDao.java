/*
 * Plain EntityDao for TargetingProfile rows, adding no methods of its own.
 */
package app.dao;

import com.lorrezo.android.models.impl.TargetingProfile;

public interface TargetingProfileDao extends EntityDao<TargetingProfile> {
}
