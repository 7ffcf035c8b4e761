/*
 * Constructs a merged mapper that holds only the app's own mapper, which the constructor
 * registers, so every binding lookup goes through it.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: the app's own mapper, which brings in its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.briletec.artquiz.DataBinderMapperImpl());
  }
}
