/*
 * Holds one account's number, balance, currency, masked deposit number and one credit card, filled
 * from two response message types. parseAccountInfoMsg copies number, balance and currency without
 * checks. parseEstablishMessage does the same only when an account number is present, and it also
 * takes the card number and expiry from the payment cards. Both methods keep the earlier masked
 * deposit number when the response has none. The static instance field is not set by this code.
 */
package no.ixmevex.mobile.fw.data;

import no.ixmevex.mobile.gts.mid2.MipsMid2EstablishSmsSessionAndCreateChallengeRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2GetAccountInfoRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2PaymentCardMsg;

public class AccountInfo {
	public static AccountInfo instance;
	public String accountNumber = null;
	/**
	 * Stays -1 until a parse sets it, which tells callers that no balance is known yet.
	 */
	public long balanceOre = -1;
	public String currency = null;
	public String depositAccountnumberMasked = null;
	public String creditcardNumber = null;
	public String creditcardExpiry = null;

	public void parseAccountInfoMsg(final MipsMid2GetAccountInfoRespMsg respMsg) {
		final String ixmevexId = respMsg.m_IxmevexId;

		accountNumber = respMsg.m_AccountNumber;
		balanceOre = respMsg.m_BalanceOre;
		currency = respMsg.m_Currency;
		final String maskedAccountNumber = respMsg.depositAccountnumberMasked;
		if (maskedAccountNumber != null) {
			depositAccountnumberMasked = maskedAccountNumber;
		}
	}

	public void parseEstablishMessage(final MipsMid2EstablishSmsSessionAndCreateChallengeRespMsg respMsg) {
		// The check passes if either number is non-empty. For example, with m_AccountNumber null
		// and m_AccountNumberBpay "123", it passes and accountNumber becomes null.
		if (((respMsg.m_AccountNumber != null) && (respMsg.m_AccountNumber.length() > 0))
				|| ((respMsg.m_AccountNumberBpay != null) && (respMsg.m_AccountNumberBpay.length() > 0))) {
			accountNumber = respMsg.m_AccountNumber;
			balanceOre = respMsg.m_BalanceOre;
			currency = respMsg.m_Currency;
			final String maskedAccountNumber = respMsg.depositAccountnumberMasked;
			if (maskedAccountNumber != null) {
				depositAccountnumberMasked = maskedAccountNumber;
			}
			final MipsMid2PaymentCardMsg[] cards = respMsg.m_PaymentCards;
			if (cards != null) {
				MipsMid2PaymentCardMsg card;
				// Each later non-BPAY card overwrites the earlier one, so the last wins. For cards
				// [A, BPAY, B], B's number and expiry are kept.
				for (int x = 0; x < cards.length; x++) {
					card = cards[x];

					if (card != null) {
						String pan, expiry, verified;
						long remainingLimit;
						boolean isCvcStored;

						// BPAY card: values are read but not kept
						if (cards[x].m_IsBpay) {
							pan = cards[x].m_Cardnumber;
							expiry = cards[x].m_Cardexpiry;
							remainingLimit = cards[x].remainingLimit;
							isCvcStored = cards[x].isCvcStored;
							verified = cards[x].verified;
						}
						// Any other card: keep its number and expiry
						else {
							creditcardNumber = cards[x].m_Cardnumber;
							creditcardExpiry = cards[x].m_Cardexpiry;
							remainingLimit = cards[x].remainingLimit;
							isCvcStored = cards[x].isCvcStored;
							verified = cards[x].verified;
						}
					}
				}
			}
		}
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append(AccountInfo.class.getName()).append(": {");
		sb.append("ccNo=").append(creditcardNumber).append(", ");
		sb.append("expDate=").append(creditcardExpiry).append(", ");
		sb.append("depositAccountnumberMasked=").append(depositAccountnumberMasked).append(", ");
		sb.append("accountNumber=").append(accountNumber).append(", ");
		sb.append("balanceOre=").append(balanceOre).append(", ");
		sb.append("currency=").append(currency).append("}");
		return sb.toString();
	}
}
