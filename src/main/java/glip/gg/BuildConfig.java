package glip.gg;

/**
 * The build's settings. The server addresses are read at start from system properties, so that a
 * run or a test can point them at this machine (-Dglip.base_url=http://localhost:8080/api/).
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(System.getProperty("glip.debug", "false"));
  /** The app's own API roots. */
  public static final String BASE_URL = System.getProperty("glip.base_url", "https://backend.example/api/");
  public static final String API_BASE_URL = System.getProperty("glip.api_base_url", "https://api.backend.example/api/");
  /** The voice service's API root. */
  public static final String VOCAL_BASE_URL = System.getProperty("glip.vocal_base_url", "https://api.service.example/vocal");
  /** The voice rooms' backend (VocalApi). */
  public static final String VOICE_BASE_URL = System.getProperty("glip.voice_base_url", "https://api.voice-backend.example/");
  /** The web wallet's pages (wallet-android/, wallet-host) that WalletActivity and WalletLoginActivity load. */
  public static final String WALLET_URL = System.getProperty("glip.wallet_url", "https://wallet.example/");

  /** Where the streaming platforms' APIs (YouTube, Twitch, Facebook) are reached; empty: their own hosts. */
  public static final String PLATFORMS_URL = System.getProperty("glip.platforms_url", "");

  private BuildConfig() {
  }
}
