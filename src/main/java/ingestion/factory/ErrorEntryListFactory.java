package ingestion.factory;

import com.microsoft.appcenter.ingestion.models.json.h_2;

import ingestion.models.ErrorEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared singleton that creates ErrorEntry objects and lists to hold them.
 */
public class ErrorEntryListFactory implements h_2<ErrorEntry> {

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
    public List<ErrorEntry> a(int size) {
        // The list is presized to the given count but starts empty.
        return new ArrayList<>(size);
    }

    @Override
    public ErrorEntry create() {
        return new ErrorEntry();
    }
}
