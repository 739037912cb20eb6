package ingestion.factory;

import com.microsoft.appcenter.ingestion.models.json.h_2;

import java.util.ArrayList;
import java.util.List;

import ingestion.models.FrameEntry;

public class FrameListFactory implements h_2<FrameEntry> {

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
    public List<FrameEntry> a(int size) {
        // The size only sets capacity. The returned list is empty until entries are added.
        return new ArrayList<>(size);
    }

    @Override
    public FrameEntry create() {
        return new FrameEntry();
    }
}
