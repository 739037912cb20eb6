package ingestion.factory;

import com.microsoft.appcenter.ingestion.models.json.a;

import ingestion.models.LogContainer;

public class LogFactory extends a {

    /**
     * Single shared instance. The private constructor keeps it the only one.
     */
    private static final LogFactory instance;

    static {
        instance = new LogFactory();
    }

    private LogFactory() {

    }

    public static LogFactory getInstance() {
        return instance;
    }

    @Override
    public LogContainer create() {
        return new LogContainer();
    }
}
