/*
 * Serves App Center's ModelFactory contract for crash Exception models through one instance built
 * at class load; the private constructor leaves getInstance as the only access.
 */
package ingestion.factory;

import com.microsoft.appcenter.ingestion.models.json.ModelFactory;

import com.microsoft.appcenter.crashes.ingestion.models.Exception;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared singleton that creates Exception objects and lists to hold them.
 */
public class ErrorEntryListFactory implements ModelFactory<Exception> {

    private static final ErrorEntryListFactory instance;

    static {
        instance = new ErrorEntryListFactory();
    }

    private ErrorEntryListFactory() {

    }

    public static ErrorEntryListFactory getInstance() {
        return instance;
    }

    @Override
    public List<Exception> createList(int size) {
        // size sets only the initial capacity, for example 3; the list starts empty and can still
        // grow.
        return new ArrayList<>(size);
    }

    @Override
    public Exception create() {
        return new Exception();
    }
}
