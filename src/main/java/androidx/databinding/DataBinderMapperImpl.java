package androidx.databinding;

/**
 * The root mapper that DataBindingUtil loads by this name: it hands every layout lookup on to the
 * app's own mapper (and, through its dependencies, to the libraries' mappers).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.selrevik.video.DataBinderMapperImpl());
  }
}
