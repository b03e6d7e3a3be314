// Stand-in for the androidx data-binding runtime (not served here), written from the project's calls.
package androidx.databinding;

/**
 * The mapper DataBindingUtil uses: the app's mapper (found by its class name, as the real runtime finds
 * feature mappers), which names its own dependencies.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.priveria.shcmobile.DataBinderMapperImpl");
    }
}
