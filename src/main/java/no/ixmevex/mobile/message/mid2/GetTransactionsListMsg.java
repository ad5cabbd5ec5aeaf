/*
 * Fieldless ResponseMsg subtype whose constructor takes paging counts, a TransactionMsg array and
 * a more-results flag for each of two accounts, the second set Bpay-suffixed.
 */
package no.ixmevex.mobile.message.mid2;

import no.ixmevex.mobile.message.ResponseMsg;

public class GetTransactionsListMsg extends ResponseMsg {

  public GetTransactionsListMsg(long totalCount, long pageSize, long pageNumber,
                                TransactionMsg[] transactions,
                                long totalCountBpay, long pageSizeBpay, long pageNumberBpay,
                                TransactionMsg[] transactionsBpay,
                                boolean moreTransactions, boolean moreTransactionsBpay){

  }
}
