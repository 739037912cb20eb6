package app.dao2;

import com.lorrezo.android.models.impl.MessagePublisher;

import app.dao.AbstractEntityDao;

public class MessagePublisherDao extends AbstractEntityDao<MessagePublisher> implements app.dao.MessagePublisherDao {

    /**
     * The id is forced to 0 before every create, so any id the caller set is overwritten.
     */
    @Override
    public void create(MessagePublisher publisher) {
        publisher.setId(0L);
        super.create(publisher);
    }
}
