/*
 * Holds payment card data for a primary and a Bpay-suffixed account, with account flags, remaining
 * limits and verification strings, all copied from constructor arguments into public fields.
 * toString renders those fields and also three extra entries that are fixed text rather than
 * stored values.
 */
package no.ixmevex.mobile.message.mid2;

import no.ixmevex.mobile.message.ResponseMsg;

public class GetCreditcardInfoMsg extends ResponseMsg {

	public String creditCardNumber = null;
	public String expiryDate = null;
	public String npsAccountId = null;
	public String creditCardNumberBpay = null;
	public String expiryDateBpay = null;
	public String npsAccountIdBpay = null;
	public boolean hasBpAccount = false;
	public boolean hasBpayAccount = false;
	/**
	 * Both remaining limits default to 0, but the constructor assigns each of them.
	 */
	public long remainingLimit = 0;
	public boolean cvcKeyStored = false;
	public long remainingLimitBpay = 0;
	public String paymentCardVerified;
	public String paymentCardBpayVerified;
	
	// cvcKeyStoredBpay is accepted but not kept
	public GetCreditcardInfoMsg(String creditCardNumber, String expiryDate, String npsAccountId,
			String creditCardNumberBpay, String expiryDateBpay, String npsAccountIdBpay,
			boolean hasBpAccount, boolean hasBpayAccount, long remainingLimit, boolean cvcKeyStored,
			long remainingLimitBpay, boolean cvcKeyStoredBpay, String paymentCardVerified,
			String paymentCardBpayVerified){
		// Callers pass fourteen positional arguments with runs of the same type (six Strings, then
		// boolean, boolean, long, boolean, long, boolean, then two Strings), so swapped arguments
		// compile without error.
		this.creditCardNumber=creditCardNumber;
		this.expiryDate=expiryDate;
		this.npsAccountId=npsAccountId;
		this.creditCardNumberBpay=creditCardNumberBpay;
		this.expiryDateBpay=expiryDateBpay;
		this.npsAccountIdBpay=npsAccountIdBpay;

		this.hasBpAccount=hasBpAccount;
		this.hasBpayAccount=hasBpayAccount;
		this.remainingLimit=remainingLimit;
		this.cvcKeyStored=cvcKeyStored;
		this.remainingLimitBpay=remainingLimitBpay;
		this.paymentCardVerified=paymentCardVerified;
		this.paymentCardBpayVerified=paymentCardBpayVerified;
	}
	
	@Override
	public String toString() {
		// The cvcKeyStoredBpay entry always prints false and both OpensDate entries always print
		// null, since no fields back them; string values appear in single quotes.
		return "GetCreditcardInfoMsg{" +
				"creditCardNumber='" + creditCardNumber + '\'' +
				", expiryDate='" + expiryDate + '\'' +
				", npsAccountId='" + npsAccountId + '\'' +
				", creditCardNumberBpay='" + creditCardNumberBpay + '\'' +
				", expiryDateBpay='" + expiryDateBpay + '\'' +
				", npsAccountIdBpay='" + npsAccountIdBpay + '\'' +
				", hasBpAccount=" + hasBpAccount +
				", hasBpayAccount=" + hasBpayAccount +
				", remainingLimit=" + remainingLimit +
				", cvcKeyStored=" + cvcKeyStored +
				", remainingLimitBpay=" + remainingLimitBpay +
				", cvcKeyStoredBpay=" + false +
				", paymentCardVerified='" + paymentCardVerified + '\'' +
				", paymentCardBpayVerified='" + paymentCardBpayVerified + '\'' +
				", paymentCardOpensDate=" + null +
				", paymentCardBpayOpensDate=" + null +
				'}';
	}
}
