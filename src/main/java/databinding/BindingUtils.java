package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * ViewDataBinding's static helpers, opened to the hand-written binding classes and their callers.
 * Never instantiated.
 */
public abstract class BindingUtils extends ViewDataBinding {

  private BindingUtils() {
    super(null, null, 0);
  }

  public static Object[] mapBindings(DataBindingComponent component, View root, int numBindings,
      ViewDataBinding.IncludedLayouts includes, SparseIntArray viewsWithIds) {
    return ViewDataBinding.mapBindings(component, root, numBindings, includes, viewsWithIds);
  }

  public static Object[] mapBindings(DataBindingComponent component, View[] roots, int numBindings,
      ViewDataBinding.IncludedLayouts includes, SparseIntArray viewsWithIds) {
    return ViewDataBinding.mapBindings(component, roots, numBindings, includes, viewsWithIds);
  }

  public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
      ViewGroup parent, boolean attachToParent, Object component) {
    return ViewDataBinding.inflateInternal(inflater, layoutId, parent, attachToParent, component);
  }

  public static boolean safeUnbox(Boolean value) {
    return ViewDataBinding.safeUnbox(value);
  }

  public static int safeUnbox(Integer value) {
    return ViewDataBinding.safeUnbox(value);
  }

  /** The item at [index], or 0 when the array is null or too short. */
  public static int getIntAt(int index, int[] values) {
    return ViewDataBinding.getFromArray(values, index);
  }

  public static int intArrayItem(int index, int[] values) {
    return ViewDataBinding.getFromArray(values, index);
  }

  /** The item at [index], or null when the array is null or too short. */
  public static <T> T arrayItem(int index, T[] values) {
    return ViewDataBinding.getFromArray(values, index);
  }

  public static String getStringAt(int index, String[] values) {
    return ViewDataBinding.getFromArray(values, index);
  }
}
