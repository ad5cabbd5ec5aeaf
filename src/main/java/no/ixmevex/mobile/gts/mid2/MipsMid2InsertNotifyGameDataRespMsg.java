/*
 * Response with no fields of its own; encoding and parsing are inherited from MipsMsg unchanged.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2InsertNotifyGameDataRespMsg extends MipsMsg
{

  public MipsMid2InsertNotifyGameDataRespMsg()
  {
    super((byte) 'N', (byte) 1);
  }
}
