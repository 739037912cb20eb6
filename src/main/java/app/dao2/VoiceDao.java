/*
 * Campaign-scoped DAO for Voice entities, whose ordering column is name.
 */
package app.dao2;

import com.lorrezo.android.models.impl.Voice;

import app.dao.CampaignScopedBaseDao;

public class VoiceDao extends CampaignScopedBaseDao<Voice> implements app.dao.VoiceDao {
  @Override
  protected String orderColumnName() {
    return "name";
  }
}
