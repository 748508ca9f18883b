package androidx.databinding;

/**
 * The mapper DataBindingUtil creates in its static initializer (normally the data-binding compiler
 * writes it): it merges the app module's mapper, which in turn brings the adapters library's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new cz.ixnenia.android.mobileKeyAndroid.DataBinderMapperImpl());
  }
}
