/*
 * Parses JSON control reference data into public fields describing the merchant, amount,
 * challenges and operation of a request. Every value comes from the "param" object, and a source
 * message sent as hex text is decoded into an IdentitySourceMsg. A JSON error is logged and leaves
 * fields not yet reached at their previous values.
 */
package no.ixmevex.mobile.gts;

import no.ixmevex.mobile.IxmevexCommon;
import no.ixmevex.mobile.util.Format;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WipsRequest
{
  public int amount = 0;
  public String challenge = "";
  public int dafp;
  public String dtbs = "";
  public String merchantName = "";
  public int merchant;
  public int merchantSkin;
  public String operation; // BXID or null = identification
  public String requestId = "";
  public IdentitySourceMsg sm;
  public String sourceMsg = "";
  public String ssidChallenge = "";
  /**
   * The default of 2 only survives a parse failure, because optInt below yields 0 when "type" is
   * absent.
   */
  public int type = 2;
  public String ua = "";

  public WipsRequest(String ctrlRefData)
  {
    try {
      JSONObject jsonObject = new JSONObject(new JSONTokener(ctrlRefData));
      JSONObject params = jsonObject.getJSONObject("param");
      // optString with a null fallback means a missing key leaves the field null, replacing the
      // empty-string initializer.
      this.challenge = params.optString("challenge", null);
      // optInt returns 0 for a missing or non-numeric key.
      this.merchant = params.optInt("merchant");
      this.merchantSkin = params.optInt("merchantskin");
      String policyId = params.optString("policyid", null);
      this.requestId = params.optString("requestid", null);
      String responseUrl = params.optString("responseurl", null);
      String rurl = params.optString("rurl", null);

      String scFlag = params.optString("sc", null);
      String text = params.optString("text", null);
      this.type = params.optInt("type");
      String updateLink = params.optString("updatelink", null);
      String version = params.optString("version", null);
      String currency = params.optString("currency", null);
      this.amount = params.optInt("amount");
      this.sourceMsg = params.optString("sm", null);
      this.merchantName = params.optString("merchantname", null);
      this.operation = params.optString("operation", null);
      // Only decoded when "sm" is present: the hex text is unhexified into the buffer and then
      // parsed in place.
      if (this.sourceMsg != null) {
        this.sm = new IdentitySourceMsg();
        this.sm.setMessageBuffer(Format.unhexify(this.sourceMsg));
        this.sm.parseMessage();
      }

      this.ua = params.optString("ua", null);
      try { // ignore any exception
        params.get("asc");
      } catch (Exception e) {
      }
      this.dtbs = params.optString("dtbs", null);
      this.ssidChallenge = params.optString("ssidchallenge", null);
      this.dafp = params.optInt("dafp");
    } catch (JSONException jsone) {
      // Also reached when "param" is missing, since getJSONObject throws, leaving every field at
      // its initializer.
      IxmevexCommon.log("WipsRequest.ctor||Exception while parsing json encoded data: " + jsone);
    }
  }

  /**
   *
   * @return true if identification process, false if transaction
   */
  public boolean isIdentification()
  {
    // A missing operation counts as identification as well; any value other than "BXID" means a
    // transaction.
    if (("BXID".equals(this.operation)) || (this.operation == null)) {
      return true;
    }
    return false;
  }

  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("{WipsRequest: ");
    sb.append("type=").append(this.type);
    sb.append(", Merchant= ").append(this.merchant);
    sb.append(", MerchantSkin: ").append(this.merchantSkin);
    sb.append("dtbs= ").append(this.dtbs);
    sb.append(", ssidChallenge= ").append(this.ssidChallenge);
    // Uses the source message's own toString, and prints "null" when no source message was given.
    sb.append(", {").append(this.sm).append("} }");
    return sb.toString();
  }
}
