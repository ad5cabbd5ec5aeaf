/*
 * Response message with two parallel groups of values, each made of three longs and an array of
 * MipsMid2TransactionMsg, plus two booleans, in fields 0 to 9. generateMessage() writes every
 * field, using setGtsArrayFieldNumber() for the two arrays, and then calls the superclass.
 * parseMessage() runs the superclass parse first, then reads the fields in number order. It
 * decodes each array from a nested GtsMsg whose field 0 holds the element count and whose fields 1
 * to count hold the elements. The getters return the public fields as they stand after the last
 * parse or assignment.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.GtsMsg;
import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2GetTransactionListRespMsg extends MipsMsg
{
	// field numbers
	private static final int BALANCE_IN_FIELD_NO = 0;
	private static final int BALANCE_OUT_FIELD_NO = 1;
	private static final int FEES_FIELD_NO = 2;
	private static final int TRANSACTIONS_FIELD_NO = 3;
	private static final int BALANCE_IN_BPAY_FIELD_NO = 4;
	private static final int BALANCE_OUT_BPAY_FIELD_NO = 5;
	private static final int FEES_BPAY_FIELD_NO = 6;
	private static final int TRANSACTIONS_BPAY_FIELD_NO = 7;
	private static final int HAS_BP_ACC_FIELD_NO = 8;
	private static final int HAS_BPAY_ACC_FIELD_NO = 9;

    // fields
	public long m_BalanceOut = 0;
	public long m_BalanceIn = 0;
	public long m_Fees = 0;
	public MipsMid2TransactionMsg [] m_Transactions = null;
	public long m_BalanceOutBpay = 0;
	public long m_BalanceInBpay = 0;
	public long m_FeesBpay = 0;
	public MipsMid2TransactionMsg [] m_TransactionsBpay = null;
	public boolean m_HasBpAccount = false;
	public boolean m_HasBpayAccount = false;
	
	public MipsMid2GetTransactionListRespMsg()
	{
		super((byte) 60,
              (byte) 1);
	}

    
	public boolean generateMessage()
	{
		setLongFieldNumber(BALANCE_IN_FIELD_NO, m_BalanceIn);
		setLongFieldNumber(BALANCE_OUT_FIELD_NO, m_BalanceOut);
		setLongFieldNumber(FEES_FIELD_NO, m_Fees);
		// Stuff the complex message into a GtsFieldArray.
		setGtsArrayFieldNumber(TRANSACTIONS_FIELD_NO, m_Transactions);
		
		setLongFieldNumber(BALANCE_IN_BPAY_FIELD_NO, m_BalanceInBpay);
		setLongFieldNumber(BALANCE_OUT_BPAY_FIELD_NO, m_BalanceOutBpay);
		setLongFieldNumber(FEES_BPAY_FIELD_NO, m_FeesBpay);
		setGtsArrayFieldNumber(TRANSACTIONS_BPAY_FIELD_NO,
                               m_TransactionsBpay);
		setBoolFieldNumber(HAS_BP_ACC_FIELD_NO, m_HasBpAccount);
		setBoolFieldNumber(HAS_BPAY_ACC_FIELD_NO, m_HasBpayAccount);
		
		super.generateMessage();
		return true;
	}
	
    
	public boolean parseMessage()
	{
		// On a false superclass result nothing below runs, so every field keeps its previous
		// value.
		if (!super.parseMessage())
		{
			return false;
		}

		m_BalanceIn = getLongFieldNumber(BALANCE_IN_FIELD_NO);
		m_BalanceOut = getLongFieldNumber(BALANCE_OUT_FIELD_NO);
		m_Fees = getLongFieldNumber(FEES_FIELD_NO);

		//////////////////////////////////////////////////////////////
		// Get complex field as a GtsMsg.
		//////////////////////////////////////////////////////////////
 		GtsMsg lMsg = getGtsFieldNumber(TRANSACTIONS_FIELD_NO, 
                                        new GtsMsg());
		// Left null when the nested message is absent or its count is not positive, so
		// m_Transactions is null rather than an empty array in those cases.
		MipsMid2TransactionMsg [] transS = null;
		
		if (lMsg != null)
        {
            // Get first field i.e. <number of elements> .
            int tNum = lMsg.getIntFieldNumber(0);
            
            if (tNum > 0) 
            {
                transS = new MipsMid2TransactionMsg[tNum];
                
                // fNum starts at 1 because field 0 of the nested message is the count; with tNum =
                // 2 the entries come from fields 1 and 2.
                for (int i = 0, fNum = 1; i < tNum; i++, fNum++) 
                {
                    transS[i] = (MipsMid2TransactionMsg) 
                        lMsg.getGtsFieldNumber(fNum, new MipsMid2TransactionMsg());
                }
            } 
        } 
		
		m_Transactions = transS;

		m_BalanceInBpay = getLongFieldNumber(BALANCE_IN_BPAY_FIELD_NO);
		m_BalanceOutBpay = getLongFieldNumber(BALANCE_OUT_BPAY_FIELD_NO);
		m_FeesBpay = getLongFieldNumber(FEES_BPAY_FIELD_NO);
		
		//////////////////////////////////////////////////////////////
		// Get complex field as a GtsMsg.
		//////////////////////////////////////////////////////////////
 		GtsMsg lTransBpayMsg = 
			getGtsFieldNumber(TRANSACTIONS_BPAY_FIELD_NO, 
                              new GtsMsg());
		// Decoded exactly like the first array, but from TRANSACTIONS_BPAY_FIELD_NO into its own
		// local, so the two lists never share a count or elements.
		MipsMid2TransactionMsg [] transBs = null;

		if (lTransBpayMsg != null)
        {
            // Get first field i.e. <number of elements> .
            int tNum = lTransBpayMsg.getIntFieldNumber(0);
            
            if (tNum > 0) 
            {
                transBs = new MipsMid2TransactionMsg[tNum];
                
                for (int i = 0, fNum = 1; i < tNum; i++, fNum++)
                {
                    // Each element gets a fresh MipsMid2TransactionMsg, and the cast requires the
                    // returned object to be of that type.
                    transBs[i] = (MipsMid2TransactionMsg) 
                        lTransBpayMsg.getGtsFieldNumber(fNum, 
                                                        new MipsMid2TransactionMsg());
                }
            } 
        } 
		
		m_TransactionsBpay = transBs;
		
		// The two booleans come last, in fields 8 and 9, after both arrays have been rebuilt.
		m_HasBpAccount = getBoolFieldNumber(HAS_BP_ACC_FIELD_NO);
		m_HasBpayAccount = getBoolFieldNumber(HAS_BPAY_ACC_FIELD_NO);
		
		return true;
	}

	public long getBalanceIn() 
	{
		return m_BalanceIn;
	}

	public long getBalanceInBpay() 
	{
		return m_BalanceInBpay;
	}

	public long getBalanceOut() 
	{
		return m_BalanceOut;
	}

	public long getBalanceOutBpay() 
	{
		return m_BalanceOutBpay;
	}

	public long getFees() 
	{
		return m_Fees;
	}

	public long getFeesBpay() 
	{
		return m_FeesBpay;
	}

	public MipsMid2TransactionMsg[] getTransactions() 
	{
		return m_Transactions;
	}

	public MipsMid2TransactionMsg[] getTransactionsBpay() 
	{
		return m_TransactionsBpay;
	}

	public boolean hasBpAccount() 
	{
		return m_HasBpAccount;
	}

	public boolean hasBpayAccount() 
	{
		return m_HasBpayAccount;
	}

}
