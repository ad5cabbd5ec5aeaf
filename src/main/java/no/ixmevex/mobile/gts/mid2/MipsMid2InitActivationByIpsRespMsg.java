/*
 * Response message made of six strings in fields 0 to 5, set by generateMessage() before the
 * superclass call and read by parseMessage() after a successful superclass parse. Four of the
 * strings also have getters; ipsEndpoint and requestId are reached only through their public
 * fields.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2InitActivationByIpsRespMsg extends MipsMsg
{
    // Field numbers
    private static final int PSE_FIELD_NO = 0;
    private static final int E_FIELD_NO = 1;
    private static final int M_FIELD_NO = 2;
    private static final int OP_FIELD_NO = 3;
    private static final int IPS_ENDPOINT_FIELD_NO = 4;
    private static final int REQUEST_ID_FIELD_NO = 5;
	
    // Fields
    public String PSE = null;
    public String E = null;
    public String M = null;
    public String OP = null;
    public String ipsEndpoint = null;
    public String requestId = null;
	
    public MipsMid2InitActivationByIpsRespMsg()
    {
        super((byte) -105,
              (byte) 1);
    }

    
    /**
     * The field constants fix the order 0 to 5; parseMessage() must use the same constants for
     * each string to land back in the same member.
     */
    public boolean generateMessage()
    {
        setStringFieldNumber(PSE_FIELD_NO, PSE);
        setStringFieldNumber(E_FIELD_NO, E);
        setStringFieldNumber(M_FIELD_NO, M);
        setStringFieldNumber(OP_FIELD_NO, OP);
        setStringFieldNumber(IPS_ENDPOINT_FIELD_NO, ipsEndpoint);
        setStringFieldNumber(REQUEST_ID_FIELD_NO, requestId);
        super.generateMessage();
		
        return true;
    }
	
    
    public boolean parseMessage()
    {
        if (!super.parseMessage()) {
            return false;
        }
        
        PSE = getStringFieldNumber(PSE_FIELD_NO);
        E = getStringFieldNumber(E_FIELD_NO);
        M = getStringFieldNumber(M_FIELD_NO);
        OP = getStringFieldNumber(OP_FIELD_NO);
        ipsEndpoint = getStringFieldNumber(IPS_ENDPOINT_FIELD_NO);
        requestId = getStringFieldNumber(REQUEST_ID_FIELD_NO);
				
        return true;
    }

    public String getE() {
			return E;
		}

    public String getM() {
			return M;
		}

    public String getOP() {
			return OP;
		}

    public String getPSE() {
			return PSE;
		}

	
}
