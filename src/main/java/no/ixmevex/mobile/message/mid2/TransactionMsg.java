/*
 * Holds one transaction row as public fields: date, text, currency and amount as strings, an int
 * type, a long id and a tag string, all set by the constructor.
 */
package no.ixmevex.mobile.message.mid2;

import no.ixmevex.mobile.message.ResponseMsg;

public class TransactionMsg extends ResponseMsg {
	public String date = null;
	public String text = null;
	public String currency = null;
	public String amount = null;
	public int type;
	public long id;
	public String transTag;

	public TransactionMsg(String date, String text, int type,
						  String currency, String amount, long id, String transTag){
		// Parameter order differs from field order, since type comes third, before currency and
		// amount, so positional callers must follow the signature.
		this.date=date;
		this.text=text;
		this.type=type;
		this.currency=currency;
		this.amount=amount;
		this.id=id;
		this.transTag=transTag;
	}

	@Override
	public String toString() {
		return "TransactionMsg{" +
				"date='" + date + '\'' +
				", text='" + text + '\'' +
				", type=" + type +
				", currency='" + currency + '\'' +
				", amount='" + amount + '\'' +
				", id=" + id +
				", transTag='" + transTag + '\'' +
				'}';
	}
}
