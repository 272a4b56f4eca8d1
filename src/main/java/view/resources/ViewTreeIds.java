/*
 * Copies the view tree ViewModel store owner id from R into a static constant.
 */
package view.resources;

import glip.gg.R;

public final class ViewTreeIds {
    public static final int view_tree_view_model_store_owner;

    static {
        view_tree_view_model_store_owner = R.id.view_tree_view_model_store_owner;
    }
}
