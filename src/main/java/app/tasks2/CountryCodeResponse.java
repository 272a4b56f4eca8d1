/*
 * Parses a JSON string and keeps its countryCode field, empty when absent; malformed JSON throws
 * JSONException.
 */
package app.tasks2;

import org.json.JSONException;
import org.json.JSONObject;

public final class CountryCodeResponse {
  public final String countryCode;

  public CountryCodeResponse(String json) throws JSONException {
    JSONObject json1 = new JSONObject(json);
    this.countryCode = json1.optString("countryCode");
  }
}
