/*
 * Three parallel arrays drive every lookup: index i of LAYOUTS, TAGS and the switch in
 * getDataBinder all stand for the same layout, so adding or reordering a layout means changing all
 * three together. getDataBinder goes from a layout id to a new binding for one root view,
 * getLayoutId goes back from a root tag to the layout id, and convertBrIdToString turns a
 * layout-variable id into its name.
 */
package com.velvavan.ysc;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvavan.ysc.databinding.ActivityCollectionCertificateBindingImpl;
import com.velvavan.ysc.databinding.BaseuiActivityBaseBindingImpl;
import com.velvavan.ysc.databinding.LayoutNetErrorEmptyBindingImpl;

import java.util.Collections;
import java.util.List;

/**
 * Written by the data-binding compiler in a Gradle build: maps the app's data-binding layouts to
 * their binding classes. Each layout's root carries the tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Layout ids in the same order as TAGS; the matching position, not the id's value, picks the
     * binding class.
     */
    private static final int[] LAYOUTS = {
            R.layout.activity_collection_certificate,
            R.layout.baseui_activity_base,
            R.layout.layout_net_error_empty
    };

    private static final String[] TAGS = {
            "layout/activity_collection_certificate_0",
            "layout/baseui_activity_base_0",
            "layout/layout_net_error_empty_0"
    };

    /**
     * Each name sits at the index of its BR id: _all is 0, collectionItem 1, vm 2, so
     * BR_NAMES[BR.vm] is "vm".
     */
    private static final String[] BR_NAMES = {"_all", "collectionItem", "vm"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (int i = 0; i < LAYOUTS.length; i++) {
            if (LAYOUTS[i] != layoutId) {
                continue;
            }
            // A missing or different tag throws instead of returning null, so a view is never
            // bound to the wrong binding class; a null tag fails here too, since equals is called
            // on the expected string.
            Object tag = view.getTag();
            if (!TAGS[i].equals(tag)) {
                throw new IllegalArgumentException("The tag for " + TAGS[i] + " is invalid. Received: " + tag);
            }
            // The index found above selects the class: index 2 (layout_net_error_empty) reaches
            // default, and so would any further index.
            switch (i) {
                case 0:
                    return new ActivityCollectionCertificateBindingImpl(component, view);
                case 1:
                    return new BaseuiActivityBaseBindingImpl(component, view);
                default:
                    return new LayoutNetErrorEmptyBindingImpl(component, view);
            }
        }
        // Null here means this mapper does not know the layout id.
        return null;
    }

    /**
     * Only a merge layout is bound from several roots, and none of these is one.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (int i = 0; i < TAGS.length; i++) {
            if (TAGS[i].equals(tag)) {
                return LAYOUTS[i];
            }
        }
        // 0 stands for an unknown tag, as no resource id is 0.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids below 0 or from 3 up give null rather than throwing.
        return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
    }

    /**
     * The mappers of the data-binding libraries, which the runtime adds as well.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.<DataBinderMapper>singletonList(
                new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }
}
