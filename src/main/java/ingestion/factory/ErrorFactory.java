/*
 * Keeps one factory, built at class load and returned by getInstance, whose create gives a new
 * HandledErrorLog on each call.
 */
package ingestion.factory;

import com.microsoft.appcenter.ingestion.models.json.AbstractLogFactory;

import com.microsoft.appcenter.crashes.ingestion.models.HandledErrorLog;

public class ErrorFactory extends AbstractLogFactory {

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
    public HandledErrorLog create() {
        return new HandledErrorLog();
    }
}
