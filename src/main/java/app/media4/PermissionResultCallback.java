package app.media4;

/**
 * The two results of a permission request, declared in Java so that each implementer may take the
 * permission array as Array<String> or Array<out String>, nullable or not, as the screens do.
 */
public interface PermissionResultCallback {
    void onPermissionGranted(String[] permissions);

    void onPermissionDenied(String[] permissions);
}
