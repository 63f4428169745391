package androidx.databinding;

/**
 * The per-app mapper the data-binding runtime loads by name (DataBindingUtil): it registers the
 * app's own mapper, which adds the library mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new app.ui.AppDataBinderMapper());
    }
}
