package androidx.databinding;

/**
 * Written by the data-binding compiler in a Gradle build: DataBindingUtil creates it to find the
 * binding class of a layout. It holds the app's mapper, which brings in the libraries' own.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.velvavan.ysc.DataBinderMapperImpl());
    }
}
