/*
 * Keeps one factory, built at class load and returned by getInstance, whose create gives a new
 * ManagedErrorLog on each call.
 */
package ingestion.factory;

import com.microsoft.appcenter.ingestion.models.json.AbstractLogFactory;

import com.microsoft.appcenter.crashes.ingestion.models.ManagedErrorLog;

public class LogFactory extends AbstractLogFactory {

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
    public ManagedErrorLog create() {
        return new ManagedErrorLog();
    }
}
