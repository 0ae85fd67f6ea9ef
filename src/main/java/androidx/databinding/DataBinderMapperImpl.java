package androidx.databinding;

/**
 * Written by hand in place of the class the data-binding compiler generates (no compiler in this
 * build). DataBindingUtil's static initializer creates it; it merges the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new it.cydanex.nightify.DataBinderMapperImpl());
  }
}
