package ingestion.factory;

import com.microsoft.appcenter.ingestion.models.json.a;

import ingestion.models.ErrorDetails;

public class AttachmentFactory extends a {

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
    public ErrorDetails create() {
        return new ErrorDetails();
    }
}
