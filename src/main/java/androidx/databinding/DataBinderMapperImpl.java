package androidx.databinding;

/**
 * Generated per app by data binding: DataBindingUtil loads this class to find the binding class of
 * a layout. It merges the app's mapper, which in turn lists the adapters library's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new life.roehl.home.DataBinderMapperImpl());
  }
}
