/*
 * Response with no fields of its own; it only passes two byte values to the MipsMsg constructor
 * and inherits everything else.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2GenerateUbcRespMsg extends MipsMsg
{
  public MipsMid2GenerateUbcRespMsg()
  {
    super((byte) 43, (byte) 1);
  }
}
