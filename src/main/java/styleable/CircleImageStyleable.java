/*
 * Index constants for the CircleImageView styleable attributes. Each index gives an attribute's
 * position within the CircleImageView array, which is used to read values from a TypedArray.
 */
package styleable;

public final class CircleImageStyleable {
  public static final int CircleImageView_civ_border_color = 0;
  public static final int CircleImageView_civ_border_overlay = 1;
  public static final int CircleImageView_civ_border_width = 2;
  public static final int CircleImageView_civ_circle_background_color = 3;
  public static final int CircleImageView_highlightColor = 4;
  public static final int CircleImageView_highlightEnable = 5;
  public static final int CircleImageView_strokeColor = 6;
  public static final int CircleImageView_strokeWidth = 7;
  /**
   * Entry order must match the index constants 0 to 7 above, for example index 2 (border width)
   * reads the third entry.
   */
  public static final int[] CircleImageView = new int[] {
    0x7f040108,
    0x7f040109,
    0x7f04010a,
    0x7f04010b,
    0x7f04027b,
    0x7f04027c,
    0x7f040540,
    0x7f040541
  };
}
