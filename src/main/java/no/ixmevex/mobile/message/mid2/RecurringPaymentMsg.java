/*
 * Fieldless ResponseMsg subtype whose constructor takes fourteen values, among them ids, a
 * description, an amount, a currency, five dates and an active flag.
 */
package no.ixmevex.mobile.message.mid2;

import java.util.Date;

import no.ixmevex.mobile.message.ResponseMsg;

public class RecurringPaymentMsg extends ResponseMsg {
	public RecurringPaymentMsg(long id, long merchantId, long serviceId, String description,
							   int frequency, long amount, Date startDate, Date endDate,
							   boolean active, String currency, Date nextPaymentDate,
							   Date lastPaymentDate, long remainingPayments, Date cancelDate){
	}
}
