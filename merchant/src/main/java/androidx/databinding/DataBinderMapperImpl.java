package androidx.databinding;

/**
 * App-level mapper that DataBindingUtil instantiates. It merges this module's mapper, which in
 * turn brings the library mappers through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zenlemex.DataBinderMapperImpl());
  }
}
