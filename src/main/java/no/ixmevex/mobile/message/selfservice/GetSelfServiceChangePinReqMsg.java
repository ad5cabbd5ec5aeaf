package no.ixmevex.mobile.message.selfservice;

/**
 * Request message used to fetch a url for redirecting to the change pin option
 * in the mobile application.
 * 
 */
public class GetSelfServiceChangePinReqMsg extends BaseSelfServiceUrlReqMsg {

}
