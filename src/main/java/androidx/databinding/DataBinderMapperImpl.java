package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates: the adapters library's and the app's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        addMapper(new com.lorrezo.android.DataBinderMapperImpl());
    }
}
