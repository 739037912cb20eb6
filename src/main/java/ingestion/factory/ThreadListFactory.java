package ingestion.factory;

import com.microsoft.appcenter.ingestion.models.json.h_2;

import ingestion.models.ThreadEntry;

import java.util.ArrayList;
import java.util.List;

public class ThreadListFactory implements h_2<ThreadEntry> {

    private static final ThreadListFactory instance;

    static {
        instance = new ThreadListFactory();
    }

    private ThreadListFactory() {
    }

    public static ThreadListFactory getInstance() {
        return instance;
    }

    @Override
    public List<ThreadEntry> a(int size) {
        // The size only sets capacity. The returned list is empty until entries are added.
        return new ArrayList<>(size);
    }

    @Override
    public ThreadEntry create() {
        return new ThreadEntry();
    }
}
