/*
 * Campaign-scoped DAO for Voice rows, with no methods of its own.
 */
package app.dao;

import com.lorrezo.android.models.impl.Voice;

public interface VoiceDao extends CampaignScopedDao<Voice> {
}
