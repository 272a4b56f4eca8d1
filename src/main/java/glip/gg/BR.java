package glip.gg;

/** The data binding variable ids, as the binding compiler numbers them (0 is "all"). */
public class BR {
  public static final int _all = 0;

  public static final int user = 1;
}
