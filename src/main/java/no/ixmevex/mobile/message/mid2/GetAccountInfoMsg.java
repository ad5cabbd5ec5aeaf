/*
 * Copies details for a primary account and a second, Bpay-suffixed account out of one of two
 * imported response types into public fields, together with login and PIN-block flags. The first
 * constructor takes those two flags from the caller and writes the source message to standard
 * output. The second reads both flags from the source message's loggedIn and pinBlocked fields.
 * Both constructors assign every field, so the initial defaults are always replaced.
 */
package no.ixmevex.mobile.message.mid2;

import no.ixmevex.mobile.gts.mid2.MipsMid2EstablishSmsSessionAndCreateChallengeRespMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2GetAccountInfoRespMsg;
import no.ixmevex.mobile.message.ResponseMsg;

public class GetAccountInfoMsg extends ResponseMsg {
	public String ixmevexId = null;
	public String accountNumber = null;
	public String accountDescription = null;
	/**
	 * The -1 default never survives construction; both constructors overwrite it with the source
	 * message's m_BalanceOre.
	 */
	public long balanceOre = -1;
	public String currency = null;

	public boolean hasBpAccount = false;
	public boolean hasBpayAccount = false;
	public String accountNumberBpay = null;
	public String accountDescriptionBpay = null;
	public long balanceOreBpay = -1;
	public String currencyBpay = null;
	public String ixmevexIdBpay = null;

	public String depositAccountnumberMasked = null;

	public boolean isLoggedIn = true;
	public boolean isPinBlocked = false;

	public GetAccountInfoMsg(MipsMid2GetAccountInfoRespMsg mipsMsg, boolean isLoggedIn,
							 boolean isPinBlocked){
		// mipsMsg is dereferenced here first, so a null argument throws NullPointerException
		// before any field is set.
		System.out.println(mipsMsg.toString());

		this.ixmevexId               = mipsMsg.m_IxmevexId;
		this.accountNumber           = mipsMsg.m_AccountNumber;
		this.accountDescription      = mipsMsg.m_AccountDescription;
		this.balanceOre              = mipsMsg.m_BalanceOre;
		this.currency                = mipsMsg.m_Currency;

		this.hasBpAccount            = mipsMsg.m_HasBpAccount;
		this.hasBpayAccount          = mipsMsg.m_HasBpayAccount;
		this.accountNumberBpay       = mipsMsg.m_AccountNumberBpay;
		this.accountDescriptionBpay  = mipsMsg.m_AccountDescriptionBpay;
		this.balanceOreBpay          = mipsMsg.m_BalanceOreBpay;
		this.currencyBpay            = mipsMsg.m_CurrencyBpay;
		this.ixmevexIdBpay           = mipsMsg.m_IxmevexIdBpay;

		this.depositAccountnumberMasked  = mipsMsg.depositAccountnumberMasked;

		// Login and PIN-block state come from the caller in this constructor, not from mipsMsg.
		this.isLoggedIn=isLoggedIn;
		this.isPinBlocked=isPinBlocked;
	}

	/**
	 * Same field copy as the other constructor but with no printing; a null mipsMsg throws
	 * NullPointerException on the first read.
	 */
	public GetAccountInfoMsg(MipsMid2EstablishSmsSessionAndCreateChallengeRespMsg mipsMsg){
		this.ixmevexId               = mipsMsg.m_IxmevexId;
		this.accountNumber           = mipsMsg.m_AccountNumber;
		this.accountDescription      = mipsMsg.m_AccountDescription;
		this.balanceOre              = mipsMsg.m_BalanceOre;
		this.currency                = mipsMsg.m_Currency;

		this.hasBpAccount            = mipsMsg.m_HasBpAccount;
		this.hasBpayAccount          = mipsMsg.m_HasBpayAccount;
		this.accountNumberBpay       = mipsMsg.m_AccountNumberBpay;
		this.accountDescriptionBpay  = mipsMsg.m_AccountDescriptionBpay;
		this.balanceOreBpay          = mipsMsg.m_BalanceOreBpay;
		this.currencyBpay            = mipsMsg.m_CurrencyBpay;
		this.ixmevexIdBpay           = mipsMsg.m_IxmevexIdBpay;

		this.depositAccountnumberMasked  = mipsMsg.depositAccountnumberMasked;

		// Unlike the first constructor, both flags are read from the source message itself.
		this.isLoggedIn=mipsMsg.loggedIn;
		this.isPinBlocked=mipsMsg.pinBlocked;
	}

	@Override
	public String toString() {
		// String fields appear in single quotes, so a null currency prints as currency='null',
		// while balances print as plain numbers such as balanceOre=12500.
		return "GetAccountInfoMsg{" +
				"ixmevexId='" + ixmevexId + '\'' +
				", accountNumber='" + accountNumber + '\'' +
				", accountDescription='" + accountDescription + '\'' +
				", balanceOre=" + balanceOre +
				", currency='" + currency + '\'' +
				", hasBpAccount=" + hasBpAccount +
				", hasBpayAccount=" + hasBpayAccount +
				", accountNumberBpay='" + accountNumberBpay + '\'' +
				", accountDescriptionBpay='" + accountDescriptionBpay + '\'' +
				", balanceOreBpay=" + balanceOreBpay +
				", currencyBpay='" + currencyBpay + '\'' +
				", ixmevexIdBpay='" + ixmevexIdBpay + '\'' +
				", depositAccountnumberMasked='" + depositAccountnumberMasked + '\'' +
				", isLoggedIn=" + isLoggedIn +
				", isPinBlocked=" + isPinBlocked +
				'}';
	}
}
