/*
 * Supplies App Center's crash Thread models, not java.lang.Thread, and lists sized to a given
 * capacity, from one instance built at class load.
 */
package ingestion.factory;

import com.microsoft.appcenter.ingestion.models.json.ModelFactory;

import com.microsoft.appcenter.crashes.ingestion.models.Thread;

import java.util.ArrayList;
import java.util.List;

public class ThreadListFactory implements ModelFactory<Thread> {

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
    public List<Thread> createList(int size) {
        // The returned list is empty; size only presizes it.
        return new ArrayList<>(size);
    }

    @Override
    public Thread create() {
        return new Thread();
    }
}
