package dialogbindings;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class CustomRtmpDialogBinding {
  public final LinearLayout root;

  public final TextView addLink;

  public final EditText rtmpUrl;

  public final EditText streamKey;

  public CustomRtmpDialogBinding(LinearLayout rootView, TextView addLink, EditText rtmpUrl, EditText streamKey) {
    this.root = rootView;
    this.addLink = addLink;
    this.rtmpUrl = rtmpUrl;
    this.streamKey = streamKey;
  }

  public LinearLayout getRoot() {
    return root;
  }

}
