package no.ixmevex.mobile.gts;

import d.b.a.a.a;

import e0.b.a.b;
import e0.b.a.d_2;

import no.ixmevex.mobile.IxmevexCommon;
import no.ixmevex.mobile.util.Format;

import org.json.me.JSONException;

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
  public int type = 2;
  public String ua = "";

  public WipsRequest(String ctrlRefData)
  {
    try {
      b jsonObject = new b(new d_2(ctrlRefData));
      Object paramObject = jsonObject.b("param");
      b params = (paramObject instanceof b) ? (b) paramObject : null;
      this.challenge = params.d("challenge");
      this.merchant = params.c("merchant");
      this.merchantSkin = params.c("merchantskin");
      String policyId = params.d("policyid");
      this.requestId = params.d("requestid");
      String responseUrl = params.d("responseurl");
      String rurl = params.d("rurl");

      String scFlag = params.d("sc");
      String text = params.d("text");
      this.type = params.c("type");
      String updateLink = params.d("updatelink");
      String version = params.d("version");
      String currency = params.d("currency");
      this.amount = params.c("amount");
      this.sourceMsg = params.d("sm");
      this.merchantName = params.d("merchantname");
      this.operation = params.d("operation");
      if (this.sourceMsg != null) {
        this.sm = new IdentitySourceMsg();
        this.sm.setMessageBuffer(Format.unhexify(this.sourceMsg));
        this.sm.parseMessage();
      }

      this.ua = params.d("ua");
      try { // ignore any exception
        params.a("asc");
      } catch (Exception e) {
      }
      this.dtbs = params.d("dtbs");
      this.ssidChallenge = params.d("ssidchallenge");
      this.dafp = params.c("dafp");
    } catch (JSONException jsone) {
      IxmevexCommon.log("WipsRequest.ctor||Exception while parsing json encoded data: " + jsone);
    }
  }

  /**
   *
   * @return true if identification process, false if transaction
   */
  public boolean isIdentification()
  {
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
    sb.append(", {").append(this.sm).append("} }");
    return sb.toString();
  }
}
