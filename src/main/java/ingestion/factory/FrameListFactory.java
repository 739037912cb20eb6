/*
 * Supplies App Center StackFrame models, and lists to hold them, from a single instance built at
 * class load.
 */
package ingestion.factory;

import com.microsoft.appcenter.ingestion.models.json.ModelFactory;

import java.util.ArrayList;
import java.util.List;

import com.microsoft.appcenter.crashes.ingestion.models.StackFrame;

public class FrameListFactory implements ModelFactory<StackFrame> {

    private static final FrameListFactory instance;

    static {
        instance = new FrameListFactory();
    }

    private FrameListFactory() {

    }

    public static FrameListFactory getInstance() {
        return instance;
    }

    @Override
    public List<StackFrame> createList(int size) {
        // The size is an initial capacity only: createList(10) returns an empty list with room for
        // ten frames.
        return new ArrayList<>(size);
    }

    @Override
    public StackFrame create() {
        return new StackFrame();
    }
}
