package androidx.databinding;

/**
 * The app-level merged mapper that DataBindingUtil instantiates. The data-binding compiler
 * generates it in the app (it is in no library artifact); it adds the app's own mapper, whose
 * collectDependencies() brings in the library mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dy.zmt.DataBinderMapperImpl());
  }
}
