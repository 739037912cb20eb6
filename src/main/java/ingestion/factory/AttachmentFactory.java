/*
 * Keeps one factory instance, built in the static initializer and returned by getInstance, whose
 * create makes a new empty ErrorAttachmentLog for App Center's crash log models.
 */
package ingestion.factory;

import com.microsoft.appcenter.ingestion.models.json.AbstractLogFactory;

import com.microsoft.appcenter.crashes.ingestion.models.ErrorAttachmentLog;

public class AttachmentFactory extends AbstractLogFactory {

    private static final AttachmentFactory instance;

    static {
        instance = new AttachmentFactory();
    }

    private AttachmentFactory() {
    }

    public static AttachmentFactory getInstance() {
        return instance;
    }

    @Override
    public ErrorAttachmentLog create() {
        return new ErrorAttachmentLog();
    }
}
