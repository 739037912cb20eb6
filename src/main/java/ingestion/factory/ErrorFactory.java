package ingestion.factory;

import com.microsoft.appcenter.ingestion.models.json.a;

import ingestion.models.ThreadDetails;

public class ErrorFactory extends a {

    private static final ErrorFactory instance;

    static {
        instance = new ErrorFactory();
    }

    private ErrorFactory() {
    }

    public static ErrorFactory getInstance() {
        return instance;
    }

    @Override
    public ThreadDetails create() {
        return new ThreadDetails();
    }
}
