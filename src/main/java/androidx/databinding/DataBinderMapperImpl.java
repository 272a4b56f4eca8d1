package androidx.databinding;

/**
 * The app's mapper, as the data binding compiler generates it: DataBindingUtil creates it and it
 * hands each layout to the app module's mapper (which adds the library modules' mappers).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new tv.heyo.app.DataBinderMapperImpl());
  }
}
