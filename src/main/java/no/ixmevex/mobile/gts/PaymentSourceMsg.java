/*
 * An IdentitySourceMsg whose constructor always passes 3 and 0 to its parent.
 */
package no.ixmevex.mobile.gts;

public class PaymentSourceMsg extends IdentitySourceMsg
{
  public PaymentSourceMsg()
  {
    super((byte)3, (byte)0);
  }
}
