/*
 * Holds a MaterialCardView root with five TextViews and a ShapeableImageView of a list item, all
 * in final fields the constructor sets once; getRoot returns the card passed in as rootView.
 */
package databinding;

import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class ItemVocalAgentBinding {
  public final MaterialCardView root;

  public final TextView agentDescription;

  public final ShapeableImageView agentImage;

  public final TextView agentLanguage;

  public final TextView agentLanguageLabel;

  public final TextView agentName;

  public final TextView agentRate;

  /**
   * Stores the arguments unchecked; with five TextView parameters, a swapped pair would compile
   * and put the wrong view in those fields.
   */
  public ItemVocalAgentBinding(MaterialCardView rootView, TextView agentDescription, ShapeableImageView agentImage, TextView agentLanguage, TextView agentLanguageLabel, TextView agentName, TextView agentRate) {
    this.root = rootView;
    this.agentDescription = agentDescription;
    this.agentImage = agentImage;
    this.agentLanguage = agentLanguage;
    this.agentLanguageLabel = agentLanguageLabel;
    this.agentName = agentName;
    this.agentRate = agentRate;
  }

  public MaterialCardView getRoot() {
    return root;
  }

}
